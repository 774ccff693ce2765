/*
 * Carries the List<PodcastFeedEpisode> type that podcastFeedEpisodesRequest passes to Gson, so the
 * element type is kept at runtime.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class PodcastFeedEpisodesTypeToken : TypeToken<List<PodcastFeedEpisode>>()
