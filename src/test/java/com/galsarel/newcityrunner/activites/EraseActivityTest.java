/*
 * Checks the erase screen in Robolectric. The test puts one solid red 200 by 200 bitmap into both
 * shared Const slots and rubs a finger along its middle row. The rubbed pixels must turn
 * transparent, while rows off the line and the Const.cut_bmp_view bitmap stay red. Reset must
 * restore the picture. Done must put the erased picture in Const.bmp_view, open ColorsView and
 * finish the screen.
 */
package com.galsarel.newcityrunner.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    /** A finger along the bitmap's middle row, from x = 20 to x = 180. */
    private static void rub(ImageView image) {
        float[] line = {20, 100, 180, 100};
        // The points are in bitmap coordinates; mapping them through the image matrix gives view
        // coordinates, so the drag lands on the bitmap's row however the view fits it.
        image.getImageMatrix().mapPoints(line);
        Screens.drag(image, line[0], line[1], line[2], line[3]);
    }

    @Test
    public void dragErasesResetRestoresAndDoneOpensTheEditor() {
        Const.bmp_view = Screens.solid(200, 200, Color.RED);
        // Both slots hold the same bitmap, so the red pixel checked at (100, 100) below shows the
        // erasing went to a separate bitmap.
        Const.cut_bmp_view = Const.bmp_view;
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();
        Screens.idle();
        ImageView image = erase.findViewById(R.id.erase_image);

        rub(image);
        Bitmap erased = Screens.shown(image);
        assertEquals(0, Color.alpha(erased.getPixel(100, 100)));
        // Row 20 lies well off the rubbed row 100.
        assertEquals(Color.RED, erased.getPixel(100, 20));
        assertEquals(Color.RED, Const.cut_bmp_view.getPixel(100, 100));

        erase.findViewById(R.id.reset).performClick();
        assertEquals(Color.RED, Screens.shown(image).getPixel(100, 100));

        rub(image);
        erase.findViewById(R.id.done).performClick();
        // Fails unless the screen last started is ColorsView.
        Screens.next(erase, ColorsView.class);
        assertEquals(0, Color.alpha(Const.bmp_view.getPixel(100, 100)));
        assertTrue(erase.isFinishing());
    }
}
