/*
 * Stand-in for the Google Cast framework's button helper (play-services-cast-framework),
 * which can't be had here. The cast button stays the real androidx.mediarouter
 * MediaRouteButton, left as it is: with no cast device to find there is no route to select.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
