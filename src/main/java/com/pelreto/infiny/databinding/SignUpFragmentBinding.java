/*
 * Declares the binding type for the sign-up layout. It holds the layout's views as public final
 * fields, keeps the AuthViewModel and SignUpFragment that the layout uses, and leaves their
 * setters abstract for a concrete subclass. Every static inflate and bind method resolves to the
 * sign_up_fragment layout through ViewDataBinding. The overloads without a component argument
 * supply DataBindingUtil's default component.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.auth.signup.SignUpFragment;
import com.pelreto.infiny.ui.live.InfinyButton;
import com.pelreto.infiny.ui.signin.AuthViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignUpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final InfinyButton buttonSignUp;

  @NonNull
  public final TextInputLayout inputlayoutEmail;

  @NonNull
  public final TextInputLayout inputlayoutPassword;

  @NonNull
  public final TextInputLayout inputlayoutUsername;

  @NonNull
  public final FrameLayout signUp;

  @NonNull
  public final TextView textviewRadioName;

  @Bindable
  protected AuthViewModel mViewModel;

  @Bindable
  protected SignUpFragment mFragment;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will use; the
   * view arguments are stored as they are given.
   */
  protected SignUpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfinyButton buttonSignUp, TextInputLayout inputlayoutEmail,
      TextInputLayout inputlayoutPassword, TextInputLayout inputlayoutUsername,
      FrameLayout signUp, TextView textviewRadioName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSignUp = buttonSignUp;
    this.inputlayoutEmail = inputlayoutEmail;
    this.inputlayoutPassword = inputlayoutPassword;
    this.inputlayoutUsername = inputlayoutUsername;
    this.signUp = signUp;
    this.textviewRadioName = textviewRadioName;
  }

  /**
   * Implementations store the value and request a rebind; the getter below only returns the stored
   * field.
   */
  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable SignUpFragment fragment);

  @Nullable
  public SignUpFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignUpFragmentBinding>inflateInternal(inflater, R.layout.sign_up_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, which gives a view tree that is not
    // attached to anything.
    return ViewDataBinding.<SignUpFragmentBinding>inflateInternal(inflater, R.layout.sign_up_fragment, null, false, component);
  }

  public static SignUpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignUpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view already inflated from sign_up_fragment and casts the result to
    // this type.
    return (SignUpFragmentBinding)bind(component, view, R.layout.sign_up_fragment);
  }
}
