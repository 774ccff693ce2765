package com.pelreto.infiny.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.media.session.MediaSession
import android.os.Looper
import android.os.Process
import com.google.android.exoplayer2.Player
import com.pelreto.infiny.Host
import com.pelreto.infiny.LoadAppConfigViewModel
import com.pelreto.infiny.codebase.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The player service against the stub server. Robolectric has no system side for media sessions,
 * so a controller's call is handed to the session's callback stub as the system would; and with no
 * audio codecs ExoPlayer loads the stream but never reaches READY, so READY and errors are told to
 * the service's own player listener.
 */
@RunWith(RobolectricTestRunner::class)
class DPSRadioPlayerServiceTest {
    private lateinit var service: DPSRadioPlayerService

    private fun <T> idleUntil(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("not reached")
    }

    private fun session(call: String, vararg args: Any?) {
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }
            .get(service.mMediaSession!!.mediaSession)
        stub.javaClass.methods.first { it.name == call }.invoke(stub, service.packageName, Process.myPid(), Process.myUid(), *args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun player() = service.MediaSessionCallback().ExoPlayerListener()

    private fun notification(): Notification =
        shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(413)

    @Before fun setUp() {
        service = Host.start()
        val model = LoadAppConfigViewModel()
        model.loadAppConfig(RuntimeEnvironment.getApplication())
        AppConfig.shared.remote = idleUntil { model.remoteAppConfig.value }
    }

    @After fun tearDown() = Host.stop()

    @Test fun playLoadsTheLiveStreamThenShowsOnAir() {
        session("onPlay")
        assertEquals(DPSRadioPlayerState.LOADING, service.mState)
        assertEquals("Cargando", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
        val exo = idleUntil { service.mExoPlayer }
        assertTrue(exo.playWhenReady)
        player().onPlayerStateChanged(true, Player.STATE_READY)
        assertEquals(DPSRadioPlayerState.PLAYING, service.mState)
        assertEquals("Al aire", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
    }

    @Test fun theRootIsOnlyForTheAppAndAllowedCallers() {
        assertEquals("__NOW_PLAYING__", service.onGetRoot(service.packageName, Process.myUid(), null)?.rootId)
        assertEquals("__EMPTY__", service.onGetRoot("com.example.other", 10099, null)?.rootId)
        shadowOf(service.packageManager).setPackagesForUid(10098, "com.pelreto.candela")
        assertEquals("__NOW_PLAYING__", service.onGetRoot("com.pelreto.candela", 10098, null)?.rootId)
    }
}
