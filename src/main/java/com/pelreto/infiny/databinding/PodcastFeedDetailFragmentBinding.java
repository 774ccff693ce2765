/*
 * Gives typed access to the podcast_feed_detail_fragment layout: a FrameLayout root holding a
 * background ImageView, a ProgressBar and a RecyclerView. Callers use one of the inflate
 * overloads, or call bind on a tree they already have, and then read the public final fields. bind
 * checks every child before constructing, so a returned binding never holds a null view. Instances
 * are tied to one view tree, and each lookup searches only under that root.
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

public final class PodcastFeedDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageviewPodcastFeedDetailBackground;

    @NonNull
    public final ProgressBar progressbarPodcastFeed;

    @NonNull
    public final RecyclerView recyclerviewPodcastFeedDetail;

    /**
     * The constructor is private, so every instance comes through bind and its checks.
     */
    private PodcastFeedDetailFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView imageviewPodcastFeedDetailBackground,
            @NonNull ProgressBar progressbarPodcastFeed,
            @NonNull RecyclerView recyclerviewPodcastFeedDetail) {
        this.rootView = rootView;
        this.imageviewPodcastFeedDetailBackground = imageviewPodcastFeedDetailBackground;
        this.progressbarPodcastFeed = progressbarPodcastFeed;
        this.recyclerviewPodcastFeedDetail = recyclerviewPodcastFeedDetail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attaching turned off. The caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PodcastFeedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and then attaches by hand, so bind gets the layout's own
        // root and not the parent. Attaching with a null parent throws from addView.
        View root = inflater.inflate(R.layout.podcast_feed_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PodcastFeedDetailFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for all failed lookups. If the image and the progress
        // bar are found but the list is not, id still holds R.id.recyclerview_podcast_feed_detail
        // when the block ends, and that is the id reported.
        missingId: {
            id = R.id.imageview_podcast_feed_detail_background;
            ImageView imageviewPodcastFeedDetailBackground = rootView.findViewById(id);
            if (imageviewPodcastFeedDetailBackground == null) {
                break missingId;
            }

            id = R.id.progressbar_podcast_feed;
            ProgressBar progressbarPodcastFeed = rootView.findViewById(id);
            if (progressbarPodcastFeed == null) {
                break missingId;
            }

            id = R.id.recyclerview_podcast_feed_detail;
            RecyclerView recyclerviewPodcastFeedDetail = rootView.findViewById(id);
            if (recyclerviewPodcastFeedDetail == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new PodcastFeedDetailFragmentBinding((FrameLayout) rootView,
                    imageviewPodcastFeedDetailBackground, progressbarPodcastFeed,
                    recyclerviewPodcastFeedDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child always surfaces as a NullPointerException carrying the resource name,
        // never as a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
