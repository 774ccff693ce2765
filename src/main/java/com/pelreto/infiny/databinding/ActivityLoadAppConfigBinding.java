/*
 * Declares the data-binding type for the app-config loading screen: typed fields for its retry and
 * report buttons, image, progress bar and version text, plus the bound view model. The concrete
 * subclass supplies setViewModel and the rebinding logic. Every static factory here routes through
 * ViewDataBinding's inflateInternal or bind with the activity_load_app_config layout id, using
 * DataBindingUtil's default component unless one is passed in.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelreto.infiny.LoadAppConfigViewModel;
import com.pelreto.infiny.R;

public abstract class ActivityLoadAppConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonLoadAppConfigRetry;

  @NonNull
  public final ImageButton buttonReport;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ProgressBar progressbarLoadAppConfig;

  @NonNull
  public final TextView textviewAppVersion;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored, which is null until
   * a view model is set.
   */
  @Bindable
  protected LoadAppConfigViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed sources the subclass tracks; the
   * subclass passes 2.
   */
  protected ActivityLoadAppConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonLoadAppConfigRetry, ImageButton buttonReport, ImageView imageView2,
      ProgressBar progressbarLoadAppConfig, TextView textviewAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLoadAppConfigRetry = buttonLoadAppConfigRetry;
    this.buttonReport = buttonReport;
    this.imageView2 = imageView2;
    this.progressbarLoadAppConfig = progressbarLoadAppConfig;
    this.textviewAppVersion = textviewAppVersion;
  }

  public abstract void setViewModel(@Nullable LoadAppConfigViewModel viewModel);

  @Nullable
  public LoadAppConfigViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so adapters configured on DataBindingUtil apply to this
    // binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadAppConfigBinding>inflateInternal(inflater, R.layout.activity_load_app_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and no attachment.
    return ViewDataBinding.<ActivityLoadAppConfigBinding>inflateInternal(inflater, R.layout.activity_load_app_config, null, false, component);
  }

  @NonNull
  public static ActivityLoadAppConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadAppConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id: the base bind picks the concrete binding registered for
    // that layout.
    return (ActivityLoadAppConfigBinding)bind(component, view, R.layout.activity_load_app_config);
  }
}
