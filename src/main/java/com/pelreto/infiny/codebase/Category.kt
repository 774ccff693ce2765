/*
 * Category with an id, a name and a nullable list of its notes.
 */
package com.pelreto.infiny.codebase

data class Category(
    val id_categoria: String?,
    val nombre_categoria: String?,
    val notas: List<Note>?
)
