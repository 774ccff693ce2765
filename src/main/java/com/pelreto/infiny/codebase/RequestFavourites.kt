/*
 * Runs a blocking OkHttp call carrying User-Agent, Referer and an optional X-ACCESS-TOKEN header,
 * then maps the response text into a Result. The text is returned as-is for String and parsed by
 * Gson for any other T.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun <reified T : Any> InfinyRemoteAPI.requestFavourites(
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
        // execute() blocks the calling thread until the response or a failure arrives.
        val response = client.newCall(requestBuilder.build()).execute()
        
        response.body?.string()?.let { json ->
            when (T::class) {
                String::class -> Result.Success(json as T)
                else -> runCatching {
                    // Gson failures are swallowed by runCatching, so they give Result.Error
                    // without an exception, unlike the catch below.
                    Gson().fromJson<T?>(json, object : TypeToken<T>() {}.type)
                        ?.let { Result.Success(it) }
                }.getOrNull() ?: Result.Error(defaultErrorMessage)
            }
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        // Connection errors and the null-body exception are all reported with the same message and
        // their cause.
        Result.Error(defaultErrorMessage, e)
    }
}
