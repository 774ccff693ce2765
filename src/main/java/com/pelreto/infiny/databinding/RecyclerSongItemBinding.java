/*
 * Holds typed references to every view in the song row layout so callers reach each one through a
 * field instead of searching the tree. Either inflate overload builds the tree from
 * recycler_song_item and passes its root to bind. bind looks up each required child by id in a
 * fixed order and throws as soon as one is absent, naming that id. Since the only constructor is
 * private and every field is final, a RecyclerSongItemBinding exists only once all eight child
 * views were found. getRoot returns the ConstraintLayout root.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;

public final class RecyclerSongItemBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout there; it is returned by getRoot and is not
   * exposed as a public field like the child views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final CardView cardviewCoverContainer;

  @NonNull
  public final TintableImageButton imagebuttonDeleteFavourite;

  @NonNull
  public final TintableImageButton imagebuttonItemPlay;

  @NonNull
  public final ImageView imageviewItemCover;

  @NonNull
  public final TextView textviewItemDate;

  @NonNull
  public final TextView textviewItemSubtitle;

  @NonNull
  public final TextView textviewItemTitle;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned a non-null view.
   */
  private RecyclerSongItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomSeparator,
      @NonNull CardView cardviewCoverContainer,
      @NonNull TintableImageButton imagebuttonDeleteFavourite,
      @NonNull TintableImageButton imagebuttonItemPlay, @NonNull ImageView imageviewItemCover,
      @NonNull TextView textviewItemDate, @NonNull TextView textviewItemSubtitle,
      @NonNull TextView textviewItemTitle) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.cardviewCoverContainer = cardviewCoverContainer;
    this.imagebuttonDeleteFavourite = imagebuttonDeleteFavourite;
    this.imagebuttonItemPlay = imagebuttonItemPlay;
    this.imageviewItemCover = imageviewItemCover;
    this.textviewItemDate = textviewItemDate;
    this.textviewItemSubtitle = textviewItemSubtitle;
    this.textviewItemTitle = textviewItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the row is neither attached nor sized by parent layout params until
   * someone adds it.
   */
  @NonNull
  public static RecyclerSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, and attaching is left to
    // the explicit addView below; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.recycler_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a ConstraintLayout laid out from recycler_song_item; a root of another type
   * fails with ClassCastException at the constructor call, after all lookups succeeded.
   */
  @NonNull
  public static RecyclerSongItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Every break leaves this block, skips the return, and lands on the throw below.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = rootView.findViewById(id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.cardview_cover_container;
      CardView cardviewCoverContainer = rootView.findViewById(id);
      if (cardviewCoverContainer == null) {
        break missingId;
      }

      id = R.id.imagebutton_delete_favourite;
      TintableImageButton imagebuttonDeleteFavourite = rootView.findViewById(id);
      if (imagebuttonDeleteFavourite == null) {
        break missingId;
      }

      id = R.id.imagebutton_item_play;
      TintableImageButton imagebuttonItemPlay = rootView.findViewById(id);
      if (imagebuttonItemPlay == null) {
        break missingId;
      }

      id = R.id.imageview_item_cover;
      ImageView imageviewItemCover = rootView.findViewById(id);
      if (imageviewItemCover == null) {
        break missingId;
      }

      id = R.id.textview_item_date;
      TextView textviewItemDate = rootView.findViewById(id);
      if (textviewItemDate == null) {
        break missingId;
      }

      id = R.id.textview_item_subtitle;
      TextView textviewItemSubtitle = rootView.findViewById(id);
      if (textviewItemSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_item_title;
      TextView textviewItemTitle = rootView.findViewById(id);
      if (textviewItemTitle == null) {
        break missingId;
      }

      return new RecyclerSongItemBinding((ConstraintLayout) rootView, bottomSeparator,
          cardviewCoverContainer, imagebuttonDeleteFavourite, imagebuttonItemPlay,
          imageviewItemCover, textviewItemDate, textviewItemSubtitle, textviewItemTitle);
    }
    // getResourceName turns the numeric id into a "package:type/entry" name; for example, if the
    // date view is absent, the lookup stops at the sixth id and the message ends with
    // "id/textview_item_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
