package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * TypeToken for a segment body read as a plain String.
 */
open class ValidSegmentStringTypeToken : TypeToken<String>()
