/*
 * Wraps the player control layout, a ConstraintLayout root with a MediaRouteButton and five
 * ImageButtons. The inflate overloads funnel into bind, which resolves the views one at a time in
 * a fixed order and stops at the first missing one. A layout lacking several of these views
 * therefore reports only the earliest of them.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class InfinyExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MediaRouteButton from the AndroidX media router library, not a plain ImageButton, so the
   * lookup resolves to that type.
   */
  @NonNull
  public final MediaRouteButton exoCast;

  @NonNull
  public final ImageButton exoFullscreen;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPip;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoToggleVolume;

  private InfinyExoPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton exoCast, @NonNull ImageButton exoFullscreen,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPip, @NonNull ImageButton exoPlay,
      @NonNull ImageButton exoToggleVolume) {
    this.rootView = rootView;
    this.exoCast = exoCast;
    this.exoFullscreen = exoFullscreen;
    this.exoPause = exoPause;
    this.exoPip = exoPip;
    this.exoPlay = exoPlay;
    this.exoToggleVolume = exoToggleVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinyExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinyExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here; attaching happens in the next
    // step and then requires a non-null parent.
    View root = inflater.inflate(R.layout.infiny_exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfinyExoPlayerControlViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cast, fullscreen, pause, pip, play, toggle volume; for example, if both
      // exo_pause and exo_play are missing, the exception names exo_pause, because the break
      // happens before exo_play is checked.
      id = R.id.exo_cast;
      MediaRouteButton exoCast = rootView.findViewById(id);
      if (exoCast == null) {
        break missingId;
      }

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

      id = R.id.exo_pip;
      ImageButton exoPip = rootView.findViewById(id);
      if (exoPip == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_toggle_volume;
      ImageButton exoToggleVolume = rootView.findViewById(id);
      if (exoToggleVolume == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even after
      // every button was found.
      return new InfinyExoPlayerControlViewBinding((ConstraintLayout) rootView, exoCast,
          exoFullscreen, exoPause, exoPip, exoPlay, exoToggleVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
