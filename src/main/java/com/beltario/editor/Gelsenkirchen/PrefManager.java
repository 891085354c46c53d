package com.beltario.editor.Gelsenkirchen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences: the rating-dialog counter, the first-loading flag and the id of the
 * last app stored from the app list.
 */
public class PrefManager {
    private static final String PREF_NAME = "EditorPref";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getisRatingDialog() {
        return pref.getInt("isRatingDialog", 0);
    }

    public void setisRatingDialog(int count) {
        pref.edit().putInt("isRatingDialog", count).apply();
    }

    public void setIsFirstTimeLoading(String value) {
        pref.edit().putString("IsFirstTimeLoading", value).apply();
    }

    public String getLastAMID() {
        return pref.getString("LastAMID", "");
    }

    public void setLastAMID(String amid) {
        pref.edit().putString("LastAMID", amid).apply();
    }
}
