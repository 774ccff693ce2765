/*
 * Carries the SegmentResponse type for Gson when decoding a segment.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class SegmentResponseType : TypeToken<SegmentResponse>()
