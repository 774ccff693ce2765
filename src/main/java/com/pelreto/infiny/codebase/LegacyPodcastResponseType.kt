package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Carries the LegacyPodcastResponse type for Gson decoding.
 */
internal class LegacyPodcastResponseType : TypeToken<LegacyPodcastResponse>()
