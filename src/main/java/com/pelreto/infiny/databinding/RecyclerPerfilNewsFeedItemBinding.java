/*
 * Binds a profile news item whose FrameLayout root wraps a ConstraintLayout container holding an
 * image plus author, date and title labels. inflate loads the layout, optionally adds it to the
 * parent and passes it to bind. bind resolves the five children in a fixed order, throws
 * NullPointerException naming the first id it cannot find, and only then builds the holder through
 * the private constructor. Every public field is final and non-null once a binding exists, so
 * callers can use them without checks.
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

public final class RecyclerPerfilNewsFeedItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The inner container is exposed separately from the root, so callers can address it apart
     * from the outer FrameLayout; the section entry binding looks up its container under the same
     * id.
     */
    @NonNull
    public final ConstraintLayout contraintlayoutEntryContainer;

    @NonNull
    public final ImageView imageviewPerfilNews;

    @NonNull
    public final TextView textviewPerfilNewsAuthor;

    @NonNull
    public final TextView textviewPerfilNewsDate;

    @NonNull
    public final TextView textviewPerfilNewsTitle;

    private RecyclerPerfilNewsFeedItemBinding(@NonNull FrameLayout rootView,
                                              @NonNull ConstraintLayout contraintlayoutEntryContainer,
                                              @NonNull ImageView imageviewPerfilNews,
                                              @NonNull TextView textviewPerfilNewsAuthor,
                                              @NonNull TextView textviewPerfilNewsDate,
                                              @NonNull TextView textviewPerfilNewsTitle) {
        this.rootView = rootView;
        this.contraintlayoutEntryContainer = contraintlayoutEntryContainer;
        this.imageviewPerfilNews = imageviewPerfilNews;
        this.textviewPerfilNewsAuthor = textviewPerfilNewsAuthor;
        this.textviewPerfilNewsDate = textviewPerfilNewsDate;
        this.textviewPerfilNewsTitle = textviewPerfilNewsTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPerfilNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPerfilNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false defers attachment to the branch below; a true flag with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.recycler_perfil_news_feed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPerfilNewsFeedItemBinding bind(@NonNull View rootView) {
        // The container is looked up first, so a layout missing it fails here before any of the
        // four inner views are checked.
        int id = R.id.contraintlayout_entry_container;
        ConstraintLayout contraintlayoutEntryContainer = rootView.findViewById(id);
        if (contraintlayoutEntryContainer == null) {
            // Concatenation with + builds the same message as the concat calls below.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.imageview_perfil_news;
        ImageView imageviewPerfilNews = rootView.findViewById(id);
        if (imageviewPerfilNews == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_perfil_news_author;
        TextView textviewPerfilNewsAuthor = rootView.findViewById(id);
        if (textviewPerfilNewsAuthor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_perfil_news_date;
        TextView textviewPerfilNewsDate = rootView.findViewById(id);
        if (textviewPerfilNewsDate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_perfil_news_title;
        TextView textviewPerfilNewsTitle = rootView.findViewById(id);
        if (textviewPerfilNewsTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // All five lookups succeeded by this point; the root must still be a FrameLayout for the
        // cast.
        return new RecyclerPerfilNewsFeedItemBinding((FrameLayout) rootView, contraintlayoutEntryContainer,
                imageviewPerfilNews, textviewPerfilNewsAuthor, textviewPerfilNewsDate, textviewPerfilNewsTitle);
    }
}
