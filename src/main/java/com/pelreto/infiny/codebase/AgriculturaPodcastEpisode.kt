/*
 * Nullable fields for one podcast episode; idPodcast is Any, so its type is open.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPodcastEpisode(
	val nombre: String?,
	val titulo: String?,
	val podcast: String?,
	val fecha: String?,
	val fotoConductorGrande: String?,
	val idPodcast: Any?,
	val url: String?
)
