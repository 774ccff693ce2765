package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A null body throws from checkNotNull before runCatching, so errorHandler only covers parsing and
 * handler failures.
 */
internal inline fun getCurrentlyPlayedSongCall(
    responseBody: String?,
    successHandler: (Song) -> Unit,
    noinline errorHandler: (() -> Unit)?
) = checkNotNull(responseBody).let { s ->
    runCatching {
        // Exceptions thrown by successHandler itself also reach errorHandler.
        if (Song::class == String::class) successHandler(s as Song)
        else Gson().fromJson<Song>(s, object : TypeToken<Song>() {}.type).let(successHandler)
    }.onFailure {
        errorHandler?.invoke()
    }
}
