/*
 * Zero-argument callback that hands defaultErrorMessage to errorHandler, or does nothing when
 * errorHandler is null.
 */
package com.pelreto.infiny.codebase

internal class GetValidSegmentErrorHandler(
    val errorHandler: ((String) -> Unit)?,
    val infinyAPI: InfinyRemoteAPI,
) : () -> Unit {
    override fun invoke() {
        errorHandler?.invoke(infinyAPI.defaultErrorMessage)
    }
}
