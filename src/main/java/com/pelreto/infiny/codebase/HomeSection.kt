/*
 * Holds one home section: an optional title, an optional id and a nullable list of SectionEntry
 * items.
 */
package com.pelreto.infiny.codebase

data class HomeSection(
    val title: String?,
    val id: String?,
    val entries: List<SectionEntry>?
)
