/*
 * Picks the first screen and closes itself: the battery restriction screen when the app is
 * background-restricted and the user has not chosen to ignore that, otherwise the config loader
 * when no remote config is held, otherwise MainActivity. The link action and data are forwarded
 * only to the last two, each opened with the fade transition.
 */
package com.pelreto.infiny

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.ui.auth.signup.defaultPreferences
import com.pelreto.infiny.ui.battery.BatteryRestrictedActivity

class LaunchCoordinatorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch_coordinator)

        // The ignore flag defaults to false, so a restricted device sees the battery screen until
        // that flag is stored.
        if (isBackgroundRestricted() && !defaultPreferences.getBoolean(
                BatteryRestrictedActivity.KEY_IGNORE_BATTERY_RESTRICTION,
                false
            )
        ) {
            startActivityDefaultTransition(
                Intent(
                    this,
                    BatteryRestrictedActivity::class.java
                )
            )
        } else if (AppConfig.shared.remote == null) {
                startActivityDefaultTransition(
                    Intent(
                        this,
                        LoadAppConfigActivity::class.java
                    ).apply {
                        action = intent.action
                        data = intent.data
                    }
                )
        } else {
            startActivityDefaultTransition(
                Intent(
                    this,
                    MainActivity::class.java
                ).apply {
                    action = intent.action
                    data = intent.data
                }
            )
        }
        // Runs after whichever branch was taken, so this activity does not stay on the back stack.
        finish()
    }

}
