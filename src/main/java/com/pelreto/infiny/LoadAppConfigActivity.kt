/*
 * Shows a loading screen while the view model fetches the remote app configuration, then hands off
 * to the main screen once a non-null configuration arrives. The observer stores that configuration
 * in both AppConfig and the application instance, makes its default radio the current playable,
 * marks a clean start and refreshes the timeline. It then launches MainActivity with the incoming
 * intent's action and data and finishes. Null emissions are ignored, leaving the retry and report
 * buttons available.
 */
package com.pelreto.infiny

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.databinding.ActivityLoadAppConfigBinding

class LoadAppConfigActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLoadAppConfigBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_load_app_config)
        binding.viewModel = ViewModelProviders.of(this).get(LoadAppConfigViewModel::class.java)
        binding.lifecycleOwner = this
        TimelineSongsManager.shared.isSynced = true

        findViewById<TextView>(R.id.textview_app_version)?.text = APP_VERSION
        findViewById<Button>(R.id.button_load_app_config_retry)?.setOnClickListener {
            binding.viewModel?.loadAppConfig(this)
        }
        binding.viewModel
            ?.remoteAppConfig
            ?.observe(this, Observer<InfinyAppConfig?> {
                // A null value is skipped, keeping the user on this screen with the retry and
                // report buttons.
                it ?: return@Observer
                TimelineSongsManager.shared.currentPlayable = it.radio_default
                AppConfig.shared.remote = it
                InfinyApplication.shared?.strongRemoteAppConfig = it
                TimelineSongsManager.shared.cleanStart = true
                TimelineSongsManager.shared.refreshData()
                val intent = Intent(this, MainActivity::class.java)
                // Forwarding action and data passes whatever launched this screen, such as a link,
                // on to MainActivity unchanged.
                intent.action = this.getIntent().action
                intent.data = this.getIntent().data
                startActivityDefaultTransition(
                    intent
                )
                // Finishing removes this screen from the back stack, so pressing back does not
                // return to loading.
                finish()
            })
        // The first load starts after the observer is attached; the retry button repeats the same
        // call.
        binding.viewModel?.loadAppConfig(this)
        binding.buttonReport.setOnClickListener {
            sendEmailReport(ReportLocation.LOAD_APP_CONFIG)
        }
    }
}
