/*
 * Declares the data-binding base class for the lyrics fragment layout: public final fields for ten
 * views, a bindable LyricsViewModel, and static inflate and bind factories. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with the lyrics_fragment layout. The overloads without
 * a component pass DataBindingUtil's default component. A subclass fills the view fields through
 * the protected constructor and implements setViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.pelreto.infiny.ui.lyrics.LyricsViewModel;

public abstract class LyricsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TintableImageButton buttonClose;

  @NonNull
  public final CardView cardviewCoverContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageLyricsBackgroundCover;

  @NonNull
  public final ImageView imageLyricsCover;

  @NonNull
  public final ConstraintLayout lyrics;

  @NonNull
  public final RecyclerView recyclerviewLyrics;

  @NonNull
  public final TextView textviewLyricsSubtitle;

  @NonNull
  public final TextView textviewLyricsTitle;

  @NonNull
  public final View viewAlphaBackground;

  @Bindable
  protected LyricsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * are stored unchanged, so their order must match the subclass's super call.
   */
  protected LyricsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TintableImageButton buttonClose, CardView cardviewCoverContainer,
      ConstraintLayout constraintLayout, ImageView imageLyricsBackgroundCover,
      ImageView imageLyricsCover, ConstraintLayout lyrics, RecyclerView recyclerviewLyrics,
      TextView textviewLyricsSubtitle, TextView textviewLyricsTitle, View viewAlphaBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.cardviewCoverContainer = cardviewCoverContainer;
    this.constraintLayout = constraintLayout;
    this.imageLyricsBackgroundCover = imageLyricsBackgroundCover;
    this.imageLyricsCover = imageLyricsCover;
    this.lyrics = lyrics;
    this.recyclerviewLyrics = recyclerviewLyrics;
    this.textviewLyricsSubtitle = textviewLyricsSubtitle;
    this.textviewLyricsTitle = textviewLyricsTitle;
    this.viewAlphaBackground = viewAlphaBackground;
  }

  /**
   * Implemented by the subclass, which decides whether setting the view model marks anything dirty
   * or schedules a rebind.
   */
  public abstract void setViewModel(@Nullable LyricsViewModel viewModel);

  @Nullable
  public LyricsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component lets binding adapters supplied through
    // DataBindingUtil.setDefaultComponent apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates lyrics_fragment, attaching it to root only when attachToRoot is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<LyricsFragmentBinding>inflateInternal(inflater, R.layout.lyrics_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LyricsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a container and is not attached
    // anywhere.
    return ViewDataBinding.<LyricsFragmentBinding>inflateInternal(inflater, R.layout.lyrics_fragment, null, false, component);
  }

  @NonNull
  public static LyricsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LyricsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated lyrics_fragment layout, and the cast assumes the
    // binding created for it is of this type.
    return (LyricsFragmentBinding)bind(component, view, R.layout.lyrics_fragment);
  }
}
