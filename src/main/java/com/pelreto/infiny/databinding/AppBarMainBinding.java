/*
 * Inflates or wraps the app_bar_main layout, whose root is a CoordinatorLayout holding a single
 * required FloatingActionButton found by id. Both inflate paths end in bind, which throws a
 * NullPointerException naming fab if the lookup returns null and otherwise builds the binding.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton fab) {
        this.rootView = rootView;
        this.fab = fab;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, lends layout parameters to the root; attaching is left to addView,
        // so bind receives the inflated root itself.
        View root = inflater.inflate(R.layout.app_bar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // With only one lookup, breaking out always means id is R.id.fab.
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = rootView.findViewById(R.id.fab);
            if (fab == null) {
                break missingId;
            }

            // The root is cast after the lookup, so a root that is not a CoordinatorLayout fails
            // here with a ClassCastException.
            return new AppBarMainBinding((CoordinatorLayout) rootView, fab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
