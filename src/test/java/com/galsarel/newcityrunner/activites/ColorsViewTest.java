/*
 * Robolectric tests of the editor screen and the screens it opens. Each test starts from
 * ColorsView as EraseActivity's done opens it, then drives taps, drags and traces through the
 * Screens helpers. The checks read the static views and Const fields. They cover colour and font
 * picks, moving and pinching the cut image, and the saved JPEG. They also cover a picked
 * background with and without a failing ad, and the re-cut screen's done button and exit dialog.
 */
package com.galsarel.newcityrunner.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.adapters.FontAdapterRecycler;
import com.galsarel.newcityrunner.utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorsViewTest {
    private ColorsView colors;

    /** ColorsView as EraseActivity's done opens it. */
    @Before
    public void openEditor() {
        // 320 by 460 matches CutActivityTest's photo, so its traces such as AWAY and CLOSED fall
        // inside the picture.
        Const.bmp_view = Screens.solid(320, 460, Color.RED);
        // The same bitmap, so EraseActivity's reset would show the picture unchanged.
        Const.cut_bmp_view = Const.bmp_view;
        Const.Ad_Ctr = 0;
        // Opening the editor through EraseActivity's done makes Const.bmp_view the erased copy, as
        // it is in the app.
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        erase.findViewById(R.id.done).performClick();
        colors = Screens.next(erase, ColorsView.class);
        Screens.idle();
    }

    /**
     * Returns null if the row at that position has not been laid out, so callers run after the
     * setup's idle.
     */
    private RecyclerView.ViewHolder row(int id, int position) {
        RecyclerView recycler = colors.findViewById(id);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void colourFontDragPinchAndSave() throws Exception {
        // The cut view must hold the very bitmap that done stored in Const.bmp_view.
        assertEquals(Const.bmp_view, Screens.shown(ColorsView.mCutImage));

        // Colour row position 2 is R.color.red in ColorsView's colour array.
        row(R.id.colors, 2).itemView.findViewById(R.id.imagecolor1).performClick();
        assertEquals(colors.getColor(R.color.red), ((ColorDrawable) ColorsView.mBackgroundImage.getDrawable()).getColor());
        assertTrue(ColorsView.colorclick);

        ((FontAdapterRecycler.MyViewHolder) row(R.id.fonts, 1)).textViewFonts.performClick();
        assertEquals(Typeface.SERIF, ((EditText) colors.findViewById(R.id.text)).getTypeface());

        // A one-finger move from (50,50) to (90,60) adds 90-50=40 and 60-50=10 to the translation.
        Screens.drag(ColorsView.mCutImage, 50, 50, 90, 60);
        assertEquals(40, ColorsView.mCutImage.getTranslationX(), 0.5);
        assertEquals(10, ColorsView.mCutImage.getTranslationY(), 0.5);
        // Two fingers twice as far apart and turned a quarter: twice the size, turned 90 degrees.
        Screens.pinch(ColorsView.mCutImage, 100, 100, 150, 100, 100, 200);
        // Read as one finger held at (100,100) and another moving from (150,100) to (100,200): the
        // spacing goes 50 to 100, so the scale is 1*100/50=2, and atan2 goes from 0 to 90 degrees.
        assertEquals(2, ColorsView.mCutImage.getScaleX(), 0.01);
        assertEquals(90, ColorsView.mCutImage.getRotation(), 0.01);

        colors.findViewById(R.id.save).performClick();
        Screens.assertOneJpegSaved();
    }

    @Test
    public void tappedBackgroundBecomesTheEditorsBackground() {
        colors.findViewById(R.id.backgrounds).performClick();
        offbgActivity backgrounds = Screens.next(colors, offbgActivity.class);
        RecyclerView grid = backgrounds.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Only one pixel is compared, so the test does not depend on which bitmap object the view
        // holds.
        int b3 = BitmapFactory.decodeResource(colors.getResources(), R.drawable.b3).getPixel(5, 5);
        assertEquals(b3, Screens.shown(ColorsView.mBackgroundImage).getPixel(5, 5));
        // A picked background must not set the flag that a colour tap sets.
        assertFalse(ColorsView.colorclick);
        assertTrue(backgrounds.isFinishing());
    }

    @Test
    public void tappedBackgroundIsAppliedWhenTheAdFailsToShow() throws Exception {
        colors.findViewById(R.id.backgrounds).performClick();
        offbgActivity backgrounds = Screens.next(colors, offbgActivity.class);
        // The counter is raised to 5 and the ad is made to fail, so the pick must still be applied
        // on that path.
        Const.Ad_Ctr = 5;
        Screens.adThatFailsToShow(backgrounds);
        RecyclerView grid = backgrounds.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.idle();

        int b3 = BitmapFactory.decodeResource(colors.getResources(), R.drawable.b3).getPixel(5, 5);
        assertEquals(b3, Screens.shown(ColorsView.mBackgroundImage).getPixel(5, 5));
        assertTrue(backgrounds.isFinishing());
    }

    private CutActivityInner recut() {
        colors.findViewById(R.id.recut).performClick();
        CutActivityInner inner = Screens.next(colors, CutActivityInner.class);
        Screens.idle();
        return inner;
    }

    /**
     * The trace goes to the last child of crop_it, which is the view the cut screen traces on.
     */
    private static void trace(CutActivityInner inner, int... points) {
        RelativeLayout cropIt = inner.findViewById(R.id.crop_it);
        Screens.trace(cropIt.getChildAt(cropIt.getChildCount() - 1), points);
    }

    @Test
    public void recutShowsTheNewCutInTheEditor() {
        CutActivityInner inner = recut();
        inner.findViewById(R.id.done).performClick();
        // Done with no trace shows a toast and keeps the screen open.
        assertEquals("Please Cut It", ShadowToast.getTextOfLatestToast());
        assertFalse(inner.isFinishing());

        // AWAY circles (160,200)-(310,450) and ends 40 pixels from its start. (235,325) is its
        // centre, so it is kept; (100,112) lies outside, so it is dropped.
        trace(inner, CutActivityTest.AWAY);
        inner.findViewById(R.id.done).performClick();

        Bitmap shown = Screens.shown(ColorsView.mCutImage);
        assertEquals(Const.bmp_view, shown);
        CutActivityTest.assertKept(shown.getPixel(235, 325));
        CutActivityTest.assertDropped(shown.getPixel(100, 112));
        assertTrue(inner.isFinishing());
    }

    private Dialog exitDialog(CutActivityInner inner) {
        inner.findViewById(R.id.imgBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backDialogSavesDiscardsOrCancels() {
        Bitmap before = Const.bmp_view;
        CutActivityInner inner = recut();
        Dialog dialog = exitDialog(inner);
        // button2 only dismisses the dialog, and the screen stays.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(inner.isFinishing());

        // button1 leaves without a cut, so the editor keeps the earlier bitmap.
        exitDialog(inner).findViewById(R.id.button1).performClick();
        assertTrue(inner.isFinishing());
        assertEquals(before, Screens.shown(ColorsView.mCutImage));

        inner = recut();
        trace(inner, CutActivityTest.CLOSED);
        // button saves the CLOSED cut. (160,340) lies outside the square (10,10)-(210,210), so it
        // is transparent.
        exitDialog(inner).findViewById(R.id.button).performClick();
        assertTrue(inner.isFinishing());
        assertNotSame(before, Screens.shown(ColorsView.mCutImage));
        CutActivityTest.assertDropped(Screens.shown(ColorsView.mCutImage).getPixel(160, 340));
    }

    @Test
    public void recutWithNoPictureAsksForACutAndStays() {
        // With no picture, cutting and then saving from the dialog must fall back to asking for a
        // cut.
        Const.bmp_view = null;
        CutActivityInner inner = recut();
        inner.findViewById(R.id.cut).performClick();
        exitDialog(inner).findViewById(R.id.button).performClick();

        assertEquals("Please Cut It", ShadowToast.getTextOfLatestToast());
        assertFalse(inner.isFinishing());
    }
}
