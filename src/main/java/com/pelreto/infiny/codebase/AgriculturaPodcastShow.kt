/*
 * Nullable fields for one podcast show; idProgramacion is Any, so its type is open.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPodcastShow(
	val idProgramacion: Any?,
	val programa: String?,
	val imgSlider: String?
)
