/*
 * Performs one authenticated HTTP call on Dispatchers.IO and turns its outcome into a Result. The
 * request carries the User-Agent and Referer from the API's localAppConfig, plus the token when
 * one is given. The body is returned as it is when String is requested, or parsed with Gson
 * through the reified extension. Any exception along the way becomes Result.Error with
 * defaultErrorMessage.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified ResponseType : Any> toggleIsFavouriteCall(
    url: String,
    client: OkHttpClient,
    api: InfinyRemoteAPI,
    method: String,
    body: RequestBody?,
    token: String?
): Result<ResponseType> = withContext(Dispatchers.IO) {
    try {

        val request = Request.Builder()
            .run {
                url(url)
                method(method, body)
                addHeader("User-Agent", api.localAppConfig.userAgent)
                addHeader(
                    "Referer",
                    api.localAppConfig.referer
                )
                // A null token sends the request without the access header.
                if (token != null)
                    addHeader("X-ACCESS-TOKEN", token)
                build()
            }

            // The status code is not checked, so error bodies are parsed like any other.
            val callResponse = client.newCall(request).execute()
            // String responses are returned as they are, anything else is parsed with Gson.
            val data = callResponse
                ?.body
                ?.run {
                string()
            }?.let {
                if (ResponseType::class == String::class) {
                    Result.Success(it as ResponseType)
                } else try {
                    // Both a parse exception and a null parse result fall through to Result.Error.
                    Gson().fromJson<ResponseType>(it)?.let { Result.Success(it) }
                } catch (ex: Throwable) {
                    null
                } ?: Result.Error(api.defaultErrorMessage)
            }

            // A response without a body ends in the catch below through this exception.
            if (data == null)
              throw Exception("Null response body")
            else
              data
    } catch (e: Exception) {
        Result.Error(
            api.defaultErrorMessage,
            e
        )
    }
}
