/*
 * Gson type token keeping the element type of List<AgriculturaPodcastWrapper>.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class PodcastListToken : TypeToken<List<AgriculturaPodcastWrapper>>()
