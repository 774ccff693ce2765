/*
 * Sends one blocking HTTP call through OkHttp with the URL, method, User-Agent, Referer and an
 * optional X-ACCESS-TOKEN header, then returns a Result. A String T gets the raw body unchanged.
 * Any other T goes through Gson, and a null body or a network failure becomes Error carrying the
 * exception.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Suppress("RedundantSuspendModifier")
internal suspend inline fun <reified T:Any> perfilFeedRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    requestMethod: String,
    requestBody: RequestBody?,
    authorizationToken: String?
): Result<T> {
    return try {
        val request = Request.Builder()
        request.url(url)
        request.method(requestMethod, requestBody)
        request.addHeader("User-Agent", api.localAppConfig.userAgent)
        request.addHeader("Referer", api.localAppConfig.referer)
        authorizationToken?.let { request.addHeader("X-ACCESS-TOKEN", it) }
        val response = client.newCall(request.build()).execute()
        response.body?.string()?.let { responseData ->
            if (T::class == String::class) {
                return Result.Success(responseData as T)
            }
            // PerfilFeedTypeToken reads a String, so the body must be a JSON string literal: "abc"
            // gives abc, while an object or array fails and returns Error.
            runCatching { Gson().fromJson<T>(responseData, PerfilFeedTypeToken().type) }
                .getOrNull()
                ?.let { return Result.Success(it) }
            return Result.Error(api.defaultErrorMessage)
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
