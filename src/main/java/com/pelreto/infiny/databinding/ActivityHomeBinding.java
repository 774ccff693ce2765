/*
 * Gives typed references to the home screen's views so callers avoid repeated lookups. Both
 * inflate overloads inflate the home layout, optionally attach it, and pass the root to bind. Bind
 * looks up each required view by id in a fixed order, wraps the app bar include in its own
 * binding, and passes everything to the private constructor. The first lookup that returns null
 * stops construction with a NullPointerException naming that view's resource, so a layout that
 * drops or renames any listed id fails at bind time rather than later.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelreto.infiny.DrawerLayoutHorizontalSupport;
import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Every field is final and set once in the constructor, so a binding reflects the view tree as it
 * was when bind ran; views added or replaced later are not picked up.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding of the included app bar layout, built by DefaultAppBarBinding.bind from the view found
   * under the app_bar id rather than stored as a raw view.
   */
  @NonNull
  public final DefaultAppBarBinding appBar;

  @NonNull
  public final ImageButton buttonPlayerTogglePlayback;

  @NonNull
  public final ConstraintLayout compactPlayer;

  @NonNull
  public final ConstraintLayout constraintlayoutAdContainer;

  /**
   * Same object as rootView: bind casts the root itself rather than looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final DrawerLayoutHorizontalSupport drawerLayout;

  @NonNull
  public final ViewPager2 drawerViewPager;

  @NonNull
  public final View horizontalSeparator;

  @NonNull
  public final ImageView imageNavigationBackgroundCover;

  @NonNull
  public final TintableImageButton imagebuttonHideMenu;

  @NonNull
  public final ImageView imageviewPlayerCover;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final NavigationView navViewDrawer;

  @NonNull
  public final ProgressBar progressbarPlayer;

  @NonNull
  public final RecyclerView recyclerviewTabsOptions;

  @NonNull
  public final TextView textviewPlayerSubtitle;

  @NonNull
  public final TextView textviewPlayerTitle;

  @NonNull
  public final View verticalSeparator;

  @NonNull
  public final View viewAlphaBackground;

  /**
   * Only bind calls this; it stores the references without checking them and relies on bind having
   * rejected any null lookup.
   */
  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull DefaultAppBarBinding appBar,
      @NonNull ImageButton buttonPlayerTogglePlayback, @NonNull ConstraintLayout compactPlayer,
      @NonNull ConstraintLayout constraintlayoutAdContainer, @NonNull CoordinatorLayout container,
      @NonNull DrawerLayoutHorizontalSupport drawerLayout, @NonNull ViewPager2 drawerViewPager,
      @NonNull View horizontalSeparator, @NonNull ImageView imageNavigationBackgroundCover,
      @NonNull TintableImageButton imagebuttonHideMenu, @NonNull ImageView imageviewPlayerCover,
      @NonNull BottomNavigationView navView, @NonNull NavigationView navViewDrawer,
      @NonNull ProgressBar progressbarPlayer, @NonNull RecyclerView recyclerviewTabsOptions,
      @NonNull TextView textviewPlayerSubtitle, @NonNull TextView textviewPlayerTitle,
      @NonNull View verticalSeparator, @NonNull View viewAlphaBackground) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonPlayerTogglePlayback = buttonPlayerTogglePlayback;
    this.compactPlayer = compactPlayer;
    this.constraintlayoutAdContainer = constraintlayoutAdContainer;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.drawerViewPager = drawerViewPager;
    this.horizontalSeparator = horizontalSeparator;
    this.imageNavigationBackgroundCover = imageNavigationBackgroundCover;
    this.imagebuttonHideMenu = imagebuttonHideMenu;
    this.imageviewPlayerCover = imageviewPlayerCover;
    this.navView = navView;
    this.navViewDrawer = navViewDrawer;
    this.progressbarPlayer = progressbarPlayer;
    this.recyclerviewTabsOptions = recyclerviewTabsOptions;
    this.textviewPlayerSubtitle = textviewPlayerSubtitle;
    this.textviewPlayerTitle = textviewPlayerTitle;
    this.verticalSeparator = verticalSeparator;
    this.viewAlphaBackground = viewAlphaBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view manually, so the method always returns a binding over the
    // inflated root rather than the parent; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed, which the exception message below names.
    int id;
    // The labeled block is a single early exit: each failed lookup breaks out to the throw, and
    // only a complete set of views reaches the return.
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      DefaultAppBarBinding binding_appBar = DefaultAppBarBinding.bind(appBar);

      id = R.id.button_player_toggle_playback;
      ImageButton buttonPlayerTogglePlayback = rootView.findViewById(id);
      if (buttonPlayerTogglePlayback == null) {
        break missingId;
      }

      id = R.id.compact_player;
      ConstraintLayout compactPlayer = rootView.findViewById(id);
      if (compactPlayer == null) {
        break missingId;
      }

      id = R.id.constraintlayout_ad_container;
      ConstraintLayout constraintlayoutAdContainer = rootView.findViewById(id);
      if (constraintlayoutAdContainer == null) {
        break missingId;
      }

      // No lookup here: the root view itself is used as container, so this cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // These ids come from the com.pelreto.candela R class rather than this package's, so these
      // lookups succeed only if those ids match the ones used in the home layout.
      id = com.pelreto.candela.R.id.drawer_layout;
      DrawerLayoutHorizontalSupport drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = com.pelreto.candela.R.id.drawer_view_pager;
      ViewPager2 drawerViewPager = rootView.findViewById(id);
      if (drawerViewPager == null) {
        break missingId;
      }

      id = R.id.horizontal_separator;
      View horizontalSeparator = rootView.findViewById(id);
      if (horizontalSeparator == null) {
        break missingId;
      }

      id = com.pelreto.candela.R.id.image_navigation_background_cover;
      ImageView imageNavigationBackgroundCover = rootView.findViewById(id);
      if (imageNavigationBackgroundCover == null) {
        break missingId;
      }

      id = com.pelreto.candela.R.id.imagebutton_hide_menu;
      TintableImageButton imagebuttonHideMenu = rootView.findViewById(id);
      if (imagebuttonHideMenu == null) {
        break missingId;
      }

      id = R.id.imageview_player_cover;
      ImageView imageviewPlayerCover = rootView.findViewById(id);
      if (imageviewPlayerCover == null) {
        break missingId;
      }

      id = com.pelreto.candela.R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.nav_view_drawer;
      NavigationView navViewDrawer = rootView.findViewById(id);
      if (navViewDrawer == null) {
        break missingId;
      }

      id = R.id.progressbar_player;
      ProgressBar progressbarPlayer = rootView.findViewById(id);
      if (progressbarPlayer == null) {
        break missingId;
      }

      id = com.pelreto.candela.R.id.recyclerview_tabs_options;
      RecyclerView recyclerviewTabsOptions = rootView.findViewById(id);
      if (recyclerviewTabsOptions == null) {
        break missingId;
      }

      id = R.id.textview_player_subtitle;
      TextView textviewPlayerSubtitle = rootView.findViewById(id);
      if (textviewPlayerSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_player_title;
      TextView textviewPlayerTitle = rootView.findViewById(id);
      if (textviewPlayerTitle == null) {
        break missingId;
      }

      id = R.id.vertical_separator;
      View verticalSeparator = rootView.findViewById(id);
      if (verticalSeparator == null) {
        break missingId;
      }

      id = R.id.view_alpha_background;
      View viewAlphaBackground = rootView.findViewById(id);
      if (viewAlphaBackground == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast a second time for rootView,
      // giving the same object as container.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, binding_appBar,
          buttonPlayerTogglePlayback, compactPlayer, constraintlayoutAdContainer, container,
          drawerLayout, drawerViewPager, horizontalSeparator, imageNavigationBackgroundCover,
          imagebuttonHideMenu, imageviewPlayerCover, navView, navViewDrawer, progressbarPlayer,
          recyclerviewTabsOptions, textviewPlayerSubtitle, textviewPlayerTitle, verticalSeparator,
          viewAlphaBackground);
    }
    // Example: if the layout lacks nav_view, id still holds that id, and the message ends with its
    // full resource name from getResourceName, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
