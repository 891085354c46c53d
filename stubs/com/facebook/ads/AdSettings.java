// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): every ad answers "no fill".
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
