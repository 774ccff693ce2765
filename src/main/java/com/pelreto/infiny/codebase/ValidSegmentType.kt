package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * TypeToken for a SegmentResponse body.
 */
open class SegmentResponseTypeToken : TypeToken<SegmentResponse>()
