package com.galsarel.newcityrunner.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.Const;
import com.galsarel.newcityrunner.view.FreeCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutActivityTest {
    /** Round the square (10,10)-(210,210), back to where it began. */
    static final int[] CLOSED = {10, 10, 210, 10, 210, 210, 10, 210, 10, 14};
    /** Three sides of that square: it ends far from its start. */
    static final int[] OPEN = {10, 10, 210, 10, 210, 210, 10, 210};
    /** Round the rectangle (160,200)-(310,450), ending 40 pixels short of its start: far from the corner. */
    static final int[] AWAY = {160, 200, 310, 200, 310, 450, 160, 450, 160, 160};

    private CutActivity cut;

    /** CutActivity as HomeActivity's next leaves it: the photo in mBitmap, the suit in frame. */
    @Before
    public void openCut() {
        // A red photo and a blue suit, so a kept pixel being red shows it came from the photo.
        Const.mBitmap = Screens.solid(320, 460, Color.RED);
        Const.frame = Screens.solid(24, 32, Color.BLUE);
        Const.Ad_Ctr = 0;
        cut = Robolectric.buildActivity(CutActivity.class).setup().get();
        Screens.idle();
    }

    private FreeCropView cropView() {
        FrameLayout cropIt = cut.findViewById(R.id.crop_it);
        // The trace view is the last child of crop_it.
        return (FreeCropView) cropIt.getChildAt(cropIt.getChildCount() - 1);
    }

    private Bitmap cutAlong(int... trace) {
        // Cut mode must be on before touches trace.
        cut.findViewById(R.id.cut).performClick();
        Screens.idle();
        Screens.trace(cropView(), trace);
        cut.findViewById(R.id.done).performClick();
        Screens.idle();
        // Done goes on to the eraser, finishes this screen and clears the trace.
        Screens.next(cut, EraseActivity.class);
        assertTrue(cut.isFinishing());
        assertTrue(FreeCropView.points.isEmpty());
        return Const.bmp_view;
    }

    static void assertKept(int pixel) {
        // Kept means nearly opaque and red, not the blue suit.
        assertTrue("alpha " + Color.alpha(pixel), Color.alpha(pixel) > 200);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
    }

    /** The cut feathers its edges (the trace's and the picture's) over 60 pixels: the pixels checked
     *  lie 100 or more from both. */
    static void assertDropped(int pixel) {
        // A small alpha is allowed for what the feathering leaves.
        assertTrue("alpha " + Color.alpha(pixel), Color.alpha(pixel) < 8);
    }

    @Test
    public void closedTraceKeepsTheInsideForTheEraser() {
        Bitmap result = cutAlong(CLOSED);

        assertKept(result.getPixel(110, 110));
        // (160,340) lies more than 100 from the square and from the picture's edges.
        assertDropped(result.getPixel(160, 340));
        assertEquals(result, Const.cut_bmp_view);
    }

    @Test
    public void openTraceKeepsTheOutside() {
        Bitmap result = cutAlong(OPEN);

        // An open trace keeps the outside: the square's centre is dropped and (160,340) is kept.
        assertDropped(result.getPixel(110, 110));
        assertKept(result.getPixel(160, 340));
    }

    /** The traced outline begins where the finger went down: no wedge from the corner (0,0). */
    @Test
    public void aTraceAwayFromTheCornerKeepsOnlyItsInside() {
        Bitmap result = cutAlong(AWAY);

        assertKept(result.getPixel(235, 325));
        // (100,112) is outside AWAY, about 106 from its nearest corner (160,200).
        assertDropped(result.getPixel(100, 112));
    }

    @Test
    public void doneGoesOnToTheEraserWhenTheAdFailsToShow() throws Exception {
        // With Ad_Ctr at 5 and an ad that fails, done must still reach the eraser.
        Const.Ad_Ctr = 5;
        Screens.adThatFailsToShow(cut);
        assertKept(cutAlong(CLOSED).getPixel(110, 110));
    }

    @Test
    public void doneWithoutTraceAsksForACutAndStays() {
        // Zoom, then done with no trace. The snackbar shows, cut ends up highlighted and zoom does
        // not.
        cut.findViewById(R.id.zoom).performClick();
        cut.findViewById(R.id.done).performClick();
        Screens.idle();

        TextView message = cut.findViewById(R.id.snackbar_text);
        assertEquals("Please Cut it", message.getText().toString());
        assertNotNull(cut.findViewById(R.id.cut).getBackground());
        assertNull(cut.findViewById(R.id.zoom).getBackground());
        assertFalse(cut.isFinishing());
        assertNull(shadowOf(cut).getNextStartedActivity());
    }

    @Test
    public void zoomAndResetDropTheTrace() {
        cut.findViewById(R.id.cut).performClick();
        Screens.trace(cropView(), CLOSED);
        cut.findViewById(R.id.zoom).performClick();
        assertTrue(FreeCropView.points.isEmpty());
        // Zoom mode: a drag moves the rebuilt view instead of tracing.
        Screens.drag(cropView(), 50, 50, 70, 50);
        assertTrue(FreeCropView.points.isEmpty());
        // 20 is the drag's 70 − 50.
        assertEquals(20, cropView().getTranslationX(), 0.5);

        cut.findViewById(R.id.cut).performClick();
        Screens.trace(cropView(), CLOSED);
        cut.findViewById(R.id.reset).performClick();
        assertTrue(FreeCropView.points.isEmpty());
        // Right after reset, a trace records nothing until cut is pressed again.
        Screens.trace(cropView(), CLOSED);
        assertTrue(FreeCropView.points.isEmpty());
    }

    /** What cut, zoom, reset, cut show is the picture as it came in, not the first cut's capture. */
    @Test
    public void cutAfterZoomAndResetShowsThePictureItCuts() {
        // This drag shifts the view 100 down before the first cut. The check at (160,50) finds red
        // only if the shown picture starts at the top again.
        Screens.drag(cropView(), 50, 50, 50, 150);
        cut.findViewById(R.id.cut).performClick();
        cut.findViewById(R.id.zoom).performClick();
        cut.findViewById(R.id.reset).performClick();
        cut.findViewById(R.id.cut).performClick();

        // The same size as the photo, so pixels line up with it.
        Bitmap shown = Bitmap.createBitmap(320, 460, Bitmap.Config.ARGB_8888);
        cropView().draw(new Canvas(shown));
        assertKept(shown.getPixel(160, 50));
    }
}
