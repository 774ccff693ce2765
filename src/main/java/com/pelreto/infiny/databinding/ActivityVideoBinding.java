/*
 * Inflates or wraps the activity_video layout and exposes its FrameLayout root together with three
 * child views: an ad view, a player view and a progress bar. inflate calls bind, which finds the
 * children in the order ad_view, playerview, progressbar_live_video and throws a
 * NullPointerException naming the first one that is absent. The private constructor runs only once
 * all three are found.
 */
package com.pelreto.infiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelreto.infiny.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class ActivityVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AdManagerAdView adView;

    @NonNull
    public final PlayerView playerview;

    @NonNull
    public final ProgressBar progressbarLiveVideo;

    /**
     * Private, so bind is the only path to an instance and each field it sets is already known to
     * be non-null.
     */
    private ActivityVideoBinding(@NonNull FrameLayout rootView,
            @NonNull AdManagerAdView adView, @NonNull PlayerView playerview,
            @NonNull ProgressBar progressbarLiveVideo) {
        this.rootView = rootView;
        this.adView = adView;
        this.playerview = playerview;
        this.progressbarLiveVideo = progressbarLiveVideo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the parent, which must
        // then be non-null, receives the root through addView before bind checks it.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // A break here leaves id on the failed lookup; if ad_view and playerview are found but the
        // progress bar is not, the message names progressbar_live_video.
        missingId: {
            id = R.id.ad_view;
            AdManagerAdView adView = rootView.findViewById(R.id.ad_view);
            if (adView == null) {
                break missingId;
            }

            id = R.id.playerview;
            PlayerView playerview = rootView.findViewById(R.id.playerview);
            if (playerview == null) {
                break missingId;
            }

            id = R.id.progressbar_live_video;
            ProgressBar progressbarLiveVideo = rootView.findViewById(R.id.progressbar_live_video);
            if (progressbarLiveVideo == null) {
                break missingId;
            }

            return new ActivityVideoBinding((FrameLayout) rootView, adView, playerview,
                    progressbarLiveVideo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
