/*
 * Sends a synchronous OkHttp request with the app's user agent and referer, adding an
 * X-ACCESS-TOKEN header only when a token is supplied. It returns the body text unparsed as
 * Result.Success, and any exception or absent body yields Result.Error with the default message.
 */
package com.pelreto.infiny.codebase

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun InfinyRemoteAPI.redirectorDebugRequest(url: String,
                                                           okHttpClient: OkHttpClient = this.okHttpClient,
                                                           infinyAPI: InfinyRemoteAPI = this,
                                                           method: String = "GET",
                                                           body: RequestBody? = null,
                                                           token: String? = null
): Result<String> {
    return try {
        val request = Request.Builder().run {
            url(url)
            method(method, body)
            addHeader("User-Agent", infinyAPI.localAppConfig.userAgent)
            addHeader("Referer", infinyAPI.localAppConfig.referer)
            token?.let { addHeader("X-ACCESS-TOKEN", token) }
            build()
        }
        val response = okHttpClient.newCall(request).execute()

        // The raw body text is the result
        val result: Result<String>? = response.body?.string()?.let { Result.Success(it) }

        // Throwing here sends a missing body through the same catch, so the error keeps this
        // exception as its cause.
        result ?: throw Exception("Null response body")
    } catch (e: Exception) {
        Result.Error(infinyAPI.defaultErrorMessage, e)
    }
}
