/*
 * Carries the List<PodcastFeedShow> type for Gson, so the element type is kept at runtime.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class PodcastFeedShowsTypeToken : TypeToken<List<PodcastFeedShow>>()
