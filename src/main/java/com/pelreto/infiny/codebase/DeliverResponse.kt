package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

suspend inline fun <reified T> deliverResponse(
    responseBody: String?,
    successHandler: (T) -> Unit,
    noinline errorHandler: (() -> Unit)? = null,
) {
    runCatching {
        // A null body throws inside runCatching, so the error handler runs for it too.
        val body = checkNotNull(responseBody)
        // String targets get the raw body, everything else is parsed as JSON
        if (T::class == String::class) {
            successHandler(body as T)
        } else {
            successHandler(Gson().fromJson<T>(body, object : TypeToken<T>() {}.type))
        }
    }.onFailure {
        // Failures thrown by successHandler also reach this handler, not only parse failures.
        errorHandler?.invoke()
    }
}
