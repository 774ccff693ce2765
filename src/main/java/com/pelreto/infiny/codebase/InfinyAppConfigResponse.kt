/*
 * Pairs a nullable InfinyAppConfig with the members inherited from InfinyResponse.
 */
package com.pelreto.infiny.codebase

data class InfinyAppConfigResponse(
    val data: InfinyAppConfig?,
) : InfinyResponse()
