/*
 * Declares typed references to the views of the live player layout, from playback and track
 * buttons and the timeline to ad containers and cover images. It also holds two binding variables,
 * a LiveViewModel and a LiveFragment. The class is abstract: a subclass supplies setViewModel and
 * setFragment, while the getters here read the protected fields. Every inflate and bind entry
 * point routes through ViewDataBinding statics with the live_fragment layout id. Overloads without
 * a component argument pass DataBindingUtil's default component, and those taking one explicitly
 * are deprecated.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.InfinyPlaybackButton;
import com.pelreto.infiny.ui.live.InfinyPlayerStateButton;
import com.pelreto.infiny.ui.live.InfinyTimelineView;
import com.pelreto.infiny.ui.live.LiveFragment;
import com.pelreto.infiny.ui.live.LiveViewModel;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public abstract class LiveFragmentBinding extends ViewDataBinding {
  /**
   * An AdManagerAdView from the Google Mobile Ads library, so this binding needs that library at
   * compile time and at runtime.
   */
  @NonNull
  public final AdManagerAdView adView;

  @NonNull
  public final Button buttonBackToLive;

  @NonNull
  public final ImageButton buttonBatteryRestriction;

  @NonNull
  public final Button buttonChangeRadioStation;

  @NonNull
  public final ImageButton buttonFavourite;

  @NonNull
  public final ImageButton buttonNextRadioStation;

  @NonNull
  public final ImageButton buttonNextTrack;

  /**
   * Typed as TintableImageButton, one of the app's own view classes from the ui.live package, like
   * buttonPlayerState, infinyPlaybackButton and timeline, rather than as a platform widget.
   */
  @NonNull
  public final TintableImageButton buttonOpenMenu;

  @NonNull
  public final InfinyPlayerStateButton buttonPlayerState;

  @NonNull
  public final ImageButton buttonPreviousRadioStation;

  @NonNull
  public final ImageButton buttonPreviousTrack;

  @NonNull
  public final ImageButton buttonReport;

  @NonNull
  public final ImageButton buttonRequestIgnoreBatteryOptimization;

  @NonNull
  public final ImageButton buttonTimelineZoomIn;

  @NonNull
  public final ImageButton buttonTimelineZoomOut;

  @NonNull
  public final CardView cardviewCoverContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutPlayback;

  @NonNull
  public final ConstraintLayout constraintLayoutSeekablePodcast;

  @NonNull
  public final ConstraintLayout constraintlayoutAdContainer;

  @NonNull
  public final ConstraintLayout constraintlayoutBottomAdContainer;

  @NonNull
  public final ImageView imageBackgroundCover;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageViewRadioStation;

  @NonNull
  public final ImageButton imagebuttonPlayerCalendar;

  @NonNull
  public final ImageButton imagebuttonPlayerKaraoke;

  @NonNull
  public final ImageButton imagebuttonPlayerLyrics;

  @NonNull
  public final ImageButton imagebuttonShare;

  @NonNull
  public final InfinyPlaybackButton infinyPlaybackButton;

  @NonNull
  public final ProgressBar progressbarLoadingRadio;

  @NonNull
  public final SeekBar seekbarPlayableProgress;

  @NonNull
  public final TextView textViewStationTitle;

  @NonNull
  public final TextView textviewAd;

  @NonNull
  public final TextView textviewElapsedTime;

  @NonNull
  public final TextView textviewPlayedAt;

  @NonNull
  public final TextView textviewRemainedTime;

  @NonNull
  public final TextView textviewSongArtist;

  @NonNull
  public final TextView textviewSongName;

  @NonNull
  public final TextView textviewTimelineCurrentTime;

  @NonNull
  public final InfinyTimelineView timeline;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewAlphaBackground;

  @Bindable
  protected LiveViewModel mViewModel;

  @Bindable
  protected LiveFragment mFragment;

  /**
   * Takes the binding component as a plain Object and every view as a parameter in the same order
   * as the fields, so adding a view to the layout changes both this signature and the assignments
   * below.
   */
  protected LiveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdManagerAdView adView, Button buttonBackToLive, ImageButton buttonBatteryRestriction,
      Button buttonChangeRadioStation, ImageButton buttonFavourite,
      ImageButton buttonNextRadioStation, ImageButton buttonNextTrack,
      TintableImageButton buttonOpenMenu, InfinyPlayerStateButton buttonPlayerState,
      ImageButton buttonPreviousRadioStation, ImageButton buttonPreviousTrack,
      ImageButton buttonReport, ImageButton buttonRequestIgnoreBatteryOptimization,
      ImageButton buttonTimelineZoomIn, ImageButton buttonTimelineZoomOut,
      CardView cardviewCoverContainer, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayoutPlayback, ConstraintLayout constraintLayoutSeekablePodcast,
      ConstraintLayout constraintlayoutAdContainer,
      ConstraintLayout constraintlayoutBottomAdContainer, ImageView imageBackgroundCover,
      ImageView imageCover, ImageView imageViewRadioStation,
      ImageButton imagebuttonPlayerCalendar, ImageButton imagebuttonPlayerKaraoke,
      ImageButton imagebuttonPlayerLyrics, ImageButton imagebuttonShare,
      InfinyPlaybackButton infinyPlaybackButton, ProgressBar progressbarLoadingRadio,
      SeekBar seekbarPlayableProgress, TextView textViewStationTitle, TextView textviewAd,
      TextView textviewElapsedTime, TextView textviewPlayedAt, TextView textviewRemainedTime,
      TextView textviewSongArtist, TextView textviewSongName,
      TextView textviewTimelineCurrentTime, InfinyTimelineView timeline, View viewAlphaBackground) {
    // _localFieldCount tells ViewDataBinding how many observable fields it must track; the views
    // are then stored as given, without checking them.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.buttonBackToLive = buttonBackToLive;
    this.buttonBatteryRestriction = buttonBatteryRestriction;
    this.buttonChangeRadioStation = buttonChangeRadioStation;
    this.buttonFavourite = buttonFavourite;
    this.buttonNextRadioStation = buttonNextRadioStation;
    this.buttonNextTrack = buttonNextTrack;
    this.buttonOpenMenu = buttonOpenMenu;
    this.buttonPlayerState = buttonPlayerState;
    this.buttonPreviousRadioStation = buttonPreviousRadioStation;
    this.buttonPreviousTrack = buttonPreviousTrack;
    this.buttonReport = buttonReport;
    this.buttonRequestIgnoreBatteryOptimization = buttonRequestIgnoreBatteryOptimization;
    this.buttonTimelineZoomIn = buttonTimelineZoomIn;
    this.buttonTimelineZoomOut = buttonTimelineZoomOut;
    this.cardviewCoverContainer = cardviewCoverContainer;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutPlayback = constraintLayoutPlayback;
    this.constraintLayoutSeekablePodcast = constraintLayoutSeekablePodcast;
    this.constraintlayoutAdContainer = constraintlayoutAdContainer;
    this.constraintlayoutBottomAdContainer = constraintlayoutBottomAdContainer;
    this.imageBackgroundCover = imageBackgroundCover;
    this.imageCover = imageCover;
    this.imageViewRadioStation = imageViewRadioStation;
    this.imagebuttonPlayerCalendar = imagebuttonPlayerCalendar;
    this.imagebuttonPlayerKaraoke = imagebuttonPlayerKaraoke;
    this.imagebuttonPlayerLyrics = imagebuttonPlayerLyrics;
    this.imagebuttonShare = imagebuttonShare;
    this.infinyPlaybackButton = infinyPlaybackButton;
    this.progressbarLoadingRadio = progressbarLoadingRadio;
    this.seekbarPlayableProgress = seekbarPlayableProgress;
    this.textViewStationTitle = textViewStationTitle;
    this.textviewAd = textviewAd;
    this.textviewElapsedTime = textviewElapsedTime;
    this.textviewPlayedAt = textviewPlayedAt;
    this.textviewRemainedTime = textviewRemainedTime;
    this.textviewSongArtist = textviewSongArtist;
    this.textviewSongName = textviewSongName;
    this.textviewTimelineCurrentTime = textviewTimelineCurrentTime;
    this.timeline = timeline;
    this.viewAlphaBackground = viewAlphaBackground;
  }

  /**
   * Left to a subclass; this class declares the variable and its getter but never writes
   * mViewModel itself.
   */
  public abstract void setViewModel(@Nullable LiveViewModel viewModel);

  @Nullable
  public LiveViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable LiveFragment fragment);

  @Nullable
  public LiveFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set through DataBindingUtil.setDefaultComponent,
    // or null when none was set, and that value is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.live_fragment with the given root and attach flag and
    // returns the binding for that layout, typed by the explicit type argument.
    return ViewDataBinding.<LiveFragmentBinding>inflateInternal(inflater, R.layout.live_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the layout is inflated detached, with root null and attachToRoot false, as the
    // next overload shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveFragmentBinding>inflateInternal(inflater, R.layout.live_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view, using the default component like the inflate overloads that
   * take no component.
   */
  public static LiveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns a general ViewDataBinding for the live_fragment
    // layout id; the cast narrows it to this type.
    return (LiveFragmentBinding)bind(component, view, R.layout.live_fragment);
  }
}
