/*
 * Inflates or wraps the battery_restricted_activity layout, which exposes no child views by id, so
 * the binding holds only its root. bind needs nothing but a non-null root and keeps it as a plain
 * View, with no cast to a specific layout type.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class BatteryRestrictedActivityBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private BatteryRestrictedActivityBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BatteryRestrictedActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryRestrictedActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.battery_restricted_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatteryRestrictedActivityBinding bind(@NonNull View rootView) {
        // An explicit null check takes the place of the missing-view lookups: with no ids to find,
        // a null root is the only failure bind can report.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BatteryRestrictedActivityBinding(rootView);
    }
}
