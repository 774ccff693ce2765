/*
 * Wraps the fullscreen player control layout, a ConstraintLayout root with three ImageButtons. It
 * offers the same inflate-then-bind path as the regular control layout, without the cast, pip or
 * volume views.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class InfinyExoPlayerControlViewFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoFullscreen;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  private InfinyExoPlayerControlViewFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoFullscreen, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay) {
    this.rootView = rootView;
    this.exoFullscreen = exoFullscreen;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinyExoPlayerControlViewFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinyExoPlayerControlViewFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.infiny_exo_player_control_view_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinyExoPlayerControlViewFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in the order fullscreen, pause, play; the first null result jumps past
      // the return with id set to that view's id.
      id = R.id.exo_fullscreen;
      ImageButton exoFullscreen = rootView.findViewById(id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a view of another type throws
      // ClassCastException after all three buttons were found.
      return new InfinyExoPlayerControlViewFullscreenBinding((ConstraintLayout) rootView,
          exoFullscreen, exoPause, exoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
