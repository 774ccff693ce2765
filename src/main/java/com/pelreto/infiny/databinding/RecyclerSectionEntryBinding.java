/*
 * Binds a section entry row: a FrameLayout root around a ConstraintLayout container with an image
 * and date, subtitle and title labels. inflate loads the layout, attaches it on request and hands
 * it to bind, the only route to the private constructor. bind checks the five children in a fixed
 * order and throws at the first missing one, so a returned binding has every field non-null. Its
 * fields mirror the profile news item binding, with a subtitle in place of an author, and both
 * look up their container under the same id.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class RecyclerSectionEntryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Exposed separately from the root so callers can reach the inner ConstraintLayout directly;
     * bind requires it alongside the four content views.
     */
    @NonNull
    public final ConstraintLayout contraintlayoutEntryContainer;

    @NonNull
    public final ImageView imageviewSectionEntryImage;

    @NonNull
    public final TextView textviewSectionEntryDate;

    @NonNull
    public final TextView textviewSectionEntrySubtitle;

    @NonNull
    public final TextView textviewSectionEntryTitle;

    private RecyclerSectionEntryBinding(@NonNull FrameLayout rootView,
                                        @NonNull ConstraintLayout contraintlayoutEntryContainer,
                                        @NonNull ImageView imageviewSectionEntryImage,
                                        @NonNull TextView textviewSectionEntryDate,
                                        @NonNull TextView textviewSectionEntrySubtitle,
                                        @NonNull TextView textviewSectionEntryTitle) {
        this.rootView = rootView;
        this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
        this.imageviewSectionEntryImage = imageviewSectionEntryImage;
        this.textviewSectionEntryDate = textviewSectionEntryDate;
        this.textviewSectionEntrySubtitle = textviewSectionEntrySubtitle;
        this.textviewSectionEntryTitle = textviewSectionEntryTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the outer FrameLayout, not the inner container.
        return rootView;
    }

    @NonNull
    public static RecyclerSectionEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with a null parent and false, so the result is
        // unattached and has no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerSectionEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, since addView is called on it
        // after inflation.
        View root = inflater.inflate(R.layout.recycler_section_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerSectionEntryBinding bind(@NonNull View rootView) {
        // The container id comes from this package's R, while the four below come from the
        // com.pelreto.candela R class.
        int id = R.id.contraintlayout_entry_container;
        ConstraintLayout contraintlayoutEntryContainer = rootView.findViewById(id);
        if (contraintlayoutEntryContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = com.pelreto.candela.R.id.imageview_section_entry_image;
        // findViewById on rootView also searches inside the container, so these views may sit at
        // any depth under the root.
        ImageView imageviewSectionEntryImage = rootView.findViewById(id);
        if (imageviewSectionEntryImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = com.pelreto.candela.R.id.textview_section_entry_date;
        TextView textviewSectionEntryDate = rootView.findViewById(id);
        if (textviewSectionEntryDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = com.pelreto.candela.R.id.textview_section_entry_subtitle;
        TextView textviewSectionEntrySubtitle = rootView.findViewById(id);
        if (textviewSectionEntrySubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = com.pelreto.candela.R.id.textview_section_entry_title;
        TextView textviewSectionEntryTitle = rootView.findViewById(id);
        if (textviewSectionEntryTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Reaching here means all five lookups succeeded; a root that is not a FrameLayout still
        // throws ClassCastException at this cast.
        return new RecyclerSectionEntryBinding((FrameLayout) rootView, contraintlayoutEntryContainer,
                imageviewSectionEntryImage, textviewSectionEntryDate, textviewSectionEntrySubtitle, textviewSectionEntryTitle);
    }
}
