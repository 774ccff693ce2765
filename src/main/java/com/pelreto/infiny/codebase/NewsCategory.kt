/*
 * Holds one news category with nullable id, url and nombre strings.
 */
package com.pelreto.infiny.codebase

data class NewsCategory(val id: String?, val url: String?, val nombre: String?)
