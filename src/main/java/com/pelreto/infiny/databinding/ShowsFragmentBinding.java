/*
 * Declares the typed contract for the shows screen layout: public fields for the day selector
 * arrows, the current day label, the separators and the show list, plus a bindable ShowsViewModel.
 * Each inflate or bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * shows_fragment layout, which returns the concrete subclass that implements setViewModel and
 * keeps the views in sync with the model.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.drawertabs.shows.ShowsViewModel;

public abstract class ShowsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageButton imagebuttonLeftArrow;

  @NonNull
  public final ImageButton imagebuttonRightArrow;

  @NonNull
  public final ConstraintLayout layoutDaySelector;

  @NonNull
  public final RecyclerView recyclerviewShows;

  @NonNull
  public final TextView textviewShowsCurrentDay;

  @NonNull
  public final View topSeparator;

  /**
   * Read through getViewModel; written only by the subclass's setViewModel, which also schedules a
   * rebind.
   */
  @Bindable
  protected ShowsViewModel mViewModel;

  /**
   * _localFieldCount is how many observable values the subclass tracks; the subclass passes 1 here
   * for the current-day LiveData.
   */
  protected ShowsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeparator, ImageButton imagebuttonLeftArrow, ImageButton imagebuttonRightArrow,
      ConstraintLayout layoutDaySelector, RecyclerView recyclerviewShows,
      TextView textviewShowsCurrentDay, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.imagebuttonLeftArrow = imagebuttonLeftArrow;
    this.imagebuttonRightArrow = imagebuttonRightArrow;
    this.layoutDaySelector = layoutDaySelector;
    this.recyclerviewShows = recyclerviewShows;
    this.textviewShowsCurrentDay = textviewShowsCurrentDay;
    this.topSeparator = topSeparator;
  }

  /**
   * Passing null is allowed; the bound day text then becomes null on the next binding pass.
   */
  public abstract void setViewModel(@Nullable ShowsViewModel viewModel);

  @Nullable
  public ShowsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout must be shows_fragment; attachToRoot is honoured by inflateInternal, so a true
    // value with a null root cannot attach.
    return ViewDataBinding.<ShowsFragmentBinding>inflateInternal(inflater, R.layout.shows_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShowsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the root is returned unattached.
    return ViewDataBinding.<ShowsFragmentBinding>inflateInternal(inflater, R.layout.shows_fragment, null, false, component);
  }

  public static ShowsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from the shows_fragment layout.
    return (ShowsFragmentBinding)bind(component, view, R.layout.shows_fragment);
  }
}
