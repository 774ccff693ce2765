/*
 * Holds the song, its plain lyric lines and timed LRC lines as observable LiveData.
 */
package com.pelreto.infiny.ui.lyrics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelreto.infiny.codebase.Song

class LyricsViewModel : ViewModel() {
    var lyrics = MutableLiveData<List<String>>()
    var lrcLyrics = MutableLiveData<List<LRCLine>>()
    var song = MutableLiveData<Song>()
}
