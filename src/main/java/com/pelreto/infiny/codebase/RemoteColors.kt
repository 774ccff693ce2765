package com.pelreto.infiny.codebase

// COLORS
data class RemoteColors(
    val primary: String?,
    val secondary: String?,
    val tertiary: String?
)
