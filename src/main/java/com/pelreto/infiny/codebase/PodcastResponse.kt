package com.pelreto.infiny.codebase

import com.google.gson.Gson

internal inline fun <reified T : Any> podcastResponse(
    responseData: String?,
    noinline errorHandler: (() -> Unit)? = null,
    crossinline successHandler: (List<PodcastShow>) -> Unit
): kotlin.Result<Unit> {
    // A null body throws inside runCatching, so errorHandler is called for it too.
    return runCatching {
        val response = checkNotNull(responseData)
        val responseObject = if (T::class == String::class) {
            Gson().fromJson(response, PodcastShowResponse::class.java)
        } else {
            Gson().fromJson<T>(response, PodcastShowResponseTypeToken().type)
        }
        // String callers get the body parsed; the cast fails for any other T than
        // PodcastShowResponse, routing to errorHandler.
        successHandler((responseObject as PodcastShowResponse).data)
    }.onFailure { errorHandler?.invoke() }
}
