/*
 * Exercises screens beyond the main flow against the stub API server: home's live video and news,
 * the fullscreen and picture-in-picture hand-offs, lyrics and karaoke timing, the battery dialog
 * and screen, the report mail and the app-link route. Each test starts the host with no remote
 * config and stops the server afterwards, so a test may stop it and start it again. Most tests
 * reach their screen through the whole launch route and then wait on view-model LiveData with
 * idleUntil, since HTTP answers land on the main looper.
 */
package com.pelreto.infiny

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.codebase.defaultPreferences
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity
import com.pelreto.infiny.ui.home.HomeFragment
import com.pelreto.infiny.ui.home.HomeViewModel
import com.pelreto.infiny.ui.lyrics.LRCLine
import com.pelreto.infiny.ui.lyrics.LyricsViewModel
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.video.VideoActivity
import com.pelreto.infiny.ui.video.VideoViewModel
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTransportControls
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        Host.start()
        AppConfig.shared.remote = null
    }

    /**
     * Stopped after every test, so a test that stops the server leaves nothing behind; setUp
     * starts a new one because Host.start only starts it when none is held.
     */
    @After fun tearDown() = Host.stop()
    /** The launch route up to the main screen, which stores the remote config on the way. */
    private fun mainActivity(): MainActivity {
        val launch = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java).setup().get()
        // The load screen gets the coordinator's own intent, so it sees whatever the launch route
        // passed on.
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        val main = idleUntil { shadowOf(load).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }

    /**
     * The fragment that navigation currently shows in the nav host; the !! make a missing host or
     * fragment fail the test at once.
     */
    private fun MainActivity.shown(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Home from the drawer's menu, with its view model. */
    private fun MainActivity.openHome(): Pair<HomeFragment, HomeViewModel> {
        // performIdentifierAction runs the drawer item as a tap would, and the idle lets the
        // navigation commit before shown() is read.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_home, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val home = shown() as HomeFragment
        return home to ViewModelProvider(home)[HomeViewModel::class.java]
    }

    @Test fun homeFromTheDrawerPlaysTheLiveVideoAndListsTheNews() {
        val main = mainActivity()
        val (home, model) = main.openHome()
        // takeIf turns false into a value and true into null, so the wait ends only once isLoading
        // holds false; null or true keep it idling.
        idleUntil { model.isLoading.value?.takeIf { !it } }
        assertEquals(false, model.displayingError.value)
        assertEquals(listOf("Música", "Agenda", "Concursos"), model.homeEntries.value!!.map { it.title })
        val perfil = model.perfilNews.value!!
        assertEquals("Llega el festival de verano", perfil[0].title)
        assertEquals("Candela", perfil[0].author)
        assertTrue(perfil[0].image!!.url!!.endsWith("images/news-festival-verano.png"))
        assertEquals(listOf("Ana Ruiz", "Luis Peña", "Redacción"), model.aireNews.value!!.map { it.author })
        assertEquals(3, home.requireView().findViewById<RecyclerView>(R.id.recyclerview_home).adapter!!.itemCount)
        // No cast device is found: casting stays off, the cast overlay hidden and the local player kept.
        assertEquals(false, model.isCasting.value)
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.view_google_cast).visibility)

        val playerView = home.requireView().findViewById<PlayerView>(R.id.playerview)
        val player = playerView.player as SimpleExoPlayer
        // The cast button shows clear of the overlay's fullscreen button.
        val cast = playerView.findViewById<MediaRouteButton>(R.id.exo_cast)
        // The controller is shown and idled, so its buttons are laid out and have window positions
        // to compare.
        playerView.showController()
        shadowOf(Looper.getMainLooper()).idle()
        // A view's rectangle in window coordinates: getLocationInWindow gives the top-left corner,
        // and width and height give the rest.
        fun View.bounds() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        assertFalse(Rect.intersects(cast.bounds(), home.requireView().findViewById<View>(R.id.button_enter_fullscreen).bounds()))
        // The stream is the API base plus live/ and the config's slug with .m3u8.
        assertEquals(BuildConfig.API_BASE_URL + "live/candela.m3u8", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // Home's video starts muted; the toggle must set the volume to 1 and the model's muted
        // flag to false.
        assertEquals(0f, player.volume)
        playerView.findViewById<ImageButton>(R.id.exo_toggle_volume).performClick()
        assertEquals(false, model.isPlayerMuted.value)
        assertEquals(1f, player.volume)

        playerView.findViewById<ImageButton>(R.id.exo_fullscreen).performClick()
        // nextStartedActivityForResult pops the intent with its request code: 3 for fullscreen, 2
        // for picture-in-picture, which also carries pipMode true.
        val fullscreen = shadowOf(main).nextStartedActivityForResult
        assertEquals(VideoActivity::class.java.name, fullscreen.intent.component!!.className)
        assertEquals(3, fullscreen.requestCode)
        playerView.findViewById<ImageButton>(R.id.exo_pip).performClick()
        val pip = shadowOf(main).nextStartedActivityForResult
        assertTrue(pip.intent.getBooleanExtra("pipMode", false))
        assertEquals(2, pip.requestCode)
    }

    @Test fun homeBackFromFullscreenUnmutesItsLiveVideo() {
        val main = mainActivity()
        val (home, model) = main.openHome()
        idleUntil { model.isLoading.value?.takeIf { !it } }
        val player = home.requireView().findViewById<PlayerView>(R.id.playerview).player as SimpleExoPlayer
        assertEquals(0f, player.volume)
        // The overlay's fullscreen button pauses the radio and opens the video.
        home.requireView().findViewById<ImageButton>(R.id.button_enter_fullscreen).performClick()
        // The shadow records the last transport action sent through the main activity's media
        // controller, here a pause to the radio.
        val radio = Shadow.extract<ShadowTransportControls>(main.mediaController!!.transportControls)
        assertEquals(PlaybackState.ACTION_PAUSE, radio.lastPerformedAction)
        val fullscreen = shadowOf(main).nextStartedActivityForResult
        assertEquals(3, fullscreen.requestCode)
        // The video activity runs its own lifecycle to the end, and its result is then handed to
        // main with receiveResult, as the system delivers it.
        val video = Robolectric.buildActivity(VideoActivity::class.java, fullscreen.intent).setup()
        video.get().findViewById<ImageButton>(R.id.exo_fullscreen).performClick()
        video.pause().stop().destroy()
        shadowOf(main).receiveResult(fullscreen.intent, shadowOf(video.get()).resultCode, shadowOf(video.get()).resultIntent)
        assertEquals(false, model.isPlayerMuted.value)
        assertEquals(1f, player.volume)
    }

    @Test fun fullscreenVideoHandsBackTheTimeThatItStoppedAt() {
        mainActivity()
        // A start time in seconds; the handed-back time must be exactly 30 more.
        val start = 1_700_000_000
        val intent = Intent(app, VideoActivity::class.java).putExtra(VideoActivity.EXTRA_PLAY_FROM_TIMESTAMP, start)
        val video = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(video)[VideoViewModel::class.java]
        try {
            // What the player's listener does: it plays for 30 s, stops, and the video is closed a minute later.
            DateTimeUtils.setCurrentMillisFixed(0)
            model.syncPlayingSince()
            DateTimeUtils.setCurrentMillisFixed(30_000)
            model.syncTimestamp(true)
            DateTimeUtils.setCurrentMillisFixed(90_000)
            video.findViewById<ImageButton>(R.id.exo_fullscreen).performClick()
        } finally {
            // Restored in finally, so a failing step can't leave Joda's clock fixed for later
            // tests.
            DateTimeUtils.setCurrentMillisSystem()
        }
        assertEquals(start + 30, shadowOf(video).resultIntent.getIntExtra(VideoActivity.EXTRA_RESUME_FROM_TIMESTAMP, 0))
    }

    @Test fun homeStoppedWhileItsVideoBuffersBuildsNoPlayerTillItStartsAgain() {
        val (home, model) = mainActivity().openHome()
        // ExoPlayer's playback thread works by the clock, so the wait moves it on as a device's clock would.
        val player = idleUntil(Duration.ofMillis(10)) { home.mSimpleExoPlayer?.takeIf { it.playbackState == Player.STATE_READY } }
        // The seek makes the player buffer, and home's model must then report loading.
        player.seekTo(0)  // the stream buffers again, as after a stall
        assertEquals(true, model.isPlayerLoading.value)
        val fragments = home.parentFragmentManager
        // setMaxLifecycle(CREATED) stops home without removing it. Idling 30 s lets delayed work
        // run, and no player may be built until home is resumed.
        fragments.beginTransaction().setMaxLifecycle(home, Lifecycle.State.CREATED).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertNull(home.mSimpleExoPlayer)
        fragments.beginTransaction().setMaxLifecycle(home, Lifecycle.State.RESUMED).commitNow()
        assertNotNull(home.mSimpleExoPlayer)
    }

    @Test fun videoStoppedWhileLoadingBuildsNoPlayerAfterwards() {
        // A signal off the air: the player keeps loading, its watchdog set.
        val signal = Gson().toJson(mapOf("name" to "Apagada", "url" to BuildConfig.API_BASE_URL + "live/apagada.m3u8"))
        val intent = Intent(app, VideoActivity::class.java).putExtra(VideoActivity.EXTRA_SELECTED_SIGNAL, signal)
        val video = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()
        val playerView = video.get().findViewById<PlayerView>(R.id.playerview)
        // 500 ms steps move the clock quickly while the player tries the signal, until it reports
        // an error.
        val player = idleUntil(Duration.ofMillis(500)) { (playerView.player as SimpleExoPlayer).takeIf { it.playerError != null } }
        // Stopped before the watchdog's 10 s run out; the view must still hold the same player, so
        // nothing built a new one.
        video.pause().stop()
        // Past the watchdog's 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertSame(player, playerView.player)
    }

    @Test fun homeNewsShowRetryAfterAnErrorAndLoadOnRetry() {
        val main = mainActivity()
        // An unknown slug makes home's requests fail, so the model shows its error and the retry
        // button; clearing the slug lets the retry load.
        InfinyRemoteAPI.shared.customSlug = "desconocida"
        val (home, model) = main.openHome()
        idleUntil { model.displayingError.value?.takeIf { it } }
        val retry = home.requireView().findViewById<View>(R.id.button_retry)
        assertEquals(View.VISIBLE, retry.visibility)
        InfinyRemoteAPI.shared.customSlug = null
        retry.performClick()
        // Entries, then the end of loading, are awaited before the retry button's visibility is
        // read.
        idleUntil { model.homeEntries.value }
        idleUntil { model.isLoading.value?.takeIf { !it } }
        assertEquals(View.GONE, retry.visibility)
    }

    /** The load screen stores the remote config; then a song just played that has karaoke. */
    private fun songWithKaraoke(): Song {
        // The load screen is started only for the config it stores; the wait ends once
        // AppConfig.shared.remote is set.
        Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup()
        idleUntil { AppConfig.shared.remote }
        var songs: List<Song>? = null
        // getLastSongs answers through its callback; first throws if no song has karaoke text.
        InfinyRemoteAPI.shared.getLastSongs(null) { songs = it }
        return idleUntil { songs }.first { !it.lyricsKaraoke.isNullOrBlank() }
    }

    /** A song just played that has lyrics and karaoke, as the live screen hands it to LyricsActivity. */
    private fun lyricsActivity(action: String): Pair<Song, LyricsActivity> {
        val song = songWithKaraoke()
        // The song goes in as JSON under extra_song, and the action picks lyrics or karaoke mode.
        val intent = Intent(app, LyricsActivity::class.java).setAction(action).putExtra("extra_song", Gson().toJson(song))
        return song to Robolectric.buildActivity(LyricsActivity::class.java, intent).setup().get()
    }

    private fun LyricsActivity.lines(): List<Pair<String, Boolean>> {
        val list = findViewById<RecyclerView>(R.id.recyclerview_lyrics)
        // A 1000 by 5000 layout gives every row a view holder, so findViewHolderForAdapterPosition
        // returns one for each position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return (0 until list.adapter!!.itemCount).map {
            val item = list.findViewHolderForAdapterPosition(it)!!.itemView
            // Each row becomes its text and whether the karaoke icon shows; a row without the icon
            // view counts as false.
            item.findViewById<TextView>(R.id.textview_lyrics_line).text.toString() to (item.findViewById<View>(R.id.imageview_karaoke_icon)?.visibility == View.VISIBLE)
        }
    }

    @Test fun lyricsShowTheSongsLines() {
        val (song, activity) = lyricsActivity(LyricsActivity.ACTION_LYRICS)
        // Lyrics mode shows one row per newline-separated line of the song's lyrics.
        assertEquals(song.lyrics!!.split("\n"), activity.lines().map { it.first })
    }

    @Test fun karaokeHighlightsEachLineAsTheRadiosTimeReachesIt() {
        // The radio's clock, as the player service hands it on: playing, 3 s into the song.
        var time = 0
        // The manager's providers are swapped so the karaoke clock reads the test's time; setting
        // it after fetching the song puts it 3 s past epoch_start.
        TimelineSongsManager.shared.providedRadioPlayerState = { DPSRadioPlayerState.PLAYING }
        TimelineSongsManager.shared.providedTimestamp = { time }
        time = songWithKaraoke().epoch_start!! + 3
        val (song, activity) = lyricsActivity(LyricsActivity.ACTION_KARAOKE)
        // Each row shows its karaoke line without the time tag and with a capital first letter,
        // and none starts highlighted.
        val lines = song.lyricsKaraoke!!.split("\n").map { it.substringAfter("]").replaceFirstChar(Char::uppercase) }
        assertEquals(lines.map { it to false }, activity.lines())
        // The first tag's mm:ss.xx in seconds, from characters 1 to 8: for example "[00:05.00]"
        // gives 0 * 60 + 5.0 = 5.0.
        val first = song.lyricsKaraoke!!.substring(1, 9).let { it.substring(0, 2).toInt() * 60 + it.substring(3).toDouble() }
        // The first line's time minus the 3 s already played, rounded down, plus 100 ms: 5.0 gives
        // 2100 ms. Only the first row may then be highlighted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(((first.toLong() - 3) * 1000) + 100))
        assertEquals(listOf(true) + List(lines.size - 1) { false }, activity.lines().map { it.second })
    }

    @Test fun karaokeKeepsOnlyTimedLyricLines() {
        // Only two of these lines may survive. The others lack a time tag or text, or are dropped
        // although they carry a tag.
        val karaoke = listOf("[00:00.50]intro", "[ar:Artista]", "[00:05.00]  primera línea\r", "sin tiempo", "[xx:10]mala", "[00:07.00]",
            "[00:08.00]visita radio.com", "[00:09.00]letra : autor", "[00:10.00]:x", "[00:11.00][00:12.00]doble", "[01:02.50]segunda")
        val song = Gson().toJson(mapOf("lyricsKaraoke" to karaoke.joinToString("\n")))
        val intent = Intent(app, LyricsActivity::class.java).setAction(LyricsActivity.ACTION_KARAOKE).putExtra("extra_song", song)
        val activity = Robolectric.buildActivity(LyricsActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.container)!!)[LyricsViewModel::class.java]
        // 01:02.50 is 1 * 60 + 2.5 = 62.5 s, and trimming and capitalising turn "  primera
        // línea\r" into "Primera línea".
        assertEquals(listOf(LRCLine(5.0, "Primera línea"), LRCLine(62.5, "Segunda")), model.lrcLyrics.value)
    }

    @Test fun liveScreensBatteryButtonShowsTheDialogWhichOpensBatteryOptimisationSettings() {
        // The app is marked as not ignoring battery optimisation, the case in which the live
        // screen must show its battery button.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, false)
        val main = mainActivity()
        val button = main.shown().requireView().findViewById<View>(R.id.button_request_ignore_battery_optimization)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by its TAG: a neutral close button, a hidden negative one and a
        // positive one that opens settings.
        val dialog = (main.supportFragmentManager.findFragmentByTag(SuggestIgnoreBatteryOptimizationDialogFragment.TAG) as DialogFragment).dialog as AlertDialog
        assertEquals("Cerrar", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).text)
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, settings.action)
        // The list of apps takes no data: with a package the action resolves to nothing.
        assertNull(settings.data)
    }

    @Test fun reportFromTheLoadScreenOpensAMailChooserWithTheDiagnosticAsText() {
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
        load.findViewById<View>(R.id.button_report).performClick()
        // The screen also goes on to the main screen once the config is in.
        val chooser = idleUntil { shadowOf(load).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        assertEquals("Enviar reporte", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("contacto@mail.example", "soporte.apps@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Vista Pantalla de carga"))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text must carry the redirector debug output with no markup left in it.
        assertTrue(text, text.contains("Redirector debug") && text.contains("/redirector/debug") && !text.contains("<"))
    }

    @Test fun reportWithoutAMailAppToastsAndWithoutTheServerSaysSo() {
        Host.stop()
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
        // checkActivities makes starting an intent that nothing resolves fail, as on a device with
        // no mail app, and the screen must then show a toast.
        shadowOf(app).checkActivities(true)
        load.findViewById<View>(R.id.button_report).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() }
        assertEquals("Cliente de correo no disponible", ShadowToast.getTextOfLatestToast())
    }

    @Test fun batteryRestrictedScreenOpensSettingsOrIgnoresBackToTheLaunchRoute() {
        val activity = Robolectric.buildActivity(BatteryRestrictedActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.button_go_to_settings).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        // Settings opens this app's details page, named by a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:" + app.packageName), settings.data)
        // Ignoring stores batteryRestriction as true, which lets the launch route pass the battery
        // screen, then starts the route again and finishes this screen.
        activity.findViewById<View>(R.id.button_ignore).performClick()
        assertTrue(app.defaultPreferences.getBoolean("batteryRestriction", false))
        assertEquals(LaunchCoordinatorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test fun appLinkOpensTheAppThroughTheLaunchRoute() {
        val link = Uri.parse("https://radio-player.example/player/candela/1718000000")
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must resolve a browsable view intent for this address to the router.
        assertEquals(AppLinkRouterActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val router = Robolectric.buildActivity(AppLinkRouterActivity::class.java, view).setup().get()
        val launch = shadowOf(router).nextStartedActivity
        assertEquals(LaunchCoordinatorActivity::class.java.name, launch.component!!.className)
        val coordinator = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java, launch).setup().get()
        val load = shadowOf(coordinator).nextStartedActivity
        assertEquals(LoadAppConfigActivity::class.java.name, load.component!!.className)
        // The link reaches the load screen as its intent's data, through both the router and the
        // coordinator.
        assertEquals(link, load.data)
    }
}
