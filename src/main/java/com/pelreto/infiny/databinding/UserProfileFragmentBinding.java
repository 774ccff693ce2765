/*
 * Declares the six typed view fields of user_profile_fragment and one way to create them. inflate
 * passes the layout id and the default component to ViewDataBinding.inflateInternal, which has
 * DataBindingUtil build the implementation that calls this constructor. Each field is final and
 * set once, in the order of the constructor's parameters, which the subclass's casts must follow.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.InfinyButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Data binding base for user_profile_fragment. The layout has no binding expressions, so it only
 * holds the views; UserProfileFragment fills them from its view model.
 */
public abstract class UserProfileFragmentBinding extends ViewDataBinding {
  /**
   * buttonSave is the app's InfinyButton type, so the subclass's cast needs the layout to use that
   * class for button_save.
   */
  @NonNull
  public final InfinyButton buttonSave;

  @NonNull
  public final TextInputEditText edittextUsername;

  @NonNull
  public final ImageView imageviewProfilePicture;

  @NonNull
  public final TextInputLayout inputlayoutUsername;

  @NonNull
  public final ProgressBar progressbarUserProfile;

  @NonNull
  public final TextView textviewEmail;

  protected UserProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfinyButton buttonSave, TextInputEditText edittextUsername,
      ImageView imageviewProfilePicture, TextInputLayout inputlayoutUsername,
      ProgressBar progressbarUserProfile, TextView textviewEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSave = buttonSave;
    this.edittextUsername = edittextUsername;
    this.imageviewProfilePicture = imageviewProfilePicture;
    this.inputlayoutUsername = inputlayoutUsername;
    this.progressbarUserProfile = progressbarUserProfile;
    this.textviewEmail = textviewEmail;
  }

  /**
   * This is the only factory, and there is no bind overload, so a view inflated some other way
   * cannot be wrapped through this class. With attachToRoot true the view is also added to root.
   */
  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UserProfileFragmentBinding>inflateInternal(inflater, R.layout.user_profile_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
