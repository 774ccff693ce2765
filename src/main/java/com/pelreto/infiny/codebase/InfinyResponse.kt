/*
 * Base response carrying a server code and message, exposed read-only through getters.
 */
package com.pelreto.infiny.codebase

open class InfinyResponse {
    private var code: String? = null
    private var msg: String? = null

    fun getCode() : String? {
        return code
    }

    fun getMsg(): String? {
        return msg
    }
}
