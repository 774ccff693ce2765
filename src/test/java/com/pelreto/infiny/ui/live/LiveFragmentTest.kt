/*
 * Drives the live screen inside MainActivity against the stub server and the radio player service
 * that Host starts, with a paused Choreographer and a looper clock advanced in 2 ms steps. Each
 * test starts at LoadAppConfigActivity, builds MainActivity from the intent it starts, and waits
 * for the view model's first player state. Afterwards the signed-in user is cleared, the activity
 * is torn down and the server is stopped. Tests act through taps, touch events, dialogs, EventBus
 * posts and the media session. They read the shared TimelineSongsManager, the view model's
 * LiveData, the service's ExoPlayer and the shown texts. Readiness is told to the service's own
 * listener, since ExoPlayer's state does not hold under Robolectric.
 */
package com.pelreto.infiny.ui.live

import android.animation.ValueAnimator
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.support.v4.media.session.MediaControllerCompat
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pelreto.infiny.AuthActivity
import com.pelreto.infiny.Host
import com.pelreto.infiny.LoadAppConfigActivity
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.NextTrackAvailableEvent
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.google.android.exoplayer2.Player
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.services.RadioTimestampUpdated
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.UUID
import kotlin.math.abs

/** The live screen in MainActivity's nav host, the config loaded as the start screen loads it. */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {

    private lateinit var main: ActivityController<MainActivity>
    private lateinit var service: DPSRadioPlayerService
    /**
     * Looked up on every access, so after recreate() it reaches the new activity's LiveFragment,
     * the first of that type among the primary navigation fragment's children.
     */
    private val live get() = main.get().supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.first { it is LiveFragment } as LiveFragment
    /**
     * ViewModelProvider scoped to the fragment returns the same LiveViewModel instance the
     * fragment itself uses.
     */
    private val model get() = ViewModelProvider(live)[LiveViewModel::class.java]
    private val tsm get() = TimelineSongsManager.shared
    /**
     * Unix time in whole seconds; the timestamp checks below allow 30 to 90 s of slack around it.
     */
    private val now get() = (System.currentTimeMillis() / 1000).toInt()

    // Small clock steps: frames follow the clock (the Choreographer is paused), and the player's timeout stays away.
    private val stepTime = Duration.ofMillis(2)
    private fun step() = shadowOf(Looper.getMainLooper()).idleFor(stepTime)
    /**
     * The shared polling helper, run with the 2 ms step so frames and player timeouts stay under
     * the test's control.
     */
    private fun <T> idleUntil(value: () -> T?): T = com.pelreto.infiny.idleUntil(stepTime, value)
    private fun click(id: Int) = live.requireView().findViewById<View>(id).performClick()
    private fun text(id: Int) = live.requireView().findViewById<TextView>(id)
    /**
     * Waits until a dialog fragment with that tag is attached, then returns the dialog it shows.
     */
    private fun dialog(tag: String) = idleUntil { live.childFragmentManager.findFragmentByTag(tag) as DialogFragment? }.dialog!!
    /**
     * A timestamp only counts once the manager is off live (not synced), so this returns where
     * replay started, not the live clock.
     */
    private fun playedFrom() = idleUntil { tsm.providedTimestamp?.invoke()?.takeIf { !tsm.isSynced } }

    /** ExoPlayer's state under Robolectric doesn't last (see DPSRadioPlayerServiceTest): the service's own listener is told READY. */
    private fun ready(playWhenReady: Boolean = true) {
        idleUntil { service.mExoPlayer }
        // Calling the listener directly with STATE_READY yields PLAYING or PAUSED according to
        // playWhenReady, as the assertions below rely on.
        service.MediaSessionCallback().ExoPlayerListener().onPlayerStateChanged(playWhenReady, Player.STATE_READY)
        step()
    }

    @Before fun openLiveScreen() {
        // While paused, frames run only as the looper clock advances, so drawing and animations
        // move with step().
        ShadowChoreographer.setPaused(true)
        // With mediaSessions = true, Host returns the player service whose ExoPlayer and media
        // session the tests reach into.
        service = Host.start(mediaSessions = true)
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup()
        // LoadAppConfigActivity loads the config and then starts the next screen; that intent
        // becomes MainActivity's.
        val next = idleUntil { shadowOf(load.get()).nextStartedActivity }
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // A non-null player state means the fragment and its view model are up before any test
        // acts.
        idleUntil { model.playerState.value }
    }

    @After fun close() {
        // Clears any user a test stored, so the next test starts signed out.
        InfinyUserManager.set(RuntimeEnvironment.getApplication(), null)
        main.pause().stop().destroy()
        // The Choreographer setting is global, so it is restored for tests that follow.
        ShadowChoreographer.setPaused(false)
        Host.stop()
    }

    @Test fun playbackButtonPausesAndResumes() {
        ready()
        assertEquals(DPSRadioPlayerState.PLAYING, model.playerState.value)
        click(R.id.infiny_playback_button)
        step()
        // The tap only clears playWhenReady; PAUSED shows up only once the listener is told READY
        // with false.
        assertFalse(service.mExoPlayer!!.playWhenReady)
        ready(false)
        assertEquals(DPSRadioPlayerState.PAUSED, model.playerState.value)
        click(R.id.infiny_playback_button)
        // Resuming passes through LOADING; waiting for it keeps the READY call from arriving
        // before the restart.
        idleUntil { model.playerState.value?.takeIf { it == DPSRadioPlayerState.LOADING } }
        ready()
        assertEquals(DPSRadioPlayerState.PLAYING, model.playerState.value)
    }

    @Test fun nowPlayingShowsTheServersSong() {
        ready()
        // The song is taken only once its artist is known and the title view shows it, so the
        // artist check compares settled values.
        val song = idleUntil { (tsm.currentPlayable as? Song)?.takeIf { it.artist != null && text(R.id.textview_song_name).text.toString() == it.title } }
        assertEquals(song.subtitle, text(R.id.textview_song_artist).text.toString())
        assertNotNull(live.requireView().findViewById<android.widget.ImageView>(R.id.image_cover).drawable)
        // The notification carries the same song.
        idleUntil { shadowOf(main.get().getSystemService(NotificationManager::class.java)).getNotification(413)
            ?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.takeIf { it == song.title } }
        // Live, so no played-at time; a past song shows when it was played.
        assertEquals(View.GONE, text(R.id.textview_played_at).visibility)
        // Going back a song leaves live, so the played-at label must appear with the past song's
        // start time.
        click(R.id.button_previous_track)
        val past = idleUntil { (tsm.currentPlayable as? Song)?.takeIf { it.epoch_start != song.epoch_start && !tsm.isSynced } }
        // epoch_start is in seconds; times 1000 gives the milliseconds DateTime takes, formatted
        // as HH:mm 'hrs.' dd/MM.
        idleUntil { text(R.id.textview_played_at).text.toString().takeIf { it == DateTime(past.epoch_start!! * 1000L).toString("HH:mm 'hrs.' dd/MM") } }
    }

    @Test fun stopFromTheSessionClosesTheMainScreen() {
        ready()
        // Stop arrives through the session's transport controls rather than a tap on the screen.
        service.mMediaSession!!.controller.transportControls.stop()
        step()
        assertTrue(main.get().isFinishing)
    }

    @Test fun previousAndNextSongPlayFromTheirStart() {
        click(R.id.button_previous_track)
        val previous = idleUntil { (tsm.currentPlayable as? Song)?.takeIf { !tsm.isSynced } }
        // A previous song plays from its start: the provided timestamp must lie within 30 s of its
        // epoch_start.
        assertTrue(abs(playedFrom() - previous.epoch_start!!) < 30)
        click(R.id.button_previous_track)
        // A second previous must reach a strictly older song; next then returns to the first one,
        // matched by epoch_start.
        val older = idleUntil { (tsm.currentPlayable as? Song)?.takeIf { it.epoch_start!! < previous.epoch_start!! } }
        click(R.id.button_next_track)
        idleUntil { (tsm.currentPlayable as? Song)?.takeIf { it.epoch_start == previous.epoch_start } }
        assertTrue(older.epoch_start!! < previous.epoch_start!!)
    }

    /**
     * Set only while the test is registered on EventBus.
     */
    private var nextAvailable: NextTrackAvailableEvent? = null
    @Subscribe fun onNextTrackAvailable(event: NextTrackAvailableEvent) { nextAvailable = event }

    @Test fun nextFromAnOldSongOfTheSongsTabAsksOnceAndOffersNoNext() {
        ready()
        var songs: List<Song>? = null
        // Songs from two hours back, so the first one is older than everything loaded on the live
        // timeline.
        InfinyRemoteAPI.shared.songsFrom(true, now - 7200, null) { songs = it }
        // Selecting the song starts playback from it; playedFrom waits for that before the bus
        // listener is registered.
        tsm.selectAndNotify(main.get(), idleUntil { songs }.first())
        playedFrom()
        EventBus.getDefault().register(this)
        try {
            // The songs after it are all older than the loaded ones, so the merge adds nothing.
            click(R.id.button_next_track)
            // The test passes once an event reports that no next track is available.
            idleUntil { nextAvailable?.takeIf { !it.available } }
        } finally { EventBus.getDefault().unregister(this) }
    }

    @Test fun dragToThePastPlaysFromTheMomentTheServerValidates() {
        ready()
        val timeline = live.requireView().findViewById<InfinyTimelineView>(R.id.timeline)
        val t = SystemClock.uptimeMillis()
        // A drag to the right, far beyond the server's replay window of a day.
        for ((i, x) in listOf(0f, 50f, 100f, 10_000_000f).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // The x values are offsets from the start point at 100, each event 10 ms after the
            // previous one.
            timeline.onTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100 + x, 10f, 0))
        }
        // Lifting at the far right ends the drag; the server's replay window then holds the
        // position at one day back.
        timeline.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10_000_100f, 10f, 0))
        // Expected start is now minus 86 400 s, e.g. 1 000 000 gives 913 600, checked within 30 s.
        val start = now - 24 * 3600
        idleUntil { tsm.providedTimestamp?.invoke()?.takeIf { !tsm.isSynced && abs(it - start) < 30 } }
    }

    @Test fun zoomKeepsTheTimeUnderTheMarkerAndTheLabelShowsIt() {
        val timeline = live.requireView().findViewById<InfinyTimelineView>(R.id.timeline)
        val ts = now - 3600
        // Posting the timestamp moves the timeline to an hour ago; one draw writes the time label.
        EventBus.getDefault().post(RadioTimestampUpdated(ts))
        val label = DateTime(ts * 1000L).toString("dd/MM/yyyy HH:mm:ss")
        timeline.draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))
        assertEquals(label, text(R.id.textview_timeline_current_time).text.toString())
        click(R.id.button_timeline_zoom_out)
        // stopAnimation returns the timestamp the timeline settles on; it must still be ts after
        // each zoom, so zooming keeps the marker's time.
        assertEquals(ts, timeline.stopAnimation())
        click(R.id.button_timeline_zoom_in)
        assertEquals(ts, timeline.stopAnimation())
    }

    @Test fun calendarDateThenTimePlayFromThePickedMoment() {
        // Seconds and milliseconds are zeroed because the pickers set only hour and minute.
        val at = DateTime.now().minusHours(2).withSecondOfMinute(0).withMillisOfSecond(0)
        click(R.id.imagebutton_player_calendar)
        (dialog("datePicker") as DatePickerDialog).apply {
            // DatePickerDialog months count from 0 while Joda's monthOfYear counts from 1, hence
            // the minus one.
            updateDate(at.year, at.monthOfYear - 1, at.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        (dialog("timePicker") as TimePickerDialog).apply {
            updateTime(at.hourOfDay, at.minuteOfHour)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertTrue(abs(playedFrom() - at.millis / 1000) < 30)
    }

    /** The screen made again from its saved state, as after a rotation or a process restore. */
    private fun recreate() {
        // The state is saved before the activity is destroyed, so the bundle holds the fragments,
        // open dialogs included.
        val state = Bundle().also { main.saveInstanceState(it).pause().stop().destroy() }
        main = Robolectric.buildActivity(MainActivity::class.java, main.get().intent).setup(state)
        // Waits for the new activity's media controller, so the service is connected again before
        // the test goes on.
        idleUntil { MediaControllerCompat.getMediaController(main.get()) }
    }

    @Test fun calendarPickersOutliveARotation() {
        click(R.id.imagebutton_player_calendar)
        for (tag in listOf("datePicker", "timePicker")) {
            // The dialog must be showing before the recreate so that it is in the saved state.
            dialog(tag)
            recreate()
            (dialog(tag) as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The dialogs' own values: today, at the current minute.
        assertTrue(abs(playedFrom() - now) < 90)
    }

    @Test fun backToLiveFromBothButtons() {
        for (button in listOf(R.id.button_back_to_live, R.id.button_player_state)) {
            // pickTimestamp takes seconds as text; an hour back takes playback off live before
            // each button is tried.
            live.pickTimestamp((now - 3600).toString())
            playedFrom()
            click(button)
            // isSynced turning true means playback is back at live.
            idleUntil { tsm.isSynced.takeIf { it } }
        }
    }

    @Test fun shareOpensAChooserWithThePlayerLink() {
        // The link's last path segment must be the current timestamp in seconds, within 30 s.
        val ts = idleUntil { tsm.providedTimestamp?.invoke() }
        click(R.id.imagebutton_share)
        val chooser = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.startsWith("https://radio-player.example/player/candela/"))
        assertTrue(link, abs(link.substringAfterLast('/').toInt() - ts) < 30)
    }

    private var toggled: FavouriteToggleEvent? = null
    @Subscribe fun onFavouriteToggle(event: FavouriteToggleEvent) { toggled = event }

    @Test fun favouriteAsksForSignInThenTheServerTogglesIt() {
        ready()
        click(R.id.button_favourite)
        val auth = idleUntil { shadowOf(main.get()).nextStartedActivity }
        // Signed out, the favourite button starts the sign-in screen instead of toggling.
        assertEquals(AuthActivity::class.java.name, auth.component?.className)
        // Signed in, with every song of the server's playlist a favourite: the heart follows on return.
        val api = InfinyRemoteAPI.shared
        // A random email on each run, so sign-up never meets an address already taken on the
        // shared server.
        val user = runBlocking { (api.signUpUser("Ana", "${UUID.randomUUID()}@example.com", "pw") as Result.Success).data.data!! }
        var last: List<Song>? = null
        api.getLastSongs(null) { last = it }
        // distinctBy slug, because toggling the same song twice would undo its favourite.
        val songs = idleUntil { last }.distinctBy { it.slug }
        songs.forEach { runBlocking { api.toggleIsFavourite(user.session!!.session!!, it) } }
        InfinyUserManager.set(main.get(), user)
        // A RESULT_OK return from sign-in makes the screen read the stored user, and the heart
        // turns on for the current song.
        shadowOf(main.get()).receiveResult(auth, Activity.RESULT_OK, null)
        idleUntil { model.isSongFavourite.value?.takeIf { it } }
        EventBus.getDefault().register(this)
        try {
            click(R.id.button_favourite)
            idleUntil { model.isSongFavourite.value?.takeIf { !it } }
            // The toggle event carries the song, which must be one of those marked earlier.
            assertTrue(idleUntil { toggled }.data?.slug in songs.map { it.slug })
        } finally { EventBus.getDefault().unregister(this) }
    }

    @Test fun stationPickerAndButtonsLoadTheOtherStation() {
        click(R.id.button_next_radio_station)
        // Next from the start station must load radioStations' first entry, and the title must
        // show the new config's name.
        idleUntil { AppConfig.shared.remote?.slug?.takeIf { it == radioStations.first() } }
        assertEquals(AppConfig.shared.remote!!.name, text(R.id.text_view_station_title).text.toString())
        // The new station's current song and artist show.
        val song = idleUntil { (tsm.currentPlayable as? Song)?.takeIf { it.artist != null && text(R.id.textview_song_name).text.toString() == it.title } }
        assertEquals(song.subtitle, text(R.id.textview_song_artist).text.toString())
        click(R.id.button_previous_radio_station)
        // Previous from there must load the list's last entry.
        idleUntil { AppConfig.shared.remote?.slug?.takeIf { it == radioStations.last() } }
        click(R.id.button_change_radio_station)
        (dialog("radioPicker") as AlertDialog).listView.apply { performItemClick(null, 0, 0) }
        idleUntil { AppConfig.shared.remote?.slug?.takeIf { it == radioStations.first() } }
    }

    @Test fun stationPickerOutlivesARotation() {
        click(R.id.button_change_radio_station)
        dialog("radioPicker")
        recreate()
        (dialog("radioPicker") as AlertDialog).listView.apply { performItemClick(null, 0, 0) }
        idleUntil { AppConfig.shared.remote?.slug?.takeIf { it == radioStations.first() } }
    }

    /** A podcast's file, loaded and paused. */
    private fun podcast() {
        // A show from an hour ago lasting 600 s (3600 − 3000).
        val show = PodcastShow().apply { epoch_start = now - 3600; epoch_end = now - 3000 }
        tsm.selectAndNotify(main.get(), show, podcastUI = true)
        // Waits until the player's media item is the show's file, so the pause that follows
        // applies to it.
        idleUntil { service.mExoPlayer?.currentMediaItem?.playbackProperties?.uri?.toString()?.takeIf { it == show.file } }
        ready(false)
    }

    @Test fun podcastSkipForwardNearItsStartShowsTheNewTime() {
        podcast()
        val at = MediaControllerCompat.getMediaController(main.get()).playbackState.position
        // The paused position is under 15 s, which the next assertion relies on.
        assertTrue(at < 15_000)
        click(R.id.button_next_track)
        // On a podcast, next skips 15 000 ms forward, and the elapsed text updates without waiting
        // for the player.
        assertEquals(formatToDigitalClock(at + 15_000), text(R.id.textview_elapsed_time).text.toString())
    }

    @Test fun podcastSeekBarHeldMidDragKeepsItsThumb() {
        podcast()
        val bar = live.requireView().findViewById<SeekBar>(R.id.seekbar_playable_progress)
        // The bar needs a laid-out width so that a move to its middle maps to a progress value.
        idleUntil { bar.takeIf { it.width > 0 } }
        val t = SystemClock.uptimeMillis()
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 5f, 0))
        bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.width / 2f, 5f, 0))
        val dragged = bar.progress
        // The finger rests on the bar for two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds of player updates must not move the thumb while the finger still holds it.
        assertEquals(dragged, bar.progress)
    }

    @Test fun pinchEndedByTheSecondFingerLetsTheTimeShowAgain() {
        val timeline = live.requireView().findViewById<InfinyTimelineView>(R.id.timeline)
        val t = SystemClock.uptimeMillis()
        // Builds one multi-touch event with pointer ids 0 to n − 1 at the given x values, all at y
        // 10.
        fun touch(action: Int, vararg xs: Float) = timeline.onTouchEvent(MotionEvent.obtain(t, t, action, xs.size, IntArray(xs.size) { it },
            Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 10f } }, 0, 1f, 1f, 0, 0, 0, 0))
        // Pointer index 1 shifted into the action, so the POINTER_DOWN and POINTER_UP below refer
        // to the second finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(MotionEvent.ACTION_DOWN, 100f)
        touch(MotionEvent.ACTION_POINTER_DOWN or second, 100f, 200f)
        touch(MotionEvent.ACTION_MOVE, 100f, 900f)
        // The second finger lifts first.
        touch(MotionEvent.ACTION_POINTER_UP or second, 100f, 900f)
        touch(MotionEvent.ACTION_UP, 100f)
        val ts = now - 3600
        EventBus.getDefault().post(RadioTimestampUpdated(ts))
        timeline.draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))
        // After that pinch, the label must show a newly posted time again.
        assertEquals(DateTime(ts * 1000L).toString("dd/MM/yyyy HH:mm:ss"), text(R.id.textview_timeline_current_time).text.toString())
    }

    @Test fun timelineKeepsToTheClockWithAnimationsOff() {
        // The device's setting, and the animators' scale that follows it.
        Settings.Global.putFloat(main.get().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Both the stored setting and the animators' own scale are set to 0.
        ValueAnimator.setDurationScale(0f)
        ready()
        val ts = now - 3600
        EventBus.getDefault().post(RadioTimestampUpdated(ts))
        // 150 steps of 2 ms is 0.3 s of looper time, in which the timeline may move at most 1 s
        // past ts.
        repeat(150) { step() }
        val shown = live.requireView().findViewById<InfinyTimelineView>(R.id.timeline).stopAnimation()
        assertTrue("${shown - ts} s on in 0.3 s", shown - ts <= 1)
    }

    @Test fun timelineScalesStopAtBothEnds() {
        var scale = InfinyTimelineView.TimelineScaleManager.defaultScale
        // Walks to the finest scale, whose xSteps must equal its minScale.
        while (true) scale = InfinyTimelineView.TimelineScaleManager.previousOf(scale) ?: break
        assertEquals(scale.minScale, scale.xSteps)
        val finest = scale
        // Every coarser scale must have a larger value than the finest; the walk stops where
        // nextOf returns null.
        while (true) scale = InfinyTimelineView.TimelineScaleManager.nextOf(scale)?.also { assertTrue(it.value > finest.value) } ?: break
        assertNull(InfinyTimelineView.TimelineScaleManager.nextOf(scale))
    }

    @Test fun digitalClockFormatting() {
        // 3 725 000 ms is 3725 s, or 1 h 2 min 5 s, shown as H:mm:ss; under an hour only two-digit
        // minutes and seconds show.
        assertEquals("1:02:05", formatToDigitalClock(3_725_000))
        assertEquals("01:05", formatToDigitalClock(65_000))
        assertEquals("00:09", formatToDigitalClock(9_000))
        // A negative time shows as 00:00.
        assertEquals("00:00", formatToDigitalClock(-5))
    }
}
