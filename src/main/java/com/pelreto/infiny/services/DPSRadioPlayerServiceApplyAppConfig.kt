package com.pelreto.infiny.services

import android.util.Log
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.buildInfinyLocalConfig
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyAppConfig

/**
 * Callback invoked when app config (remote) is applied. Refreshes local/remote state,
 * refreshes timeline data, and asks the media session to start playback.
 */
class DPSRadioPlayerServiceApplyAppConfig(private val service: DPSRadioPlayerService) : (InfinyAppConfig) -> Unit {

    override fun invoke(config: InfinyAppConfig) {
        AppConfig.shared.remote = config
        AppConfig.shared.local = buildInfinyLocalConfig(service.applicationContext)

        TimelineSongsManager.shared.liveVideoTimestamp = null
        // If the remote config or its radio_default is null, there is no current playable.
        TimelineSongsManager.shared.currentPlayable = AppConfig.shared.remote?.radio_default
        TimelineSongsManager.shared.isSynced = true
        TimelineSongsManager.shared.cleanStart = false
        // The flags are set before refreshData(), so the refresh sees the new playable and synced
        // state.
        TimelineSongsManager.shared.refreshData()

        Log.d("DPSRadioPlayerService", "restoreAppConfig: app config restored, calling onPlay")
        // Playback is only requested after the config and timeline state above are in place; with
        // no media session this does nothing.
        service.mMediaSession?.controller?.transportControls?.play()
    }
}
