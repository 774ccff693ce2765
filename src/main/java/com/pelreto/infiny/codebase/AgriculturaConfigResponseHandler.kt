/*
 * Turns a configuration response body into an app configuration and routes the outcome to one of
 * three callbacks. handle parses the body as a JSON list. If the list has a first entry, it builds
 * a fixed configuration, stores it on the API object and passes it to the success callback. If
 * not, it sends the API's default error message to the parse-error callback. Any exception,
 * including a null body or malformed JSON, goes to the error callback and comes back as a failed
 * kotlin.Result.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson

/**
* Handles the station configuration response.
*
* When the response list has a first entry, a fixed configuration is stored and passed to the
* success handler; otherwise the parse error handler gets the default error message.
*/
@Suppress("UNCHECKED_CAST")
class AgriculturaConfigResponseHandler(
   private val responseBody: String?,
   private val errorHandler: (() -> Unit)?,
   private val api: InfinyRemoteAPI,
   private val successHandler: (InfinyAppConfig) -> Unit,
   private val parseErrorHandler: ((String) -> Unit)?
) {
   
   /**
    * Exceptions thrown by successHandler or parseErrorHandler are caught as well, so they also
    * trigger errorHandler and make the returned result a failure.
    */
   fun handle(): kotlin.Result<Unit> {
           return runCatching<Unit> {
                   // A null body throws here, inside runCatching, so errorHandler runs for it.
                   val body = checkNotNull(responseBody)
                   // List::class never equals String::class, so Gson always parses the body with
                   // the list type token; malformed JSON throws and ends in errorHandler.
                   val responseList = when (List::class) {
                           String::class -> body as List<InfinyAppConfigResponse>
                           else -> Gson().fromJson<List<InfinyAppConfigResponse>>(body, AgriculturaConfigListTypeToken().type)
                   }
                   
                   // True for an empty array such as [] and for an array whose first element is
                   // JSON null.
                   if (responseList.firstOrNull() == null) {
                           // With no parseErrorHandler nothing is reported, yet handle still
                           // returns a successful result.
                           parseErrorHandler?.invoke(api.defaultErrorMessage)
                   } else {
                           // The configuration is fixed; the response content itself is not used
                           val timeline = Timeline(
                                   null,
                                   "https://redirector.example/stream/demo/{{epoch}}/livestream1.m3u8",
                                   null,
                                   "https://api.example/node/3/getSegment/demo",
                                   "https://api.example/node/3/getGoSegment/demo",
                                   null
                           )
                           val colors = RemoteColors("#f32735", "#a01a16", "#BDB9B9")
                           val song = Song().apply {
                                   name = "Demo Station FM"
                                   images = RemoteImage(
                                           "https://player.example/radio/img/station.png",
                                           "https://player.example/radio/img/station.png",
                                           "https://player.example/radio/img/station.png",
                                           "https://player.example/radio/img/station.png"
                                   )
                                   menu = InfinyRemoteMenu("1", "0", "0", "0", "0", "0", "0", "0")
                           }
                           val image = RemoteImage(
                                   "https://station.example/img/logo.png",
                                   "https://station.example/img/logo.png",
                                   "https://station.example/img/logo.png",
                                   "https://station.example/img/logo.png"
                           )
                           val infinyAppConfig = InfinyAppConfig(
                                   "Demo Station", image, image, colors, null, song, timeline, timeline,
                                   SocialMediaNetwork(null, null, null), null, null, null, null, null, null,
                                   true, false, 0
                           )
                           // The config is stored before the callback runs, so the callback can
                           // read api.remoteConfig; if the callback throws, the stored value stays
                           // in place.
                           api.remoteConfig = infinyAppConfig
                           successHandler(infinyAppConfig)
                   }
           }.onFailure {
                   errorHandler?.invoke()
           }
   }
   
   
}
