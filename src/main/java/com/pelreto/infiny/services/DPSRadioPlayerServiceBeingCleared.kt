/*
 * Declares a class with no members, so its instances hold no state.
 */
package com.pelreto.infiny.services

class DPSRadioPlayerServiceBeingCleared {
}
