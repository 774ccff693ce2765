/*
 * Checks what start-up leaves behind when Robolectric creates the application. It expects the
 * shared application instance, an API built from the local config that AppConfig holds, and a user
 * agent that carries the device id stored in the default preferences.
 */
package com.pelreto.infiny

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.defaultPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InfinyApplicationTest {

    @Test
    fun onCreateSharesTheApplicationAndBuildsTheApiFromTheLocalConfig() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, InfinyApplication.shared)
        // assertSame checks that the API and AppConfig point at the same config object, not just
        // equal ones.
        val config = InfinyRemoteAPI.shared.localAppConfig
        assertSame(AppConfig.shared.local, config)
        assertEquals("candela", config.slug)
        // The user agent carries the device id that start-up stored.
        val deviceId = app.defaultPreferences.getString("uuidKey", null)
        assertTrue(config.userAgent, config.userAgent.startsWith("Candela/3.2.2(Infiny)-Android "))
        assertTrue(config.userAgent, config.userAgent.contains("/APPandroid-$deviceId -Device: "))
    }
}
