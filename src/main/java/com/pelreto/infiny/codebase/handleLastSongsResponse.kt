/*
 * Delivers a recent-songs body as raw text or as a decoded song list, and calls errorHandler on
 * any failure.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson

internal inline fun <reified T> handleLastSongsResponse(
    responseBody: String?,
    crossinline successHandler: (T) -> Unit,
    noinline errorHandler: (() -> Unit)?
) = responseBody.let { rawSongs ->
    runCatching {
        checkNotNull(rawSongs)
        if (T::class == String::class) {
            successHandler(rawSongs as T)
        } else {
            // Decodes as List<Song> whatever T is.
            successHandler(Gson().fromJson(rawSongs, SongListType().type))
        }
    }.onFailure {
        errorHandler?.invoke()
    }
}
