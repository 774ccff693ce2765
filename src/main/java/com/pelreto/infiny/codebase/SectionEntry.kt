package com.pelreto.infiny.codebase

// SECTION ENTRY
data class SectionEntry(
    val title: String?,
    val subtitle: String?,
    val image: String?,
    val date: String?,
    val url: String?
)
