/*
 * Stand-in for the Google Cast framework (play-services-cast-framework), whose CastContext
 * needs Google Play services, which can't be had here.
 * Like the real one it reads the options provider named in the manifest's meta-data, but it
 * talks to no cast device: it finds none, so no cast session ever starts.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class CastContext {

    static final String OPTIONS_PROVIDER_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sInstance;

    private final CastOptions mCastOptions;
    private final SessionManager mSessionManager = new SessionManager();

    private CastContext(CastOptions castOptions) {
        mCastOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CastContext(readCastOptions(context.getApplicationContext()));
        }
        return sInstance;
    }

    /** Options from the provider the manifest names; null when it names none. */
    private static CastOptions readCastOptions(Context context) {
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Package not found: " + context.getPackageName(), e);
        }
        String providerName = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_KEY);
        // A manifest without the provider meta-data gives null options in this stub, unlike Google
        // Cast, which throws IllegalStateException.
        if (providerName == null) {
            return null;
        }
        try {
            OptionsProvider provider = (OptionsProvider) Class.forName(providerName)
                    .getDeclaredConstructor().newInstance();
            return provider.getCastOptions(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Can't create options provider " + providerName, e);
        }
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }
}
