/*
 * Carries the String type for Gson when decoding an initial segment.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class InitialSegmentStringType : TypeToken<String>()
