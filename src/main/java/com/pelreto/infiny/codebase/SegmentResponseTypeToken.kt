package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * TypeToken for a SegmentResponse body. An alias, so that `object : SegmentResponseTypeToken() {}`
 * subclasses TypeToken directly, as Gson requires.
 */
typealias SegmentResponseTypeToken = TypeToken<SegmentResponse>
