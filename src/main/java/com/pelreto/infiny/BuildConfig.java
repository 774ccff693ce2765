package com.pelreto.infiny;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pelreto.candela";
    public static final String API_BASE_URL = "http://localhost:8089/";
    public static final boolean BANNER_ADS_ENABLED = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "candelaGooglePlay";
    public static final String FLAVOR_storeTarget = "googlePlay";
    public static final String FLAVOR_version = "candela";
    public static final boolean INTERSTITIAL_AD_ENABLED = false;
    public static final boolean LITE = false;
    public static final int VERSION_CODE = 227;
    public static final String VERSION_NAME = "3.2.2";
}
