/*
 * Wraps the tools layout, a ConstraintLayout root holding one TextView, and gives typed access to
 * both. Both inflate overloads end in bind, which looks the text view up by id and throws if it is
 * absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class FragmentToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textTools;

  private FragmentToolsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textTools) {
    this.rootView = rootView;
    this.textTools = textTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build layout params from it;
    // attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the missing view, so the code
    // after the block reports that view.
    missingId: {
      id = R.id.text_tools;
      TextView textTools = rootView.findViewById(id);
      if (textTools == null) {
        break missingId;
      }

      return new FragmentToolsBinding((ConstraintLayout) rootView, textTools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
