/*
 * Holds one news item whose fields are all nullable, including its NewsCategory list.
 */
package com.pelreto.infiny.codebase

data class NewsItem(val id: String?, val position: String?, val title: String?, val subtitle: String?, val url: String?, val categories: List<NewsCategory>?, val image: String?)
