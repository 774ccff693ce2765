/*
 * Inflates or wraps the content_main layout, which binds no child views, so the binding consists
 * of its ConstraintLayout root alone.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentMainBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; it receives the root through addView
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // With no views to look up, rejecting a null root is the only check; after it the root is
        // cast, so a view that is not a ConstraintLayout throws a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentMainBinding((ConstraintLayout) rootView);
    }
}
