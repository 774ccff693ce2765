/*
 * Binds a radio player row: a ConstraintLayout root with a menu button of the app's own
 * TintableImageButton type, a cover image, and title, subtitle and state labels. inflate creates
 * the view tree, attaches it only when asked, and delegates to bind. bind resolves the five
 * children in a set order, throwing on the first missing one, and the private constructor stores
 * them in final fields.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;
import com.pelreto.infiny.ui.live.TintableImageButton;

public final class RecyclerRadioPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as TintableImageButton, so the view at this id in the layout must be that class or a
     * subclass for bind to succeed.
     */
    @NonNull
    public final TintableImageButton buttonOpenMenu;

    @NonNull
    public final ImageView imageviewPlayerItemCover;

    @NonNull
    public final TextView textviewPlayerItemSubtitle;

    @NonNull
    public final TextView textviewPlayerItemTitle;

    @NonNull
    public final TextView textviewPlayerState;

    private RecyclerRadioPlayerBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TintableImageButton buttonOpenMenu,
                                       @NonNull ImageView imageviewPlayerItemCover,
                                       @NonNull TextView textviewPlayerItemSubtitle,
                                       @NonNull TextView textviewPlayerItemTitle,
                                       @NonNull TextView textviewPlayerState) {
        this.rootView = rootView;
        this.buttonOpenMenu = buttonOpenMenu;
        this.imageviewPlayerItemCover = imageviewPlayerItemCover;
        this.textviewPlayerItemSubtitle = textviewPlayerItemSubtitle;
        this.textviewPlayerItemTitle = textviewPlayerItemTitle;
        this.textviewPlayerState = textviewPlayerState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed to ConstraintLayout so callers can use constraint-specific
        // APIs on the root without a cast.
        return rootView;
    }

    @NonNull
    public static RecyclerRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerRadioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached; the parent, when present, only supplies layout parameters
        // until the addView branch runs.
        View root = inflater.inflate(R.layout.recycler_radio_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerRadioPlayerBinding bind(@NonNull View rootView) {
        // This id comes from the com.pelreto.candela R class while the rest come from
        // this package's R.
        int id = com.pelreto.candela.R.id.button_open_menu;
        // Assigning the generic findViewById result to TintableImageButton casts it, so a
        // different view type at this id throws ClassCastException rather than the
        // NullPointerException below.
        TintableImageButton buttonOpenMenu = rootView.findViewById(id);
        if (buttonOpenMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.imageview_player_item_cover;
        ImageView imageviewPlayerItemCover = rootView.findViewById(id);
        if (imageviewPlayerItemCover == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_player_item_subtitle;
        TextView textviewPlayerItemSubtitle = rootView.findViewById(id);
        if (textviewPlayerItemSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_player_item_title;
        TextView textviewPlayerItemTitle = rootView.findViewById(id);
        if (textviewPlayerItemTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The state label is checked last; a layout missing both it and an earlier view reports
        // the earlier one.
        id = R.id.textview_player_state;
        TextView textviewPlayerState = rootView.findViewById(id);
        if (textviewPlayerState == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root cast requires a ConstraintLayout; all five children were non-null to get here.
        return new RecyclerRadioPlayerBinding((ConstraintLayout) rootView, buttonOpenMenu, imageviewPlayerItemCover,
                textviewPlayerItemSubtitle, textviewPlayerItemTitle, textviewPlayerState);
    }
}
