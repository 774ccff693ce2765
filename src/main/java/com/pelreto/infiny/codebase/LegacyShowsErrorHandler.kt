package com.pelreto.infiny.codebase

/**
 * Adapts a no-argument error callback to one that takes the API's default message.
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
