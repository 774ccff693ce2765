/*
 * Gson type token that names PodcastShowResponse as the deserialization target.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class ShowsResponseType : TypeToken<PodcastShowResponse>()
