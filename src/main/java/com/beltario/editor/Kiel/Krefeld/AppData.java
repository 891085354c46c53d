package com.beltario.editor.Kiel.Krefeld;

import com.beltario.editor.Karlsruhe.Mannheim;

import java.util.ArrayList;

/**
 * The publisher's apps, shared between screens. SplashActivity resets the lists and
 * BackgroundService fills them.
 */
public class AppData {
    public static ArrayList<Mannheim> allAppsArrayList = new ArrayList<>();
    public static ArrayList<Mannheim> withBannersArrayList = new ArrayList<>();
    public static ArrayList<Mannheim> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<Mannheim> commonAllAppsArrayList = new ArrayList<>();
}
