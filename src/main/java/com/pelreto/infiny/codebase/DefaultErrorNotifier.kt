/*
 * Adapts a message-taking error callback into a no-argument function that passes the API's default
 * error message, or does nothing if the callback is null.
 */
package com.pelreto.infiny.codebase

/**
* Default error notification handler
*/
class DefaultErrorNotifier(
   private val errorHandler: ((String) -> Unit)?,
   private val api: InfinyRemoteAPI
) : () -> Unit {
   override fun invoke() {
           errorHandler?.invoke(api.defaultErrorMessage)
   }
}
