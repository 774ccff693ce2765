/*
 * Declares the typed contract for the sign-in screen: public fields for the sign-in button, the
 * email and password input layouts, the root container and two text views, plus two bindable
 * variables, the hosting SignInFragment and an AuthViewModel. Every inflate or bind overload
 * funnels into ViewDataBinding.inflateInternal or bind with the sign_in_fragment layout and casts
 * the result. The returned concrete binding implements setFragment and setViewModel, and only
 * those setters change the two bindable fields.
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
import com.pelreto.infiny.ui.live.InfinyButton;
import com.pelreto.infiny.ui.signin.AuthViewModel;
import com.pelreto.infiny.ui.signin.SignInFragment;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignInFragmentBinding extends ViewDataBinding {
  @NonNull
  public final InfinyButton buttonSignIn;

  @NonNull
  public final TextInputLayout inputlayoutEmail;

  @NonNull
  public final TextInputLayout inputlayoutPassword;

  @NonNull
  public final FrameLayout signIn;

  @NonNull
  public final TextView textviewRadioName;

  @NonNull
  public final TextView textviewRegister;

  /**
   * Stored only through setFragment and read back by getFragment; null until a fragment is set.
   */
  @Bindable
  protected SignInFragment mFragment;

  /**
   * Stored only through setViewModel and read back by getViewModel; null until a model is set.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  /**
   * Keeps the views handed over by the concrete subclass; _localFieldCount is the number of
   * observables it tracks.
   */
  protected SignInFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfinyButton buttonSignIn, TextInputLayout inputlayoutEmail,
      TextInputLayout inputlayoutPassword, FrameLayout signIn, TextView textviewRadioName,
      TextView textviewRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSignIn = buttonSignIn;
    this.inputlayoutEmail = inputlayoutEmail;
    this.inputlayoutPassword = inputlayoutPassword;
    this.signIn = signIn;
    this.textviewRadioName = textviewRadioName;
    this.textviewRegister = textviewRegister;
  }

  /**
   * Null is accepted, so getFragment can return null after a reset as well as before the first
   * call.
   */
  public abstract void setFragment(@Nullable SignInFragment fragment);

  @Nullable
  public SignInFragment getFragment() {
    return mFragment;
  }

  /**
   * Null is accepted in the same way, and getViewModel then returns null.
   */
  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the component registered with DataBindingUtil as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always uses the sign_in_fragment layout; the root is attached only when attachToRoot is true
    // and root is non-null.
    return ViewDataBinding.<SignInFragmentBinding>inflateInternal(inflater, R.layout.sign_in_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SignInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated tree comes back unattached.
    return ViewDataBinding.<SignInFragmentBinding>inflateInternal(inflater, R.layout.sign_in_fragment, null, false, component);
  }

  public static SignInFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignInFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the view was inflated from sign_in_fragment.
    return (SignInFragmentBinding)bind(component, view, R.layout.sign_in_fragment);
  }
}
