package com.pelreto.infiny.services

import android.content.Context
import android.media.AudioManager
import android.util.Log

// Body of the scheduled player timeout coroutine
internal fun playerTimeoutJob(
    service: DPSRadioPlayerService,
    mediaSessionCallback: DPSRadioPlayerService.MediaSessionCallback
) {
    // A service being stopped must not reload or reschedule.
    if (service.mStoppingService) {
        return
    }
    Log.d("DPSRadioPlayerService", "Executing player timeout")
    val mediaSession = service.mMediaSession ?: return
    val audioManager = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Music active while this job fires means another app holds the output, so playback here
    // pauses.
    if (!audioManager.isMusicActive) {
        Log.d("DPSRadioPlayerService", "Player timeout called")
        if (service.mState != DPSRadioPlayerState.PLAYING) {
            // Not playing and no other audio: reload the stream.
            mediaSessionCallback.reloadPlayer()
        } else {
            Log.d("DPSRadioPlayerService", "Player timeout called but seems to be playing")
        }
        // The job reschedules itself unless paused, so it keeps polling until a pause or service
        // stop.
        if (service.mState != DPSRadioPlayerState.PAUSED) {
            mediaSessionCallback.schedulePlayerTimeoutJob()
        } else {
            Log.d("DPSRadioPlayerService", "Player timeout called but seems to be paused")
        }
    } else {
        Log.d("DPSRadioPlayerService", "schedulePlayerTimeoutJob called but session was taken by other source")
        mediaSession.controller?.transportControls?.pause()
        service.pauseUI()
    }
}
