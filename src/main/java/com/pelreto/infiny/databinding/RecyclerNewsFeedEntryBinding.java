/*
 * Gives typed access to the four children of a news feed entry row: image, category, title and a
 * separator view. Construction runs through inflate or bind; bind checks each id in a fixed order
 * and throws on the first one not found, so a layout missing several children reports only the
 * earliest. Once built, the holder's fields are final and non-null, and getRoot returns the same
 * FrameLayout that was passed to bind.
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

public final class RecyclerNewsFeedEntryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageviewNewsFeedImage;

    @NonNull
    public final TextView textviewNewsFeedCategory;

    @NonNull
    public final TextView textviewNewsFeedTitle;

    /**
     * Held as a plain View, so callers get only the base View methods, such as visibility changes,
     * without a cast.
     */
    @NonNull
    public final View viewSeparator;

    private RecyclerNewsFeedEntryBinding(@NonNull FrameLayout rootView,
                                         @NonNull ImageView imageviewNewsFeedImage,
                                         @NonNull TextView textviewNewsFeedCategory,
                                         @NonNull TextView textviewNewsFeedTitle,
                                         @NonNull View viewSeparator) {
        this.rootView = rootView;
        this.imageviewNewsFeedImage = imageviewNewsFeedImage;
        this.textviewNewsFeedCategory = textviewNewsFeedCategory;
        this.textviewNewsFeedTitle = textviewNewsFeedTitle;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerNewsFeedEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerNewsFeedEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The same parent is passed so inflation can build layout parameters for the root, even
        // though attachment is deferred to addView.
        View root = inflater.inflate(R.layout.recycler_news_feed_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerNewsFeedEntryBinding bind(@NonNull View rootView) {
        // Lookups reuse one id variable so each failure message names exactly the id being
        // resolved when it failed.
        int id = R.id.imageview_news_feed_image;
        ImageView imageviewNewsFeedImage = rootView.findViewById(id);
        if (imageviewNewsFeedImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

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

        id = R.id.view_separator;
        View viewSeparator = rootView.findViewById(id);
        if (viewSeparator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Reaching this line means all four findViewById calls returned non-null; the root must
        // also be a FrameLayout or the cast throws.
        return new RecyclerNewsFeedEntryBinding((FrameLayout) rootView, imageviewNewsFeedImage, textviewNewsFeedCategory, textviewNewsFeedTitle, viewSeparator);
    }
}
