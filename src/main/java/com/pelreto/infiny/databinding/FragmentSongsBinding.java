/*
 * Declares the typed song-list field and the static entry points for fragment_songs under data
 * binding. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind, which
 * go through DataBindingUtil to create the implementation for this layout id. The non-deprecated
 * overloads pass DataBindingUtil.getDefaultComponent(), and the deprecated ones pass the caller's
 * component. setViewModel is left abstract, and getViewModel reads back the field it writes.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.music.SongsViewModel;

/**
 * Data binding base for fragment_songs: the song list and the view model variable, which only the
 * generated subclass writes.
 */
public abstract class FragmentSongsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewSongs;

  @Bindable
  protected SongsViewModel mViewModel;

  protected FragmentSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerviewSongs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewSongs = recyclerviewSongs;
  }

  public abstract void setViewModel(@Nullable SongsViewModel viewModel);

  @Nullable
  public SongsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root, but the binding's root stays the
   * layout's own root view.
   */
  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongsBinding>inflateInternal(inflater, R.layout.fragment_songs, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container's layout params apply until the root is added
   * somewhere.
   */
  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongsBinding>inflateInternal(inflater, R.layout.fragment_songs, null, false, component);
  }

  /**
   * The view must be the root of a fragment_songs inflation; the result is cast to this type.
   */
  public static FragmentSongsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSongsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSongsBinding)bind(component, view, R.layout.fragment_songs);
  }
}
