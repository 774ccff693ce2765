package com.pelreto.infiny.codebase

import com.google.gson.Gson

internal inline fun <reified T : Any> podcastResponse(
    responseData: String?,
    noinline errorHandler: (() -> Unit)? = null,
    crossinline successHandler: (List<PodcastShow>) -> Unit
): kotlin.Result<Unit> {
    // A null body throws here, outside runCatching, so errorHandler is not called for it.
    val response = checkNotNull(responseData)
    return runCatching {
        val responseObject = if (T::class == String::class) {
            response as T
        } else {
            Gson().fromJson<T>(response, PodcastShowTypeToken().type)
        }
        // The cast fails for String callers and any T other than PodcastShowResponse, routing to
        // errorHandler.
        successHandler((responseObject as PodcastShowResponse).data)
    }.onFailure { errorHandler?.invoke() }
}
