package com.pelreto.infiny.ui.video

/**
 * Asks a running picture-in-picture video activity to play another stream.
 */
class LoadVideoUrlToPipEvent(val url: String)
