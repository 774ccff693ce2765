/*
 * Binds the recycler_list_last_songs layout, a ConstraintLayout root holding a BorderedView, a
 * cover ImageView and artist and name TextViews. inflate creates the tree and passes it to bind.
 * bind resolves the four children in order and throws on the first absent one, so a returned
 * binding always has all four views. Some ids come from this package's R and one comes from
 * com.pelreto.candela.R.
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
import com.pelreto.infiny.ui.live.BorderedView;

public final class RecyclerListLastSongsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BorderedView borderedView2;

    @NonNull
    public final ImageView imageviewItemCover;

    @NonNull
    public final TextView textviewItemSongArtist;

    @NonNull
    public final TextView textviewItemSongName;

    private RecyclerListLastSongsBinding(@NonNull ConstraintLayout rootView,
            @NonNull BorderedView borderedView2, @NonNull ImageView imageviewItemCover,
            @NonNull TextView textviewItemSongArtist, @NonNull TextView textviewItemSongName) {
        this.rootView = rootView;
        this.borderedView2 = borderedView2;
        this.imageviewItemCover = imageviewItemCover;
        this.textviewItemSongArtist = textviewItemSongArtist;
        this.textviewItemSongName = textviewItemSongName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListLastSongsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attaching, so the caller must add the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListLastSongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_list_last_songs, parent, false);
        // Attaching is done by hand after a detached inflate. It requires a non-null parent when
        // the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListLastSongsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run borderedView2, cover, artist, then name. If the cover is missing, id holds
        // the com.pelreto.candela cover id at the break, and its resource name is reported.
        missingId: {
            id = R.id.borderedView2;
            // The result is assigned to a BorderedView, so a view with this id of another class
            // throws ClassCastException here rather than being reported as missing.
            BorderedView borderedView2 = rootView.findViewById(id);
            if (borderedView2 == null) {
                break missingId;
            }

            id = com.pelreto.candela.R.id.imageview_item_cover;
            ImageView imageviewItemCover = rootView.findViewById(id);
            if (imageviewItemCover == null) {
                break missingId;
            }

            id = R.id.textview_item_song_artist;
            TextView textviewItemSongArtist = rootView.findViewById(id);
            if (textviewItemSongArtist == null) {
                break missingId;
            }

            id = R.id.textview_item_song_name;
            TextView textviewItemSongName = rootView.findViewById(id);
            if (textviewItemSongName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new RecyclerListLastSongsBinding((ConstraintLayout) rootView, borderedView2,
                    imageviewItemCover, textviewItemSongArtist, textviewItemSongName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Every failed lookup ends here with a NullPointerException that names the missing view,
        // so no binding is returned with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
