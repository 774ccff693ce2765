/*
 * Shared helpers for the live screen: a fixed station list, dp and pixel conversions based on the
 * system display metrics, a clock-style duration formatter, and two resetRadioPlayer overloads
 * that return playback to the live stream. Both overloads first update the shared
 * TimelineSongsManager and then ask the media session to go back to live.
 */
@file:JvmName("LiveFragmentKt")

package com.pelreto.infiny.ui.live

import com.pelreto.infiny.extensions.lifecycleActivity
import com.pelreto.infiny.services.ACTION_BACK_TO_LIVE
import android.content.res.Resources
import android.support.v4.media.session.MediaControllerCompat
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import java.util.concurrent.TimeUnit

val radioStations : List<String> get() = listOf("canina1", "canina2")

val Int.dpTyped : Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * Scales the value by densityDpi over the 160 dpi baseline and truncates the result, so 10 on a
 * 480 dpi screen becomes 30.
 */
val Int.dpToPixel : Int get() = (this * (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()


/**
 * Inverse of dpToPixel with the same truncation, so 30 on a 480 dpi screen becomes 10.
 */
val Int.toDP : Int get() = (this / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()

/**
 * Hours wrap at 24, and the hour field appears only when it is non-zero: 3,725,000 ms gives 1, 2
 * and 5 and formats as 1:02:05, while 59,000 ms gives 00:59.
 */
fun formatToDigitalClock(milliSeconds: Long): String {
  val hours = TimeUnit.MILLISECONDS.toHours(milliSeconds).toInt() % 24
  val minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds).toInt() % 60
  val seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds).toInt() % 60
  return when {
    hours > 0 -> String.format("%d:%02d:%02d", hours, minutes, seconds)
    minutes > 0 -> String.format("%02d:%02d", minutes, seconds)
    seconds > 0 -> String.format("00:%02d", seconds)
    else -> "00:00"
  }
}

private val Fragment.mediaControllerCompat: MediaControllerCompat?
  get() = lifecycleActivity?.let { MediaControllerCompat.getMediaController(it) }

/**
 * Goes through the fragment's activity. If that activity is missing or has no media controller,
 * the command is skipped but the playable is still reset.
 */
fun Fragment.resetRadioPlayer() {
  TimelineSongsManager.shared.invalidateBounds()
  TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
  mediaControllerCompat?.sendCommand(ACTION_BACK_TO_LIVE, null, null)
  lifecycleActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

fun AppCompatActivity.resetRadioPlayer() {
  TimelineSongsManager.shared.invalidateBounds()
  TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
  // Any exception from the controller lookup becomes null, so the command is skipped instead of
  // being thrown.
  runCatching { MediaControllerCompat.getMediaController(this) }.getOrNull()?.sendCommand(ACTION_BACK_TO_LIVE, null, null)
  this.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
