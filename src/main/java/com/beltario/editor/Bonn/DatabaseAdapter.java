/*
 * Turns every AppMaster row into an AppDataBean, in query order, through a DatabaseHelper opened
 * for the given context; BackgroundService uses the result to fill AppData.
 */
package com.beltario.editor.Bonn;

import android.content.Context;
import android.database.Cursor;

import com.beltario.editor.Karlsruhe.AppDataBean;

import java.util.ArrayList;

/**
 * Reads the publisher's apps from AppMaster.
 */
public class DatabaseAdapter {
    private final DatabaseHelper objDb;

    public DatabaseAdapter(Context context) {
        objDb = new DatabaseHelper(context);
    }

    public ArrayList<AppDataBean> getAppdata() {
        ArrayList<AppDataBean> apps = new ArrayList<>();
        // Columns are read by position, so indexes 0, 1 and 2 must follow this SELECT order; an
        // empty table gives an empty list.
        Cursor cursor = objDb.getReadableDatabase().rawQuery("SELECT PackageName, AppName, FullScreenPath FROM AppMaster", null);
        while (cursor.moveToNext()) {
            AppDataBean app = new AppDataBean();
            app.PackageName = cursor.getString(0);
            app.AppName = cursor.getString(1);
            app.FullScreenPath = cursor.getString(2);
            apps.add(app);
        }
        cursor.close();
        return apps;
    }
}
