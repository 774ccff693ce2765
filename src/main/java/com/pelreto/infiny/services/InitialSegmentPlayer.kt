package com.pelreto.infiny.services

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import com.pelreto.infiny.InfinyUserAgent
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.EventLogger

class InitialSegmentPlayer(
    private val service: DPSRadioPlayerService,
    private val mediaSessionCallback: DPSRadioPlayerService.MediaSessionCallback
) : (String?) -> Unit {
    override fun invoke(segment: String?) {
        // Without an explicit segment, fall back to the configured timeline URL
        val currentSegment = segment
            ?: AppConfig.shared.remote?.timeline_new?.go?.replace("{{epoch}}", service.mPlayFromTimestamp ?: "now")
        if (currentSegment != null) {
            Log.d("DPSRadioPlayerService", "Playing from: " + currentSegment)
            // The old player is stopped and released before a new one is built so two never play
            // at once.
            service.mExoPlayer?.playWhenReady = false
            service.mExoPlayer?.release()
            service.mExoPlayer = null
            val currentPlayable = TimelineSongsManager.shared.currentPlayable
            // An external API id or an mp3 capsule file both mark the source as a single
            // progressive file.
            val isMp3Capsule = currentPlayable?.externalApiId != null || service.mCapsuleFile?.contains(".mp3") == true
            val userAgent = InfinyUserAgent.shared.agent(
                service.applicationContext,
                if (service.isConnectedToAndroidAuto()) "AndroidAuto" else "RadioPlayer"
            )
            val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(hashMapOf("Referer" to (AppConfig.shared.local?.referer ?: "")))
            val exoPlayer = SimpleExoPlayer.Builder(service).build()
            // Capsules with a file and icecast streams are progressive; everything else is treated
            // as HLS.
            val audioSource: BaseMediaSource = if ((isMp3Capsule && service.mCapsuleFile != null) || currentSegment.contains("icecast")) {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(currentSegment))
            } else {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(currentSegment))
            }
            exoPlayer.prepare(audioSource)
            exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK)
            exoPlayer.playWhenReady = true
            // The true flag lets the player manage audio focus itself.
            exoPlayer.setAudioAttributes(AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true)
            exoPlayer.setHandleAudioBecomingNoisy(true)
            exoPlayer.addListener(mediaSessionCallback.ExoPlayerListener())
            exoPlayer.addAnalyticsListener(EventLogger(null))
            // Published to the service only after full setup, so service.mExoPlayer never holds a
            // half-built player.
            service.mExoPlayer = exoPlayer
            val mediaSession = service.mMediaSession
            if (mediaSession != null) {
                val metaData = MediaMetadataCompat.Builder()
                val title = AppConfig.shared.remote?.radio_default?.name ?: ""
                mediaSession.setMetadata(
                    metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, "")
                        .build()
                )
            }
        }
        // Runs even when no URL could be resolved, keeping the notification and session active.
        service.createNotificationAndChannel()
        service.mMediaSession?.isActive = true
    }
}
