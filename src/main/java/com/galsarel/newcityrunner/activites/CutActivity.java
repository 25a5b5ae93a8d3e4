/*
 * Lets the user trace a freehand outline over a shared bitmap and cut it out, then hands the
 * result to EraseActivity. Input arrives through Const statics (mBitmap as the working image,
 * frame as an overlay), and the cut result is written back to Const.bmp_view and
 * Const.cut_bmp_view. Three bottom controls switch modes that share the crop_it container and the
 * freecropview/freeCropView fields. Zoom rebuilds a movable FreeCropView on the original image.
 * Cut flattens the current on-screen view into a new bitmap and hosts a fresh FreeCropView on it.
 * Reset clears the path and blocks movement, and Done masks the image with the traced
 * FreeCropView.points, sometimes via an interstitial ad.
 */
package com.galsarel.newcityrunner.activites;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.android.material.snackbar.Snackbar;
import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.AppUtility;
import com.galsarel.newcityrunner.utils.Const;
import com.galsarel.newcityrunner.utils.MultiTouchListener;
import com.galsarel.newcityrunner.utils.ZoomMultiTouchListener;
import com.galsarel.newcityrunner.view.FreeCropView;

public class CutActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivClose;
    private ImageView ivCut;
    private ImageView ivDone;

    private ImageView ivReset;
    private ImageView ivZoom;
    int count = 0;
    private FrameLayout main1;
    AppUtility appUtility;
    private TextView adtextCrop;
    FreeCropView freeCropView;
    private Bitmap topBitmap;
    private int dis_width;
    private int dis_height;
    private int width;
    private int height;
    /**
     * True once cut mode has flattened the view into a snapshot, so repeated taps on cut do not
     * snapshot the already-flattened image again; zoom, reset and setlayout set it back to false.
     */
    public Boolean cutB = false;
    private FreeCropView freecropview;
    private FrameLayout crop_it;
    private Bitmap cutbitmap;
    private Bitmap freecrop;
    private Bitmap newBitmap;
    private RelativeLayout closeView;
    boolean cutInside;
    /**
     * Set to 1 by the reset control; the next cut tap then rebuilds the view from the current
     * Const.bmp_view without taking a new snapshot, and sets it back to 0.
     */
    private int resetint;
    private LinearLayout zoom;
    private LinearLayout reset;
    private LinearLayout cut;
    private LinearLayout ok;
    public static int[] location = new int[2];

    /**
     * x and y are copied once at class load from the fresh array, so both start at 0 and do not
     * follow later writes to location.
     */
    public static int x = location[0];
    public static int y = location[1];
    private RelativeLayout rootRelative;
    static Bitmap Cutbmp;

    private FrameLayout adContainerView;
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    private String TAG="mInterstitsial";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cut2);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        topBitmap = Const.frame;

        // The working bitmap is reset to Const.mBitmap on every creation, so a recreate discards
        // any snapshot made in cut mode.
        Const.bmp_view = Const.mBitmap;

        Cutbmp = Const.bmp_view;

        // Keeps the image as it was on entry, so the zoom control can restore it after cut mode
        // has replaced Const.bmp_view with a snapshot.
        newBitmap =Const.bmp_view;

        // Const.cutselect guards the Done handler against running twice; it starts false for each
        // new instance.
        Const.cutselect = false;
        ok = findViewById(R.id.done);
        ivClose= findViewById(R.id.cancelIV);
        ivCut= findViewById(R.id.cutIV);

        ivDone= findViewById(R.id.doneIV);
        ivReset= findViewById(R.id.resetIV);
        ivZoom= findViewById(R.id.zoomIV);
        ImageView topimg = findViewById(R.id.topView);
        topimg.setImageBitmap(topBitmap);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        main1 = findViewById(R.id.rl1);
        appUtility=new AppUtility(CutActivity.this);
        adRequest =new AdRequest.Builder().build();
        loadInterstitialAd();


        // Installs a VM policy built from a fresh builder with no detections set, replacing
        // whatever policy the process had.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        zoom = findViewById(R.id.zoom);
        zoom.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                zoom.setBackgroundResource(R.drawable.bgstickers);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                freeCropView = freecropview;
                resetint = 0;
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.icbackn));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomdg));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                // Zoom mode drops any snapshot, removes the current view from crop_it and lets
                // reinit add a new FreeCropView on newBitmap with the multi-touch listener
                // attached.
                if (Const.bmp_view != null) {
                    Const.bmp_view = newBitmap;
                    crop_it.removeAllViews();
                    freeCropView.resetPath();
                    reinit();
                    freeCropView.setOnTouchListener(new MultiTouchListener());
                    cutB = false;
                }
            }
        });


        reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                freeCropView = freecropview;
                zoom.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                reset.setBackgroundResource(R.drawable.bgstickers);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.icbackn));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));

                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetdg));
                if (Const.bmp_view != null) {
                    resetint = 1;
                    freeCropView.resetPath();
                    cutB = false;
                    // This listener replaces the multi-touch one, so the image cannot be moved
                    // while reset is selected. It only prompts when FreeCropView.points is empty, and
                    // it consumes every event.
                    freecropview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                                if (FreeCropView.points.size()==0) {
                                    Snackbar snackbar = Snackbar
                                            .make(rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                                    View sbView = snackbar.getView();
                                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                                    textView.setTextColor(Color.WHITE);
                                    snackbar.show();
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

            public void onClick(View v) {
                freeCropView = freecropview;
                zoom.setBackgroundResource(0);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(R.drawable.bgstickers);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.icbackn));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutdg));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));

                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.okn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                if (Const.bmp_view != null) {

                    // After reset, the view is rebuilt on the existing Const.bmp_view (the last
                    // snapshot, or the original image if none was taken) instead of flattening the
                    // screen again.
                    if (resetint == 1) {
                        crop_it.removeAllViews();
                        freeCropView.resetPath();

                        setlayout2();
                        resetint = 0;

                    } else {
                        if (!cutB) {
                            // The drawing cache of crop_it holds the container as displayed,
                            // including the move and scale that the multi-touch listener applied
                            // to its child, so the snapshot bakes the user's framing into the
                            // pixels; the copy must be made before the cache is disabled and
                            // freed.
                            crop_it.setDrawingCacheEnabled(true);
                            Bitmap bmp2 = Bitmap.createBitmap(crop_it.getDrawingCache());
                            Matrix matrix = new Matrix();
                            matrix.preScale(1.0f, 1.0f);
                            // The 1:1 scale matrix copies the snapshot at the same size; the copy
                            // becomes the new working bitmap that reinit2 loads into a fresh
                            // FreeCropView.
                            Const.bmp_view = Bitmap.createBitmap(bmp2, 0, 0, bmp2.getWidth(), bmp2.getHeight(), matrix, true);

                            crop_it.setDrawingCacheEnabled(false);
                            crop_it.removeAllViews();
                            reinit2();
                        }
                        // Set after both the first and later taps, so only the first cut tap after
                        // a zoom, reset or setlayout takes a snapshot.
                        cutB = true;
                    }

                }


            }
        });

        LinearLayout imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This control also counts toward the interstitial threshold; unlike onBackPressed
                // it leaves Const.bmp_view unchanged when finishing.
                Const.Ad_Ctr++;
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.icbackn));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.iccutn));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.iczoomn));

                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.icokn));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.icresetn));
                finish();
            }
        });


        if (Const.bmp_view != null) {
            freecrop = Const.bmp_view;
            width = freecrop.getWidth();
            height = freecrop.getHeight();
            System.out.println("width.height" + width + "ff" + height);
            crop_it = findViewById(R.id.crop_it);

            closeView = findViewById(R.id.closeView);


            rootRelative = findViewById(R.id.rootRelative);
            rootRelative.setVisibility(View.INVISIBLE);
            // The display size read here later sets the size of the bitmap that cutImage produces.
            DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
            dis_width = displaymetrics.widthPixels;
            dis_height = displaymetrics.heightPixels;

            // crop_it and rootRelative are looked up only when a bitmap exists; the handlers read
            // them without null checks.
            freecropview = new FreeCropView(this, freecrop);

            setlayout();

            main1.setVisibility(View.VISIBLE);

        } else {
            main1.setVisibility(View.GONE);
        }


        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Const.cutselect) {
                    Const.cutselect = true;
                    if (Const.bmp_view != null) {
                        Const.cutrotate = 0;
                        Const.okval=1;

                        // rootRelative is shown before the points check, so the snackbar in the
                        // empty-path branch is anchored to a visible view.
                        rootRelative.setVisibility(View.VISIBLE);
                        // With an empty FreeCropView.points there is nothing to cut. The guard is
                        // released, the cut mode is selected, and the user is prompted instead of
                        // being sent on.
                        if(FreeCropView.points.size()==0)
                        {
                            Const.cutselect = false;
                            cut.performClick();

                            Snackbar snackbar = Snackbar
                                    .make(rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                            View sbView = snackbar.getView();
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(Color.WHITE);
                            snackbar.show();
                            return;
                        }
                        else {

                            // When FreeCropView.isClosed() returns true, cutImage keeps the image
                            // inside the traced path; otherwise it keeps the part outside it.
                            cutInside =FreeCropView.isClosed();

                            System.out.println("boolean_value"+cutInside);

                            cutImage(cutInside);

                            // The masked bitmap becomes both the working image and
                            // Const.cut_bmp_view before EraseActivity is started.
                            Const.bmp_view = cutbitmap;
                            Const.cut_bmp_view = cutbitmap;


                            Const.Ad_Ctr++;

                            // The ad is shown only when one has loaded and the shared counter has
                            // reached 5; otherwise EraseActivity starts at once. For example, a
                            // counter at 4 becomes 5 here, so a loaded ad is shown.
                            if (mInterstitialAd != null && Const.Ad_Ctr>=5) {
                                mInterstitialAd.show(CutActivity.this);
                                // Here EraseActivity is started, and this screen finished, once
                                // the ad is dismissed or fails to show. On dismissal the counter
                                // is reset to zero and a new ad is requested.
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d(TAG, "The ad was dismissed.");
                                        Const.Ad_Ctr=0;
                                        loadInterstitialAd();
                                        startActivity(new Intent(CutActivity.this,EraseActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d(TAG, "The ad failed to show.");
                                        startActivity(new Intent(CutActivity.this,EraseActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d(TAG, "The ad was shown.");
                                    }
                                });
                            } else {
                                startActivity(new Intent(CutActivity.this,EraseActivity.class));
                                finish();
                            }

                            // These lines run right after the ad is shown or EraseActivity is
                            // started, and return this screen to zoom mode with movement listeners
                            // on crop_it and the crop view.
                            zoom.setBackgroundResource(R.drawable.bgstickers);
                            reset.setBackgroundResource(0);
                            cut.setBackgroundResource(0);
                            freeCropView = freecropview;
                            if (Const.bmp_view != null) {

                                crop_it.setOnTouchListener(new ZoomMultiTouchListener());

                                freeCropView.setOnTouchListener(new MultiTouchListener());
                                cutB = false;
                            }

                        }

                    }
                    // Clears the path that cutImage has just read; the empty-path branch returns
                    // before reaching this line.
                    freeCropView.resetPath();

                }




            }
        });


    }


    /**
     * Rebuilds the crop view on newBitmap, the image as it was on entry. setlayout sizes crop_it
     * to it and attaches the multi-touch listener, so the image can be moved again.
     */
    public void reinit() {
        if (Const.bmp_view != null) {

            freecrop = newBitmap;
            width = freecrop.getWidth();
            height = freecrop.getHeight();
            System.out.println("width.height" + width + "ff" + height);
            closeView = findViewById(R.id.closeView);


            rootRelative = findViewById(R.id.rootRelative);
            rootRelative.setVisibility(View.INVISIBLE);
            DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
            dis_width = displaymetrics.widthPixels;
            dis_height = displaymetrics.heightPixels;

            freecropview = new FreeCropView(this, freecrop);

            setlayout();

            main1.setVisibility(View.VISIBLE);

        } else {
            main1.setVisibility(View.GONE);
        }

    }


    /**
     * Rebuilds the crop view on the current Const.bmp_view, normally the snapshot just taken in
     * cut mode. setlayout2 attaches no touch listener, so touches go to the FreeCropView itself.
     */
    public void reinit2() {
        if (Const.bmp_view != null) {

            freecrop =Const.bmp_view;
            width = freecrop.getWidth();
            height = freecrop.getHeight();
            System.out.println("width.height" + width + "ff" + height);
            crop_it = findViewById(R.id.crop_it);
            closeView = findViewById(R.id.closeView);


            rootRelative = findViewById(R.id.rootRelative);
            rootRelative.setVisibility(View.INVISIBLE);
            DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
            dis_width = displaymetrics.widthPixels;
            dis_height = displaymetrics.heightPixels;

            freecropview = new FreeCropView(this, freecrop);

            setlayout2();

            main1.setVisibility(View.VISIBLE);

        } else {
            main1.setVisibility(View.GONE);
        }
    }


    /**
     * Draws bmp2 over bmp1 at the origin on a new bitmap the size and config of bmp1, so any part
     * of bmp2 beyond those bounds is dropped. Both inputs are recycled, so callers must not use
     * them afterwards.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        bmp1.recycle();
        bmp2.recycle();
        return bmOverlay;
    }

    /**
     * Recreates the activity on any orientation delivered here; both branches do the same thing.
     * The new instance is rebuilt from Const statics, since onSaveInstanceState clears the bundle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            CutActivity.this.recreate();
            Log.e("On Config Change", "PORTRAIT");
        } else {
            CutActivity.this.recreate();
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    /**
     * Builds the cut result on a display-sized canvas. The traced path is first drawn as a blurred
     * filled mask, and the current freecrop bitmap is then composited through it at the origin.
     * The result is stored in cutbitmap rather than returned.
     */
    public void cutImage(boolean boolean_value) {

        System.out.println("ImageCrop=-=-=-=-=-");

        // The output is display-sized, not image-sized. On a 1080-pixel-wide screen an image 1200
        // pixels wide loses its rightmost 120 columns, and a narrower image leaves transparent
        // space.
        Bitmap output = Bitmap.createBitmap(dis_width, dis_height, Const.bmp_view.getConfig());

        Canvas canvas = new Canvas(output);


        Paint paint = new Paint();
        // The 60-pixel blur feathers the mask edge, so the cut fades out over a band around the
        // traced line instead of ending sharply.
        BlurMaskFilter filter = new BlurMaskFilter(60, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        paint.setAntiAlias(true);
        Path mypath = new Path();

        int i;
        // The first point starts the path and each later point adds a straight segment; filling
        // the path closes it back to the first point. With fewer than three points the fill is
        // empty, so SRC_IN yields a fully transparent result and SRC_OUT keeps the whole image.
        for (i = 0; i < FreeCropView.points.size(); i++) {
            if (i == 0) mypath.moveTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
            else mypath.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }

        System.out.println("points" + FreeCropView.points.size());
        canvas.drawPath(mypath, paint);
        // SRC_IN keeps image pixels scaled by the mask alpha, and SRC_OUT scales them by one minus
        // that alpha. At a blurred edge pixel with mask alpha 128, either mode leaves the image at
        // about half opacity.
        if (boolean_value) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        }
        canvas.drawBitmap(freecrop, 0.0f, 0.0f, paint);
        cutbitmap = output;
    }

    /**
     * Sizes crop_it to the freecrop bitmap, with a 160-pixel bottom margin, and adds a new
     * FreeCropView to it. The view becomes the active freeCropView with the multi-touch listener
     * attached.
     */
    private void setlayout() {
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) crop_it.getLayoutParams();
        parms.height = freecrop.getHeight();
        parms.width = freecrop.getWidth();

        parms.setMargins(0, 0, 0, 160);
        crop_it.setLayoutParams(parms);
        freecropview = new FreeCropView(this, freecrop);
        crop_it.addView(freecropview);
        freeCropView = freecropview;
        if (Const.bmp_view != null) {

            freeCropView.setOnTouchListener(new MultiTouchListener());
            cutB = false;
        }
    }

    /**
     * The system back action restores Const.bmp_view to Const.mBitmapCamBg before finishing, which
     * the on-screen back control does not do.
     */
    @Override
    public void onBackPressed() {
        Const.bmp_view = Const.mBitmapCamBg;

        finish();

    }

    /**
     * Sizes crop_it to the current working bitmap and keeps the margins it already has.
     * freeCropView is not updated here; the click handlers reassign it from freecropview when they
     * run.
     */
    private void setlayout2() {
        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) crop_it.getLayoutParams();
        parms.height = Const.bmp_view.getHeight();
        parms.width = Const.bmp_view.getWidth();
        crop_it.setLayoutParams(parms);
        freecropview = new FreeCropView(this, Const.bmp_view);
        crop_it.addView(freecropview);

    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Hides closeView when the view with id closeView is clicked; clicks on other views do nothing
     * here.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.closeView:
                closeView.setVisibility(View.GONE);

                break;
        }
    }
    /**
     * Builds a new request and loads an interstitial for the unit id in R.string.interstial.
     * mInterstitialAd stays null until a load succeeds and is set back to null on failure, which
     * sends Done straight to EraseActivity.
     */
    private void loadInterstitialAd(){

        adRequest= new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }
}
