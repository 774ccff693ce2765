/*
 * Holds the profile screen's state: name, email and image URL live in the saved state handle, and
 * loading, success and error flags are plain LiveData. On creation it fills these from the locally
 * stored user, then asks the remote API to sync, and a "200" reply is stored and bound again,
 * which also refreshes the session token. saveUpdates may compress a picked image, sends it with
 * the new name using that token, and on success syncs again so the fields show server values.
 */
package com.pelreto.infiny.ui.userprofile

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import java.io.File
import kotlinx.coroutines.launch

class UserProfileViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    companion object {
        const val TAG = "UserProfileViewModel"
    }

    val username = savedStateHandle.getLiveData<String>("username")
    val email = savedStateHandle.getLiveData<String>("email")
    val userProfileImageUrl = savedStateHandle.getLiveData<String>("userProfileImageUrl")
    val isLoading = MutableLiveData<Boolean>()
    val profileUpdatedMessage = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Set only by bindUser; while null, syncUser sends an empty string and saveUpdates sends
     * nothing.
     */
    private var mSession: String? = null
    var updatedImageUri = MutableLiveData<Uri?>()

    init {
        isLoading.value = false
        InfinyUserManager.get(application)?.let {
            bindUser(it)
        }
        // Runs even when no user is stored locally, and then sends an empty session.
        syncUser()
    }

    private fun bindUser(user: InfinyUser?) {
        username.value = user?.name
        email.value = user?.email
        userProfileImageUrl.value = user?.images?.medium
        mSession = user?.session?.session
    }

    private fun syncUser() = viewModelScope.launch {
        isLoading.value = true
        // Loading is cleared before branching, so every reply ends the spinner; failures and codes
        // other than "200" change nothing else.
        val response = InfinyRemoteAPI.shared.syncUser(mSession ?: "")
        isLoading.value = false
        when (response) {
            is com.pelreto.infiny.codebase.Result.Success -> {
                val userResponse = response.data
                if (userResponse?.getCode() == "200") userResponse.data?.let { user ->
                    InfinyUserManager.set(getApplication(), user)
                    bindUser(user)
                }
            }

            else -> {
            }
        }
    }

    fun saveUpdates(username: String) {
        viewModelScope.launch {
            isLoading.value = true
            var compressedImage: File? = null
            // With no picked image, compressedImage stays null and only the name is sent.
            updatedImageUri.value?.let { uri ->
                // Paths containing "tmp" are resolved against the app's cache directory
                val src = when {
                    uri.path?.contains("tmp") == true -> {
                        // For example, the path "/tmp/a.jpg" becomes the cache directory path
                        // followed by "/tmp/a.jpg".
                        getApplication<Application>().cacheDir.path + uri.path
                    }

                    else -> uri.path
                }
                src?.let {
                    compressedImage =
                        Compressor.compress(getApplication(), File(it)) {
                            quality(80)
                            format(Bitmap.CompressFormat.JPEG)
                        }
                }
            }

            mSession?.let {
                val response = InfinyRemoteAPI.shared.updateUser(
                    it,
                    username,
                    compressedImage
                )
                isLoading.value = false
                when (response) {
                    is com.pelreto.infiny.codebase.Result.Success -> {
                        profileUpdatedMessage.value = "Perfil actualizado"
                        // syncUser starts its own coroutine, so loading turns true again while the
                        // fresh user is fetched.
                        syncUser()
                    }

                    is com.pelreto.infiny.codebase.Result.Error -> {
                        errorMessage.value = response.message
                    }
                }
            } ?: run { isLoading.value = false }
        }
    }


}
