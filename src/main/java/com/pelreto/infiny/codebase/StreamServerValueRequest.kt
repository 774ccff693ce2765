/*
 * Fetches a single StreamServer as JSON over a blocking OkHttp call, always sending the user agent
 * and referer and sending the access token only if it is non-null. A parse failure or a null parse
 * gives Result.Error without a cause, while network errors and a missing body give Result.Error
 * that carries the exception.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun InfinyRemoteAPI.streamServerValueRequest(url: String,
                                                             okHttpClient: OkHttpClient = this.okHttpClient,
                                                             infinyAPI: InfinyRemoteAPI = this,
                                                             method: String = "GET",
                                                             body: RequestBody? = null,
                                                             token: String? = null
): Result<StreamServer> {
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

        // A body that fails to parse, or parses to null, becomes an error result
        val result: Result<StreamServer>? = response.body?.string()?.let { responseBody ->
            runCatching {
                // StreamServerValueRequestType supplies the Type, and Gson returns null for an
                // empty body, which the elvis below turns into an error.
                Gson().fromJson<StreamServer>(responseBody, StreamServerValueRequestType().type)
            }.getOrNull()?.let { Result.Success(it) } ?: Result.Error(infinyAPI.defaultErrorMessage)
        }

        result ?: throw Exception("Null response body")
    } catch (e: Exception) {
        Result.Error(infinyAPI.defaultErrorMessage, e)
    }
}
