/*
 * Holds an observable list of songs; this class never sets its value itself.
 */
package com.pelreto.infiny.ui.drawertabs.music

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelreto.infiny.codebase.Song

class SongsViewModel : ViewModel() {
    var songs: MutableLiveData<List<Song>> = MutableLiveData()
}
