/*
 * Extracts the segment field from a JSON object wrapped in "([" and "])", passes it to
 * successHandler, and returns a Result of Unit. For example, ([{"segment":"abc"}]) is unwrapped to
 * {"segment":"abc"}, and successHandler then receives "abc".
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson

/**
 * Parses a segment from a body wrapped as "([...])". A null body or any parse failure calls
 * errorHandler and is returned as a failed Result.
 */
suspend inline fun <reified T> handleValidSegmentResponse(
    responseBody: String?,
    noinline errorHandler: (() -> Unit)? = null,
    crossinline successHandler: (String) -> Unit
)= responseBody.let { body -> runCatching {
    // A null body throws IllegalStateException here, which runCatching turns into a failed Result.
    checkNotNull(body)
    if (T::class == String::class) {
        body.removeSurrounding("([", "])")?.let { json ->
            val responseSegment = Gson().fromJson<SegmentResponse>(
                json,
                object : SegmentResponseTypeToken(){}.type
            )
            // A missing segment field skips successHandler but still counts as success.
            responseSegment.segment?.let { segment ->
                successHandler(segment)
            }
        }
    } else {
        // Here the body is itself a JSON string literal, so it is decoded to text before the
        // wrapper is stripped.
        Gson().fromJson<String>(body, object : ValidSegmentStringTypeToken(){}.type)?.let { str ->
            str.removeSurrounding("([", "])")?.let { json ->
                val responseSegment = Gson().fromJson<SegmentResponse>(
                    json,
                    object : SegmentResponseTypeToken(){}.type
                )
                responseSegment.segment?.let { segment ->
                    successHandler(segment)
                }
            }
        }
    }
    Unit
} }.let { result ->
    if (result.exceptionOrNull() != null) {
        // errorHandler runs once on failure, and the same Result is still returned so the caller
        // can read the exception.
        errorHandler?.let { errHand ->
            errHand()
        }
    }
    result
}
