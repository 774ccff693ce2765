/*
 * Builds the live stream address from the chosen signal's URL, or else the index-th live_video
 * entry of the remote config, then appends the device's URL identifier; with no signal and an
 * out-of-range index, only the identifier remains.
 */
package com.pelreto.infiny

import android.content.Context

import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.DPSIdManager
import com.pelreto.infiny.codebase.InfinyLiveVideo

class LiveVideoRepository {
    companion object {
        fun liveVideoUrl(
            selectedSignal: InfinyLiveVideo? = null,
            context: Context,
            index: Int = 0
        ): String {
            val streamUrl = selectedSignal?.url
                ?: AppConfig.shared.remote?.live_video?.getOrNull(index)?.url.orEmpty()
            val dpsId = DPSIdManager.shared.urlId(context).orEmpty()
            return streamUrl + dpsId
        }
    }
}
