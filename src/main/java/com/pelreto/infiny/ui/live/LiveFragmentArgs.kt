/*
 * Carries the live_show navigation argument into and out of a Bundle under the same key, so
 * toBundle output can be read back by fromBundle.
 */
package com.pelreto.infiny.ui.live

import android.os.Bundle
import androidx.navigation.NavArgs

data class LiveFragmentArgs(
        val liveShow: String?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("live_show", this.liveShow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveFragmentArgs {
            bundle.setClassLoader(LiveFragmentArgs::class.java.classLoader)
            val __liveShow : String?
            if (bundle.containsKey("live_show")) {
                __liveShow = bundle.getString("live_show")
            } else {
                // Only the key has to be present: a bundle that holds live_show as null yields
                // LiveFragmentArgs(null) instead of this exception.
                throw IllegalArgumentException("Required argument \"live_show\" is missing and does not have an android:defaultValue")
            }
            return LiveFragmentArgs(__liveShow)
        }
    }
}
