package com.pelreto.infiny.ui.signin

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig
import com.pelreto.infiny.databinding.SignInFragmentBinding
import com.pelreto.infiny.ui.auth.signup.InfinyUserManager

/**
 * Fragment para el inicio de sesión de usuarios existentes.
 * Permite a los usuarios autenticarse utilizando su correo electrónico y contraseña.
 * La vista adapta su nombre y colores principales según la configuración remota de la radio.
 *
 * Esta clase sigue el patrón MVVM y utiliza View Binding para el acceso a las vistas.
 * Observa cambios en el [AuthViewModel] para actualizar la interfaz de usuario
 * y manejar eventos como carga, errores y éxito de inicio de sesión.
 */
class SignInFragment : Fragment() {

    /**
     * Nullable because the view can be destroyed while the fragment lives; every access uses ?. so
     * calls after onDestroyView do nothing.
     */
    private var mBinding: SignInFragmentBinding? = null
    /**
     * Shared with the host activity, so the email, password and user survive switching between
     * sign-in and sign-up.
     */
    private val mViewModel: AuthViewModel by activityViewModels()

    /**
     * Infla el layout del fragmento, configura el ViewBinding y lo devuelve.
     *
     * @param inflater El inflador de layouts para el fragmento.
     * @param container El contenedor padre donde se insertará la vista del fragmento.
     * @param savedInstanceState Si no es nulo, esto es un estado guardado del fragmento.
     * @return La vista raíz del fragmento.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding: SignInFragmentBinding =
                SignInFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = mViewModel
        // The view lifecycle, not the fragment's, so bindings stop updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this

        mBinding = binding
        return binding.root
    }

    /**
     * Se llama después de que onCreateView ha devuelto, pero antes de que se haya restaurado
     * cualquier estado guardado de la vista.
     *
     * En este método, se configuran los observadores para el [AuthViewModel],
     * se ajusta el estilo de la UI según la configuración de la radio y se maneja
     * el listener para el botón de "Done" del teclado.
     *
     * @param view La Vista devuelta por onCreateView().
     * @param savedInstanceState Si no es nulo, el fragmento se está reconstruyendo a partir de
     * un estado guardado anterior como se da aquí.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing remote config leaves the title ending in "Radio " with no name.
        val radioName = AppConfig.shared.remote?.name ?: ""
        mBinding?.textviewRadioName?.text = "Iniciar sesión en Radio $radioName"

        // Observadores del ViewModel
        mViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) showProgressDialog() else hideProgressDialog()
        }

        mViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                // Cleared before the dialog is shown so the same error is not shown again when the
                // observer re-attaches after the view is recreated.
                mViewModel.errorMessage.value = null // Reset
                showMessage(DPSDialogType.WARNING, message = it)
            }
        }

        // Any non-null user ends the flow: it is stored, the activity reports RESULT_OK to its
        // caller and closes, so the sign-in screen is never returned to.
        mViewModel.infinyUser.observe(viewLifecycleOwner) { user ->
            user?.let {
                // Skipped when the fragment is detached; the user is then neither stored nor
                // reported.
                activity?.let { act ->
                    InfinyUserManager.set(act, it)
                    act.setResult(AppCompatActivity.RESULT_OK)
                    act.finish()
                }
            }
        }

        // Done on IME
        mBinding?.inputlayoutPassword?.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signInTapped()
                // Returning true consumes the Done action so the keyboard's default handling does
                // not run as well.
                true
            } else false
        }

        // Custom colors from remote config; invalid colors are ignored
        mBinding?.let { binding ->
            AppConfig.shared.remote?.colors?.primary?.let { color ->
                runCatching { Color.parseColor(color) }.getOrNull()
                        ?.let { binding.textviewRadioName.setTextColor(it) }
            }
        }
    }

    /**
     * Valida el correo y la contraseña ingresados y, si son válidos, oculta el teclado
     * e inicia sesión a través del ViewModel.
     */
    fun signInTapped() {

        // Earlier errors are cleared first so a corrected field does not keep its old message.
        mBinding?.inputlayoutEmail?.error = null
        mBinding?.inputlayoutPassword?.error = null

        // Realizar validación de campos de entrada.

        val email: String? = mViewModel.email.value
        val password: String? = mViewModel.password.value

        // Only one error shows at a time: the password is checked only once the email is
        // non-blank.
        if (email.isNullOrBlank()) mBinding?.inputlayoutEmail?.error = "Debe ingresar correo"
        else if (password.isNullOrBlank())
                mBinding?.inputlayoutPassword?.error = "Debe ingresar constraseña"
        else {
            // The keyboard is hidden only when both fields passed validation; on an error it stays
            // open so the user can correct the field.
            view?.hideSoftKeyboard()
            mViewModel.signInUser(email, password)
        }
    }

    /**
     * Navega al fragmento de registro.
     */
    fun navigateToSignUp() {
        findNavController().navigate(R.id.action_nav_sign_in_to_nav_sign_up)
    }

    /** Libera la referencia al binding para evitar fugas de memoria cuando la vista se destruye. */
    override fun onDestroyView() {
        // Cleared before the superclass call so no code reached from it can touch the old views.
        mBinding = null
        super.onDestroyView()
    }

    companion object {
        /** Etiqueta para logs */
        const val TAG = "SignInFragment"

        /** Etiqueta para el diálogo de progreso */
        const val DIALOG_TAG = "DialogTag"
    }
}
