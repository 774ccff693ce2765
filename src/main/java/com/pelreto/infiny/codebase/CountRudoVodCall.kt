/*
 * Sends one request with the configured headers and optional token and returns the raw body text;
 * a missing body or any exception gives Result.Error with its cause.
 */
package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun OkHttpClient.countRudoVodCall(url: String, instance: InfinyRemoteAPI, method: String, requestBody: RequestBody, token: String?): Result<String> = try {
    val request = Request.Builder().apply {
        url(url)
        method(method, requestBody)
        addHeader("User-Agent", instance.localAppConfig.userAgent)
        addHeader("Referer", instance.localAppConfig.referer)
        token?.let { addHeader("X-ACCESS-TOKEN", it) }
    }.build()
    val response = newCall(request).execute()
    val responseData = response.body?.string()
    // Success depends only on a body being present, not on the HTTP status code.
    if (responseData != null) {
        Result.Success(responseData)
    } else {
        throw Exception("Null response body")
    }
} catch (e: Exception) {
    Result.Error(instance.defaultErrorMessage, e)
}
