package com.pelreto.infiny.ui.userprofile

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso
import lv.chi.photopicker.loader.ImageLoader

/**
 * The photo picker's image loader: draws a picked image's URI into its view with Picasso.
 */
class PicassoImageLoader : ImageLoader {

    override fun loadImage(context: Context, view: ImageView, uri: Uri) {
        // Picasso cancels any earlier pending load into the same view, so the last picked image
        // wins.
        Picasso.get().load(uri).into(view)
    }
}
