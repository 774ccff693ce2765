/*
 * Drives the app-configuration loading screen through three LiveData values that observers read.
 * Each call to loadAppConfig resets the error flag, shows a loading label and launches one remote
 * fetch in viewModelScope. A success stores the config in remoteAppConfig. A failure raises the
 * error flag, switches the label to a retry prompt and logs the error.
 */
package com.pelreto.infiny

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyAppConfig
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.Result
import kotlinx.coroutines.launch

class LoadAppConfigViewModel: ViewModel() {

    companion object {
        const val TAG = "LoadAppConfigViewModel"
    }

    val displayingError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val reloadingButtonMessage: MutableLiveData<String> = MutableLiveData<String>()
    val remoteAppConfig: MutableLiveData<InfinyAppConfig?> = MutableLiveData<InfinyAppConfig?>()

    fun loadAppConfig(context: Context) {
        // On success these keep the values set here: the error flag stays false and the label
        // stays at the loading text.
        displayingError.value = false
        reloadingButtonMessage.value = "Cargando..."
        viewModelScope.launch {
            // Sets both LiveData values directly, so the coroutine must run on the main thread.
            fun onError(error: Result.Error) {
                displayingError.value = true
                reloadingButtonMessage.value = "Reintentar"
                Log.e(TAG, error.message, error.exception)
            }
            when (val result = InfinyRemoteAPI.shared.getConfig(context)) {
                is Result.Success -> {
                    result.let {
                        remoteAppConfig.value = it.data
                    }
                }
                is Result.Error -> {
                    onError(result)
                }
            }
        }
    }

}
