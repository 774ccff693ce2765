/*
 * Inflates or wraps the battery_restricted_fragment layout, whose ConstraintLayout root is itself
 * one of the bound views, alongside two buttons, an ImageView and a TextView. bind casts the root
 * first, then finds the four children in order and throws a NullPointerException naming the first
 * one absent. The private constructor receives six references, the root among them twice.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;

public final class BatteryRestrictedFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, since bind assigns the cast root to both.
     */
    @NonNull
    public final ConstraintLayout batteryRestricted;

    @NonNull
    public final Button buttonGoToSettings;

    @NonNull
    public final Button buttonIgnore;

    @NonNull
    public final ImageView imageViewBatterySample;

    @NonNull
    public final TextView textViewBatteryTip;

    private BatteryRestrictedFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout batteryRestricted, @NonNull Button buttonGoToSettings,
            @NonNull Button buttonIgnore, @NonNull ImageView imageViewBatterySample,
            @NonNull TextView textViewBatteryTip) {
        this.rootView = rootView;
        this.batteryRestricted = batteryRestricted;
        this.buttonGoToSettings = buttonGoToSettings;
        this.buttonIgnore = buttonIgnore;
        this.imageViewBatterySample = imageViewBatterySample;
        this.textViewBatteryTip = textViewBatteryTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BatteryRestrictedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryRestrictedFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached; addView attaches it only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.battery_restricted_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatteryRestrictedFragmentBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // A break leaves id on the lookup that failed. For example, with both buttons present but
        // imageView_battery_sample absent, the later textView_battery_tip lookup is skipped and
        // the message names the image view.
        missingId: {
            // The root needs no lookup because it is the batteryRestricted view. This cast runs
            // before any findViewById, so a root of another type fails with a ClassCastException
            // before a missing child can be reported.
            ConstraintLayout batteryRestricted = (ConstraintLayout) rootView;

            id = R.id.button_go_to_settings;
            Button buttonGoToSettings = rootView.findViewById(R.id.button_go_to_settings);
            if (buttonGoToSettings == null) {
                break missingId;
            }

            id = R.id.button_ignore;
            Button buttonIgnore = rootView.findViewById(R.id.button_ignore);
            if (buttonIgnore == null) {
                break missingId;
            }

            id = R.id.imageView_battery_sample;
            ImageView imageViewBatterySample = rootView.findViewById(R.id.imageView_battery_sample);
            if (imageViewBatterySample == null) {
                break missingId;
            }

            id = R.id.textView_battery_tip;
            TextView textViewBatteryTip = rootView.findViewById(R.id.textView_battery_tip);
            if (textViewBatteryTip == null) {
                break missingId;
            }

            return new BatteryRestrictedFragmentBinding((ConstraintLayout) rootView, batteryRestricted,
                    buttonGoToSettings, buttonIgnore, imageViewBatterySample, textViewBatteryTip);
        }
        // Resolves the integer id to its package:type/entry name before building the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
