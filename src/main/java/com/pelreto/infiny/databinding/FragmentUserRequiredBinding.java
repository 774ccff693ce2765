/*
 * Wraps the sign-in-required layout, a FrameLayout root with a Button and an ImageButton, both
 * looked up by id. Inflation goes through bind, which checks the views in declaration order and
 * fails on the first one it cannot find.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class FragmentUserRequiredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonUserRequiredSignIn;

  @NonNull
  public final ImageButton imagebuttonUserRequiredSignIn;

  private FragmentUserRequiredBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonUserRequiredSignIn,
      @NonNull ImageButton imagebuttonUserRequiredSignIn) {
    this.rootView = rootView;
    this.buttonUserRequiredSignIn = buttonUserRequiredSignIn;
    this.imagebuttonUserRequiredSignIn = imagebuttonUserRequiredSignIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the view is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_user_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRequiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids come from the com.pelreto.candela R class, while the layout is inflated
      // through this package's R.
      id = com.pelreto.candela.R.id.button_user_required_sign_in;
      Button buttonUserRequiredSignIn = rootView.findViewById(id);
      if (buttonUserRequiredSignIn == null) {
        break missingId;
      }

      // Reached only once the button was found; if this lookup fails, id now holds the
      // ImageButton's id, so the error names it instead of the button.
      id = com.pelreto.candela.R.id.imagebutton_user_required_sign_in;
      ImageButton imagebuttonUserRequiredSignIn = rootView.findViewById(id);
      if (imagebuttonUserRequiredSignIn == null) {
        break missingId;
      }

      return new FragmentUserRequiredBinding((FrameLayout) rootView, buttonUserRequiredSignIn,
          imagebuttonUserRequiredSignIn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
