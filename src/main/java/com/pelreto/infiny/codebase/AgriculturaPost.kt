/*
 * Nullable fields for one post, including its category name, slug and date.
 */
package com.pelreto.infiny.codebase

data class AgriculturaPost(
	val url: String?,
	val titulo: String?,
	val imagen_src: String?,
	val categoria: String?,
	val categoria_slug: String?,
	val fecha: String?
)
