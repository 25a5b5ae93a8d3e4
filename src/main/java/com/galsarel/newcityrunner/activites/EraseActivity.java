/*
 * Lets the user rub out parts of the cut picture. show copies a source bitmap into the mutable
 * erased bitmap that the image view displays. Each touch event maps the finger into bitmap pixels
 * through the inverse of the view's image matrix. It then draws a CLEAR stroke from the previous
 * point, which turns those pixels transparent. Reset reloads from Const.cut_bmp_view and drops all
 * rubbing. Done stores erased in Const.bmp_view before opening ColorsView, which reads it there.
 */
package com.galsarel.newcityrunner.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.Const;

/**
 * Rubs out what the cut left over: a finger makes the pixels it passes over transparent, on a
 * copy of Const.bmp_view.
 */
public class EraseActivity extends AppCompatActivity {
    /**
     * Measured in bitmap pixels, because strokes are drawn on the bitmap after the inverse
     * mapping.
     */
    private static final float BRUSH_WIDTH = 40;
    private ImageView image;
    private Bitmap erased;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // CLEAR writes zero into every channel under the stroke, so erased pixels become fully
        // transparent rather than painted.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeWidth(BRUSH_WIDTH);
        // Round caps fill the joints between the short segments that successive move events draw.
        eraser.setStrokeCap(Paint.Cap.ROUND);
        image = findViewById(R.id.erase_image);
        show(Const.bmp_view);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The finger's position in the bitmap's pixels.
                float[] point = {event.getX(), event.getY()};
                Matrix inverse = new Matrix();
                // If the matrix cannot be inverted, invert returns false and inverse stays the
                // identity, so raw view coordinates are used.
                image.getImageMatrix().invert(inverse);
                inverse.mapPoints(point);
                // A new stroke starts at its own down point. Without this, the first segment would
                // join the end of the previous stroke to the new touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = point[0];
                    lastY = point[1];
                }
                new Canvas(erased).drawLine(lastX, lastY, point[0], point[1], eraser);
                lastX = point[0];
                lastY = point[1];
                image.invalidate();
                return true;
            }
        });
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(Const.cut_bmp_view);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.bmp_view = erased;
                startActivity(new Intent(EraseActivity.this, ColorsView.class));
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void show(Bitmap bitmap) {
        // Copying leaves the bitmap held in Const untouched. The true flag makes the copy mutable
        // so a Canvas can draw on it, and ARGB_8888 has the alpha channel that CLEAR needs.
        erased = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        image.setImageBitmap(erased);
    }
}
