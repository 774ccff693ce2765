/*
 * Sends one blocking HTTP request with the configured User-Agent and Referer headers, plus
 * X-ACCESS-TOKEN when a token is given, and wraps the reply body in a Result. A String type
 * parameter receives the raw body, and any other type is parsed by Gson.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun <reified T> InfinyRemoteAPI.getAireFeedCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
): Result<T>? {
    var result: Result<T>? = null
    try {
        val request = Request.Builder()
            .url(url)
            .method(method, body)
            .addHeader("User-Agent", api.localAppConfig.userAgent)
            .addHeader("Referer", api.localAppConfig.referer)
            .apply {
                token?.let {
                    addHeader("X-ACCESS-TOKEN", it)
                }
            }
            .build()

        val responseString = client.newCall(request).execute().body?.string()

        // String responses are returned as-is, anything else is parsed as JSON
        result = if (responseString == null) null
        else if (T::class == String::class) Result.Success(responseString as T)
        else kotlin.runCatching {
            // A Gson exception and a null parse result both give Result.Error with no cause
            // attached.
            Gson().fromJson<T>(responseString, object : TypeToken<T>() {}.type)
        }.fold({ it?.let { r -> Result.Success(r) } }, { null }) ?: Result.Error(api.defaultErrorMessage)

        // A null body leaves result null, so throwing here lets the catch return Result.Error
        // carrying that exception.
        result ?: throw Exception("Null response body")
    } catch (e: Exception) {
        result = Result.Error(api.defaultErrorMessage, e)
    }
    return result
}
