/*
 * Drives LaunchCoordinatorActivity and LoadAppConfigActivity against the stub API server, checking
 * which activity each launch starts next and that the remote config gets stored. Before each test
 * the host is started and the remote config cleared, so the routing sees a first launch; the
 * server is stopped once, after the class. loadedConfig gives other tests a stored config by
 * running the view model's load until it answers.
 */
package com.pelreto.infiny

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.extensions.applyRemoteBarColor
import com.pelreto.infiny.ui.auth.signup.defaultPreferences
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Launch routing and the first load of the remote config, against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * Without clearing it, a config stored by an earlier test would send every launch straight to
     * the main screen.
     */
    @Before fun start() { Host.start(); AppConfig.shared.remote = null }

    companion object { @AfterClass @JvmStatic fun stop() = Host.stop() }

    private fun launch() = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java).setup().get()

    /**
     * Robolectric pops the intent it returns, so each call reads the next started activity, or
     * null when there is none.
     */
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test fun routesToBatteryScreenThenLoadingThenMain() {
        val app = RuntimeEnvironment.getApplication()
        // A background-restricted device routes the launch to the battery screen before anything
        // else.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setBackgroundRestricted(true)
        assertEquals(BatteryRestrictedActivity::class.java.name, next(launch()))
        // Once the user ignores the restriction, the config is loaded, or the main screen opens.
        app.defaultPreferences.edit().putBoolean("batteryRestriction", true).commit()
        assertEquals(LoadAppConfigActivity::class.java.name, next(launch()))
        // With a config already stored, the launch skips the load screen.
        AppConfig.shared.remote = loadedConfig()
        assertEquals(MainActivity::class.java.name, next(launch()))
    }

    @Test fun firstLaunchLoadsTheConfigThenOpensMain() {
        val activity = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
        val retry = activity.findViewById<Button>(R.id.button_load_app_config_retry)
        assertEquals("Cargando...", retry.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressbar_load_app_config).visibility)
        // The config answer lands on the main looper, so idleUntil keeps idling until the load
        // screen has started the next activity.
        assertEquals(MainActivity::class.java.name, idleUntil { next(activity) })
        assertEquals("candela", AppConfig.shared.remote?.slug)
        // With the station's colour loaded, a screen with neither an app bar nor a toolbar colours nothing.
        activity.applyRemoteBarColor()
    }

    @Test fun serverDownShowsRetryAndRetryOpensMain() {
        // With the server down the request fails; the wait ends only when the button reads the
        // retry label, and the progress bar must then be gone.
        Host.stop()
        val activity = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
        val retry = activity.findViewById<Button>(R.id.button_load_app_config_retry)
        idleUntil { retry.text.toString().takeIf { it == "Reintentar" } }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressbar_load_app_config).visibility)
        // The server is started again before the click, so the retried load succeeds.
        Host.start()
        retry.performClick()
        assertEquals(MainActivity::class.java.name, idleUntil { next(activity) })
    }
}

/** The remote config, loaded and stored as LoadAppConfigActivity does. */
fun loadedConfig() = LoadAppConfigViewModel().run {
    // The load answers through the main looper, so the stored value is awaited with idleUntil
    // rather than read straight after the call.
    loadAppConfig(RuntimeEnvironment.getApplication())
    idleUntil { remoteAppConfig.value }
}
