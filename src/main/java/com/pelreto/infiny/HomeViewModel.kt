/*
 * Holds LiveData for the home screen: the playable current at creation from
 * TimelineSongsManager.shared, a player state starting as LOADING, and a liveShow config with no
 * initial value.
 */
package com.pelreto.infiny

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.services.DPSRadioPlayerState

class HomeViewModel : ViewModel() {

    var currentlyPlayedSong = MutableLiveData<Playable>().apply {
        value = TimelineSongsManager.shared.currentPlayable
    }

    var playerState = MutableLiveData<DPSRadioPlayerState>().apply {
        value = DPSRadioPlayerState.LOADING
    }

    val liveShow = MutableLiveData<InfinyAppConfig>()

    fun checkLiveShow() {
    }

}
