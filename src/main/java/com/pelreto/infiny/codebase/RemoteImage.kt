package com.pelreto.infiny.codebase

// IMAGES
data class RemoteImage(
    val large: String?,
    val medium: String?,
    val small: String?,
    val normal: String?
)
