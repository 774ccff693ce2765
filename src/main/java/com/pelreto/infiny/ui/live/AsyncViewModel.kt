/*
 * Gives implementing view models one shared, writable loading flag.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.MutableLiveData

interface AsyncViewModel {
    val isLoading: MutableLiveData<Boolean>
}
