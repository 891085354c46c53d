// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): every ad answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
