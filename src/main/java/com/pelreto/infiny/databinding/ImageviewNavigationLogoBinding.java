/*
 * Wraps a layout holding one ImageView that is inflated straight into a caller-supplied parent, so
 * the parent itself serves as the binding's root.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

import java.util.Objects;

public final class ImageviewNavigationLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewNavigationLogo;

  private ImageviewNavigationLogoBinding(@NonNull View rootView,
      @NonNull ImageView imageviewNavigationLogo) {
    this.rootView = rootView;
    this.imageviewNavigationLogo = imageviewNavigationLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewNavigationLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory here: the layout is always attached to it, and a null parent fails at
    // once with a message naming it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.imageview_navigation_logo, parent);
    // Binds against the parent, not the inflated layout, so findViewById searches all of the
    // parent's descendants and returns the first view with that id.
    return bind(parent);
  }

  @NonNull
  public static ImageviewNavigationLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_navigation_logo;
      ImageView imageviewNavigationLogo = rootView.findViewById(id);
      if (imageviewNavigationLogo == null) {
        break missingId;
      }

      return new ImageviewNavigationLogoBinding(rootView, imageviewNavigationLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
