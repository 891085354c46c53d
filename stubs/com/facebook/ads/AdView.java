// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): every ad answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final NoFill ad;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new NoFill(placementId);
    }

    public String getPlacementId() {
        return ad.getPlacementId();
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }
}
