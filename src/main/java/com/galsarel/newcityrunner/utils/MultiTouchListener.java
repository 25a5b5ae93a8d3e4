package com.galsarel.newcityrunner.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view it is set on; two fingers scale it and, unless a subclass turns that
 * off, rotate it. Raw (screen) coordinates are used, so moving the view does not feed back into
 * the touch positions.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * False only through the protected constructor, which subclasses use to turn rotation off.
     */
    private final boolean rotate;
    private float lastX, lastY;
    /**
     * Captured when the second finger goes down. Scale and rotation are computed from these values
     * rather than step by step, so errors don't build up.
     */
    private float startSpacing, startAngle, startScale, startRotation;

    public MultiTouchListener() {
        this(true);
    }

    protected MultiTouchListener(boolean rotate) {
        this.rotate = rotate;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point for a one-finger drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger: move by the raw change since the last event.
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (startSpacing > 0) {
                    // For example, fingers 50 apart at the start and 100 apart now give startScale
                    // × 2.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    if (rotate) {
                        // Screen y grows downward, so a positive atan2 angle turns clockwise, as
                        // View rotation does. For example, a turn from 0° to 90° adds 90.
                        view.setRotation(startRotation + angle(event) - startAngle);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on moving the view from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Without this, the next one-finger move would jump by the distance between the
                // two fingers.
                lastX = event.getRawX(stays);
                lastY = event.getRawY(stays);
                break;
        }
        // Consuming DOWN keeps the MOVE and UP events coming.
        return true;
    }

    private static float spacing(MotionEvent event) {
        // Uses only the first two pointers; any others are ignored.
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0),
                event.getRawX(1) - event.getRawX(0)));
    }
}
