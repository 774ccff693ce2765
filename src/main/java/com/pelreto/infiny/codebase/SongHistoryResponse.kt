/*
 * Carries a list of songs in data, as one kind of InfinyResponse.
 */
package com.pelreto.infiny.codebase

data class SongHistoryResponse(val data: List<Song>) : InfinyResponse()
