/*
 * Holds one live video's name and url, either of which may be null.
 */
package com.pelreto.infiny.codebase

data class InfinyLiveVideo(
    val name: String?,
    val url: String?,
)
