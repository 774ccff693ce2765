package com.pelreto.infiny.services

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Target Picasso que guarda el bitmap de la carátula en mAvailableBitmap
 * y dispara updateNotification() al terminar.
 */
class DPSRadioPlayerServiceBitmapTarget(private val service: DPSRadioPlayerService) : Target {
    /**
     * Clearing the bitmap on failure keeps the previous track's artwork from staying in the
     * notification.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        service.mAvailableBitmap = null
        service.updateNotification()
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // Nothing to do
    }

    /**
     * A null bitmap is stored as is, so the notification is then built without artwork.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        service.mAvailableBitmap = bitmap
        service.updateNotification()
    }
}
