/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which can't be had here.
 * An empty FrameLayout usable in XML layouts and data bindings. loadAd contacts no ad
 * network and shows no ad; the view keeps whatever size its layout gives it.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdManagerAdView extends FrameLayout {

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdManagerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdManagerAdRequest request) {
    }
}
