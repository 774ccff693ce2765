/*
 * Binds a mood row: a ConstraintLayout root holding an image and a tag label. inflate loads the
 * layout without attaching it, optionally adds it to the parent, then delegates to bind, which is
 * the only path to the private constructor and rejects any root missing either child.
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

public final class RecyclerMoodItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageviewMood;

    @NonNull
    public final TextView textviewTag;

    private RecyclerMoodItemBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView imageviewMood,
                                    @NonNull TextView textviewTag) {
        this.rootView = rootView;
        this.imageviewMood = imageviewMood;
        this.textviewTag = textviewTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerMoodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerMoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterward keeps attachment under caller control;
        // with attachToParent true and a null parent the addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.recycler_mood_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerMoodItemBinding bind(@NonNull View rootView) {
        int id = R.id.imageview_mood;
        ImageView imageviewMood = rootView.findViewById(id);
        if (imageviewMood == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message; for an id unknown to these resources it throws Resources.NotFoundException
            // instead.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.textview_tag;
        TextView textviewTag = rootView.findViewById(id);
        if (textviewTag == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Unlike the FrameLayout-rooted rows, this cast requires a ConstraintLayout root.
        return new RecyclerMoodItemBinding((ConstraintLayout) rootView, imageviewMood, textviewTag);
    }
}
