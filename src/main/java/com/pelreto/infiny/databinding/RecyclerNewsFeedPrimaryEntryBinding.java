/*
 * Binds the primary news feed row, which exposes image, category and title like the ordinary entry
 * binding but has no separator. inflate loads the layout, attaches it only on request and hands
 * off to bind; bind resolves the three children in order and throws at the first missing one. The
 * three view ids are the same ones the ordinary entry binding looks up.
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
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class RecyclerNewsFeedPrimaryEntryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageviewNewsFeedImage;

    @NonNull
    public final TextView textviewNewsFeedCategory;

    @NonNull
    public final TextView textviewNewsFeedTitle;

    private RecyclerNewsFeedPrimaryEntryBinding(@NonNull FrameLayout rootView,
                                                @NonNull ImageView imageviewNewsFeedImage,
                                                @NonNull TextView textviewNewsFeedCategory,
                                                @NonNull TextView textviewNewsFeedTitle) {
        this.rootView = rootView;
        this.imageviewNewsFeedImage = imageviewNewsFeedImage;
        this.textviewNewsFeedCategory = textviewNewsFeedCategory;
        this.textviewNewsFeedTitle = textviewNewsFeedTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same root instance that bind received, so changes made through it affect the
        // displayed row.
        return rootView;
    }

    @NonNull
    public static RecyclerNewsFeedPrimaryEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the row comes back unattached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerNewsFeedPrimaryEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_news_feed_primary_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerNewsFeedPrimaryEntryBinding bind(@NonNull View rootView) {
        int id = R.id.imageview_news_feed_image;
        ImageView imageviewNewsFeedImage = rootView.findViewById(id);
        if (imageviewNewsFeedImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Each later lookup runs only if the earlier ones succeeded, so the order of these checks
        // decides which id a failure reports.
        id = R.id.textview_news_feed_category;
        TextView textviewNewsFeedCategory = rootView.findViewById(id);
        if (textviewNewsFeedCategory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_news_feed_title;
        TextView textviewNewsFeedTitle = rootView.findViewById(id);
        if (textviewNewsFeedTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Casting requires a FrameLayout root; any other root type throws ClassCastException even
        // though all three children were found.
        return new RecyclerNewsFeedPrimaryEntryBinding((FrameLayout) rootView, imageviewNewsFeedImage, textviewNewsFeedCategory, textviewNewsFeedTitle);
    }
}
