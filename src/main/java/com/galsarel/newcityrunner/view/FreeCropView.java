package com.galsarel.newcityrunner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bitmap at 0,0, unscaled, with the finger's trace over it. The cut screens read the trace
 * from points and build their mask from it.
 */
public class FreeCropView extends View {
    /**
     * Static and shared: the cut screens read it, and every new view clears it, so only one trace
     * exists at a time.
     */
    public static List<Point> points = new ArrayList<>();
    /** A trace whose end is closer than this to its start (in pixels) has closed on itself. */
    private static final int CLOSE_DISTANCE = 50;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        // A new view starts with no trace.
        points.clear();
    }

    /** True when the trace ended near where it began, so its inside is what is kept. */
    public static boolean isClosed() {
        // Fewer than three points can't enclose anything.
        if (points.size() < 3) {
            return false;
        }
        Point first = points.get(0);
        Point last = points.get(points.size() - 1);
        // For example, a trace from (10,10) ending at (10,14) is 4 apart and closed; one ending at
        // (10,210) is 200 apart and open.
        return Math.hypot(first.x - last.x, first.y - last.y) < CLOSE_DISTANCE;
    }

    public void resetPath() {
        points.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn at 0,0 and unscaled, so touch coordinates are bitmap pixels.
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Each point joins its predecessor, so a single point draws nothing.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is added, DOWN and UP included. Coordinates are truncated to whole pixels.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        // Consuming the event keeps MOVE events coming.
        return true;
    }
}
