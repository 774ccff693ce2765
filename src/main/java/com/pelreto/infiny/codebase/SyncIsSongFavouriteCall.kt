/*
 * Performs a single OkHttp request with the app's User-Agent and Referer headers, adding
 * X-ACCESS-TOKEN only when a token is given, and maps the body to Result<T>. String targets get
 * the text as is, other types go through Gson, and every failure becomes Result.Error.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified T : Any> syncIsSongFavouriteCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
): Result<T> {
    // Because execute() blocks until the response arrives, the work is moved onto
    // Dispatchers.Default.
    return withContext(Dispatchers.Default) {
        return@withContext try {
            val request = Request.Builder()
                .url(url)
                .method(method, body)
                .addHeader("User-Agent", api.localAppConfig.userAgent)
                .addHeader("Referer", api.localAppConfig.referer)
                .apply {
                    if (token !== null) {
                        this.addHeader("X-ACCESS-TOKEN", token)
                    }
                }
                .build()

            client.newCall(request)
                .execute()
                .body
                ?.string()
                ?.let {
                    if (T::class == String::class) {
                        return@let Result.Success(it as T)
                    }

                    // A parse exception or a JSON null gives Result.Error without a cause, while a
                    // missing body throws and reaches the catch.
                    return@let runCatching {
                        Gson().fromJson<T>(
                            it,
                            object : TypeToken<T?>() {}.type
                        )?.let { r -> Result.Success(r) }
                    }.getOrNull() ?: Result.Error(message = api.defaultErrorMessage)
                }
                ?: throw Exception("Null response body")
        } catch (e: Exception) {
            Result.Error(message = api.defaultErrorMessage, exception = e)
        }
    }
}
