/*
 * Adapts an optional message callback into a no-argument function that passes
 * api.defaultErrorMessage.
 */
package com.pelreto.infiny.codebase

internal class InfinyRemoteAPIGetCurrentlyPlayedSongErrorHandler(
    private val errorHandler: ((String) -> Unit)?,
    private val api: InfinyRemoteAPI
) : () -> Unit {
    override fun invoke() {
        errorHandler?.invoke(api.defaultErrorMessage)
    }
}
