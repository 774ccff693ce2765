/*
 * Gson type token for a plain String, used to decode JSON string literals.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class LegacyPodcastBodyType : TypeToken<String>()
