package com.pelreto.infiny.codebase

// SOCIAL NETWORK
data class SocialMediaNetwork(
    val facebook: String? ,
    val twitter: String? ,
    val instagram: String?
)
