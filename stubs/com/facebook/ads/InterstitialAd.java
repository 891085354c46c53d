// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): every ad answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFill {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return false;
    }
}
