/*
 * Declares the typed view fields and the static entry points for fragment_home under data binding.
 * FragmentHomeBindingImpl fills the fields from the views that mapBindings found and implements
 * setViewModel. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind,
 * which go through DataBindingUtil and its mapper to create the implementation for this layout id.
 * The non-deprecated overloads pass DataBindingUtil.getDefaultComponent(), which may be null; the
 * deprecated ones take a component from the caller.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.home.HomeViewModel;

/**
 * Data binding base for fragment_home: the views that HomeFragment reaches by id, and the view
 * model variable, which no expression of the layout reads.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, from the slot that mapBindings
   * filled for its id.
   */
  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final ImageButton buttonToggleVolume;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final ProgressBar progressbarFeed;

  @NonNull
  public final ProgressBar progressbarLiveVideo;

  @NonNull
  public final LinearLayout viewGoogleCast;

  @NonNull
  public final TextView viewRunningInPip;

  /**
   * Holds whatever setViewModel last stored, and getViewModel returns it as is; it is null until
   * the fragment sets a model.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRetry, ImageButton buttonToggleVolume, MediaRouteButton mediaRouteButton,
      PlayerView playerview, ProgressBar progressbarFeed, ProgressBar progressbarLiveVideo,
      LinearLayout viewGoogleCast, TextView viewRunningInPip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRetry = buttonRetry;
    this.buttonToggleVolume = buttonToggleVolume;
    this.mediaRouteButton = mediaRouteButton;
    this.playerview = playerview;
    this.progressbarFeed = progressbarFeed;
    this.progressbarLiveVideo = progressbarLiveVideo;
    this.viewGoogleCast = viewGoogleCast;
    this.viewRunningInPip = viewRunningInPip;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params. With attachToRoot true the inflated view is also added to root,
   * but the binding still refers to the layout's own root view.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated; the view must be the root of a fragment_home
   * inflation, and the result is cast to this type.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
