/*
 * Binds favourites_fragment without data binding. inflate creates the layout's views and hands the
 * root to bind. bind looks up the recycler view by id and wraps both in a binding whose fields
 * never change. If the list is missing, bind throws a NullPointerException that names the id, so a
 * layout change that drops or renames it fails at inflation rather than at first use.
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

/**
 * View binding for the favourites list. The root must be a FrameLayout that holds the favourites
 * recycler view.
 */
public final class FavouritesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewFavourites;

  private FavouritesFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerviewFavourites) {
    this.rootView = rootView;
    this.recyclerviewFavourites = recyclerviewFavourites;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the binding's root is the
    // layout's own FrameLayout; inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.favourites_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means a lookup failed. id still holds the id being looked up, and
    // getResourceName turns it into the package:id/name text of the message.
    missingId: {
      id = R.id.recyclerview_favourites;
      RecyclerView recyclerviewFavourites = rootView.findViewById(id);
      if (recyclerviewFavourites == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is ever changed to something other
      // than a FrameLayout.
      return new FavouritesFragmentBinding((FrameLayout) rootView, recyclerviewFavourites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
