/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads), which can't be had here.
 * Written from this app's calls only. No ad network is contacted and no ad is ever shown,
 * so initialize has nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
