/*
 * Runs one blocking OkHttp call with User-Agent and Referer headers, plus an access token when one
 * is given, and wraps the body in a Result. The body comes back as raw text when T is String and
 * is parsed with Gson otherwise.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun <reified T : Any> InfinyRemoteAPI.requestDpsId(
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
        // When the token is null, the request goes out without X-ACCESS-TOKEN.
        token?.let {
            requestBuilder.addHeader("X-ACCESS-TOKEN", it)
        }
        val response = client.newCall(requestBuilder.build()).execute()
        
        response.body?.string()?.let { json ->
            when (T::class) {
                String::class -> Result.Success(json as T)
                else -> runCatching {
                    // A reified T lets this TypeToken keep generic arguments; a parse error or
                    // null JSON yields Result.Error with no cause.
                    Gson().fromJson<T?>(json, object : TypeToken<T>() {}.type)
                        ?.let { Result.Success(it) }
                }.getOrNull() ?: Result.Error(defaultErrorMessage)
            }
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        // Network, I/O and null-body failures land here with the exception kept.
        Result.Error(defaultErrorMessage, e)
    }
}
