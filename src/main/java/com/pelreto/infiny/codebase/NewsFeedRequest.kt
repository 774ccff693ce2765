/*
 * Sends one blocking HTTP call through OkHttp and wraps the outcome in a Result. The request gets
 * the URL, the method, User-Agent and Referer from api.localAppConfig, and X-ACCESS-TOKEN only
 * when a token is given. A String T returns the raw body; any other T is parsed by Gson with
 * NewsFeedTypeToken's type, and every thrown exception becomes Error with that exception.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Suppress("RedundantSuspendModifier")
internal suspend inline fun <reified T:Any> newsFeedRequest(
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
            // If the parse throws or yields null, as Gson does for an empty body, the result is
            // Error with no cause attached.
            runCatching { Gson().fromJson<T>(responseData, NewsFeedTypeToken().type) }
                .getOrNull()
                ?.let { return Result.Success(it) }
            return Result.Error(api.defaultErrorMessage)
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
