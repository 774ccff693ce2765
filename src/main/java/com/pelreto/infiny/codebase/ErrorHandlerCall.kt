/*
 * Runs the optional callback when one is given; null does nothing.
 */
package com.pelreto.infiny.codebase

suspend fun invokeErrorHandler(errorHandler: (() -> Unit)? = null) {
    errorHandler?.invoke()
}
