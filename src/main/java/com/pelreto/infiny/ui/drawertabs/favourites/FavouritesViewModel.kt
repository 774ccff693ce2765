/*
 * Loads the signed-in user's favourites from the remote API one page at a time into observable
 * data. It can also remove a song from the favourites and then reload. loadInitData resets the
 * page counter and launches a coroutine that publishes what getFavourites returns. Each successful
 * fetch advances the counter, so the next call asks for the following page. isLoading is raised
 * only around the removal request.
 */
package com.pelreto.infiny.ui.drawertabs.favourites

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.Favourite
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Playable
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.Song
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class FavouritesViewModel(application: Application) : AndroidViewModel(application), AsyncViewModel, Paginated {
    companion object {
        const val TAG: String = "FavouritesViewModel"
    }
    override val isLoading = MutableLiveData<Boolean>()
    /**
     * Next page to request, starting at 1; loadInitData resets it and only a successful fetch
     * advances it.
     */
    override var pageNumber = 1
    /**
     * Each publish replaces the whole list with one page; entries stay null where the favourite or
     * its item was null.
     */
    val favourites = MutableLiveData<List<Playable?>>()

    init {
        isLoading.value = false
        loadInitData()
    }

    suspend fun getFavourites(): List<Playable?> {
        // With no user or session this returns an empty list and leaves pageNumber unchanged.
        val user = InfinyUserManager.get(getApplication()) ?: return listOf()
        val session = user.session?.session ?: return listOf()
        // Unwrap each favourite into its item, linking the item back to the favourite
        return when (val request = InfinyRemoteAPI.shared.getFavourites(session, pageNumber)) {
            is Result.Success -> {
                // Advancing only on success means a failed page is requested again with the same
                // number.
                pageNumber++
                @Suppress("UNCHECKED_CAST")
                (request.data as List<Favourite?>?)
                    ?.map {
                        val item = it?.item
                        // Null entries are kept rather than dropped, so the list matches the
                        // response position for position.
                        if (it != null && item != null) {
                            item.favourite = it
                            item
                        } else null
                    }
                    ?: listOf()
            }
            is Result.Error -> {
                Log.e(TAG, request.message, request.exception)
                // The empty list still replaces favourites when called from loadInitData.
                listOf()
            }
        }
    }

    fun deleteFavourite(song: Song) {
        // Without a session nothing is launched and isLoading is never raised.
        val sessionID = InfinyUserManager.get(getApplication())?.session?.session ?: return
        viewModelScope.launch {
            isLoading.value = true
            val result = InfinyRemoteAPI.shared.toggleIsFavourite(sessionID, song)
            when (result) {
                is Result.Success -> {
                    // loadInitData starts its own coroutine, so isLoading turns false before the
                    // reloaded list arrives.
                    loadInitData()
                }
                is Result.Error -> {
                    Log.e(TAG, result.message, result.exception)
                }
            }
            isLoading.value = false
        }
    }

    fun loadInitData() {
        // Reset happens before the launch so that getFavourites requests page 1.
        pageNumber = 1
        viewModelScope.launch {
            favourites.value = getFavourites()
        }
    }
}
