/*
 * Checks the main screen reached through a full first launch. It covers the live fragment as
 * navigation's primary fragment, the app bar in the config's colour, the drawer's tabs, social
 * links and version, closing the drawer by button and by back, and the profile button's route to
 * sign-in with no user. Each test builds the screen anew through mainScreen(), and every drawer
 * check runs settle first so isDrawerOpen reads the finished slide.
 */
package com.pelreto.infiny

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.ui.live.LiveFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen, reached through the first launch against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private lateinit var main: MainActivity

    @Before fun start() {
        Host.start()
        // With no remote config, mainScreen() goes through the load screen, which fetches it from
        // the stub server.
        AppConfig.shared.remote = null
        main = mainScreen()
    }

    companion object { @AfterClass @JvmStatic fun stop() = Host.stop() }

    private fun <T : View> view(id: Int) = main.findViewById<T>(id)
    /** Lets the drawer's slide run: its frames advance as the window draws. */
    private fun settle() {
        // Thirty steps of 50 ms give 1.5 s of clock. The bitmap is sized to the decor view, and
        // the last idle runs whatever the final frame posted.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            main.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
    private val drawerOpen get() = view<DrawerLayoutHorizontalSupport>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)

    @Test fun showsTheLiveScreenInTheRadiosColours() {
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LiveFragment)
        // The background must be a ColorDrawable holding the loaded config's colour; any other
        // drawable fails the cast.
        assertEquals(Color.parseColor("#C62828"), (view<View>(R.id.app_bar_layout).background as ColorDrawable).color)
    }

    @Test fun menuButtonOpensTheDrawerWithTheConfigsTabsSocialLinksAndVersion() {
        // The profile button shows while the drawer is closed and must be hidden once it opens.
        assertEquals(View.VISIBLE, view<View>(R.id.button_profile).visibility)
        view<View>(R.id.button_menu).performClick()
        settle()
        assertTrue(drawerOpen)
        // The strip scrolls, so each tab is bound as the RecyclerView binds it.
        val tabs = view<RecyclerView>(R.id.recyclerview_tabs_options).run { adapter!! to this }
        val titles = (0 until tabs.first.itemCount).map { position ->
            tabs.first.createViewHolder(tabs.second, 0).also { tabs.first.bindViewHolder(it, position) }
                .itemView.findViewById<Button>(R.id.button_title).text.toString()
        }
        assertEquals(listOf("Música", "Programas", "Podcast", "Favoritos", "Notas"), titles)
        assertEquals(View.VISIBLE, view<View>(R.id.viewgroup_social_media).visibility)
        view<View>(R.id.button_social_media_facebook).performClick()
        // The social button starts a view intent whose data is the station's page address.
        assertEquals("https://www.facebook.com/candela", shadowOf(main).nextStartedActivity.dataString)
        assertEquals(APP_VERSION, view<TextView>(R.id.textview_app_version).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.textview_app_version).visibility)
        assertEquals(View.GONE, view<View>(R.id.button_profile).visibility)

        // Closing is checked two ways: the hide button, then back after reopening. Back must close
        // the drawer without finishing the activity.
        view<View>(R.id.imagebutton_hide_menu).performClick()
        settle()
        assertFalse("hide button", drawerOpen)
        view<View>(R.id.button_menu).performClick()
        settle()
        main.onBackPressed()
        settle()
        assertFalse("back", drawerOpen)
        assertFalse(main.isFinishing)
    }

    @Test fun profileButtonOpensSignInWithoutAUser() {
        view<View>(R.id.button_profile).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
