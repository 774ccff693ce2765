/*
 * Holds one show record whose six fields, including estart and eend, are all nullable.
 */
package com.pelreto.infiny.codebase

data class LegacyShow(val programName: String?, val description: String?, val img: String?, val img_portada: String?, val estart: Int?, val eend: Int?)
