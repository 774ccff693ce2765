package com.pelreto.infiny.codebase

/**
 * Adapts a message-taking handler to a no-argument one that passes the API's default message.
 */
internal class LegacyShowsErrorHandler(
    private val errorHandler: ((String) -> Unit)?,
    private val api: InfinyRemoteAPI
) : () -> Unit
{
    override fun invoke() {
        errorHandler?.invoke(api.defaultErrorMessage)
    }
}
