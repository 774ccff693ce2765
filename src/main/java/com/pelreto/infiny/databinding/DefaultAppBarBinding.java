/*
 * Inflates or wraps the default_app_bar layout, whose AppBarLayout root is bound both as the root
 * and as appBarLayout. It also binds ten children: six ImageButtons, two ConstraintLayouts, a
 * TextView and a Toolbar. bind casts the root, then looks the children up in a fixed order and
 * breaks out at the first null, so the thrown NullPointerException names that id. Only a complete
 * set reaches the private constructor, which stores all twelve references in final fields.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DefaultAppBarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Same object as rootView: bind assigns the cast root to both, so this view is never looked up
     * by id.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageButton buttonMenu;

    @NonNull
    public final ImageButton buttonProfile;

    @NonNull
    public final ImageButton buttonSocialMediaFacebook;

    @NonNull
    public final ImageButton buttonSocialMediaInstagram;

    @NonNull
    public final ImageButton buttonSocialMediaTwitter;

    @NonNull
    public final ImageButton buttonWhatsapp;

    @NonNull
    public final ConstraintLayout constraintLayoutAppBar;

    @NonNull
    public final TextView textviewAppVersion;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout viewgroupSocialMedia;

    /**
     * Parameters follow the field order; bind passes the root twice, once as rootView and once as
     * appBarLayout.
     */
    private DefaultAppBarBinding(@NonNull AppBarLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ImageButton buttonMenu,
            @NonNull ImageButton buttonProfile, @NonNull ImageButton buttonSocialMediaFacebook,
            @NonNull ImageButton buttonSocialMediaInstagram,
            @NonNull ImageButton buttonSocialMediaTwitter, @NonNull ImageButton buttonWhatsapp,
            @NonNull ConstraintLayout constraintLayoutAppBar, @NonNull TextView textviewAppVersion,
            @NonNull Toolbar toolbar, @NonNull ConstraintLayout viewgroupSocialMedia) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.buttonMenu = buttonMenu;
        this.buttonProfile = buttonProfile;
        this.buttonSocialMediaFacebook = buttonSocialMediaFacebook;
        this.buttonSocialMediaInstagram = buttonSocialMediaInstagram;
        this.buttonSocialMediaTwitter = buttonSocialMediaTwitter;
        this.buttonWhatsapp = buttonWhatsapp;
        this.constraintLayoutAppBar = constraintLayoutAppBar;
        this.textviewAppVersion = textviewAppVersion;
        this.toolbar = toolbar;
        this.viewgroupSocialMedia = viewgroupSocialMedia;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefaultAppBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root itself is returned; when attachToParent is true, parent
        // must be non-null for the addView call.
        View root = inflater.inflate(R.layout.default_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultAppBarBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Each break lands after this block with id set to the failed lookup. For example, if
        // every button before button_whatsapp is found but it is not, id is R.id.button_whatsapp
        // and the four lookups after it never run.
        missingId: {
            // This cast runs before any lookup, so a root that is not an AppBarLayout fails with a
            // ClassCastException instead of the missing-view exception.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;

            id = R.id.button_menu;
            ImageButton buttonMenu = rootView.findViewById(R.id.button_menu);
            if (buttonMenu == null) {
                break missingId;
            }

            id = R.id.button_profile;
            ImageButton buttonProfile = rootView.findViewById(R.id.button_profile);
            if (buttonProfile == null) {
                break missingId;
            }

            id = R.id.button_social_media_facebook;
            ImageButton buttonSocialMediaFacebook = rootView.findViewById(R.id.button_social_media_facebook);
            if (buttonSocialMediaFacebook == null) {
                break missingId;
            }

            id = R.id.button_social_media_instagram;
            ImageButton buttonSocialMediaInstagram = rootView.findViewById(R.id.button_social_media_instagram);
            if (buttonSocialMediaInstagram == null) {
                break missingId;
            }

            id = R.id.button_social_media_twitter;
            ImageButton buttonSocialMediaTwitter = rootView.findViewById(R.id.button_social_media_twitter);
            if (buttonSocialMediaTwitter == null) {
                break missingId;
            }

            id = R.id.button_whatsapp;
            ImageButton buttonWhatsapp = rootView.findViewById(R.id.button_whatsapp);
            if (buttonWhatsapp == null) {
                break missingId;
            }

            id = R.id.constraint_layout_app_bar;
            ConstraintLayout constraintLayoutAppBar = rootView.findViewById(R.id.constraint_layout_app_bar);
            if (constraintLayoutAppBar == null) {
                break missingId;
            }

            id = R.id.textview_app_version;
            TextView textviewAppVersion = rootView.findViewById(R.id.textview_app_version);
            if (textviewAppVersion == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewgroup_social_media;
            ConstraintLayout viewgroupSocialMedia = rootView.findViewById(R.id.viewgroup_social_media);
            if (viewgroupSocialMedia == null) {
                break missingId;
            }

            // The root is cast a second time here; it already passed the same cast above, so this
            // one cannot fail.
            return new DefaultAppBarBinding((AppBarLayout) rootView, appBarLayout, buttonMenu,
                    buttonProfile, buttonSocialMediaFacebook, buttonSocialMediaInstagram,
                    buttonSocialMediaTwitter, buttonWhatsapp, constraintLayoutAppBar,
                    textviewAppVersion, toolbar, viewgroupSocialMedia);
        }
        // Turns the stored id into its package:type/entry resource name so the message identifies
        // the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
