/*
 * Inflates or wraps the auth_activity layout and binds its CoordinatorLayout root plus three
 * children: an AppBarLayout, an ImageView and a Toolbar. bind looks these up in that order and
 * breaks out at the first null, so the exception names that id. It calls the private constructor
 * only when all three exist.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AuthActivityBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView imageviewNavigationLogo;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after each of the three lookups has returned a view.
     */
    private AuthActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ImageView imageviewNavigationLogo,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.imageviewNavigationLogo = imageviewNavigationLogo;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root is returned; when attachToParent is true,
        // a parent must have been passed because addView is called on it.
        View root = inflater.inflate(R.layout.auth_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthActivityBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // If app_bar_layout and imageview_navigation_logo are found but toolbar is not, id ends as
        // R.id.toolbar and the message below names it.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.imageview_navigation_logo;
            ImageView imageviewNavigationLogo = rootView.findViewById(R.id.imageview_navigation_logo);
            if (imageviewNavigationLogo == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            return new AuthActivityBinding((CoordinatorLayout) rootView, appBarLayout,
                    imageviewNavigationLogo, toolbar);
        }
        // The id is turned into its resource name only on this failure path, so successful binds
        // never query Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
