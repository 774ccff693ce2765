package com.pelreto.infiny.codebase

/**
 * InfinyResponse subclass carrying a non-null list of Favourite entries as data.
 */
data class FavouriteResponse(val data: List<Favourite>): InfinyResponse()
