package com.pelreto.infiny.codebase

/**
 * Response with a single nullable dpssid string field.
 */
data class DPSIdResponse(
    val dpssid: String?
)
