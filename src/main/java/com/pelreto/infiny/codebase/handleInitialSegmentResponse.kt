/*
 * Extracts the initial segment from a response whose JSON object may be wrapped in "([" and "])".
 * Any failure, including a null body, calls errorHandler.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson

/**
 * Receives the segment text, an epoch in seconds.
 */
typealias SegmentSuccessHandler = (String) -> Unit

/**
 * A null body throws from checkNotNull inside runCatching, so errorHandler runs for it too.
 */
internal inline fun <reified T> handleInitialSegmentResponse(
    responseBody: String?,
    noinline errorHandler: (() -> Unit)?,
    crossinline successHandler: SegmentSuccessHandler,
) = responseBody.let { rawResponse ->
    kotlin.runCatching {
        checkNotNull(rawResponse)
        if (T::class == String::class) {
            // Both markers must be present for any stripping, so "([{...}])" becomes "{...}" and
            // text without them passes through unchanged.
            rawResponse.removeSurrounding("([", "])")?.let { segmentStr ->
                val segmentResponse = Gson()
                    .fromJson(segmentStr, SegmentResponseType().type) as SegmentResponse
                // A missing segment field calls neither handler.
                segmentResponse.segment?.let { initialSegment ->
                    successHandler(initialSegment)
                }
            }
        } else {
            // The body is first decoded as a JSON string literal, so "\"([{...}])\"" becomes
            // "([{...}])" before the markers are stripped.
            Gson().fromJson<String>(rawResponse, InitialSegmentStringType().type)?.let { segmentStr ->
                segmentStr.removeSurrounding("([", "])")?.let { segmentStr ->
                    val segmentResponse = Gson()
                        .fromJson(segmentStr, SegmentResponseType().type) as SegmentResponse
                    segmentResponse.segment?.let { initialSegment ->
                        successHandler(initialSegment)
                    }
                }
            }
        }
    }.onFailure {
        // This also runs when successHandler itself throws.
        errorHandler?.invoke()
    }
}
