/*
 * Fetches podcast episodes with one OkHttp call and returns a Result. The headers come from
 * api.localAppConfig, and the access token is added only when it is not null. A String T returns
 * the body text; any other T is parsed into the episode list type.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Suppress("RedundantSuspendModifier")
internal suspend inline fun <reified T:Any> podcastFeedEpisodesRequest(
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
        // execute() blocks the calling thread until the reply arrives; a network failure throws
        // here and is caught below as Error with the exception.
        val response = client.newCall(request.build()).execute()
        response.body?.string()?.let { responseData ->
            if (T::class == String::class) {
                return Result.Success(responseData as T)
            }
            // With List<PodcastFeedEpisode> as the type, a body of [] gives a Success holding an
            // empty list.
            runCatching { Gson().fromJson<T>(responseData, PodcastFeedEpisodesTypeToken().type) }
                .getOrNull()
                ?.let { return Result.Success(it) }
            return Result.Error(api.defaultErrorMessage)
        } ?: throw Exception("Null response body")
    } catch (e: Exception) {
        Result.Error(api.defaultErrorMessage, e)
    }
}
