/*
 * Holds a nullable favorite as a subtype of InfinyResponse.
 */
package com.pelreto.infiny.codebase

data class IsFavouriteResponse(val favorite: Favourite?): InfinyResponse()
