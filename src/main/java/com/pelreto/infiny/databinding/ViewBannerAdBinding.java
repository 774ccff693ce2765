package com.pelreto.infiny.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base for view_banner_ad, the banner slot that live_fragment includes; the layout
 * declares no variables and no views with ids.
 */
public abstract class ViewBannerAdBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 local fields, as there is nothing to observe.
   */
  protected ViewBannerAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
