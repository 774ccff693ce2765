/*
 * Stand-in for the Google Cast framework's cast session (play-services-cast-framework),
 * which can't be had here. The stand-in CastContext finds no cast device, so no instance is
 * ever made; the class gives the app's session listener and load call their types.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession extends Session {

    private CastSession() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
