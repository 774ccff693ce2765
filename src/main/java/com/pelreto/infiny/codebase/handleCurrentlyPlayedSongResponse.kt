package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A null body, a parse failure and a handler failure all reach errorHandler.
 */
internal inline fun handleCurrentlyPlayedSongResponse(
    responseBody: String?,
    successHandler: (Song) -> Unit,
    noinline errorHandler: (() -> Unit)?
) = responseBody.let { body ->
    runCatching {
        // A null body throws here, so it reaches errorHandler the same way a parse failure does.
        checkNotNull(body)
        // Exceptions thrown by successHandler itself also reach errorHandler.
        if (Song::class == String::class) successHandler(body as Song)
        else Gson().fromJson<Song>(body, object : TypeToken<Song>() {}.type).let(successHandler)
    }.onFailure {
        // The cause is dropped: errorHandler gets no argument and nothing is rethrown.
        errorHandler?.invoke()
    }
}
