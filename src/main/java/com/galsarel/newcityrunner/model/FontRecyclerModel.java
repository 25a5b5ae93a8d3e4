package com.galsarel.newcityrunner.model;

import android.graphics.Typeface;

/**
 * One entry of the font picker: the name shown and its typeface.
 */
public class FontRecyclerModel {
    /**
     * The label shown in the row.
     */
    private final String mFontsStyles;
    /**
     * The typeface applied to the text on tap.
     */
    private final Typeface tf;

    public FontRecyclerModel(String mFontsStyles, Typeface tf) {
        this.mFontsStyles = mFontsStyles;
        this.tf = tf;
    }

    public String getmFontsStyles() {
        return mFontsStyles;
    }

    public Typeface getTf() {
        return tf;
    }
}
