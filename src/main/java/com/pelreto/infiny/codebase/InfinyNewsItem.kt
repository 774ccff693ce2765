/*
 * Bundles a news entry's text fields, optional image and category list, all nullable.
 */
package com.pelreto.infiny.codebase

data class InfinyNewsItem(
    val url: String?,
    val title: String?,
    val description: String?,
    val date: String?,
    val image: InfinyNewsImage?,
    val categories: List<InfinyNewsCategory>?
)
