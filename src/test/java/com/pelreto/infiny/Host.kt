package com.pelreto.infiny

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubApiServer

/**
 * The host's part, which Android does by itself and Robolectric doesn't: installing the manifest's
 * content providers at process start, and handing the player service's binder to bindService.
 * Starts the stub API server where InfinyRemoteAPI's base URL points.
 */
object Host {
    private var server: StubApiServer? = null

    fun start(): DPSRadioPlayerService {
        if (server == null) server = StubApiServer.start(8089)
        // A process has one Application; a test JVM has one a test, so the factory of AndroidViewModels made for an earlier one goes.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        val service = Robolectric.setupService(DPSRadioPlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DPSRadioPlayerService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        return service
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/** Idles the main looper, where HTTP answers land, until [value] gives non-null. */
fun <T> idleUntil(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("nothing came on the main looper")
}

/** The main screen as the load screen opens it once the config is in. */
fun mainScreen(): MainActivity {
    val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
    val next = idleUntil { shadowOf(load).nextStartedActivity }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}
