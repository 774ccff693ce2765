package com.pelreto.infiny.codebase

import com.google.gson.Gson

internal inline fun <reified T> handleLastSongsResponse(
    responseBody: String?,
    crossinline successHandler: (List<Song>) -> Unit,
    noinline errorHandler: (() -> Unit)?
) = checkNotNull(responseBody).let { rawSongs ->
    runCatching {
        if (T::class == String::class) {
            successHandler(rawSongs as List<Song>)
        } else {
            successHandler(Gson().fromJson(rawSongs, SongListType().type))
        }
    }.onFailure {
        errorHandler?.invoke()
    }
}
