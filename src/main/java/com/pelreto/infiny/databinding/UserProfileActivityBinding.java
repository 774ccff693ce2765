/*
 * Gives typed access to the user_profile_activity layout, whose root is a CoordinatorLayout and
 * which is the only view this class holds. inflate always inflates without attaching and adds the
 * root to the parent only when attachToParent is true. bind casts the view to CoordinatorLayout
 * and throws NullPointerException with message "rootView" for null.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

@SuppressWarnings("unchecked")
public final class UserProfileActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private UserProfileActivityBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout's root rather than the
    // parent; the root is attached separately below.
    View root = inflater.inflate(R.layout.user_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UserProfileActivityBinding((CoordinatorLayout) rootView);
  }
}
