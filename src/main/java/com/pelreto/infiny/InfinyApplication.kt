/*
 * Sets up app-wide services once at process start: builds the local config and the shared
 * InfinyRemoteAPI from it, initialises Joda time, ads, Cast and the photo picker, and turns
 * Crashlytics collection off. The instance is published in the companion's shared field only at
 * the end of onCreate, so code reading it earlier sees null.
 */
package com.pelreto.infiny

import android.util.Log
import android.widget.Toast
import androidx.multidex.MultiDexApplication
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.ui.userprofile.PicassoImageLoader
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lv.chi.photopicker.ChiliPhotoPicker
import net.danlew.android.joda.JodaTimeAndroid

class InfinyApplication : MultiDexApplication() {

    /**
     * Reading this before it is assigned throws; this class never assigns it.
     */
    lateinit var strongRemoteAppConfig: InfinyAppConfig
    var isRunningInPiP = false
    companion object {
        const val TAG = "InfinyApplication"
        var shared: InfinyApplication? = null
    }
    override fun onCreate() {
        super.onCreate()
        val config = buildInfinyLocalConfig(applicationContext)
        AppConfig.shared.local = config
        // Built after the config is created, since the API takes that config.
        InfinyRemoteAPI.shared = InfinyRemoteAPI(config)
        JodaTimeAndroid.init(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        MobileAds.initialize(this)
        try {
            // Getting the Cast context can throw; the failure is only logged so startup continues.
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            Log.d(TAG, "Couldn't load cast framework: ${e.message.orEmpty()}")
        }
        ChiliPhotoPicker.init(
            PicassoImageLoader(),
            resources.getString(R.string.file_provider_auth)
        )
        if (isBackgroundRestricted()) {
            Toast.makeText(applicationContext, "Restricted", Toast.LENGTH_LONG).show()
        }
        shared = this
    }
}
