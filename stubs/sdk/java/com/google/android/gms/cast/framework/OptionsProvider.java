/*
 * Stand-in for the Google Cast framework's options provider interface
 * (play-services-cast-framework), which can't be had here. The stand-in CastContext
 * creates the class that the manifest's OPTIONS_PROVIDER_CLASS_NAME meta-data names.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
