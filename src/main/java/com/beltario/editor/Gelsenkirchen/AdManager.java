package com.beltario.editor.Gelsenkirchen;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

/**
 * Initialises the two ad SDKs for an activity.
 */
public class AdManager {

    public AdManager(Activity activity) {
        AudienceNetworkAds.initialize(activity);
        MobileAds.initialize(activity, AdKeys.AM_APP_ID);
    }
}
