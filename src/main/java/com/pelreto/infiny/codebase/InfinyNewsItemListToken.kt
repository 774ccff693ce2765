/*
 * Captures List<InfinyNewsItem> as a full generic Type for Gson, which List::class alone would
 * erase.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class InfinyNewsItemListToken : TypeToken<List<InfinyNewsItem>>()
