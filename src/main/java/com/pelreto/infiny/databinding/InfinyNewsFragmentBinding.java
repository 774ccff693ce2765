/*
 * Wraps the news layout, a FrameLayout root holding one RecyclerView. Inflation goes through bind,
 * which throws a NullPointerException naming the id when the list is missing.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class InfinyNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewInfinyNews;

  private InfinyNewsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewInfinyNews) {
    this.rootView = rootView;
    this.recyclerviewInfinyNews = recyclerviewInfinyNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinyNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinyNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params; when attachToParent is
    // true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.infiny_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinyNewsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview_infiny_news;
      RecyclerView recyclerviewInfinyNews = rootView.findViewById(id);
      if (recyclerviewInfinyNews == null) {
        break missingId;
      }

      // Binding a view that is not a FrameLayout throws ClassCastException here, after the
      // RecyclerView lookup succeeded.
      return new InfinyNewsFragmentBinding((FrameLayout) rootView, recyclerviewInfinyNews);
    }
    // For example, with recyclerview_infiny_news absent, the message is the fixed prefix followed
    // by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
