/*
 * Carries the PodcastShowResponse type that podcastResponse passes to Gson when T is not String.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class PodcastShowResponseTypeToken : TypeToken<PodcastShowResponse>()
