/*
 * Opens or creates the SQLite file editor.db at version 1, creates the AppMaster table on first
 * open, and counts its rows.
 */
package com.beltario.editor.Bonn;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. AppMaster holds the publisher's apps that SplashActivity downloads.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "editor.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six columns are TEXT with no key or constraint, so duplicate rows are accepted.
        db.execSQL("CREATE TABLE AppMaster(AMID TEXT, DAID TEXT, PackageName TEXT, AppName TEXT, IconPath TEXT, FullScreenPath TEXT)");
    }

    /**
     * The body is empty, so raising DATABASE_VERSION leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The number of rows in AppMaster. */
    public long getAppMasterSize() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "AppMaster");
    }
}
