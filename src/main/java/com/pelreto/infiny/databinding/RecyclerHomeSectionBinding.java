/*
 * Binds the recycler_home_section layout, a ConstraintLayout root holding a RecyclerView of
 * entries and a title TextView. inflate creates the tree and bind resolves both children, throwing
 * if either is absent, so every instance carries both views. The two ids are read from
 * com.pelreto.candela.R, not this package's R.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class RecyclerHomeSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewSectionEntries;

    @NonNull
    public final TextView textviewSectionTitle;

    private RecyclerHomeSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerviewSectionEntries,
            @NonNull TextView textviewSectionTitle) {
        this.rootView = rootView;
        this.recyclerviewSectionEntries = recyclerviewSectionEntries;
        this.textviewSectionTitle = textviewSectionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerHomeSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The caller adds getRoot wherever the section
        // belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_home_section, parent, false);
        // Attaching happens after inflation, so bind always receives the section root. A true flag
        // requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerHomeSectionBinding bind(@NonNull View rootView) {
        int id;
        // The list is looked up before the title. If both are missing, only the list id is
        // reported, because the first break ends the block.
        missingId: {
            // This id comes from the com.pelreto.candela R class, so it must match the id on the
            // view in the inflated layout, or the lookup returns null.
            id = com.pelreto.candela.R.id.recyclerview_section_entries;
            RecyclerView recyclerviewSectionEntries = rootView.findViewById(id);
            if (recyclerviewSectionEntries == null) {
                break missingId;
            }

            id = com.pelreto.candela.R.id.textview_section_title;
            TextView textviewSectionTitle = rootView.findViewById(id);
            if (textviewSectionTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new RecyclerHomeSectionBinding((ConstraintLayout) rootView,
                    recyclerviewSectionEntries, textviewSectionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
