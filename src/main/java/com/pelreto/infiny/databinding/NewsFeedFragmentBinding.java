/*
 * Binds the news_feed_fragment layout to final fields for a ConstraintLayout root, a bar layout
 * view, a ProgressBar and a RecyclerView. inflate builds the view tree and passes it to bind. bind
 * resolves the three children in a fixed order and throws on the first one that is absent, so any
 * instance it returns holds non-null references. Callers place getRoot in their screen and then
 * use the public fields.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class NewsFeedFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View barLayout;

    @NonNull
    public final ProgressBar progressbarNewsFeed;

    @NonNull
    public final RecyclerView recyclerviewNewsFeed;

    private NewsFeedFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull View barLayout, @NonNull ProgressBar progressbarNewsFeed,
            @NonNull RecyclerView recyclerviewNewsFeed) {
        this.rootView = rootView;
        this.barLayout = barLayout;
        this.progressbarNewsFeed = progressbarNewsFeed;
        this.recyclerviewNewsFeed = recyclerviewNewsFeed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container until something else
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_feed_fragment, parent, false);
        // The view is always inflated detached and only then added, so bind sees the same tree
        // whether or not it was attached. A true flag with a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFeedFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run bar_layout, then progressbar_news_feed, then recyclerview_news_feed. A break
        // skips the remaining lookups and the constructor, and id keeps the last id assigned.
        missingId: {
            id = R.id.bar_layout;
            View barLayout = rootView.findViewById(id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.progressbar_news_feed;
            ProgressBar progressbarNewsFeed = rootView.findViewById(id);
            if (progressbarNewsFeed == null) {
                break missingId;
            }

            id = R.id.recyclerview_news_feed;
            RecyclerView recyclerviewNewsFeed = rootView.findViewById(id);
            if (recyclerviewNewsFeed == null) {
                break missingId;
            }

            return new NewsFeedFragmentBinding((ConstraintLayout) rootView, barLayout,
                    progressbarNewsFeed, recyclerviewNewsFeed);
        }
        // getResourceName turns the numeric id into its package:type/name text, so the exception
        // names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
