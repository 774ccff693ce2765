/*
 * Binds the podcast_feed_fragment layout, whose FrameLayout root holds a background ImageView, a
 * ProgressBar and a RecyclerView. The inflate overloads create the tree and hand it to bind, which
 * fills the final fields after confirming that every child exists. The progress bar id is also
 * used by the podcast detail layout. Because findViewById searches only under the given root, the
 * two bindings never pick up each other's views.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class PodcastFeedFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageviewPodcastFeedBackground;

    @NonNull
    public final ProgressBar progressbarPodcastFeed;

    @NonNull
    public final RecyclerView recyclerviewPodcastFeed;

    private PodcastFeedFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageviewPodcastFeedBackground,
            @NonNull ProgressBar progressbarPodcastFeed,
            @NonNull RecyclerView recyclerviewPodcastFeed) {
        this.rootView = rootView;
        this.imageviewPodcastFeedBackground = imageviewPodcastFeedBackground;
        this.progressbarPodcastFeed = progressbarPodcastFeed;
        this.recyclerviewPodcastFeed = recyclerviewPodcastFeed;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root keeps only its own layout attributes and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodcastFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.podcast_feed_fragment, parent, false);
        // Adding after inflation keeps this flow identical for both flag values. Passing true
        // requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodcastFeedFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go background image, then progress bar, then list. If the first lookup fails, id
        // equals R.id.imageview_podcast_feed_background and the later lookups never run.
        missingId: {
            id = R.id.imageview_podcast_feed_background;
            ImageView imageviewPodcastFeedBackground = rootView.findViewById(id);
            if (imageviewPodcastFeedBackground == null) {
                break missingId;
            }

            id = R.id.progressbar_podcast_feed;
            ProgressBar progressbarPodcastFeed = rootView.findViewById(id);
            if (progressbarPodcastFeed == null) {
                break missingId;
            }

            id = R.id.recyclerview_podcast_feed;
            RecyclerView recyclerviewPodcastFeed = rootView.findViewById(id);
            if (recyclerviewPodcastFeed == null) {
                break missingId;
            }

            // Casting to FrameLayout requires the layout root to be one. Any other type throws
            // here, after all children were found.
            return new PodcastFeedFragmentBinding((FrameLayout) rootView,
                    imageviewPodcastFeedBackground, progressbarPodcastFeed,
                    recyclerviewPodcastFeed);
        }
        // Builds the error text from the last id tried, so the message points at the exact view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
