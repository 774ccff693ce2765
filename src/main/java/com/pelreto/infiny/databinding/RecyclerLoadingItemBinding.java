/*
 * Wraps an inflated loading-row layout so callers reach its progress bar through a typed field
 * instead of repeated lookups. Either inflate overload creates the view tree and hands it to bind,
 * which resolves the child and builds the immutable holder; bind can also be called directly on a
 * view inflated elsewhere.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class RecyclerLoadingItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressLoadingItem;

    private RecyclerLoadingItemBinding(@NonNull FrameLayout rootView,
                                     @NonNull ProgressBar progressLoadingItem) {
        this.rootView = rootView;
        this.progressLoadingItem = progressLoadingItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets a non-null parent supply layout parameters, while
        // attaching happens separately below; if attachToParent is true, parent must be non-null
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.recycler_loading_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLoadingItemBinding bind(@NonNull View rootView) {
        int id = R.id.progress_loading_item;
        ProgressBar progressLoadingItem = rootView.findViewById(id);
        if (progressLoadingItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new RecyclerLoadingItemBinding((FrameLayout) rootView, progressLoadingItem);
    }
}
