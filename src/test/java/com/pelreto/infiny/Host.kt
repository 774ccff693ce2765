package com.pelreto.infiny

import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSessionManager
import android.os.Looper
import android.os.Process
import androidx.lifecycle.ViewModelProvider
import androidx.media.MediaBrowserServiceCompat
import com.pelreto.infiny.services.DPSRadioPlayerService
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubApiServer
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The host's part, which Android does by itself and Robolectric doesn't: installing the manifest's
 * content providers at process start, handing the player service's binder to bindService, and,
 * when asked, the media session service's routing: a controller's transport controls and commands reach the
 * session's callback (the session's state and events reach compat controllers through the
 * session's own compat binder).
 * Starts the stub API server where InfinyRemoteAPI's base URL points.
 */
object Host {
    private var server: StubApiServer? = null

    /**
     * [mediaSessions]: route the media sessions, so the program's commands reach the player. Only the
     * player's tests ask for it: once the player plays, ExoPlayer under Robolectric runs through its
     * buffer at once and fails as stuck buffering, which would disturb the other screens' tests.
     */
    fun start(mediaSessions: Boolean = false): DPSRadioPlayerService {
        // Started once and shared by the tests until stop. Port 8089 must be where
        // InfinyRemoteAPI's base URL points.
        if (server == null) server = StubApiServer.start(8089)
        // A process has one Application, a test JVM one per test: the AndroidViewModel factory kept for an earlier one goes.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        val app = RuntimeEnvironment.getApplication()
        // The authority must be the one the manifest gives Picasso's provider, or Picasso.get()
        // finds no context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        // Done before the service is set up, so the service's session is created through the
        // routed manager.
        if (mediaSessions) routeMediaSessions(app.getSystemService(MediaSessionManager::class.java))
        val service = Robolectric.setupService(DPSRadioPlayerService::class.java)
        // From here on, bindService to the player connects to this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DPSRadioPlayerService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        return service
    }

    /**
     * The media session service: a session's controllers (its own, and those made from its token)
     * call the session's callback, as the system's session service does.
     */
    private fun routeMediaSessions(manager: MediaSessionManager) {
        // Builds a dynamic proxy for the named interface. A call without arguments gets an empty
        // array instead of null.
        fun proxy(type: String, call: (Method, Array<out Any?>) -> Any?): Any = Class.forName(type).let {
            Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, method, args -> call(method, args.orEmpty()) }
        }
        // mService is the manager's link to the system's session service. Replacing it lets every
        // session creation pass through here.
        val field = MediaSessionManager::class.java.getDeclaredField("mService").apply { isAccessible = true }
        val system = field.get(manager)
        field.set(manager, proxy("android.media.session.ISessionManager") { create, args ->
            val session = create.invoke(system, *args)
            // Only sessions created with a callback stub are wrapped; any other session passes
            // through unchanged.
            val callback = args.firstOrNull { it?.javaClass?.name == "android.media.session.MediaSession\$CallbackStub" }
            if (callback == null) session else proxy("android.media.session.ISession") { get, getArgs ->
                if (get.name != "getController") get.invoke(session, *getArgs)
                else proxy("android.media.session.ISessionController") { method, args ->
                    val name = "on" + method.name.removePrefix("send").replaceFirstChar { it.uppercase() }
                    // The callback's methods take the caller's first argument, then pid and uid,
                    // then the rest: two parameters more than the controller's. When nothing
                    // matches, the real controller handles the call.
                    val on = callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size + 2 }
                    if (on == null) method.invoke(get.invoke(session), *args)
                    else on.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
                }
            }
        })
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/**
 * Idles the main looper, where HTTP answers land, until [value] gives non-null; a [step] above zero
 * also moves the clock on by that much each time.
 */
fun <T> idleUntil(step: Duration = Duration.ZERO, value: () -> T?): T {
    // Ten seconds of wall-clock time before giving up.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // idleFor also moves the looper's clock on, so delayed posts and timeouts fire.
        if (step.isZero) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        value()?.let { return it }
        // Leaves the stub server's thread time to answer.
        Thread.sleep(5)
    }
    throw AssertionError("nothing came on the main looper")
}

/** The main screen as the load screen opens it once the config is in. */
fun mainScreen(): MainActivity {
    val load = Robolectric.buildActivity(LoadAppConfigActivity::class.java).setup().get()
    // The intent the load screen started is reused as is to open MainActivity.
    val next = idleUntil { shadowOf(load).nextStartedActivity }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}
