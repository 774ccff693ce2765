package com.pelreto.infiny.services

/** Player states for UI and notification. */
enum class DPSRadioPlayerState {
        /**
         * Declaration order sets each ordinal, so reordering changes any value compared or stored
         * by ordinal.
         */
        PLAYING,
        PAUSED,
        FAILED,
        NETWORK_INTERRUPTED,
        LOADING,
        ENDED,
        IDLE
}
