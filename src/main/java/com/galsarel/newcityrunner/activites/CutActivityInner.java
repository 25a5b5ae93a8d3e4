/*
 * Full-screen editor where the user traces a freehand path over a shared bitmap and turns it into
 * a cut-out with a feathered edge, either keeping the area inside the traced outline or removing
 * it. Three tool buttons (zoom, reset, cut) switch how touches on the crop area are handled, and
 * each rebuilds or rewires the FreeCropView held in freecropview. The done button and the save
 * choice of the exit dialog both read the static FreeCropView.points, build the result in
 * createCutBitmap, write it back to Const.bmp_view and ColorsView.mCutImage, then finish. State is
 * shared with other screens only through static fields in Const and FreeCropView, which this
 * activity reads at startup and overwrites on exit. An interstitial ad is loaded on create and may
 * be shown before closing once Const.Ad_Ctr reaches the threshold.
 */
package com.galsarel.newcityrunner.activites;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.AppUtility;
import com.galsarel.newcityrunner.utils.Const;
import com.galsarel.newcityrunner.utils.MultiTouchListener;
import com.galsarel.newcityrunner.utils.ZoomMultiTouchListener;
import com.galsarel.newcityrunner.view.FreeCropView;

public class CutActivityInner extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to freecropview by the button handlers. The zoom handler then clears its touch listener.
     */
    private FreeCropView freeCropView;
    private TextView adtextCrop;
    /**
     * Source image for cutting, taken from Const.bmp_view in onCreate. It stays null when that was
     * null, and then none of the crop views are built.
     */
    private Bitmap freecrop;
    private RelativeLayout crop_it, closeView;
    /**
     * Output of the most recent createCutBitmap call. Each call replaces it.
     */
    public Bitmap cutbitmap;
    private RelativeLayout main1;
    private boolean imagesaved = false;
    private AppUtility appUtility;
    private RelativeLayout rootRelative;
    private  LinearLayout  zoom, reset, cut, ok;
    /**
     * The crop view currently inside crop_it. setlayout replaces it with a new instance each time
     * it runs.
     */
    private FreeCropView freecropview;
    private InterstitialAd mInterstitialAd;
    private String TAG = "mInterstitsial";
    private FrameLayout adContainerView;
    /**
     * Result of FreeCropView.isClosed() just before a cut. It picks between keeping the inside and
     * the outside of the path.
     */
    private boolean cutInside;
    /**
     * Each tool handler sets all five icons: the tapped tool gets its own drawable and the rest
     * get their plain variant.
     */
    private ImageView ivClose, ivCut, ivDone, ivReset, ivZoom;
    static Bitmap Cutbmp;
    public static ImageView our_image;
    private AdRequest adRequest;
    private AdView adView;
    private int width, height;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cut);
        // With edge-to-edge enabled, the layout draws under the system bars, so the root is padded
        // by their insets to keep controls out from under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Cleared on every create so the first tap on done is accepted by the guard in its
        // handler.
        Const.newcutselect = false;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        Cutbmp = Const.mBitmap;
        ok = findViewById(R.id.done);
        ivClose = findViewById(R.id.cancelIV);
        ivCut = findViewById(R.id.cutIV);
        ivDone = findViewById(R.id.doneIV);
        ivReset = findViewById(R.id.resetIV);
        ivZoom = findViewById(R.id.zoomIV);
        // Fade animation for entering this screen. The save path uses the same pair when leaving.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        main1 = findViewById(R.id.rl1);
        appUtility = new AppUtility(CutActivityInner.this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        zoom = findViewById(R.id.zoom);
        zoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                zoom.setBackgroundResource(R.drawable.bgstickers);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                freeCropView = freecropview;
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.iclosen));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomdg));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                // crop_it only exists when a bitmap was present at create time. The crop view
                // stops taking strokes, and pan and pinch gestures go to its container instead.
                if (Const.bmp_view != null) {
                    freeCropView.setOnTouchListener(null);
                    crop_it.setOnTouchListener(new ZoomMultiTouchListener());
                }
            }
        });

        reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                freeCropView = freecropview;
                zoom.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                reset.setBackgroundResource(R.drawable.bgstickers);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.iclosen));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetdg));
                if (Const.bmp_view != null) {
                    // Clears the traced path before blocking further drawing.
                    freecropview.resetPath();
                    // Returning true consumes every event, so FreeCropView's own touch handling
                    // never runs and nothing can be drawn. Drawing resumes only after Cut is
                    // tapped, because setlayout builds a fresh view without this listener.
                    freecropview.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:

                                    Toast toast = Toast.makeText(CutActivityInner.this, "Please Cut It", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                    // Marks that there is no finished cut yet. The done handler
                                    // sets 1 after a successful cut.
                                    Const.mMode = 0;

                                    break;
                                case MotionEvent.ACTION_MOVE:

                                    break;
                                case MotionEvent.ACTION_UP:

                                    // An empty path on release only breaks out. Every event is
                                    // still reported as handled.
                                    if (FreeCropView.points.size() == 0) {
                                        break;
                                    }
                            }
                            return true;
                        }
                    });
                }

            }
        });

        cut = findViewById(R.id.cut);
        cut.setBackgroundResource(R.drawable.bgstickers);
        cut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                freeCropView = freecropview;
                zoom.setBackgroundResource(0);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(R.drawable.bgstickers);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.iclosen));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutdg));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                // Rebuilding the crop view restores normal drawing after Zoom or Reset has
                // replaced its touch handling.
                if (Const.bmp_view != null) setlayout();
            }
        });

        LinearLayout imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back through this button also counts toward the ad threshold, though the ad is
                // only shown from the done handler.
                Const.Ad_Ctr++;
                Const.cut_select = false;
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.icclosedg));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                final Dialog dialog = new Dialog(CutActivityInner.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit);
                TextView tv = dialog.findViewById(R.id.textView);
                tv.setText("Do you want to save these changes ?");
                tv.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                Button dialogSaveBtn = dialog.findViewById(R.id.button);
                Button dialogDiscardBtn = dialog.findViewById(R.id.button1);
                Button dialogCancelBtn = dialog.findViewById(R.id.button2);
                dialogSaveBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        Const.cutrotate = 0;
                        Const.okval = 1;
                        // rootRelative is only looked up when a bitmap existed at create time,
                        // hence the same guard.
                        if (Const.bmp_view != null) rootRelative.setVisibility(View.GONE);
                        freeCropView = freecropview;
                        // With no traced points there is nothing to cut. The cut tool is
                        // reselected and the screen stays open.
                        if (FreeCropView.points.size() == 0) {
                            cut.performClick();
                            Toast toast = Toast.makeText(CutActivityInner.this, "Please Cut It", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            freeCropView = freecropview;
                            cutInside = FreeCropView.isClosed();
                            System.out.println("boolean_value" + cutInside);
                            createCutBitmap(cutInside);
                            Const.bmp_view = cutbitmap;
                            // Pushes the result into the other screen's image view before
                            // finishing.
                            ColorsView.mCutImage.setImageBitmap(Const.bmp_view);
                            dialog.cancel();
                            finish();
                            Const.mMode = 1;
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }

                    }
                });
                // Discard finishes without touching Const.bmp_view, so the caller's bitmap is left
                // as it was.
                dialogDiscardBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        finish();
                    }
                });
                dialogCancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ivClose.setImageDrawable(getResources().getDrawable(R.drawable.iclosen));
                        ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                        ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));
                        ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                        ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });
        // Without a shared bitmap, the crop UI is hidden entirely and none of the crop views or
        // containers are created.
        if (Const.bmp_view != null) {
            freecrop = Const.bmp_view;
            width = freecrop.getWidth();
            height = freecrop.getHeight();
            System.out.println("width.height" + width + "ff" + height);

            crop_it = findViewById(R.id.crop_it);

            closeView = findViewById(R.id.closeView);
            closeView.setOnClickListener(this);
            our_image = findViewById(R.id.our_image);
            rootRelative = findViewById(R.id.rootRelative);
            // Kept invisible until done is tapped. The save path hides it with GONE.
            rootRelative.setVisibility(View.INVISIBLE);
            freecropview = new FreeCropView(this, freecrop);
            setlayout();
            main1.setVisibility(View.VISIBLE);
        } else {
            main1.setVisibility(View.GONE);
        }


        // A path left over from an earlier cut is applied right away; otherwise the done button handles it
        if (FreeCropView.points.size() != 0) {
            cutInside = FreeCropView.isClosed();
            System.out.println("boolean_value" + cutInside);
            createCutBitmap(cutInside);
            Const.bmp_view = cutbitmap;

        } else {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops a second tap from cutting again while the first is still running or
                    // waiting on the ad. The flag is cleared again only in the empty-path branch,
                    // so the user can retry.
                    if (!Const.newcutselect) {
                        Const.newcutselect = true;
                        Const.cut_select = false;
                        // Const.x and Const.y are reset to 1 before the result is handed over.
                        Const.x = 1;
                        Const.y = 1;
                        if (Const.bmp_view != null) {
                            Const.cutrotate = 0;
                            Const.okval = 1;
                            rootRelative.setVisibility(View.VISIBLE);

                            // Same empty-path handling as the dialog's save button, but it also
                            // resets mMode to 0.
                            if (FreeCropView.points.size() == 0) {
                                cut.performClick();
                                Const.newcutselect = false;
                                Toast toast = Toast.makeText(CutActivityInner.this, "Please Cut It", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                Const.mMode = 0;

                            } else {

                                cutInside = FreeCropView.isClosed();
                                System.out.println("boolean_value" + cutInside);
                                createCutBitmap(cutInside);
                                // The cut becomes both Const.finalImage and the new
                                // Const.bmp_view, so the next opening of this screen starts from
                                // the already cut image.
                                Const.finalImage = cutbitmap;
                                Const.tabsts = 0;
                                Const.mMode = 1;
                                Const.bmp_view = Const.finalImage;
                                Const.exitvalue = 2;

                                ColorsView.mCutImage.setImageBitmap(Const.bmp_view);
                                // The result view in ColorsView gets a fresh MultiTouchListener so
                                // it can be moved and scaled there.
                                ColorsView.mCutImage.setOnTouchListener(new MultiTouchListener());

                                Const.Ad_Ctr++;

                                // The interstitial is shown only when one has loaded and
                                // Const.Ad_Ctr has reached 5 or more. Otherwise the screen closes
                                // at once. When an ad is shown, finish waits for the dismiss (or
                                // failed-show) callback, so the activity stays open behind the ad.
                                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                                    mInterstitialAd.show(CutActivityInner.this);
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d(TAG, "The ad was dismissed.");
                                            // The counter restarts only after an ad has actually
                                            // been shown and closed. A failed show leaves it at 5
                                            // or more, so the next done tries again.
                                            Const.Ad_Ctr = 0;
                                            finish();
                                            // A new ad is requested because the shown one was
                                            // cleared in onAdShowedFullScreenContent.
                                            loadInterstitialAd();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d(TAG, "The ad failed to show.");
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // An interstitial can be shown only once, so the
                                            // reference is dropped as soon as it appears.
                                            mInterstitialAd = null;
                                            Log.d(TAG, "The ad was shown.");
                                        }
                                    });
                                } else {
                                    Log.d(TAG, "The interstitial ad wasn't ready yet.");
                                    finish();
                                }
                            }
                        }
                    }

                }

            });
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations lead to recreate(); only the log text differs. The rebuilt activity
        // reads its state again from the static Const and FreeCropView fields, not from the
        // bundle.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate();
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            recreate();
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    /**
     * Builds a same-size copy of freecrop in which only the traced region survives. The points are
     * drawn as a filled path with a 60-pixel normal blur to make a soft alpha mask. The source
     * bitmap is then composited onto that mask.
     */
    public void createCutBitmap(boolean cutinside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // Same width, height and config as the source, so the points, which are in bitmap pixels,
        // line up with it.
        Bitmap result = Bitmap.createBitmap(freecrop.getWidth(),
                freecrop.getHeight(), freecrop.getConfig());
        Canvas canvas = new Canvas(result);
        Paint mpaint = new Paint();
        // Feathers the mask edge so the cut fades out over roughly 60 pixels instead of ending
        // sharply.
        mpaint.setMaskFilter(new BlurMaskFilter(60, BlurMaskFilter.Blur.NORMAL));
        mpaint.setAntiAlias(true);
        Path mPath = new Path();
        for (int i = 0; i < FreeCropView.points.size(); i++) {

            // The first point starts the contour and the rest extend it. The default fill style
            // closes the shape when drawn, so the last point need not repeat the first. For
            // example, points (0,0), (100,0), (100,100) fill a right triangle.
            if (i == 0) mPath.moveTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
            else mPath.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);

        }
        System.out.println("points" + FreeCropView.points.size());
        // The drawn path is the destination the bitmap is composited against. Before this, the
        // result is fully transparent.
        canvas.drawPath(mPath, mpaint);
        if (cutinside) {
            // SRC_IN keeps source pixels only where the mask has alpha. In the triangle example,
            // the triangle's image shows with a soft edge and the rest stays transparent.
            mpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            // SRC_OUT keeps source pixels only where the mask is transparent. This punches the
            // traced shape out of the image instead.
            mpaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(freecrop, 0, 0, mpaint);

        cutbitmap = result;
    }

    /**
     * Sizes crop_it to the bitmap's pixel width and height, so touch coordinates on the crop view
     * line up one to one with bitmap pixels. Each call builds a new FreeCropView in place of the
     * last one and reassigns freecropview.
     */
    private void setlayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) crop_it
                .getLayoutParams();
        layoutParams.height = freecrop.getHeight();
        layoutParams.width = freecrop.getWidth();
        crop_it.setLayoutParams(layoutParams);
        freecropview = new FreeCropView(this, freecrop);

        // Removes the previous crop view so crop_it holds only the new one.
        crop_it.removeAllViews();
        crop_it.addView(freecropview);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only closeView is registered with this listener. Tapping it hides that view.
            case R.id.closeView:
                closeView.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after the super call discards everything just saved, view hierarchy state
        // included. A recreated screen therefore starts only from the static Const and
        // FreeCropView fields.
        outState.clear();
    }

    /**
     * Loads an interstitial using the ad unit id in the string resources. On success it is stored
     * in mInterstitialAd. On failure the field is set to null, which makes the done handler finish
     * without an ad.
     */
    private void loadInterstitialAd() {

        InterstitialAd.load(this, getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onBackPressed() {

        // System back closes without the dialog or a cut, and leaves Const.bmp_view unchanged.
        Const.cut_select = false;
        finish();
    }
}
