/*
 * Stand-in for the Google Cast framework's session base class
 * (play-services-cast-framework), which can't be had here. The stand-in finds no cast
 * device, so no session is ever created.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {

    Session() {
    }

    public abstract boolean isConnected();

    public abstract boolean isConnecting();
}
