/*
 * Sends one HTTP request carrying the configured User-Agent and Referer, plus the access token if
 * given, and parses the body as InfinyAppConfigResponse; every failure becomes Result.Error.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend fun OkHttpClient.activeLiveShowCall(url: String, instance: InfinyRemoteAPI, method: String, requestBody: RequestBody, token: String?): Result<InfinyAppConfigResponse> = try {
    val request = Request.Builder().apply {
        url(url)
        // OkHttp rejects a body on a GET request, so such calls end up in the catch below.
        method(method, requestBody)
        addHeader("User-Agent", instance.localAppConfig.userAgent)
        addHeader("Referer", instance.localAppConfig.referer)
        token?.let { addHeader("X-ACCESS-TOKEN", it) }
    }.build()
    val response = newCall(request).execute()
    val responseData = response.body?.string()
    responseData?.let {
        // A parse failure yields Result.Error without a cause, unlike a missing body.
        val data = try {
            Gson().fromJson<InfinyAppConfigResponse?>(it, AppConfigResponseToken().type)
        } catch (_: Throwable) {
            null
        }
        if (data != null) {
            Result.Success(data)
        } else {
            Result.Error(instance.defaultErrorMessage)
        }
    } ?: throw Exception("Null response body")
} catch (e: Exception) {
    Result.Error(instance.defaultErrorMessage, e)
}
