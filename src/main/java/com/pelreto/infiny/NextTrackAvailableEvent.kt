/*
 * Holds one Boolean flag; instances with equal flags are equal.
 */
package com.pelreto.infiny

data class NextTrackAvailableEvent(val available: Boolean)
