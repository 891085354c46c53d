/*
 * Holds the ad identifiers that the ad code reads: the Audience Network test device and placement
 * ids, and the AdMob app id, test device and unit ids.
 */
package com.beltario.editor.Gelsenkirchen;

/**
 * Ad keys. These are placeholders: put the app's own keys here before a release.
 */
public class AdKeys {
    public static final String TestDeviceFB = "PLACEHOLDER_FB_TEST_DEVICE";
    public static final String TestDeviceID = "PLACEHOLDER_ADMOB_TEST_DEVICE";
    public static final String BG_Native_KEY = "PLACEHOLDER_FB_NATIVE";
    public static final String BG_Banner_KEY = "PLACEHOLDER_FB_BANNER";
    public static final String BG_Interstitial_KEY = "PLACEHOLDER_FB_INTERSTITIAL";
    /**
     * AdManager passes this id to MobileAds.initialize.
     */
    public static final String AM_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String AM_NATIVE_BIG_HOME = "ca-app-pub-0000000000000000/0000000001";
    public static final String AM_BANNER_ON_HOME = "ca-app-pub-0000000000000000/0000000002";
}
