/*
 * Binds the sign-in layout to an AuthViewModel and a SignInFragment in both directions. The email
 * and password LiveData fill the two text inputs, and each edit in those inputs is written back
 * into the same LiveData. Setters, LiveData change callbacks and invalidateAll only raise bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits under the
 * object lock and refreshes only the views those bits cover. Clicks on the two buttons go through
 * numbered callbacks into _internalCallbackOnClick, which reads the current fragment at click
 * time.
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
 * Implements the click Listener so that both button callbacks come back into this object, each
 * carrying its own source id.
 */
public class SignInFragmentBindingImpl extends SignInFragmentBinding implements com.pelreto.infiny.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions; mapBindings puts each one at the array
        // index given here. Indices 0–4 hold the root and the four views the constructor reads as
        // bindings[0] to bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview_radio_name, 5);
        sViewsWithIds.put(R.id.inputlayout_email, 6);
        sViewsWithIds.put(R.id.inputlayout_password, 7);
        sViewsWithIds.put(R.id.textview_register, 8);
    }
    // views
    @NonNull
    private final TextInputEditText emailInput;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final android.widget.Button signUpButton;
    // listeners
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




                    // Setting the LiveData notifies its observers, and this can come back through
                    // onFieldChange slot 0 as flag 0x1. The next pass then calls setText with the
                    // text the input already shows.
                    viewModelEmail.setValue(((java.lang.String) emailInputTextValue));
                }
            }
        }
    };
    /**
     * Password counterpart of the email listener: it writes the input text into
     * viewModel.password, or does nothing when either the view model or that LiveData is null.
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
    private final android.view.View.OnClickListener signInCallback;
    @NonNull
    private final android.view.View.OnClickListener signUpCallback;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SignInFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the inflated tree into a 9-slot array. Indices 0–4 are the views read
        // by position in the constructor, and 5–8 are the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SignInFragmentBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 2 is the number of observable slots used by updateLiveDataRegistration and
        // onFieldChange: slot 0 is email and slot 1 is password.
        super(bindingComponent, root, 2
            , (com.pelreto.infiny.ui.live.InfinyButton) bindings[3]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that mapBindings used to find these views, which leaves the views' tags
        // free.
        this.buttonSignIn.setTag(null);
        this.emailInput = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.emailInput.setTag(null);
        this.passwordInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.passwordInput.setTag(null);
        this.signUpButton = (android.widget.Button) bindings[4];
        this.signUpButton.setTag(null);
        this.signIn.setTag(null);
        setRootTag(root);
        // listeners
        signInCallback = new com.pelreto.infiny.generated.callback.OnClickListener(this, 1);
        signUpCallback = new com.pelreto.infiny.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings attaches the listeners and text
        // watchers and loads both fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and 0x10 alone is enough because every mask in
                // executeBindings includes it. For example, 0x19 & 0x10 and 0x1a & 0x10 are both
                // nonzero, so both texts reload and the listeners are attached again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts as pending, including bits from setters whose rebind has not
            // run yet.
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
                setFragment((com.pelreto.infiny.ui.signin.SignInFragment) variable);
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
    public void setFragment(@Nullable com.pelreto.infiny.ui.signin.SignInFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Flag 0x4 is in no mask in executeBindings, so a new fragment redraws nothing. It
            // matters only because clicks read mFragment when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.pelreto.infiny.ui.signin.AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 is inside both 0x19 and 0x1a, so a new view model re-reads both LiveData
            // fields, moves the observers onto them and reloads both inputs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData watched in a slot changes; the slot number picks which flag to
        // raise. Returning true tells the base class to request a rebind, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only a whole-object change notice (BR._all) marks the field; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then cleared under the lock, so a flag raised while the
            // bindings run is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGetValue = null;
        com.pelreto.infiny.ui.signin.SignInFragment fragment = mFragment;
        com.pelreto.infiny.ui.signin.AuthViewModel viewModel = mViewModel;

        // 0x1b joins every bit that affects the two texts (0x1, 0x2, 0x8, 0x10). When only 0x4
        // (fragment) is set, nothing is read.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Moves observation slot 0 onto the current email LiveData. With a null view
                    // model, null is passed, so slot 0 has nothing to watch.
                    updateLiveDataRegistration(0, viewModelEmail);


                    // A missing LiveData leaves the value null, and the setText call below then
                    // receives null for the email input.
                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.getValue()
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
        }
        // Only a full invalidation attaches the click listeners and text watchers; later partial
        // passes leave them in place.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonSignIn.setOnClickListener(signInCallback);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextAttrChanged);
            this.signUpButton.setOnClickListener(signUpCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // fragment
        com.pelreto.infiny.ui.signin.SignInFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.signInTapped()
                    fragment.signInTapped();
                }
                break;
            }
            case 2: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // fragment.navigateToSignUp()
                    fragment.navigateToSignUp();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
