package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Carries the LegacyPodcastResponse type for Gson decoding.
 * Keeps the generic type so Gson can build a LegacyPodcastResponse.
 */
class LegacyPodcastResponseType : TypeToken<LegacyPodcastResponse>()
