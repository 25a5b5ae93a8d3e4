package com.galsarel.newcityrunner.utils;

import android.content.Context;

/**
 * App-wide settings; photodir is the folder under Pictures where the app saves its pictures.
 */
public class AppUtility {
    /**
     * Changing this sends new saves to another folder; earlier pictures stay where they are.
     */
    public static String photodir = "NewCityRunner";

    public AppUtility(Context context) {
    }
}
