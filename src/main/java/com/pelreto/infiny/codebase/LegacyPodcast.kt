/*
 * Holds one podcast record whose five fields are all nullable.
 */
package com.pelreto.infiny.codebase

data class LegacyPodcast(val nombre_programa: String?, val imagen_src: String?, val fecha: String?, val contenido: String?, val episodio: Int?)
