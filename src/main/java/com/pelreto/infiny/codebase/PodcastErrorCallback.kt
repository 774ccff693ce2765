/*
 * Acts as a no-argument callback that hands api.defaultErrorMessage to errorHandler, and does
 * nothing when the handler is null.
 */
package com.pelreto.infiny.codebase

internal class PodcastErrorCallback(
    private val errorHandler: ((String) -> Unit)?,
    private val api: InfinyRemoteAPI
) : () -> Unit {
    override fun invoke() {
        errorHandler?.invoke(api.defaultErrorMessage)
    }
}
