package com.galsarel.newcityrunner.utils;

/**
 * Moves and pinch-zooms the photo under the suit, without rotating it.
 */
public class SuitTouchListener extends MultiTouchListener {
    public SuitTouchListener() {
        // Scale without rotation.
        super(false);
    }
}
