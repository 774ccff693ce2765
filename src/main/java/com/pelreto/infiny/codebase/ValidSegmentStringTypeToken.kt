package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * TypeToken for a segment body read as a plain String; an alias, as SegmentResponseTypeToken.
 */
typealias ValidSegmentStringTypeToken = TypeToken<String>
