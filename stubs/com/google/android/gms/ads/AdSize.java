// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): every ad answers "no fill".
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
