/*
 * Sends one request, typically a multipart profile update, on Dispatchers.IO and maps the reply to
 * a Result. Headers come from the API's localAppConfig, with the token added when present. When
 * ResponseType is String the raw body is returned, otherwise the body is decoded with Gson.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

suspend inline fun <reified ResponseType : Any> updateUserCall(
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
                if (token != null)
                    addHeader("X-ACCESS-TOKEN", token)
                build()
            }

        // Network and I/O exceptions thrown here are caught below and keep the original exception
        // inside the Result.Error.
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
                    // The reified type lets generic response classes keep their type arguments
                    // during parsing.
                    Gson().fromJson<ResponseType>(it)?.let { Result.Success(it) }
                } catch (ex: Throwable) {
                    null
                } ?: Result.Error(api.defaultErrorMessage)
            }

        // A missing body is treated as an error rather than a success.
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
