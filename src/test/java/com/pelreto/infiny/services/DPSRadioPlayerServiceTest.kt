package com.pelreto.infiny.services

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.pelreto.infiny.BuildConfig
import com.pelreto.infiny.Host
import com.pelreto.infiny.LoadAppConfigViewModel
import com.pelreto.infiny.R
import com.pelreto.infiny.idleUntil
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.time.Duration
import javax.net.ssl.SSLHandshakeException

/**
 * The player service against the stub server, driven through its session's controller (Host routes
 * it to the session's callback). Under Robolectric ExoPlayer plays what it has loaded at once and then
 * fails as stuck buffering, so READY and errors are told to the service's own player listener.
 */
@RunWith(RobolectricTestRunner::class)
class DPSRadioPlayerServiceTest {
    private lateinit var service: DPSRadioPlayerService

    /**
     * Calls on the controller reach the session's callback through the main looper, so idling here
     * lets each assertion after it see their effect.
     */
    private fun session(call: MediaControllerCompat.TransportControls.() -> Unit) {
        service.mMediaSession!!.controller.transportControls.call()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sends a custom command that the session's callback handles by name, with no result receiver.
     */
    private fun command(name: String, extras: Bundle? = null) {
        service.mMediaSession!!.controller.sendCommand(name, extras, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call makes a new inner callback and listener over the same service, so whatever they
     * change is read back from the service.
     */
    private fun player() = service.MediaSessionCallback().ExoPlayerListener()

    /**
     * 413 is the notification id the player's notification is read under in every test here.
     */
    private fun notification(): Notification =
        shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(413)

    /**
     * Leaves the service PLAYING: play, wait until its player exists, then report READY as
     * ExoPlayer would.
     */
    private fun playLive() {
        session { play() }
        idleUntil { service.mExoPlayer }
        player().onPlayerStateChanged(true, Player.STATE_READY)
    }

    /**
     * The remote config is loaded through the same view model the app starts with, since the tests
     * read and change AppConfig.shared.remote.
     */
    @Before fun setUp() {
        service = Host.start(mediaSessions = true)
        val model = LoadAppConfigViewModel()
        model.loadAppConfig(RuntimeEnvironment.getApplication())
        // Waits until the view model's LiveData has a config, then installs it.
        AppConfig.shared.remote = idleUntil { model.remoteAppConfig.value }
    }

    @After fun tearDown() = Host.stop()

    @Test fun playLoadsTheLiveStreamThenShowsOnAir() {
        session { play() }
        // LOADING is set at once on play, before any player exists.
        assertEquals(DPSRadioPlayerState.LOADING, service.mState)
        assertEquals("Cargando", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
        val exo = idleUntil { service.mExoPlayer }
        assertTrue(exo.playWhenReady)
        player().onPlayerStateChanged(true, Player.STATE_READY)
        assertEquals(DPSRadioPlayerState.PLAYING, service.mState)
        assertEquals("Al aire", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
    }

    @Test fun pauseAndResumeFromTheSessionThenStopEndsTheService() {
        playLive()
        session { pause() }
        // Pause only clears playWhenReady; the service's state waits for the listener's report.
        assertFalse(service.mExoPlayer?.playWhenReady ?: false)
        player().onPlayerStateChanged(false, Player.STATE_READY)
        assertEquals(DPSRadioPlayerState.PAUSED, service.mState)
        // The second action is play, pause or reload; when paused it shows play.
        assertEquals(R.drawable.ic_stat_play, notification().actions[1].icon)
        session { play() }
        // Play after a pause goes through LOADING again, not straight to PLAYING.
        assertEquals(DPSRadioPlayerState.LOADING, service.mState)
        session { stop() }
        // Stop ends the service by itself and drops the loaded remote config.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(null, AppConfig.shared.remote)
    }

    @Test fun anErrorShowsTheReloadActionAndTheTimeoutReloads() {
        playLive()
        // Kept so that the wait below can tell a new player from this failed one.
        val failed = service.mExoPlayer
        player().onPlayerError(ExoPlaybackException.createForSource(IOException("down")))
        assertEquals(DPSRadioPlayerState.FAILED, service.mState)
        assertEquals(R.drawable.ic_stat_reload, notification().actions[1].icon)
        // ExoPlayer's own failures may restart the timeout, so the clock goes on until the reload.
        idleUntil(Duration.ofSeconds(1)) { service.mExoPlayer?.takeIf { it !== failed } }
    }

    @Test fun aFailedTlsHandshakeKeepsTheStreamOnHttps() {
        // The stream is put on https first, so a change back to http would show.
        val timeline = AppConfig.shared.remote!!.timeline_new!!
        val go = timeline.go!!.replace("http:", "https:").also { timeline.go = it }
        // The handshake failure comes as the cause of an IOException, as ExoPlayer reports source
        // errors.
        player().onPlayerError(ExoPlaybackException.createForSource(IOException(SSLHandshakeException("handshake"))))
        assertEquals(go, timeline.go)
    }

    @Test fun aPickedTimestampThatKeepsFailingIsValidatedOnTheThirdReload() {
        // Two days back in seconds: now minus 172800.
        val picked = (System.currentTimeMillis() / 1000 - 2 * 24 * 3600).toInt()
        // The timestamp travels as a string of epoch seconds.
        command("loadTimestamp", Bundle().apply { putString("extraTimestamp", "$picked") })
        // Three reloads in a row, as if the picked moment had failed each time.
        repeat(3) { service.MediaSessionCallback().reloadPlayer() }
        // The stub's valid segment is the oldest in its day of replay.
        assertTrue(idleUntil { service.mRadioTimestamp?.takeIf { it != picked } } > picked)
    }

    @Test fun playFromSearchGoesBackToLive() {
        // Cleared first, so the assertion shows that playFromSearch synced it again.
        TimelineSongsManager.shared.isSynced = false
        session { playFromSearch("radio", null) }
        assertEquals(DPSRadioPlayerState.LOADING, service.mState)
        assertTrue(TimelineSongsManager.shared.isSynced)
        assertTrue(idleUntil { service.mExoPlayer }.playWhenReady)
    }

    @Test fun pickingTheRadioItemPlaysIt() {
        session { playFromMediaId("Radio", null) }
        assertEquals(DPSRadioPlayerState.LOADING, service.mState)
    }

    @Test fun aCapsulePlaysItsFileAndSkipsFifteenSecondsEachWay() {
        val now = System.currentTimeMillis() / 1000
        // A capsule from an hour back to fifty minutes back: 600 seconds of audio.
        val file = "${BuildConfig.API_BASE_URL}icecast/capsule.wav?start=${now - 3600}&end=${now - 3000}"
        command("loadCapsule", Bundle().apply { putString("extraCapsule", file) })
        val exo = idleUntil { service.mExoPlayer }
        assertEquals(file, exo.currentMediaItem?.playbackProperties?.uri.toString())
        session { pause() }
        // Straight to the session's callback, so that no reply on the looper can swap the player between.
        val paused = service.mExoPlayer!!
        // Positions are in milliseconds, so a 15-second skip adds 15000.
        val at = paused.contentPosition
        service.MediaSessionCallback().onCommand("actionSkipForward", null, null)
        assertEquals(at + 15_000, paused.contentPosition)
        service.MediaSessionCallback().onCommand("actionSkipBackward", null, null)
        assertEquals(at, paused.contentPosition)
    }

    @Test fun theRootIsOnlyForTheAppAndAllowedCallers() {
        // The app's own package and uid get the full root.
        assertEquals("__NOW_PLAYING__", service.onGetRoot(service.packageName, Process.myUid(), null)?.rootId)
        // An unknown caller gets the empty root, not null, so its connection still succeeds.
        assertEquals("__EMPTY__", service.onGetRoot("com.example.other", 10099, null)?.rootId)
        // The uid is mapped to the package, so the check of the package against its uid passes.
        shadowOf(service.packageManager).setPackagesForUid(10098, "com.pelreto.candela")
        assertEquals("__NOW_PLAYING__", service.onGetRoot("com.pelreto.candela", 10098, null)?.rootId)
    }

    @Test fun theEmptyRootHasNoChildren() {
        val app = RuntimeEnvironment.getApplication()
        var children: List<MediaBrowserCompat.MediaItem>? = null
        // lateinit, because the connection callback refers to the browser it is passed to.
        lateinit var browser: MediaBrowserCompat
        browser = MediaBrowserCompat(app, ComponentName(app, DPSRadioPlayerService::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() = browser.subscribe("__EMPTY__", object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, items: List<MediaBrowserCompat.MediaItem>) { children = items }
            })
        }, null)
        browser.connect()
        // children stays null until loaded, so the wait ends only on the reply; the empty root
        // gives zero items.
        assertEquals(0, idleUntil { children }.size)
    }
}
