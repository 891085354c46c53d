package com.beltario.editor.Kiel.Krefeld;

import com.beltario.editor.Karlsruhe.AppDataBean;

import java.util.ArrayList;

/**
 * The publisher's apps, shared between screens. SplashActivity resets the lists and
 * BackgroundService fills them.
 */
public class AppData {
    public static ArrayList<AppDataBean> allAppsArrayList = new ArrayList<>();
    public static ArrayList<AppDataBean> withBannersArrayList = new ArrayList<>();
    public static ArrayList<AppDataBean> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<AppDataBean> commonAllAppsArrayList = new ArrayList<>();
}
