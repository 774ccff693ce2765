package com.pelreto.infiny.codebase

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.joda.time.DateTime

const val REFERER_HEADER_KEY = "Referer"

const val KEY_PREFERENCES = "defaultPreferences"
const val KEY_SSL_HANDSHAKE_FAILED = "sslHandshakeFailed"

/**
 * The TypeToken keeps the reified type, so generic targets such as lists keep their element type.
 */
inline fun <reified T> Gson.fromJson(json: String): T? =
    this.fromJson(json, object : TypeToken<T>() {}.type)

/**
 * Runs exactly one of the two lambdas, chosen by whether the receiver is null.
 */
fun <T> T?.letOrElse(let: (T) -> Unit, elseCase: () -> Unit) {
    if (this != null) {
        let(this)
    } else {
        elseCase()
    }
}

fun <T> T.toJson(): String = Gson().toJson(this)

inline fun <reified T> String.fromJson(): T? =
    Gson().fromJson(this, object : TypeToken<T>() {}.type)

/**
 * Truncates toward zero and fits in Int only up to 2147483647 seconds.
 */
val DateTime.secondsSince1970: Int
    get() = (this.millis / 1000).toInt()

/**
 * Gets the default preferences used by this application.
 */
val Context.defaultPreferences: SharedPreferences
    get() = this.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE)

/**
 * Decodes this Base64 string as UTF-8 text, or returns null if it cannot be decoded.
 */
fun String.decodeBase64(): String? = runCatching {
    // Bad Base64 input makes decode throw, which runCatching turns into null.
    String(Base64.decode(this, Base64.DEFAULT), charset("UTF-8"))
}.getOrNull()
