/*
 * Stand-in for the Google Cast framework's remote player client
 * (play-services-cast-framework), which can't be had here. The stand-in finds no cast
 * device, so no session hands one out and nothing can be loaded.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public final class RemoteMediaClient {

    private RemoteMediaClient() {
    }

    public void load(MediaLoadRequestData loadRequestData) {
        throw new IllegalStateException("No cast device is connected");
    }
}
