/*
 * Holds typed references to the karaoke icon and lyric line text of one lyrics row. inflate builds
 * the tree from this package's layout and passes it to bind; bind looks up each child in order and
 * fails fast with the missing view's resource name, so a returned binding always has both fields
 * set.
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

public final class RecyclerLyricsItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageviewKaraokeIcon;

    @NonNull
    public final TextView textviewLyricsLine;

    private RecyclerLyricsItemBinding(@NonNull FrameLayout rootView,
                                      @NonNull ImageView imageviewKaraokeIcon,
                                      @NonNull TextView textviewLyricsLine) {
        this.rootView = rootView;
        this.imageviewKaraokeIcon = imageviewKaraokeIcon;
        this.textviewLyricsLine = textviewLyricsLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLyricsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerLyricsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The single-argument overload reaches here with a null parent and false, so the view
        // comes back detached with no parent-derived layout parameters.
        View root = inflater.inflate(R.layout.recycler_lyrics_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLyricsItemBinding bind(@NonNull View rootView) {
        // These ids come from the com.pelreto.candela R class, not this package's R, so
        // both resource sets must define them.
        int id = com.pelreto.candela.R.id.imageview_karaoke_icon;
        // findViewById searches the root and its descendants; a null result means the view tree in
        // rootView lacks this id, and the exception below reports its resource name.
        ImageView imageviewKaraokeIcon = rootView.findViewById(id);
        if (imageviewKaraokeIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = com.pelreto.candela.R.id.textview_lyrics_line;
        TextView textviewLyricsLine = rootView.findViewById(id);
        if (textviewLyricsLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Both lookups must succeed before construction, and the cast needs a FrameLayout root.
        return new RecyclerLyricsItemBinding((FrameLayout) rootView, imageviewKaraokeIcon, textviewLyricsLine);
    }
}
