/*
 * Drives the drawer tabs of MainActivity under Robolectric against the stub server, which Host
 * starts before each test and stops after the class. openTab finds a tab's position in
 * SideMenuTab.flavorValues and scrolls the tab strip there. It then clicks that row's button and
 * waits for a fragment of the asked type that has a view. row and tap scroll a list to a position,
 * wait for its view holder, and then read a TextView or click the row. Tests check order, paging
 * by loader rows, what a tap puts into TimelineSongsManager.shared.currentPlayable, and that a
 * replaced list adapter is no longer registered on the default EventBus.
 */
package com.pelreto.infiny.ui.drawertabs

import com.pelreto.infiny.idleUntil
import android.app.Activity
import android.os.Looper
import android.view.View
import android.support.v4.media.session.MediaControllerCompat
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelreto.infiny.AuthActivity
import com.pelreto.infiny.BuildConfig
import com.pelreto.infiny.Host
import com.pelreto.infiny.LoadAppConfigActivity
import com.pelreto.infiny.MainActivity
import com.pelreto.infiny.MainActivity.SideMenuTab
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.PodcastShow
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.drawertabs.favourites.FavouritesFragment
import com.pelreto.infiny.ui.drawertabs.music.SongsFragment
import com.pelreto.infiny.ui.drawertabs.music.SongsViewModel
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastFragment
import com.pelreto.infiny.ui.drawertabs.shows.ShowsFragment
import com.pelreto.infiny.ui.drawertabs.userrequired.UserRequiredFragment
import com.pelreto.infiny.ui.live.FavouriteToggleAction
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.joda.time.format.DateTimeFormat
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The drawer's tabs of the main screen, opened from its tab strip, against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class DrawerTabsTest {

    companion object {
        /**
         * Host.start runs before every test, while the stop runs only once after the last test.
         */
        @AfterClass @JvmStatic fun stopServer() = Host.stop()

        /** The main screen as the start screen opens it once the config is loaded. */
        fun mainScreen(): MainActivity = com.pelreto.infiny.mainScreen().also { main ->
            idleUntil<Any> { MediaControllerCompat.getMediaController(main) }  // the player service is bound
        }

        /** Taps [tab] in the drawer's tab strip and returns its page once it is shown. */
        inline fun <reified F : Fragment> MainActivity.openTab(tab: SideMenuTab): F {
            // The tab's index in flavorValues is taken as its position in the strip.
            val i = SideMenuTab.flavorValues().indexOf(tab)
            val strip = findViewById<RecyclerView>(R.id.recyclerview_tabs_options)
            // A RecyclerView has holders only for rows that are laid out, so the strip scrolls
            // first and then waits until the holder exists.
            strip.scrollToPosition(i)
            idleUntil { strip.findViewHolderForAdapterPosition(i) }.itemView.findViewById<Button>(R.id.button_title).performClick()
            // Fragments without a view, still being created or already torn down, are skipped; the
            // wait returns the first one that is showing.
            return idleUntil { supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null } }
        }
    }

    @Before fun start() { Host.start() }

    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    /** The texts of a row's views, as the list binds them. */
    private fun RecyclerView.row(position: Int, id: Int): String {
        // Scrolls first for the same reason as in openTab: off-screen rows have no holder.
        scrollToPosition(position)
        return idleUntil { findViewHolderForAdapterPosition(position) }.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun RecyclerView.tap(position: Int) {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) }.itemView.performClick()
        idleUntil { Unit }
    }

    @Test fun musicListsTheSongHistoryNewestFirstAndATapPlaysFromThatSong() {
        val rv = mainScreen().openTab<SongsFragment>(SideMenuTab.MUSIC).list(R.id.recyclerview_songs)
        // Row 0 is the top loader, so more than two items means at least two song rows exist.
        idleUntil { rv.adapter?.takeIf { it.itemCount > 2 } }
        // The item playing before the tap, so the test can check that the tap switched to another
        // one.
        val playing = idleUntil { TimelineSongsManager.shared.currentPlayable }
        val first = rv.row(1, R.id.textview_item_date)
        val second = rv.row(2, R.id.textview_item_date)
        // Dates read "dd/MM | HH:mm hrs."; the part after "| " has a fixed width, so comparing it
        // as text orders the rows by time within one day.
        assertTrue("$first after $second", first.substringAfter("| ") >= second.substringAfter("| "))
        rv.tap(2)
        val song = TimelineSongsManager.shared.currentPlayable as Song
        assertTrue(song !== playing)
        // The row's title after the tap must match the song now playing.
        assertEquals(rv.row(2, R.id.textview_item_title), song.title)
    }

    @Test fun musicListMadeAgainAfterTheScreenTurnsLeavesItsFormerAdapterOffTheEventBus() {
        val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
        // The activities are built by hand rather than through mainScreen, so that the controller
        // is kept for recreate() below.
        val main = Robolectric.buildActivity(MainActivity::class.java, idleUntil { shadowOf(load).nextStartedActivity }).setup()
        fun shown() = main.get().supportFragmentManager.fragments.filterIsInstance<SongsFragment>().firstOrNull { it.view != null }?.list(R.id.recyclerview_songs)
        val songs = main.get().openTab<SongsFragment>(SideMenuTab.MUSIC)
        idleUntil { shown()?.adapter }
        var replaced: Any? = null  // the adapter shown when the songs next change
        // LiveData hands an observer its current value as soon as it is registered, which is why
        // replaced is cleared again on the next line.
        ViewModelProvider(songs)[SongsViewModel::class.java].songs.observeForever { replaced = shown()?.adapter }
        replaced = null
        main.recreate()  // the model keeps its songs; the new list shows them, then loads them again
        // The wait ends once a recorded adapter differs from the one now shown, that is, once the
        // list made after recreation has replaced the former adapter, which must then be off the
        // EventBus.
        idleUntil { replaced?.takeIf { it !== shown()?.adapter } }
        assertFalse(EventBus.getDefault().isRegistered(replaced))
    }

    @Test fun showsListsTheDayStepsDaysAndATapPlaysFromThatShow() {
        val shows = mainScreen().openTab<ShowsFragment>(SideMenuTab.SHOWS)
        val rv = shows.list(R.id.recyclerview_shows)
        val day = shows.requireView().findViewById<TextView>(R.id.textview_shows_current_day)
        val today = idleUntil { rv.adapter?.takeIf { it.itemCount > 0 } }
        // Today's page is labelled "Hoy"; the right arrow moves forward a day, the left arrow
        // back, so right, left, left ends on yesterday.
        assertEquals("Hoy", day.text.toString())
        shows.requireView().findViewById<View>(R.id.imagebutton_right_arrow).performClick()
        idleUntil { day.text.takeIf { it != "Hoy" } }
        shows.requireView().findViewById<View>(R.id.imagebutton_left_arrow).performClick()
        idleUntil { day.text.takeIf { it == "Hoy" } }
        shows.requireView().findViewById<View>(R.id.imagebutton_left_arrow).performClick()
        idleUntil { day.text.takeIf { it != "Hoy" } }
        assertFalse(EventBus.getDefault().isRegistered(today))  // a day's list leaves the event bus once another day's replaces it
        rv.tap(0)  // yesterday's first show, which has ended
        val show = TimelineSongsManager.shared.currentPlayable as PodcastShow
        assertEquals(rv.row(0, R.id.textview_item_title), show.title)
    }

    @Test fun podcastListsEndedShowsAndATapLoadsTheEpisode() {
        val rv = mainScreen().openTab<PodcastFragment>(SideMenuTab.PODCAST).list(R.id.recyclerview_podcast)
        idleUntil { rv.adapter?.takeIf { it.itemCount > 0 } }
        rv.tap(0)
        val show = TimelineSongsManager.shared.currentPlayable as PodcastShow
        // Podcasts come only from ended shows, and their files are served from the API's base URL.
        assertTrue(show.epoch_end!! <= System.currentTimeMillis() / 1000)
        assertTrue(show.file!!.startsWith(BuildConfig.API_BASE_URL))
    }

    @Test fun favouritesAskForSignInThenListDeleteAndReloadOnAToggle() = runBlocking {
        val main = mainScreen()
        val api = InfinyRemoteAPI.shared
        val email = "fan-${UUID.randomUUID()}@example.com"
        // The account and its favourite are made through the API before the tab opens, so after
        // sign-in the list should hold exactly that song.
        val session = (api.signUpUser("Fan", email, "pw") as Result.Success).data.data!!.session!!.session!!
        var playing: Song? = null
        api.getCurrentlyPlayedSong(null) { playing = it }
        val song = idleUntil { playing }
        api.toggleIsFavourite(session, song)
        // Without a signed-in user the tab shows UserRequiredFragment, whose button starts
        // AuthActivity for a result.
        main.openTab<UserRequiredFragment>(SideMenuTab.FAVOURITES).requireView()
            .findViewById<View>(R.id.button_user_required_sign_in).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.REQUEST_UPDATE_USER, started.requestCode)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, started.intent).setup().get()
        // The sign-in form is the nav host's primary navigation fragment.
        val signIn = idleUntil { (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment }
        signIn.requireView().findViewById<TextInputLayout>(R.id.inputlayout_email).editText!!.setText(email)
        signIn.requireView().findViewById<TextInputLayout>(R.id.inputlayout_password).editText!!.setText("pw")
        signIn.requireView().findViewById<View>(R.id.button_sign_in).performClick()
        idleUntil { auth.isFinishing.takeIf { it } }
        // The activity result is handed to the main screen by hand, with the code AuthActivity
        // set, as the system would deliver it.
        shadowOf(main).receiveResult(started.intent, shadowOf(auth).resultCode, null)

        val rv = main.openTab<FavouritesFragment>(SideMenuTab.FAVOURITES).list(R.id.recyclerview_favourites)
        val listed = idleUntil { rv.adapter?.takeIf { it.itemCount == 1 } }
        assertEquals(song.title, rv.row(0, R.id.textview_item_title))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imagebutton_delete_favourite).performClick()
        idleUntil { rv.adapter?.takeIf { it.itemCount == 0 } }
        assertFalse(EventBus.getDefault().isRegistered(listed))  // the reloaded list's adapter replaces it on the event bus
        // The delete also reaches the server: the account's favourites are now empty.
        assertEquals(emptyList<Any>(), (api.getFavourites(session, 1) as Result.Success).data)

        api.toggleIsFavourite(session, song)  // what the live screen's favourite button does, then it posts the toggle
        FavouriteToggleAction(song)
        // The list reloads to one row after the toggle is posted.
        idleUntil { rv.adapter?.takeIf { it.itemCount == 1 } }
        // The last expression of runBlocking sets its result type; Unit keeps the test method
        // returning nothing, as JUnit requires.
        Unit
    }

    private fun RecyclerView.time(position: Int) =
        DateTimeFormat.forPattern("dd/MM | HH:mm 'hrs.'").parseDateTime(row(position, R.id.textview_item_date))

    @Test fun songsPageOlderOnesAtTheBottomAndNewerOnesAtTheTop() {
        val songs = mainScreen().openTab<SongsFragment>(SideMenuTab.MUSIC)
        val rv = songs.list(R.id.recyclerview_songs)
        // The count includes the loader rows at the top and the bottom.
        val n = idleUntil { rv.adapter?.itemCount?.takeIf { it > 2 } }
        // The page's last song shows in the row above the bottom loader.
        assertEquals(ViewModelProvider(songs)[SongsViewModel::class.java].songs.value!!.last().title, rv.row(n - 2, R.id.textview_item_title))
        val oldest = rv.time(n - 2)
        var inserted: Pair<Int, Int>? = null
        // Records the most recent inserted range, so the test can check where the next page goes.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { inserted = start to count }
        })
        rv.scrollToPosition(n - 1)  // the bottom loader
        val more = idleUntil { rv.adapter!!.itemCount.takeIf { it > n } }
        // With n = 22 rows and 42 after loading, the insert starts at 21 with a count of 20.
        assertEquals(n - 1 to more - n, inserted)  // the next page's rows go in where the loader was
        // The new last song row, now at more − 2, is older than the former last song.
        assertTrue(rv.time(more - 2) < oldest)

        // The live screen picks a moment three hours back: the list moves there, then its top loads newer songs.
        TimelineSongsManager.shared.invalidateBounds((System.currentTimeMillis() / 1000).toInt() - 3 * 3600)
        // The list has moved once its item count differs from the count after the last page
        // loaded.
        val moved = idleUntil { rv.adapter!!.itemCount.takeIf { it != more } }
        val head = rv.time(1)
        rv.scrollToPosition(0)  // the top loader
        idleUntil { rv.adapter!!.itemCount.takeIf { it > moved } }
        // After the top loader fetches, the newest song row is later than the one that headed the
        // list before.
        assertTrue(rv.time(1) > head)
    }
}
