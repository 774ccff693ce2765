/*
 * Forwards an incoming link's action and data to LaunchCoordinatorActivity and finishes at once,
 * so only the coordinator remains.
 */
package com.pelreto.infiny

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AppLinkRouterActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent(this, LaunchCoordinatorActivity::class.java).apply {
            // Only action and data are copied; extras and flags of the incoming intent are not
            // carried over.
            action = this@AppLinkRouterActivity.intent.action
            data = this@AppLinkRouterActivity.intent.data
        }
        startActivity(intent)
        finish()

    }
}
