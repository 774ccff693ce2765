package com.pelreto.infiny.services

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspends for [seconds], then reloads the player on Main. Failures of the reload are logged.
 */
internal suspend fun reloadPlayerAfterDelay(
    seconds: Int,
    service: DPSRadioPlayerService,
    callback: DPSRadioPlayerService.MediaSessionCallback
) {
    // Seconds are widened to Long before scaling to milliseconds, so large values don't overflow
    // Int; zero or negative values don't suspend.
    delay(seconds.toLong() * 1000L)
    try {
        // The reload runs on Main, and any Throwable it throws, cancellation included, is logged
        // and swallowed instead of reaching the caller.
        withContext(Dispatchers.Main) { reloadPlayerOnMain(service, callback) }
    } catch (t: Throwable) {
        Log.d("DPSRadioPlayerService", "Reload player failed", t)
    }
}

/**
 * The reload step itself, called on Main by [reloadPlayerAfterDelay]: the player timeout job.
 */
internal fun reloadPlayerOnMain(service: DPSRadioPlayerService, callback: DPSRadioPlayerService.MediaSessionCallback) =
    playerTimeoutJob(service, callback)
