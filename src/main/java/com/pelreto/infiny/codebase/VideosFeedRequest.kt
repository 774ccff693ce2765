/*
 * Sends a request with the app's headers and an optional access token, and returns a Result
 * holding a list of VideoFeedItem. T only chooses the branch. String casts the raw body, and any
 * other T makes Gson decode the body as List<VideoFeedItem>.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified T>videosFeedRequest(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody,
    token: String?
)= try {
    val request = Request.Builder()
        .url(url)
        .method(method, body)
        .addHeader("User-Agent", api.localAppConfig.userAgent)
        .addHeader("Referer", api.localAppConfig.referer).apply {
            token?.let { t ->
                addHeader("X-ACCESS-TOKEN", t)
            }
        }.build()
    (client.newCall(request).execute().body?.string())?.let { res ->
        if (T::class == String::class) {
            Result.Success(res as List<VideoFeedItem>)
        } else {
            runCatching {
                // The anonymous TypeToken subclass keeps the list's element type, so Gson builds
                // VideoFeedItem objects instead of generic maps.
                val parsed = Gson().fromJson<List<VideoFeedItem>>(res, object : TypeToken<List<VideoFeedItem>?>(){}.type)
                parsed?.let { itm ->
                    Result.Success(itm)
                }
            }.getOrNull() ?: Result.Error(api.defaultErrorMessage)
        }
    } ?: throw Exception("Null response body")
} catch (e: Exception) {
    // A missing body or a failed call ends here with its exception attached.
    Result.Error(api.defaultErrorMessage, e )
}
