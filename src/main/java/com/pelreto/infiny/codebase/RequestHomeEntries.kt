/*
 * Sends a blocking OkHttp request with User-Agent and Referer headers, and an X-ACCESS-TOKEN
 * header when a token is passed, then turns the body into a Result. For T = String the JSON text
 * is returned unparsed; any other T is parsed with Gson.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun <reified T : Any> InfinyRemoteAPI.requestHomeEntries(
    finalUrl: String,
    client: OkHttpClient,
    method: String,
    requestBody: RequestBody?,
    token: String?
): Result<T> {
    return try {
        val requestBuilder = Request.Builder().url(finalUrl).method(method, requestBody)
            .addHeader("User-Agent", localAppConfig.userAgent)
            .addHeader("Referer", localAppConfig.referer)
        token?.let {
            requestBuilder.addHeader("X-ACCESS-TOKEN", it)
        }
        // This call blocks until the server answers or the connection fails.
        val response = client.newCall(requestBuilder.build()).execute()
        
        response.body?.string()?.let { json ->
            when (T::class) {
                String::class -> Result.Success(json as T)
                else -> runCatching {
                    // The TypeToken built from a reified T keeps nested generics, so a list type
                    // parses its elements.
                    Gson().fromJson<T?>(json, object : TypeToken<T>() {}.type)
                        ?.let { Result.Success(it) }
                }.getOrNull() ?: Result.Error(defaultErrorMessage)
            }
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        // Network and I/O failures, and a null body, are converted here rather than propagated.
        Result.Error(defaultErrorMessage, e)
    }
}
