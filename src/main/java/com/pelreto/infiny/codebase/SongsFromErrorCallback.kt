package com.pelreto.infiny.codebase

// Error callback for songsFrom: reports the default error message to the caller's handler
internal class SongsFromErrorCallback(private val errorHandler: ((message: String) -> Unit)?, private val api: InfinyRemoteAPI) : () -> Unit {
    /**
     * Does nothing when no handler was supplied.
     */
    override fun invoke() {
        errorHandler?.invoke(api.defaultErrorMessage)
    }
}
