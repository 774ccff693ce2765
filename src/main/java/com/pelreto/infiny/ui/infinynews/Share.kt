package com.pelreto.infiny.ui.infinynews

import android.content.Context
import android.content.Intent

/**
 * Opens the system's share chooser with the given link as plain text.
 */
fun Context.share(url: String) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, url)
    // A null title leaves the chooser with the system's default heading.
    startActivity(Intent.createChooser(send, null))
}
