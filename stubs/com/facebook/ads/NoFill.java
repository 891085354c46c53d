// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): every ad answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load later on the main looper, as the SDK does, to the listener set by then. */
class NoFill implements Ad {
    private final String placementId;
    AdListener listener;

    NoFill(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NoFill.this, AdError.NO_FILL);
                }
            }
        });
    }
}
