/*
 * Pairs each of two locations with a Spanish description string.
 */
package com.pelreto.infiny

enum class ReportLocation(val description: String) {
    LOAD_APP_CONFIG("Pantalla de carga"),
    LIVE_RADIO("Radio en vivo")
}
