/*
 * Stand-in for the Google Mobile Ads SDK's ad request, which can't be had here.
 * It carries nothing: the stand-in AdManagerAdView loads no ad.
 */
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static final class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
