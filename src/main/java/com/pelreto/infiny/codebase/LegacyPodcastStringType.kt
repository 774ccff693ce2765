/*
 * Carries the String type for Gson when decoding legacy podcast text.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class LegacyPodcastStringType : TypeToken<String>()
