/*
 * Binds the one-button tab row layout: inflate builds recycler_tab_item and bind finds its single
 * required Button, throwing with the id's resource name if it is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class RecyclerTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonTitle;

  private RecyclerTabItemBinding(@NonNull FrameLayout rootView, @NonNull Button buttonTitle) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.recycler_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = rootView.findViewById(id);
      if (buttonTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RecyclerTabItemBinding((FrameLayout) rootView, buttonTitle);
    }
    // Reached only through the break above, so id here is always button_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
