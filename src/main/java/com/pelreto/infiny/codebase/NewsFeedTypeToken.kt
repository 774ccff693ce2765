/*
 * Gson type token for deserializing a JSON array into a list of NewsItem.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class NewsFeedTypeToken : TypeToken<List<NewsItem>>()
