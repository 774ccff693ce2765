/*
 * Binds the news_feed_detail_fragment layout to typed references for its ConstraintLayout root, a
 * loading ProgressBar and a WebView. Both inflate overloads end in bind, which looks up each child
 * by id once and keeps it in a final field, so callers never search the tree again. getRoot
 * returns the view that a fragment or activity displays.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class NewsFeedDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressbarWebviewLoading;

    @NonNull
    public final WebView webview;

    private NewsFeedDetailFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressbarWebviewLoading, @NonNull WebView webview) {
        this.rootView = rootView;
        this.progressbarWebviewLoading = progressbarWebviewLoading;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater take layout parameters from it, while false keeps the
        // view detached. Attaching is done separately, so attachToParent true with a null parent
        // throws from addView.
        View root = inflater.inflate(R.layout.news_feed_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFeedDetailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break leaves id naming the first
        // missing view. For example, a layout with the progress bar but no webview reaches the
        // throw with id equal to R.id.webview.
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

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new NewsFeedDetailFragmentBinding((ConstraintLayout) rootView,
                    progressbarWebviewLoading, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
