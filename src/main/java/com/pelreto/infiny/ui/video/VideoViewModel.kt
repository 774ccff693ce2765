package com.pelreto.infiny.ui.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelreto.infiny.LiveVideoRepository
import com.pelreto.infiny.codebase.InfinyLiveVideo
import com.pelreto.infiny.commons.TimestampSyncable
import org.joda.time.DateTime

/**
 * State of the fullscreen / picture-in-picture live video: the signal to play, whether the player
 * is loading or should start playing, and the position kept through TimestampSyncable.
 */
class VideoViewModel(application: Application) : AndroidViewModel(application), TimestampSyncable {

    override var playingSince: DateTime? = null
    override var timestamp: Int? = null

    private val mIsPlayerLoading = MutableLiveData(false)
    private var mSelectedSignal: InfinyLiveVideo? = null
    /**
     * Starts true, so the first load plays as soon as it is ready. It lasts as long as the
     * ViewModel does.
     */
    private var mPlayWhenReady = true

    /**
     * Returns the mutable LiveData itself, so callers can set the loading state too.
     */
    fun isPlayerLoading(): MutableLiveData<Boolean> = mIsPlayerLoading

    /**
     * Kept until replaced. getLiveVideoUrl plays it instead of the config's first live video.
     */
    fun setSelectedSignal(selectedSignal: InfinyLiveVideo) {
        mSelectedSignal = selectedSignal
    }

    // With no selected signal, the config's first live video is played.
    fun getLiveVideoUrl(): String = LiveVideoRepository.liveVideoUrl(mSelectedSignal, getApplication())

    fun getPlayWhenReady(): Boolean = mPlayWhenReady

    fun setPlayWhenReady(playWhenReady: Boolean) {
        mPlayWhenReady = playWhenReady
    }
}
