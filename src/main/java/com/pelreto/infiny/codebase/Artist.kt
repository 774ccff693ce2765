/*
 * Artist with a reassignable name and a fixed, nullable slug.
 */
package com.pelreto.infiny.codebase

data class Artist(
    var name: String?,
    val slug: String?
)
