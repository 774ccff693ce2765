/*
 * Holds app settings. The referer is recomputed from the mutable slug on each read, so slug "abc"
 * yields "Abc android app".
 */
package com.pelreto.infiny.codebase

open class LocalAppConfig(val apiVersion: Int, var slug: String, val userAgent: String, val preProd: Boolean = false) {

    val referer: String
        get() = slug.capitalize() + " android app"
}
