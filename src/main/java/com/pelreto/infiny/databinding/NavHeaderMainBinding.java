/*
 * Builds a view binding for the navigation header layout, a LinearLayout holding an image view and
 * a text view. bind looks up both views by id and throws at once if either is absent.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class NavHeaderMainBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private NavHeaderMainBinding(LinearLayout rootView, ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NavHeaderMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavHeaderMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavHeaderMainBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup break out while id still holds the missing
        // view's resource id, so a single throw after the block can report it.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws a
            // ClassCastException.
            return new NavHeaderMainBinding((LinearLayout) rootView, imageView, textView);
        }
        // Turning the id into its resource name makes the message name the missing view instead of
        // showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
