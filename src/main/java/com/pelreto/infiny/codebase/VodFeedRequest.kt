/*
 * Sends a request with the app's User-Agent and Referer headers plus an optional access token. It
 * returns a Result wrapping a PlaylistAPIResponse whose payload is a list of VodCategory.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * T only picks which branch runs; the decoded type is always the category playlist response.
 */
suspend inline fun <reified T>vodFeedRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
)= try {
    val request = Request.Builder()
        .url(url)
        .method(method, body)
        .addHeader("User-Agent", api.localAppConfig.userAgent)
        .addHeader("Referer", api.localAppConfig.referer).apply {
            token?.let { t ->
                addHeader("X-ACCESS-TOKEN", t)
            }
        }.build()
    (client.newCall(request).execute().body?.string())?.let { res ->
        if (T::class == String::class) {
            Result.Success(res as InfinyRemoteAPI.PlaylistAPIResponse<List<InfinyRemoteAPI.VodCategory>>)
        } else {
            runCatching {
                // The token spells out the full nested generic type, so both the wrapper and each
                // VodCategory in the list are built as typed objects.
                val parsed = Gson().fromJson<InfinyRemoteAPI.PlaylistAPIResponse<List<InfinyRemoteAPI.VodCategory>>>(res, object : TypeToken<InfinyRemoteAPI.PlaylistAPIResponse<List<InfinyRemoteAPI.VodCategory>>?>(){}.type)
                parsed?.let { itm ->
                    Result.Success(itm)
                }
            }.getOrNull() ?: Result.Error(api.defaultErrorMessage)
        }
    } ?: throw Exception("Null response body")
} catch (e: Exception) {
    Result.Error(api.defaultErrorMessage, e )
}
