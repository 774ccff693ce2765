/*
 * Stores the current InfinyUser as Gson JSON in a private SharedPreferences file and reads it
 * back. Every write is followed by an InfinyUserUpdatedEvent on the default EventBus, so listeners
 * learn of changes.
 */
package com.pelreto.infiny.ui.auth.signup

import android.content.Context
import com.pelreto.infiny.codebase.InfinyUser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

class InfinyUserManager {
    companion object {
        private const val KEY_USER = "user"

        fun get(context: Context): InfinyUser? {
            val prefs = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)

            val json = prefs.getString(KEY_USER, null)
            return json?.let {
                val type = object : TypeToken<InfinyUser>() {}.type
                Gson().fromJson<InfinyUser>(it, type)
            }
        }

        fun set(context: Context, user: InfinyUser?) {
            context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)?.edit()?.apply {
                putString(KEY_USER, Gson().toJson(user))
                apply()
            }
            // Posted after apply(), which updates the in-memory preferences at once, so a
            // subscriber that calls get sees the new user.
            EventBus.getDefault().post(InfinyUserUpdatedEvent(user))
        }

        const val KEY_PREFERENCES = "defaultPreferences"
    }
}
