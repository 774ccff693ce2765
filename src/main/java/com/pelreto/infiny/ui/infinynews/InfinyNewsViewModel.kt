/*
 * Fetches the news list for "candela" once, at creation, and publishes it in news while isLoading
 * is true for the request; nothing here fetches again.
 */
package com.pelreto.infiny.ui.infinynews

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyNewsItem
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.live.AsyncViewModel
import kotlinx.coroutines.launch

class InfinyNewsViewModel : ViewModel(), AsyncViewModel {

    companion object {
        const val TAG = "InfinyNewsViewModel"
    }

    val news: MutableLiveData<List<InfinyNewsItem>> = MutableLiveData()

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // Set before the coroutine starts, so an observer attached right after creation already
        // sees loading.
        isLoading.value = true

        viewModelScope.launch {
            // An error is logged and becomes an empty list, so observers get the same value as for
            // a feed with no items.
            news.value = when (
                val result = InfinyRemoteAPI.shared.getInfinyNews("candela")
            ) {
                is Result.Success -> result.data
                is Result.Error -> {
                    Log.e(TAG, result.message, result.exception)
                    emptyList()
                }
            }
            isLoading.value = false
        }
    }
}
