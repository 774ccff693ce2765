/*
 * Wraps the lyrics screen layout in a view binding with inflate and bind factories; its root is a
 * FrameLayout that also serves as the container field.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class LyricsActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    private LyricsActivityBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LyricsActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LyricsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, still supplies layout params even though the view is added only
        // afterwards. Passing attachToParent true with a null parent throws a NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.lyrics_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LyricsActivityBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the container, so both fields refer to one view. A root that is not a
        // FrameLayout fails with a ClassCastException.
        FrameLayout container = (FrameLayout) rootView;

        return new LyricsActivityBinding((FrameLayout) rootView, container);
    }
}
