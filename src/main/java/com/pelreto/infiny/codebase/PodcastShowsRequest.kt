/*
 * Performs a single HTTP call for the stored URL and method, with an optional body and access
 * token, and hands back the raw response text. The request carries the user agent and referer from
 * the API's local config. The call runs synchronously, and the body string is wrapped in
 * Result.Success. Exceptions and a null body both yield Result.Error with the API's default
 * message.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
* Executes podcast shows network requests.
*
* @property url The request URL
* @property client The OkHttpClient to use
* @property api The API instance for defaults
* @property method HTTP method
* @property body Optional request body
* @property token Optional access token
*/
class PodcastShowsRequest(
   private val url: String,
   private val client: OkHttpClient,
   private val api: InfinyRemoteAPI,
   private val method: String,
   private val body: RequestBody?,
   private val token: String?
) {
   /**
    * Synchronous, so the caller's thread waits for the full response.
    */
   fun execute(): Result<String> {
           return try {
                   val request = Request.Builder().apply {
                           url(url)
                           method(method, body)
                           addHeader("User-Agent", api.localAppConfig.userAgent)
                           addHeader("Referer", api.localAppConfig.referer)
                           // X-ACCESS-TOKEN is sent only when a token was given; a null token
                           // leaves the header out.
                           token?.let { addHeader("X-ACCESS-TOKEN", it) }
                   }.build()
                   
                   client.newCall(request).execute().body?.string()?.let { responseString ->
                           
                           when (String::class) {
                                   // Because the subject is String::class, this is the branch
                                   // taken, and it returns the text as-is regardless of status
                                   // code.
                                   String::class -> {
                                           Result.Success(responseString)
                                   }
                                   else -> {
                                           runCatching {
                                                   val typeToken = PodcastShowsTypeToken()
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
                   // Covers builder errors such as an unparsable URL or a method and body
                   // mismatch, as well as I/O failures and the missing body, and keeps the
                   // exception as the cause.
                   Result.Error(api.defaultErrorMessage, e)
           }
   }
}
