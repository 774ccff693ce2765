/*
 * Performs a blocking HTTP request for the mood list and wraps the outcome in a Result. invoke
 * builds an OkHttp request from the given URL, method, body, app headers and optional token, and
 * runs it synchronously. It then decodes the body text with Gson. Failures to send, read or parse,
 * and an absent body, all become Result.Error with the API's default message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class MoodsCall(
    private val url: String,
    private val client: OkHttpClient,
    private val api: InfinyRemoteAPI,
    private val method: String,
    private val body: RequestBody?,
    private val token: String?
) {

    /**
     * Every path that returns sets responseResult, either in the try or in the catch.
     */
    suspend operator fun invoke() : Result<List<Mood>>? {
        var responseResult: Result<List<Mood>>? = null
        try {
            val httpReqBuilder = Request.Builder()
            httpReqBuilder.url(url)
            // OkHttp rejects invalid method and body pairings, such as GET with a body, by
            // throwing; the catch turns that into an Error.
            httpReqBuilder.method(method, body)
            httpReqBuilder.addHeader("User-Agent", api.localAppConfig.userAgent)
            httpReqBuilder.addHeader("Referer", api.localAppConfig.referer)
            // The access-token header is sent only when a token was supplied.
            token?.let { httpReqBuilder.addHeader("X-ACCESS-TOKEN", it) }
            val httpReq = httpReqBuilder.build()
            // The HTTP status is not checked: any body is parsed, and one that is not a JSON mood
            // list yields an Error.
            val response = client.newCall(httpReq).execute()
            responseResult =
            response
                .body
                ?.string()
                ?.let {
                    when {
                        List::class == String::class ->
                            Result.Success(it as List<Mood>)
                        else ->
                            kotlin.runCatching {
                                // A parse exception or a null result from Gson leads to an Error
                                // without a cause.
                                Gson().fromJson<List<Mood>>(it, MoodListType().type)
                            }
                            .getOrNull()
                            ?.let { Result.Success(it) }
                            ?: kotlin.run {
                                Result.Error(api.defaultErrorMessage)
                            }
                    }
                }
            // A missing body is raised as an exception so that the catch builds an Error carrying
            // it as the cause.
            if (responseResult == null)
                throw Exception("Null response body")
        } catch (e: Exception) {
            responseResult = Result.Error(api.defaultErrorMessage, e)
        }
        return responseResult
    }

}
