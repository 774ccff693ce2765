/*
 * Holds one note whose fields are all nullable; imagen is a list of InfinyMedia.
 */
package com.pelreto.infiny.codebase

data class Note(val id: Int?, val titulo: String?, val fecha: String?, val imagen: List<InfinyMedia>?, val rudo: Int?)
