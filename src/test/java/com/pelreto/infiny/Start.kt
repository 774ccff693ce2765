/*
 * Runs the app's first activity under Robolectric from a plain main method and then follows each
 * activity that the current one starts, for at most ten screens. For each screen it saves a
 * picture and prints the visible texts. main runs the nested Run class through JUnitCore, prints
 * any failure traces, stops Host and exits. Run.start starts Host and then loops: it lets the main
 * looper and the wall clock advance, saves the screen, and builds the next activity from the
 * intent the current one started. save draws the window's decor view into a PNG, and texts walks
 * the shown part of the view tree.
 */
package com.pelreto.infiny

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start command: runs the app as its host would, against the stub API server, and
 * saves each screen that it reaches as target/screens/N-Activity.png, printing its visible texts.
 */
object Start {
    @JvmStatic fun main(args: Array<String>) {
        // Set before JUnitCore starts the run, so the Robolectric runner created below already
        // sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore.runClasses(Run::class.java)
        result.failures.forEach { println(it.trace) }
        // Host is stopped whether or not the run passed; the exit code is 0 only when every test
        // succeeded, so a calling script can check it.
        Host.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h731dp")
    class Run {
        @Test fun start() {
            Host.start()
            // setup() takes the activity through its lifecycle up to resumed and visible, so its
            // views exist before the loop idles it.
            var activity: Activity? = Robolectric.buildActivity(LaunchCoordinatorActivity::class.java).setup().get()
            var n = 0
            // The loop ends when no further activity was started (the break below) or after ten
            // screens.
            while (activity != null && n < 10) {
                // Lets HTTP answers and their callbacks land before the screen is taken; the clock
                // advances too, as Picasso hands on its images in batches after 200 ms.
                repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); Thread.sleep(25) }
                save(activity, ++n)
                // nextStartedActivity hands back the intent the activity passed to startActivity;
                // null means the app stayed on this screen.
                val next = shadowOf(activity).nextStartedActivity ?: break
                // The intent must name its component; the class is loaded and checked to be an
                // Activity, and the same intent is given to the build so its extras reach the next
                // screen.
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
        }

        private fun save(activity: Activity, n: Int) {
            val root = activity.window.decorView
            val name = "$n-${activity.javaClass.simpleName}"
            val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
            // Bitmap.createBitmap rejects a zero width or height, so a screen that was never laid
            // out is only logged, with no PNG written.
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("== $name ${if (activity.isFinishing) "(finished)" else ""} → ${file.path}")
            texts(root).forEach { println("   $it") }
        }

        /**
         * Depth-first in child order; a view that is not shown prunes its whole subtree, TextView
         * subclasses such as buttons are included, and blank texts are dropped.
         */
        private fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
