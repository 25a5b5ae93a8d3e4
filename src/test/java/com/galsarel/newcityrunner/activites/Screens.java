/*
 * Holds the static helpers the screen tests share. They open home the way the app does, through
 * Start's button, and build whichever activity a screen started last. A reflected field gives a
 * screen an interstitial that fails to show. Other helpers make test bitmaps and JPEGs, read the
 * bitmap a view shows, and check the saved pictures. The touch helpers build sequences of
 * MotionEvents, dispatch them straight to a view, and recycle each one afterwards.
 */
package com.galsarel.newcityrunner.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.AppUtility;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Test helpers: opening the screens as the app does, images of the tests' own, and touches. */
final class Screens {
    private Screens() {
    }

    static HomeActivity openHome() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.start).performClick();
        // Home is built from the intent Start sent, so it gets whatever extras Start puts there.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Builds the activity that from started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the name of the class actually started.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the screen a loaded interstitial that, once shown, fails to show, as the ads host
     *  reports it: later, on the main thread. */
    static void adThatFailsToShow(Activity activity) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the activity's own class, and
        // setAccessible lets a private field be set.
        Field field = activity.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        field.set(activity, new InterstitialAd() {
            @Override
            public void show(Activity activity) {
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                // The failure is posted to the main looper, so it arrives only when the test
                // idles.
                new Handler(Looper.getMainLooper()).post(() ->
                        callback.onAdFailedToShowFullScreenContent(new AdError("not shown")));
            }
        });
    }

    /** A picture whose top half is red and bottom half blue. */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // For height 40, rows 0 to 19 are opaque red and rows 20 to 39 opaque blue.
                bitmap.setPixel(x, y, y < height / 2 ? 0xFFFF0000 : 0xFF0000FF);
            }
        }
        return bitmap;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the colours close; the tests still allow for JPEG error.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Bitmap shown(ImageView view) {
        // Needs the view to hold a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Where the app saves: Pictures/AppUtility.photodir. */
    static File pictures() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtility.photodir);
    }

    /** One picture saved, named IMG_yyyyMMdd_HHmmss.jpg, a JPEG that decodes. */
    static void assertOneJpegSaved() throws IOException {
        File[] saved = pictures().listFiles();
        assertEquals(1, saved.length);
        // Names must be IMG_, eight digits, an underscore, six digits, then .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // A non-null decode shows the file is a readable image.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger from (x0, y0) to (x1, y1), in the view's coordinates, in steps. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // Every event shares one down time.
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Four moves at quarter steps: (50, 50) to (80, 90) passes (57.5, 60), (65, 70) and (72.5,
        // 80) and reaches (80, 90).
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        touch(view, MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** One finger through the points, given as x, y pairs. */
    static void trace(View view, int... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first pair goes down, the last goes up and the pairs between move; a single pair
            // gives only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(view, MotionEvent.obtain(t, t + i, action, points[i], points[i + 1], 0));
        }
    }

    /** Two fingers: the first stays at (x0, y0), the second goes down at (x1, y1) and moves to (x2, y2). */
    static void pinch(View view, float x0, float y0, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Pointer index 1, shifted into the action, marks the second finger going down. No up
        // follows, so both fingers stay down after the pinch.
        touch(view, fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x0, y0, x1, y1));
        touch(view, fingers(t, MotionEvent.ACTION_MOVE, x0, y0, x2, y2));
    }

    private static MotionEvent fingers(long t, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Two pointers, no meta or button state, precision 1 on both axes, and device, edge flags,
        // source and flags all 0.
        return MotionEvent.obtain(t, t + 1, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool once the view is done with it.
        event.recycle();
    }
}
