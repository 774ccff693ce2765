/*
 * Gson type token keeping the element type of List<AgriculturaPodcastEpisodeWrapper>.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class EpisodeListToken : TypeToken<List<AgriculturaPodcastEpisodeWrapper>>()
