/*
 * Parses a song-history response body with Gson and keeps only entries whose type is "song". It
 * passes them to successHandler. A null body, a parse error or an exception thrown by
 * successHandler itself all run errorHandler instead.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

suspend inline fun <reified T : Any> songsFromResponse(
    responseBody: String?,
    noinline errorHandler: (() -> Unit)?,
    crossinline successHandler: (list: List<Song?>) -> Unit
): kotlin.Result<Unit> {
    return responseBody
        .runCatching {
            // A null body throws here, inside runCatching, so it reaches errorHandler.
            checkNotNull(this)
            successHandler(
                if (T::class == String::class) {
                    // T only chooses between a class-based and a TypeToken-based parse, and both
                    // yield SongHistoryResponse; null entries fail the filter.
                    Gson().fromJson(this, SongHistoryResponse::class.java).data.filter { it?.type == "song" }
                } else {
                    Gson().fromJson<SongHistoryResponse>(
                        this,
                        object : TypeToken<SongHistoryResponse>() {}.type
                    ).data.filter { it?.type == "song" }
                }
            )
        }
        .onFailure { errorHandler?.invoke() }
}
