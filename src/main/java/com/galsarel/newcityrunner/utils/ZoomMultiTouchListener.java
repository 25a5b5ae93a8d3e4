package com.galsarel.newcityrunner.utils;

/**
 * Moves and pinch-zooms the cut screens' container, without rotating it.
 */
public class ZoomMultiTouchListener extends MultiTouchListener {
    public ZoomMultiTouchListener() {
        // Scale without rotation.
        super(false);
    }
}
