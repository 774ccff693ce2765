/*
 * Reads and writes an id string and an integer hash version in the SharedPreferences given by
 * defaultPreferences. Each method accepts a null context: the id read then returns null, the
 * version read returns 1, and both saves do nothing.
 */
package com.pelreto.infiny.codebase

import android.content.Context
import android.content.SharedPreferences

class DPSIdManager {

    companion object {
        val shared = DPSIdManager()
        const val DPS_ID_KEY = "dpsid"
        const val DPS_ID_HASH_VERSION = "dpsidVersion"
    }

    fun id(context: Context?): String? {
        context?.also{
            val prefs: SharedPreferences = it.defaultPreferences
            return prefs.getString(DPS_ID_KEY, null)
        }
        return null
    }

    fun hashVersion(context: Context?): Int {
        context?.also{
            val prefs: SharedPreferences = it.defaultPreferences
            return prefs.getInt(DPS_ID_HASH_VERSION, 1)
        }
        return 1
    }

    fun urlId(context: Context?): String? {
        // Wraps the stored id as a query parameter, so id abc gives ?did=abc; with no stored id
        // the result is null.
        return id(context)?.let {"?did=$it"}
    }

    fun save(id: String?, context: Context?) {
        context?.also {
            val prefs: SharedPreferences = it.defaultPreferences
            val editor = prefs.edit()
            // apply writes in the background, so callers do not wait for the disk.
            editor.putString(DPS_ID_KEY, id)
            editor.apply()
        }
    }

    fun save(hashVersion: Int, context: Context?) {
        context?.also {
            val prefs: SharedPreferences = it.defaultPreferences
            val editor = prefs.edit()
            editor.putInt(DPS_ID_HASH_VERSION, hashVersion)
            editor.apply()
        }
    }



}
