/*
 * Holds the root ConstraintLayout of the app-link router layout, which exposes no child views;
 * inflate inflates the layout detached, optionally adds it to a parent, then hands it to bind,
 * which only checks for null and casts.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class ActivityAppLinkRouterBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  private ActivityAppLinkRouterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLinkRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLinkRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the returned binding always wraps
    // the inflated layout itself; attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_app_link_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLinkRouterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAppLinkRouterBinding((ConstraintLayout) rootView);
  }
}
