package com.beltario.editor.Gelsenkirchen;

import android.net.Uri;

public class AppConstants {
    /** The video chosen in the system picker; MainActivity sets both, the editors read them. */
    public static Uri selectedVideoUri;
    public static Uri selectedVideoUri1;

    /**
     * The publisher's app-list service. It can't be had here, so this points at its stand-in on
     * this machine (stubs/applist, see the README); a test points it at its own server.
     */
    public static String SettingUrl = "http://127.0.0.1:8000/apps.json";
}
