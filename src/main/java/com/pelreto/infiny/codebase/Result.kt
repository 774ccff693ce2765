/*
 * Either a Success holding data, or an Error holding a message and an optional exception.
 */
package com.pelreto.infiny.codebase

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String, val exception: Exception? = null) : Result<Nothing>()
}
