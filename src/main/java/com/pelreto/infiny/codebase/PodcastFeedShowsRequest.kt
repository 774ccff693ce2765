/*
 * Makes a blocking OkHttp call that sends the configured user agent and referer, adding
 * X-ACCESS-TOKEN only when a token is given, and decodes the body as a JSON list of
 * PodcastFeedShow. Network exceptions, a missing body and unparsable JSON all end as Result.Error
 * with the API's default message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

internal inline fun InfinyRemoteAPI.podcastFeedShowsRequest(url: String,
                                                            okHttpClient: OkHttpClient = this.okHttpClient,
                                                            infinyAPI: InfinyRemoteAPI = this,
                                                            method: String = "GET",
                                                            body: RequestBody? = null,
                                                            token: String? = null
): Result<List<PodcastFeedShow>> {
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
        val result: Result<List<PodcastFeedShow>>? = response.body?.string()?.let { responseBody ->
            runCatching {
                // The anonymous TypeToken subclass keeps the List element type, so Gson builds
                // PodcastFeedShow items rather than untyped maps.
                Gson().fromJson<List<PodcastFeedShow>>(responseBody, object : TypeToken<List<PodcastFeedShow>>() {}.type)
            }.getOrNull()?.let { Result.Success(it) } ?: Result.Error(infinyAPI.defaultErrorMessage)
        }

        // A null body leaves result null, and this throw is caught below so that the error carries
        // it as its cause.
        result ?: throw Exception("Null response body")
    } catch (e: Exception) {
        Result.Error(infinyAPI.defaultErrorMessage, e)
    }
}
