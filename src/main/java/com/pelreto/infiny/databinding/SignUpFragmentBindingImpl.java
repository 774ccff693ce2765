/*
 * Binds the sign-up layout to an AuthViewModel and a SignUpFragment in both directions. The
 * username, email and password LiveData fill three text inputs, and each edit is written back into
 * the matching LiveData. Setters, LiveData callbacks and invalidateAll only raise bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears those bits and
 * refreshes only the inputs they cover. The single button click reaches _internalCallbackOnClick,
 * which calls the fragment current at click time.
 */
package com.pelreto.infiny.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelreto.infiny.BR;
import com.pelreto.infiny.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * There is only one click callback, so the Listener method below ignores the source id it
 * receives.
 */
public class SignUpFragmentBindingImpl extends SignUpFragmentBinding implements com.pelreto.infiny.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views go to indices 5–8 of the bindings array; indices 0–4 hold the root, the
        // three inputs and the sign-up button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview_radio_name, 5);
        sViewsWithIds.put(R.id.inputlayout_username, 6);
        sViewsWithIds.put(R.id.inputlayout_email, 7);
        sViewsWithIds.put(R.id.inputlayout_password, 8);
    }
    // views
    @NonNull
    private final TextInputEditText usernameInput;
    @NonNull
    private final TextInputEditText emailInput;
    @NonNull
    private final TextInputEditText passwordInput;
    // listeners
    private InverseBindingListener usernameTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.getValue()
            String usernameInputTextValue = TextViewBindingAdapter.getTextString(usernameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            com.pelreto.infiny.ui.signin.AuthViewModel viewModel = mViewModel;
            // viewModel.username
            MutableLiveData<java.lang.String> viewModelUsername = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUsername = viewModel.getUsername();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    // This setValue can return through onFieldChange slot 1 as flag 0x2, after
                    // which the input is set to the text it already shows.
                    viewModelUsername.setValue(((java.lang.String) usernameInputTextValue));
                }
            }
        }
    };
    /**
     * Same pattern as the username listener, writing into viewModel.email, which is observed in
     * slot 0.
     */
    private InverseBindingListener emailTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            String emailInputTextValue = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel
            com.pelreto.infiny.ui.signin.AuthViewModel viewModel = mViewModel;
            // viewModel.email
            MutableLiveData<java.lang.String> viewModelEmail = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.setValue(((java.lang.String) emailInputTextValue));
                }
            }
        }
    };
    /**
     * Same pattern again for viewModel.password, which is observed in slot 2.
     */
    private InverseBindingListener passwordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            String passwordInputTextValue = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.pelreto.infiny.ui.signin.AuthViewModel viewModel = mViewModel;
            // viewModel.password
            MutableLiveData<java.lang.String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((java.lang.String) passwordInputTextValue));
                }
            }
        }
    };
    // OnClickListener
    @NonNull
    private final android.view.View.OnClickListener signUpCallback;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SignUpFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The array has 9 entries, matching the largest index used, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SignUpFragmentBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Three observable slots are used. Their order (0 email, 1 username, 2 password) differs
        // from the input order in the bindings array, where usernameInput is at index 1.
        super(bindingComponent, root, 3
            , (com.pelreto.infiny.ui.live.InfinyButton) bindings[4]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[8]
            , (TextInputLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        this.buttonSignUp.setTag(null);
        this.usernameInput = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.usernameInput.setTag(null);
        this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.passwordInput = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.passwordInput.setTag(null);
        this.signUp.setTag(null);
        setRootTag(root);
        // listeners
        signUpCallback = new com.pelreto.infiny.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x20, so this single bit reloads all
                // three inputs and attaches the listeners again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.fragment == variableId) {
                setFragment((com.pelreto.infiny.ui.auth.signup.SignUpFragment) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((com.pelreto.infiny.ui.signin.AuthViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.pelreto.infiny.ui.auth.signup.SignUpFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Flag 0x8 appears in no mask, so a new fragment redraws nothing; it is used only when
            // a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.pelreto.infiny.ui.signin.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 is inside 0x31, 0x32 and 0x34, so a new view model re-reads all three
            // LiveData fields and moves the three observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number maps back to its field: 0 email raises 0x1, 1 username raises 0x2 and 2
        // password raises 0x4. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only a BR._all notice marks the field; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made during the
            // bindings raises a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        MutableLiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelUsernameGetValue = null;
        MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGetValue = null;
        com.pelreto.infiny.ui.auth.signup.SignUpFragment fragment = mFragment;
        com.pelreto.infiny.ui.signin.AuthViewModel viewModel = mViewModel;

        // 0x37 joins 0x1, 0x2, 0x4, 0x10 and 0x20. If only the fragment bit 0x8 is set, no
        // LiveData is read.
        if ((dirtyFlags & 0x37L) != 0) {


            // Example: if only username changed (0x2), then 0x31 & 0x2 is 0, so email is skipped,
            // while 0x32 & 0x2 is nonzero, so only the username is re-read.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Re-points slot 0 at the current email LiveData; null is passed when there is
                    // no view model.
                    updateLiveDataRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    // Slot 1 follows the username LiveData. The slot ids here must match the cases
                    // in onFieldChange.
                    updateLiveDataRegistration(1, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.getValue()
                        viewModelUsernameGetValue = viewModelUsername.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    // Slot 2 follows the password LiveData; a null LiveData leaves
                    // viewModelPasswordGetValue null.
                    updateLiveDataRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
        }
        // Listeners and text watchers are attached only on a full invalidation and stay in place
        // across partial passes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonSignUp.setOnClickListener(signUpCallback);
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, usernameTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.usernameInput, viewModelUsernameGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.pelreto.infiny.ui.auth.signup.SignUpFragment fragment = mFragment;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            fragment.signUpTapped();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
