/*
 * Inflates or wraps the activity_main layout and holds typed references to its root
 * CoordinatorLayout and ten child views found by id. Both inflate overloads end in bind. bind
 * looks up each child in a fixed order, stops at the first id that returns null, and throws a
 * NullPointerException naming that id. Only when all ten are found does it call the private
 * constructor. The fields are final and set once, so a binding describes the one view tree it was
 * built from.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelreto.infiny.DrawerLayoutHorizontalSupport;
import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final DrawerLayoutHorizontalSupport drawerLayout;

    @NonNull
    public final ViewPager2 drawerViewPager;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final View horizontalSeparator;

    @NonNull
    public final ImageView imageNavigationBackgroundCover;

    @NonNull
    public final TintableImageButton imagebuttonHideMenu;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final RecyclerView recyclerviewTabsOptions;

    @NonNull
    public final View verticalSeparator;

    @NonNull
    public final View viewAlphaBackground;

    /**
     * Private, so no binding can exist unless bind has checked every view first; it only stores
     * the references it is given.
     */
    private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull DrawerLayoutHorizontalSupport drawerLayout,
            @NonNull ViewPager2 drawerViewPager, @NonNull FloatingActionButton fab,
            @NonNull View horizontalSeparator, @NonNull ImageView imageNavigationBackgroundCover,
            @NonNull TintableImageButton imagebuttonHideMenu, @NonNull NavigationView navView,
            @NonNull RecyclerView recyclerviewTabsOptions, @NonNull View verticalSeparator,
            @NonNull View viewAlphaBackground) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.drawerViewPager = drawerViewPager;
        this.fab = fab;
        this.horizontalSeparator = horizontalSeparator;
        this.imageNavigationBackgroundCover = imageNavigationBackgroundCover;
        this.imagebuttonHideMenu = imagebuttonHideMenu;
        this.navView = navView;
        this.recyclerviewTabsOptions = recyclerviewTabsOptions;
        this.verticalSeparator = verticalSeparator;
        this.viewAlphaBackground = viewAlphaBackground;
    }

    /**
     * Returns the same root view that bind received, narrowed to CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout parameters from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, only supplies layout
        // parameters for the root, and the addView below does the attaching. When attachToParent
        // is true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks views up under rootView, which findViewById also checks itself; rootView must be the
     * layout's CoordinatorLayout, because it is cast to one after the lookups.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Any break out of this labeled block skips the return and falls through to the exception
        // code below, with id still holding the id of the lookup that failed. For example, if
        // drawer_layout and drawer_view_pager are found but fab is not, id is R.id.fab and the
        // remaining seven lookups never run.
        missingId: {
            id = R.id.drawer_layout;
            DrawerLayoutHorizontalSupport drawerLayout = rootView.findViewById(R.id.drawer_layout);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.drawer_view_pager;
            ViewPager2 drawerViewPager = rootView.findViewById(R.id.drawer_view_pager);
            if (drawerViewPager == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = rootView.findViewById(R.id.fab);
            if (fab == null) {
                break missingId;
            }

            id = R.id.horizontal_separator;
            View horizontalSeparator = rootView.findViewById(R.id.horizontal_separator);
            if (horizontalSeparator == null) {
                break missingId;
            }

            id = R.id.image_navigation_background_cover;
            ImageView imageNavigationBackgroundCover = rootView.findViewById(R.id.image_navigation_background_cover);
            if (imageNavigationBackgroundCover == null) {
                break missingId;
            }

            id = R.id.imagebutton_hide_menu;
            TintableImageButton imagebuttonHideMenu = rootView.findViewById(R.id.imagebutton_hide_menu);
            if (imagebuttonHideMenu == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = rootView.findViewById(R.id.nav_view);
            if (navView == null) {
                break missingId;
            }

            id = R.id.recyclerview_tabs_options;
            RecyclerView recyclerviewTabsOptions = rootView.findViewById(R.id.recyclerview_tabs_options);
            if (recyclerviewTabsOptions == null) {
                break missingId;
            }

            id = R.id.vertical_separator;
            View verticalSeparator = rootView.findViewById(R.id.vertical_separator);
            if (verticalSeparator == null) {
                break missingId;
            }

            id = R.id.view_alpha_background;
            View viewAlphaBackground = rootView.findViewById(R.id.view_alpha_background);
            if (viewAlphaBackground == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; a root of another type fails this cast
            // with a ClassCastException rather than the missing-view exception.
            return new ActivityMainBinding((CoordinatorLayout) rootView, drawerLayout, drawerViewPager,
                    fab, horizontalSeparator, imageNavigationBackgroundCover, imagebuttonHideMenu,
                    navView, recyclerviewTabsOptions, verticalSeparator, viewAlphaBackground);
        }
        // getResourceName returns the full name of the id in the form package:type/entry, which
        // makes the message readable where the raw integer would not be.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
