package com.pelreto.infiny.codebase

import com.google.gson.Gson

/**
 * Calls successHandler with the body as is when T is String, otherwise parsed by Gson. Failures
 * run errorHandler and are returned, not thrown.
 */
internal fun <T> handleShowsResponse(
    responseBody: String?,
    tClass: Class<T>,
    successHandler: (T) -> Unit,
    errorHandler: (() -> Unit)?
): kotlin.Result<Unit> {
    return runCatching {
        // A null body throws here, inside runCatching, so errorHandler is called for it too.
        checkNotNull(responseBody)
        successHandler(
            if (tClass == String::class.java) {
            responseBody as T
        } else {
            val gson = Gson()
            gson.fromJson(responseBody, tClass)
        })
    }.also { if (it.exceptionOrNull() != null) errorHandler?.invoke() }
}
