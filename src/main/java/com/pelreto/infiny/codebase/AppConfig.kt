/*
 * Holds one shared instance whose local and remote configs stay null until something assigns them.
 */
package com.pelreto.infiny.codebase

open class AppConfig {

    companion object {
        val shared = AppConfig()
    }

    var local: LocalAppConfig? = null
    var remote: InfinyAppConfig? = null

}
