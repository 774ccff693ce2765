/*
 * Binds the news detail screen, exposing its WebView and a progress bar; inflate inflates the
 * layout and calls bind, which looks up both views by id and throws a NullPointerException naming
 * the first one missing.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class ActivityInfinyNewsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressbarWebviewLoading;

  @NonNull
  public final WebView webview;

  private ActivityInfinyNewsDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar progressbarWebviewLoading, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressbarWebviewLoading = progressbarWebviewLoading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfinyNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfinyNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating detached, so the returned binding's root is always the
    // inflated layout; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_infiny_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfinyNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's id, so the exception
    // names that view; the progress bar is checked first, so when both are missing it is the one
    // reported.
    missingId: {
      id = R.id.progressbar_webview_loading;
      ProgressBar progressbarWebviewLoading = rootView.findViewById(id);
      if (progressbarWebviewLoading == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a CoordinatorLayout fails
      // here with ClassCastException.
      return new ActivityInfinyNewsDetailBinding((CoordinatorLayout) rootView,
          progressbarWebviewLoading, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
