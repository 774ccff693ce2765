/*
 * Generic form of the same request: sends it with the configured headers and optional token, then
 * returns the raw body when T is String or parses it as JSON into T. Any failure becomes
 * Result.Error.
 */
package com.pelreto.infiny.codebase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Inline and reified so the TypeToken below keeps T's generic arguments, e.g.
 * List<AgriculturaPodcastWrapper>.
 */
suspend inline fun <reified T> OkHttpClient.callNonBlocking(url: String, instance: InfinyRemoteAPI, method: String, requestBody: RequestBody, token: String?): Result<T> = try {
    val request = Request.Builder().apply {
        url(url)
        method(method, requestBody)
        addHeader("User-Agent", instance.localAppConfig.userAgent)
        addHeader("Referer", instance.localAppConfig.referer)
        token?.let { addHeader("X-ACCESS-TOKEN", it) }
    }.build()
    val response = newCall(request).execute()
    val responseData = response.body?.string()
    responseData?.let {
        // String targets get the raw body, everything else is parsed as JSON
        if (T::class == String::class) {
            Result.Success(it as T)
        } else {
            val data = try {
                // A JSON null or a parse error both leave null here, so both give Result.Error
                // without a cause.
                Gson().fromJson<T>(it, object : TypeToken<T>() {}.type)
            } catch (_: Throwable) {
                null
            }
            if (data != null) {
                Result.Success(data)
            } else {
                Result.Error(instance.defaultErrorMessage)
            }
        }
    } ?: throw Exception("Null response body")
} catch (e: Exception) {
    Result.Error(instance.defaultErrorMessage, e)
}
