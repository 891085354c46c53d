/*
 * Builds one Audience Network interstitial on MainActivity.activity and shows it as soon as it
 * loads; errors, clicks and display events are ignored.
 */
package com.beltario.editor.Gelsenkirchen;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.beltario.editor.Leipzig.MainActivity;

/**
 * Audience Network interstitial on MainActivity.
 */
public class InterstitialAds {

    /** Loads an interstitial and shows it once loaded. */
    public static void loadADAudience() {
        // MainActivity.activity must be set before this runs, and each call makes a new ad, so two
        // calls can show two interstitials.
        final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.activity, AdKeys.BG_Interstitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The listener is set before loadAd, so the load callback cannot be missed.
        interstitialAd.loadAd();
    }
}
