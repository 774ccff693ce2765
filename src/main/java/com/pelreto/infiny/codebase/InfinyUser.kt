/*
 * User profile fields, with an optional image and an optional nested session.
 */
package com.pelreto.infiny.codebase

data class InfinyUser(
    val name: String?,
    val slug: String?,
    val email: String?,
    val network: String?,
    val network_id: String?,
    val images: RemoteImage?,
    val session: InfinySession?
)
