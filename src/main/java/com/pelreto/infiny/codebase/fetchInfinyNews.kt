/*
 * Sends one blocking HTTP request with fixed client headers and wraps the outcome in a Result. A
 * String type argument returns the body as raw text. Any other type argument is decoded with the
 * news item list type. Every thrown exception becomes an error carrying the default message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Fetch news from Infiny API
 */
internal inline fun <reified T> InfinyRemoteAPI.fetchInfinyNews(
    url: String,
    client: OkHttpClient,
    method: String,
    requestBody: RequestBody,
    token: String? = null,
): Result<T> {
    return try {
        val request = Request.Builder()
            .url(url)
            .method(method, requestBody)
            .addHeader("User-Agent", localAppConfig.userAgent)
            .addHeader("Referer", localAppConfig.referer).apply {
                // A null token leaves the access-token header out entirely.
                if (token != null) {
                    addHeader("X-ACCESS-TOKEN", token)
                }
            }
            .build()

        // execute() blocks the calling thread until the response arrives.
        val responseBody = client.newCall(request).execute().body
        val rawNews = responseBody?.string()
            ?: throw Exception("Null response body")

        // The reified T lets the caller skip JSON decoding by asking for String.
        if (T::class == String::class) {
            Result.Success(rawNews as T)
        } else {
            // A parse failure or an empty parse yields an error without the exception
            runCatching {
                Gson().fromJson<T>(rawNews, InfinyNewsItemListToken().type)
                    ?.let { news -> Result.Success(news) }
            }.getOrNull() ?: Result.Error(message = defaultErrorMessage)
        }
    } catch (e: Exception) {
        Result.Error(message = defaultErrorMessage, exception = e)
    }
}
