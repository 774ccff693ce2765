/*
 * Stand-in for the Google Cast framework's session provider type
 * (play-services-cast-framework), which can't be had here. The app only names it, as the
 * element type of OptionsProvider's additional providers, and never supplies one.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
