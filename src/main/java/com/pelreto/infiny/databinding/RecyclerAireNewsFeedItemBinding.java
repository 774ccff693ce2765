/*
 * Binds the recycler_aire_news_feed_item layout, a FrameLayout root around a ConstraintLayout
 * container with an ImageView and two TextViews. An adapter would typically inflate one binding
 * per row through inflate(inflater, parent, false) and then fill the image and the author and
 * title texts through the public fields. bind checks all four children in order before building
 * the object, so a returned binding has no null views. Each binding reads only from its own root,
 * so rows never share views.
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

public final class RecyclerAireNewsFeedItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout contraintlayoutEntryContainer;

    @NonNull
    public final ImageView imageviewPerfilNews;

    @NonNull
    public final TextView textviewPerfilNewsAuthor;

    @NonNull
    public final TextView textviewPerfilNewsTitle;

    private RecyclerAireNewsFeedItemBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout contraintlayoutEntryContainer,
            @NonNull ImageView imageviewPerfilNews, @NonNull TextView textviewPerfilNewsAuthor,
            @NonNull TextView textviewPerfilNewsTitle) {
        this.rootView = rootView;
        this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
        this.imageviewPerfilNews = imageviewPerfilNews;
        this.textviewPerfilNewsAuthor = textviewPerfilNewsAuthor;
        this.textviewPerfilNewsTitle = textviewPerfilNewsTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerAireNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The row then gets no layout parameters from a container until
        // it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerAireNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the row layout parameters sized for the container
        // while leaving attaching to the caller. A true flag with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.recycler_aire_news_feed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerAireNewsFeedItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run container, image, author, then title. For a layout lacking only the title,
        // the block exits after the fourth lookup with id equal to
        // R.id.textview_perfil_news_title, and that name ends up in the exception.
        missingId: {
            id = R.id.contraintlayout_entry_container;
            ConstraintLayout contraintlayoutEntryContainer = rootView.findViewById(id);
            if (contraintlayoutEntryContainer == null) {
                break missingId;
            }

            id = R.id.imageview_perfil_news;
            ImageView imageviewPerfilNews = rootView.findViewById(id);
            if (imageviewPerfilNews == null) {
                break missingId;
            }

            id = R.id.textview_perfil_news_author;
            TextView textviewPerfilNewsAuthor = rootView.findViewById(id);
            if (textviewPerfilNewsAuthor == null) {
                break missingId;
            }

            id = R.id.textview_perfil_news_title;
            TextView textviewPerfilNewsTitle = rootView.findViewById(id);
            if (textviewPerfilNewsTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new RecyclerAireNewsFeedItemBinding((FrameLayout) rootView,
                    contraintlayoutEntryContainer, imageviewPerfilNews, textviewPerfilNewsAuthor,
                    textviewPerfilNewsTitle);
        }
        // The missing view is reported by resource name, not by its number, so the failing id is
        // easy to match against the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
