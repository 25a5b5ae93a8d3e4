/*
 * Runs the editing screen. onCreate shows Const.bmp_view in a cut-image view. One finger drags
 * that view and two fingers scale and rotate it. It also fills two horizontal rows: a colour tap
 * paints the background view and a font tap restyles the text field. Buttons open the backgrounds
 * and re-cut screens, go back, or save. The two image views are published through static fields so
 * code outside this activity can reach them. Saving renders the whole picture frame, with the cut
 * image's current move, scale and rotation, into a JPEG under the public Pictures folder.
 */
package com.galsarel.newcityrunner.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.adapters.ColorsAdapterRecycler;
import com.galsarel.newcityrunner.adapters.FontAdapterRecycler;
import com.galsarel.newcityrunner.interfaces.ClickListenercolor;
import com.galsarel.newcityrunner.model.ColorRecyclerModel;
import com.galsarel.newcityrunner.model.FontRecyclerModel;
import com.galsarel.newcityrunner.utils.AppUtility;
import com.galsarel.newcityrunner.utils.Const;
import com.galsarel.newcityrunner.utils.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The editor: the cut image (mCutImage) over a background (mBackgroundImage), with a text, a
 * colour row, a font row and the save.
 */
public class ColorsView extends AppCompatActivity {
    /**
     * Reassigned on every onCreate, so they point at the views of the latest ColorsView.
     */
    public static ImageView mCutImage, mBackgroundImage;
    /**
     * Set true by a colour tap and never cleared in this class.
     */
    public static boolean colorclick;
    /**
     * Colour resource ids in row order. A tap passes the id to setImageResource, so the background
     * becomes a flat colour drawable; for example, position 2 is red.
     */
    private final int[] colors = new int[]{R.color.white, R.color.black, R.color.red, R.color.orange,
            R.color.yellow, R.color.green, R.color.blue, R.color.purple};
    /**
     * Paired by index with typefaces. The font loop reads typefaces[i] for each name, so both
     * arrays must keep the same length.
     */
    private final String[] fontNames = new String[]{"Sans", "Serif", "Mono", "Bold"};
    private final Typeface[] typefaces = new Typeface[]{Typeface.SANS_SERIF, Typeface.SERIF,
            Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    private FrameLayout picture;
    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colors_view);
        picture = findViewById(R.id.picture);
        text = findViewById(R.id.text);
        mBackgroundImage = findViewById(R.id.background);
        mCutImage = findViewById(R.id.cutimage);
        // Const.bmp_view is the bitmap that EraseActivity's done leaves there, and the view shows
        // that same bitmap object.
        mCutImage.setImageBitmap(Const.bmp_view);
        // The no-argument listener keeps rotation on, unlike the suit and zoom variants.
        mCutImage.setOnTouchListener(new MultiTouchListener());

        List<ColorRecyclerModel> colorList = new ArrayList<>();
        for (int color : colors) {
            colorList.add(new ColorRecyclerModel(color));
        }
        ColorsAdapterRecycler colorsAdapter = new ColorsAdapterRecycler(colorList);
        colorsAdapter.setOnItemClickListener(new ClickListenercolor<ColorRecyclerModel>() {
            @Override
            public void onItemClick(ColorRecyclerModel item) {
                mBackgroundImage.setImageResource(item.getmColor());
                colorclick = true;
            }
        });
        RecyclerView colorsRow = findViewById(R.id.colors);
        colorsRow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorsRow.setAdapter(colorsAdapter);

        List<FontRecyclerModel> fontList = new ArrayList<>();
        for (int i = 0; i < fontNames.length; i++) {
            fontList.add(new FontRecyclerModel(fontNames[i], typefaces[i]));
        }
        FontAdapterRecycler fontsAdapter = new FontAdapterRecycler(fontList);
        fontsAdapter.setOnItemClickListenerF(new FontAdapterRecycler.ClickListenerF<FontRecyclerModel>() {
            @Override
            public void onItemClickF(FontRecyclerModel item) {
                text.setTypeface(item.getTf());
            }
        });
        RecyclerView fontsRow = findViewById(R.id.fonts);
        fontsRow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontsRow.setAdapter(fontsAdapter);

        findViewById(R.id.backgrounds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so it stays under the opened screen.
                startActivity(new Intent(ColorsView.this, offbgActivity.class));
            }
        });
        findViewById(R.id.recut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ColorsView.this, CutActivityInner.class));
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Writes the picture area to Pictures/photodir/IMG_time.jpg, as the camera screen's save does.
     */
    private void save() {
        // The frame must already be laid out, because createBitmap rejects a zero width or height;
        // save is only reached by a tap, after layout.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the frame and all its children, so the background, the moved and scaled cut image
        // and the text land in the bitmap as they sit on screen.
        picture.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtility.photodir);
        // The name only resolves to the second. A second save within the same second gets the same
        // name, and FileOutputStream replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(dir, "IMG_" + timeStamp + ".jpg");
        // The folder is created on the first save. If that fails, nothing is written and no toast
        // appears.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.d("ColorsView", "failed to create directory");
            return;
        }
        // try-with-resources closes the stream on both paths. Quality 100 is JPEG's highest, and
        // JPEG keeps no alpha channel.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("ColorsView", "save failed", e);
            // Returning skips the success toast and the media scan for a file that may be
            // incomplete.
            return;
        }
        Toast.makeText(this, "Save Successfully: " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        // Has the media scanner index the new file so gallery apps list it; no completion callback
        // is used.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }
}
