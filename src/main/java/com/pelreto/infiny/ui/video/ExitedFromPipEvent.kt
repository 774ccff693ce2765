package com.pelreto.infiny.ui.video

/**
 * Posted on the EventBus when the picture-in-picture video activity stops.
 */
class ExitedFromPipEvent
