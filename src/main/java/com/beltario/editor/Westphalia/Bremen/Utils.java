package com.beltario.editor.Westphalia.Bremen;

import android.os.Environment;

import java.util.Locale;

public class Utils {
    /** The app's folder on external storage, where the editors save their videos. */
    public static final String AppFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Editor";

    /** The text between the first open and the next close after it; null where either is missing. */
    public static String substringBetween(String str, String open, String close) {
        int start = str.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = str.indexOf(close, start);
        return end < 0 ? null : str.substring(start, end);
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
