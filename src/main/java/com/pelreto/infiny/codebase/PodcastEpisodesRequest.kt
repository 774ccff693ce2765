/*
 * Sends one HTTP request built from the stored URL, method, optional body and optional access
 * token, and returns the response text. execute adds the user agent and referer from the API's
 * local config, runs the call synchronously and wraps the body string in Result.Success. A null
 * body or any exception becomes Result.Error carrying the API's default message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
* Executes podcast episodes network requests.
*
* @property url The request URL
* @property client The OkHttpClient to use
* @property api The API instance for defaults
* @property method HTTP method
* @property body Optional request body
* @property token Optional access token
*/
class PodcastEpisodesRequest(
   private val url: String,
   private val client: OkHttpClient,
   private val api: InfinyRemoteAPI,
   private val method: String,
   private val body: RequestBody?,
   private val token: String?
) {
   /**
    * Blocks the calling thread until OkHttp returns the response or fails.
    */
   fun execute(): Result<String> {
           return try {
                   val request = Request.Builder().apply {
                           url(url)
                           // OkHttp rejects a body on GET, or a missing body on POST, with
                           // IllegalArgumentException, which the catch below turns into
                           // Result.Error.
                           method(method, body)
                           addHeader("User-Agent", api.localAppConfig.userAgent)
                           addHeader("Referer", api.localAppConfig.referer)
                           token?.let { addHeader("X-ACCESS-TOKEN", it) }
                   }.build()
                   
                   client.newCall(request).execute().body?.string()?.let { responseString ->
                           
                           when (String::class) {
                                   // The when subject is String::class, so this branch always runs
                                   // and returns the text unparsed, whatever the HTTP status.
                                   String::class -> {
                                           Result.Success(responseString)
                                   }
                                   else -> {
                                           runCatching {
                                                   val typeToken = PodcastEpisodesTypeToken()
                                                   Gson().fromJson<String>(responseString, typeToken.type)
                                           }
                                                   .map { t ->
                                                           t?.let { Result.Success(t) }
                                                   }
                                                   .getOrNull() ?: Result.Error(api.defaultErrorMessage)
                                   }
                                   
                           }
                   } ?: throw Exception("Null response body")
                   
           } catch (e: Exception) {
                   // Also reached for a malformed URL, a network IOException and the null-body
                   // throw above; the exception is kept as the cause.
                   Result.Error(api.defaultErrorMessage, e)
           }
   }
}
