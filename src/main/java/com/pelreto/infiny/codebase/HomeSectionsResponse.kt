/*
 * Wraps a non-null list of AgriculturaPost items as a single response object.
 */
package com.pelreto.infiny.codebase

data class HomeSectionsResponse(
    val post: List<AgriculturaPost>
)
