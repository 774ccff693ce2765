/*
 * Runs a synchronous OkHttp request with fixed User-Agent and Referer headers and an access token
 * if present, then returns the response as a Result. String callers get the raw JSON, and other
 * types are decoded by Gson through a TypeToken.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun <reified T : Any> InfinyRemoteAPI.requestFeedShows(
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
        val response = client.newCall(requestBuilder.build()).execute()
        
        response.body?.string()?.let { json ->
            when (T::class) {
                // The unchecked cast is sound only because this branch runs just when T is String.
                String::class -> Result.Success(json as T)
                else -> runCatching {
                    // If parsing throws or produces null, this branch returns Result.Error
                    // carrying only defaultErrorMessage.
                    Gson().fromJson<T?>(json, object : TypeToken<T>() {}.type)
                        ?.let { Result.Success(it) }
                }.getOrNull() ?: Result.Error(defaultErrorMessage)
            }
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        // Any exception, including a missing body, ends as Result.Error keeping the thrown
        // exception.
        Result.Error(defaultErrorMessage, e)
    }
}
