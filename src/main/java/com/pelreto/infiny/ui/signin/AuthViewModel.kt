package com.pelreto.infiny.ui.signin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelreto.infiny.codebase.InfinyRemoteAPI
import com.pelreto.infiny.codebase.InfinyUser
import com.pelreto.infiny.codebase.Result
import com.pelreto.infiny.codebase.SignInUserResponse
import kotlinx.coroutines.launch

/**
 * Shared by the sign-in and sign-up screens of AuthActivity; the fields are bound two-way from
 * their layouts.
 */
class AuthViewModel : ViewModel() {

    val username = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()
    /**
     * Set only on success. Observers take it as the signed-in user.
     */
    val infinyUser = MutableLiveData<InfinyUser?>()

    fun signInUser(email: String, password: String) =
        authenticate { signInUser(email, password) }

    fun signUpUser(username: String, email: String, password: String) =
        authenticate { signUpUser(username, email, password) }

    /**
     * A "200" response with a user sets infinyUser; anything else sets the server's message, or
     * the default one.
     */
    private fun authenticate(call: suspend InfinyRemoteAPI.() -> Result<SignInUserResponse>) {
        viewModelScope.launch {
            // Runs on the main dispatcher, so the LiveData values are set directly, not posted.
            isLoading.value = true
            val result = InfinyRemoteAPI.shared.call()
            isLoading.value = false
            val response = (result as? Result.Success)?.data
            // The code is compared as a string. A successful request whose code is anything but
            // "200" counts as a failure, even when it carries a user.
            val user = response?.takeIf { it.getCode() == "200" }?.data
            // A failed request has no response, so the error falls back to the API's default
            // message.
            if (user != null) infinyUser.value = user
            else errorMessage.value = response?.getMsg() ?: InfinyRemoteAPI.shared.defaultErrorMessage
        }
    }
}
