/*
 * Shows the sign-up form bound to the activity-scoped AuthViewModel, checks that username, e-mail
 * and password are filled in, and asks the view model to sign up. It observes the view model's
 * loading, error and user LiveData. Loading toggles a tagged dialog, each error appears once in an
 * info dialog, and a returned user is stored through InfinyUserManager before the activity
 * finishes with RESULT_OK.
 */
package com.pelreto.infiny.ui.auth.signup

import com.pelreto.infiny.extensions.lifecycleActivity
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.databinding.SignUpFragmentBinding
import com.pelreto.infiny.ui.signin.AuthViewModel
import com.pelreto.infiny.ui.signin.DPSInfoDialog
import com.pelreto.infiny.ui.signin.LoadingDialogFragment
import com.pelreto.infiny.ui.signin.hideSoftKeyboard

class SignUpFragment : Fragment() {

    private var mBinding: SignUpFragmentBinding? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * the values entered in it.
     */
    private val mViewModel: AuthViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<SignUpFragmentBinding>(
            inflater, R.layout.sign_up_fragment, container, false
        )

        /*
         * Bind the shared AuthViewModel so the layout can read the user's entered username, e-mail address and password.
         */
        binding.viewModel = mViewModel
        // Makes the layout's LiveData bindings follow the view lifecycle instead of the fragment's
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this

        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty name when the remote config or its name is null.
        mBinding?.textviewRadioName?.text = "Registrarse en Radio ${AppConfig.shared.remote?.name ?: ""}"

        /*
         * Show or dismiss the loading dialog as the loading state changes.
         */
        mViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) {
                // The else branch uses this tag to find the dialog again and dismiss it.
                LoadingDialogFragment().show(childFragmentManager, "DialogTag")
            } else {
                val loadingDialog = childFragmentManager.findFragmentByTag("DialogTag")
                (loadingDialog as? DialogFragment)?.dismiss()
            }
        })

        mViewModel.errorMessage.observe(viewLifecycleOwner, Observer { errMessage ->
            errMessage?.let {
                // Cleared first because LiveData redelivers its last value to new observers, so a
                // recreated view would show the same warning again; the null callback that follows
                // is skipped by let.
                mViewModel.errorMessage.value = null
                DPSInfoDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", "Advertencia")
                        putString("message", it)
                    }
                }.show(childFragmentManager, null)
            }
        })

        /*
         * Once the user has been signed up, store them and close the activity.
         */
        mViewModel.infinyUser.observe(viewLifecycleOwner, Observer { infinyUser ->
            infinyUser?.let {
                // Nothing happens when lifecycleActivity is null.
                lifecycleActivity?.let {
                    InfinyUserManager.set(it, infinyUser)
                    it.setResult(Activity.RESULT_OK)
                    it.finish()
                }
            }
        })

        /*
         * Called when the user taps the done action on the keyboard after entering their password.
         */
        mBinding?.inputlayoutPassword?.editText?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Returning true consumes the action; any other action falls through to false,
                // which keeps the default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    signUpTapped()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
    }

    /**
     * Clears old errors, then flags only the first blank field in the order username, e-mail,
     * password. For example, with username and e-mail both blank, only username shows an error and
     * no request is sent.
     */
    fun signUpTapped() {
        val userValue = mViewModel.username.value
        val emailValue = mViewModel.email.value
        val passValue = mViewModel.password.value

        mBinding?.inputlayoutUsername?.error = null
        mBinding?.inputlayoutEmail?.error = null
        mBinding?.inputlayoutPassword?.error = null

        when {
            userValue.isNullOrBlank() ->
                mBinding?.inputlayoutUsername?.error = "Debe ingresar nombre de usuario"
            emailValue.isNullOrBlank() ->
                mBinding?.inputlayoutEmail?.error = "Debe ingresar correo"
            passValue.isNullOrBlank() ->
                mBinding?.inputlayoutPassword?.error = "Debe ingresar constrase\u00f1a"
            else -> {
                /*
                 * Hide the keyboard, then attempt to perform the sign-up action.
                 */
                view?.hideSoftKeyboard()
                // All three values are smart-cast to non-null by the isNullOrBlank checks above.
                mViewModel.signUpUser(userValue, emailValue, passValue)
            }
        }
    }

    override fun onDestroyView() {
        // The fragment outlives its view, so the binding is dropped here and later ?. calls on it
        // do nothing.
        mBinding = null
        super.onDestroyView()
    }
}
