/*
 * Holds the live screen's state as LiveData: the current playable, the player state, whether the
 * current song is a favourite, and a played-at label. syncIsFavourite and toggleFavourite both run
 * in viewModelScope, read the signed-in user and currentlyPlayedSong, and call InfinyRemoteAPI.
 * They share the favourite record cached on the Song object: sync stores it, and toggle reads it
 * to learn the prior state. Both skip anything that is not a Song, and both skip the app config's
 * default radio entry. generatePlayedAt turns the current song's start epoch into a display
 * string.
 */
package com.pelreto.infiny.ui.live

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.services.DPSRadioPlayerState
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class LiveViewModel(application: Application) : AndroidViewModel(application), AsyncViewModel {

    /**
     * Set to true only while toggleFavourite runs, and every exit path of that coroutine sets it
     * back to false.
     */
    override val isLoading = MutableLiveData(false)

    var currentlyPlayedSong: MutableLiveData<Playable?> = MutableLiveData()
    var playerState: MutableLiveData<DPSRadioPlayerState> = MutableLiveData()
    /**
     * Null means favouriting doesn't apply, because the item is not a Song or is the default radio
     * entry. False is also used when no user is signed in or the sync fails.
     */
    var isSongFavourite: MutableLiveData<Boolean?> = MutableLiveData()
    var playedAt: MutableLiveData<String?> = MutableLiveData()

    /**
     * Launches a coroutine and returns at once; the result arrives later through isSongFavourite.
     */
    fun syncIsFavourite() {
        viewModelScope.launch {
            val localUser = InfinyUserManager.get(getApplication())
            val song = currentlyPlayedSong.value
            if (localUser == null) {
                isSongFavourite.value = false
                return@launch
            }
            if (song !is Song) {
                isSongFavourite.value = null
                return@launch
            }
            // The default radio entry matches by slug, so it never gets a favourite state.
            if (song.slug == AppConfig.shared.remote?.radio_default?.slug) {
                isSongFavourite.value = null
                return@launch
            }

            val isFav = when (
                val result = InfinyRemoteAPI.shared.syncIsSongFavourite(
                    session = localUser.session?.session ?: "",
                    song = song
                )
            ) {
                is Result.Success -> {
                    // The record is cached on the Song, where toggleFavourite reads it to decide
                    // the prior state.
                    song.favourite = result.data
                    // If the record is null, isFav is null as well, so the flag shows "not
                    // applicable" rather than false.
                    result.data?.booleanIsFavourite
                }
                is Result.Error -> {
                    Log.e(TAG, "Sync favourite failed", result.exception)
                    false
                }
            }

            // An answer that comes back after the song changed is that song's, not the one shown.
            if (song == currentlyPlayedSong.value) isSongFavourite.value = isFav
        }
    }

    /**
     * Returns as soon as the coroutine is launched. On every exit path, isLoading is cleared first
     * and then toggleCompleted is called once with the current playable.
     */
    suspend fun toggleFavourite(toggleCompleted: (Playable?) -> Unit) {
        viewModelScope.launch {
            isLoading.value = true

            val localUser = InfinyUserManager.get(getApplication())
            val currentSession = localUser?.session?.session
            val song = currentlyPlayedSong.value

            if (song !is Song) {
                isLoading.value = false
                toggleCompleted(song)
                return@launch
            }
            if (song.slug == AppConfig.shared.remote?.radio_default?.slug) {
                isLoading.value = false
                toggleCompleted(song)
                return@launch
            }
            if (currentSession == null) {
                isLoading.value = false
                toggleCompleted(song)
                return@launch
            }

            // This is captured before the remote call. The success path returns its negation, and
            // the error path restores it.
            val wasFav = song.favourite?.booleanIsFavourite == true
            val isFavourite = when (
                val result = InfinyRemoteAPI.shared.toggleIsFavourite(
                    session = currentSession,
                    song = song
                )
            ) {
                is Result.Success -> {
                    // If the cached record showed a favourite, the toggle removed it, so the
                    // record is dropped. Otherwise the new record is fetched, so that the next
                    // toggle reads it as a favourite.
                    if (song.favourite?.booleanIsFavourite == true) {
                        song.favourite = null
                    } else {
                        when (
                            val syncResult = InfinyRemoteAPI.shared.syncIsSongFavourite(
                                session = currentSession,
                                song = song
                            )
                        ) {
                            is Result.Success -> {
                                song.favourite = syncResult.data
                            }
                            is Result.Error -> {
                                Log.e(TAG, "Retrieving favourite key failed", syncResult.exception)
                            }
                        }
                    }
                    // For example, wasFav false after a successful toggle sets the flag to true,
                    // whether or not the follow-up sync worked.
                    !wasFav
                }
                is Result.Error -> {
                    Log.e(TAG, result.message, result.exception)
                    // Restores the flag to its pre-toggle value so the UI matches the server
                    // again.
                    isSongFavourite.value = wasFav
                    isLoading.value = false

                    toggleCompleted(song)
                    return@launch
                }
            }

            isSongFavourite.value = isFavourite

            isLoading.value = false

            toggleCompleted(song)
        }
    }

    /**
     * The label is null for the default radio entry, while TimelineSongsManager reports synced, or
     * when the song has no epoch_start.
     */
    fun generatePlayedAt() {
        playedAt.value = currentlyPlayedSong.value?.let { song ->
            if (song.slug != AppConfig.shared.remote?.radio_default?.slug
                    && !TimelineSongsManager.shared.isSynced) {
                song
            } else null
        }?.let { song ->
            song.epoch_start?.let {
                // epoch_start is in seconds and DateTime takes milliseconds; for example, 90
                // becomes 90000 ms, in the default time zone.
                val date = DateTime(it * 1000L)
                // Produces hours:minutes in 24-hour form, then the literal "hrs.", then day/month.
                date.toString("HH:mm 'hrs.' dd/MM")
            }
        }
    }

    companion object {
        /**
         * Tag used for the Log.e calls in this class.
         */
        const val TAG = "LiveViewModel"
    }
}
