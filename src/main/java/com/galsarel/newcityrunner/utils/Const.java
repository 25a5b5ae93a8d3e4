package com.galsarel.newcityrunner.utils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State the screens hand to each other: the bitmaps being edited, the picked image and the flags
 * and counters that the activities read and write.
 */
public class Const {
    /**
     * These live as long as the process and are never reset here. Readers must allow for null or a
     * value left from an earlier edit.
     */
    public static Bitmap bmp_view, mBitmap, mBitmapCamBg, frame, Suit_view, cut_bmp_view, finalImage,
            background_view;
    public static Uri imguri;
    public static int backBmp, Ad_Ctr, imgsts, framesval, cutrotate, okval, mMode, x, y, tabsts,
            exitvalue, bgs1val, nav, bglock, bgval;
    public static boolean viewstop, stop, cutselect, newcutselect, cut_select, offbgselect, bg_select;
}
