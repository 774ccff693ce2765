/*
 * Wraps the launch coordinator layout's root ConstraintLayout and exposes no child views, so bind
 * only rejects a null root and casts it.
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

public final class ActivityLaunchCoordinatorBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  private ActivityLaunchCoordinatorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view itself when asked, so the result always wraps the
    // inflated root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_launch_coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchCoordinatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ActivityLaunchCoordinatorBinding((ConstraintLayout) rootView);
  }
}
