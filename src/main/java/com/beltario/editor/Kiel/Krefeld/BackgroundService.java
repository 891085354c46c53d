/*
 * On each start command, appends every AppMaster row to allAppsArrayList and to one of the two
 * banner lists, chosen by whether FullScreenPath is empty, then stops itself; binding is not
 * supported.
 */
package com.beltario.editor.Kiel.Krefeld;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.beltario.editor.Bonn.DatabaseAdapter;
import com.beltario.editor.Karlsruhe.AppDataBean;

/**
 * Fills AppData's lists from AppMaster, then stops itself.
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rows are appended without clearing, so a second start repeats every app.
        for (AppDataBean app : new DatabaseAdapter(this).getAppdata()) {
            AppData.allAppsArrayList.add(app);
            if (TextUtils.isEmpty(app.FullScreenPath)) {
                AppData.withoutBannersArrayList.add(app);
            } else {
                AppData.withBannersArrayList.add(app);
            }
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
