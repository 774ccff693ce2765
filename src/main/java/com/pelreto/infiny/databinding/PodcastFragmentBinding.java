/*
 * Abstract data binding base for the podcast_fragment layout. It exposes three views and a
 * PodcastViewModel variable, and sends every inflate and bind overload to ViewDataBinding helpers
 * with R.layout.podcast_fragment fixed. The data binding library creates the concrete binding for
 * that layout, which is cast to this type. A subclass supplies setViewModel and the work of
 * applying bindings.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.podcast.PodcastViewModel;

public abstract class PodcastFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewPodcastBackground;

  @NonNull
  public final RecyclerView recyclerviewPodcast;

  @NonNull
  public final View viewPodcastAlphaLayer;

  @Bindable
  protected PodcastViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields it must track. The subclass
   * passes 0.
   */
  protected PodcastFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewPodcastBackground, RecyclerView recyclerviewPodcast,
      View viewPodcastAlphaLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewPodcastBackground = imageviewPodcastBackground;
    this.recyclerviewPodcast = recyclerviewPodcast;
    this.viewPodcastAlphaLayer = viewPodcastAlphaLayer;
  }

  public abstract void setViewModel(@Nullable PodcastViewModel viewModel);

  @Nullable
  public PodcastViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every overload inflates podcast_fragment, attached or not as
    // requested.
    return ViewDataBinding.<PodcastFragmentBinding>inflateInternal(inflater, R.layout.podcast_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, matching the parentless overload.
    return ViewDataBinding.<PodcastFragmentBinding>inflateInternal(inflater, R.layout.podcast_fragment, null, false, component);
  }

  public static PodcastFragmentBinding bind(@NonNull View view) {
    // The view must be the root of a podcast_fragment tree, since the result is cast to this
    // binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PodcastFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PodcastFragmentBinding)bind(component, view, R.layout.podcast_fragment);
  }
}
