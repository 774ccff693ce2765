/*
 * Supplies a fixed string to DashboardFragment as read-only LiveData and keeps the mutable holder
 * private.
 */
package com.pelreto.infiny.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
