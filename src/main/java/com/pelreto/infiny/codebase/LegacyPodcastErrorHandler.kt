/*
 * Adapts a nullable message callback into a no-argument callback that passes the API's default
 * error message.
 */
package com.pelreto.infiny.codebase

internal class LegacyPodcastErrorHandler(
    private val errorHandler: ((String) -> Unit)?,
    private val api: InfinyRemoteAPI,
) : () -> Unit {
    override fun invoke() {
        errorHandler?.invoke(api.defaultErrorMessage)
    }
}
