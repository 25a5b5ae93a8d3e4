package com.galsarel.newcityrunner.model;

/**
 * One entry of the colour picker: a colour resource id.
 */
public class ColorRecyclerModel {
    /**
     * An R.color resource id, not an ARGB value.
     */
    private final int mColor;

    public ColorRecyclerModel(int mColor) {
        this.mColor = mColor;
    }

    public int getmColor() {
        return mColor;
    }
}
