/*
 * Pairs a session string with a status flag, both as received.
 */
package com.pelreto.infiny.codebase

data class InfinySession(
        val status: Boolean,
        val session: String?
)
