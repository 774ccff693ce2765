/*
 * Fetches the app configuration with one blocking HTTP request carrying the configured User-Agent
 * and Referer, plus X-ACCESS-TOKEN when a token is given, then parses the reply body with Gson
 * into InfinyAppConfigResponse. Every failure path ends as Result.Error holding
 * api.defaultErrorMessage.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun InfinyRemoteAPI.getConfigCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
): Result<InfinyAppConfigResponse>? {
    var result: Result<InfinyAppConfigResponse>? = null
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
        // String responses are returned as-is, anything else is parsed as JSON
        result = client.newCall(request).execute().body?.string()?.let {
            if (InfinyAppConfigResponse::class == String::class) Result.Success(it as InfinyAppConfigResponse)
            else kotlin.runCatching {
                // A parse exception and a null parse result both become Result.Error without a
                // cause.
                Gson().fromJson<InfinyAppConfigResponse>(it, object : TypeToken<InfinyAppConfigResponse>() {}.type)
            }.fold({ r -> r?.let { r1 -> Result.Success(r1) } }, { null }) ?: Result.Error(api.defaultErrorMessage)
        }

        // Result is null only when the body was null, and throwing lets the catch attach that
        // exception to the error.
        result ?: throw Exception("Null response body")
    } catch (e: Exception) {
        result = Result.Error(api.defaultErrorMessage, e)
    }
    return result
}
