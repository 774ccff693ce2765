/*
 * Sends an HTTP request carrying the app's User-Agent and Referer headers and returns the body as
 * a Result. With T as String that Result holds the raw text; otherwise it holds the body decoded
 * by Gson as T.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified T>signInUserRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
) = try {
    val request = Request.Builder()
        .url(url)
        .method(method, body)
        .addHeader("User-Agent", api.localAppConfig.userAgent)
        .addHeader("Referer", api.localAppConfig.referer).apply {
            // The access-token header is added only when a token is given, so a null token sends
            // the request without it.
            token?.let { t ->
                addHeader("X-ACCESS-TOKEN", t)
            }
        }.build()
    (client.newCall(request).execute().body?.string())?.let { res ->
        if (T::class == String::class) {
            Result.Success(res as T)
        } else {
            // A decoding exception, or a null result from Gson such as for an empty body, ends in
            // Result.Error with no cause attached.
            runCatching {
                val parsed = Gson().fromJson<T>(
                    res,
                    object : TypeToken<T?>(){}.type
                )
                parsed?.let { itm ->
                    Result.Success(itm)
                }
            }.getOrNull() ?: Result.Error(api.defaultErrorMessage)
        }
    } ?: throw Exception("Null response body")
} catch (e: Exception) {
    // The null-body exception thrown above lands here along with network failures, so the cause is
    // kept.
    Result.Error(api.defaultErrorMessage, e)
}
