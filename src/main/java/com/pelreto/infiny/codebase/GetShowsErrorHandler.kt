/*
 * Callback that passes the API's default error message to an optional handler.
 */
package com.pelreto.infiny.codebase

internal class GetShowsErrorHandler(
    val errorHandler: ((String) -> Unit)?,
    val infinyAPI: InfinyRemoteAPI,
) : () -> Unit {
    override fun invoke() {
        errorHandler?.invoke(infinyAPI.defaultErrorMessage)
    }
}
