/*
 * Shows a two-column staggered grid of 25 bundled background drawables alongside native ads, and
 * applies the tapped background to the editing screen. onCreate fills FileStrings1 with drawable
 * ids and wraps each id in a newMovie item. It then hands that list and the static mNativeAds list
 * to a bgs_ofline adapter, while native and interstitial ads load in parallel. A tap decodes a
 * bitmap into Const.background_view and pushes it into ColorsView's static image views, then
 * finishes the screen either at once or after an interstitial is dismissed or fails to show. State
 * is shared with other screens through static fields of Const and ColorsView.
 */
package com.galsarel.newcityrunner.activites;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.adapters.bgs_ofline;
import com.galsarel.newcityrunner.model.newMovie;
import com.galsarel.newcityrunner.utils.Const;
import com.galsarel.newcityrunner.utils.MultiTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class offbgActivity extends AppCompatActivity {

    /**
     * Only its length is read: it sets the 25 iterations of loadImagesown, so it must not exceed
     * FileStrings1's size or get(k) throws.
     */
    private int[] FileNameStrings = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
   

    /**
     * Drawable ids in display order, with index k holding drawable b(k+1); loadList replaces the
     * list.
     */
    private ArrayList<Integer> FileStrings1 = new ArrayList<>();
    private ImageView imgBack;
 



    private RecyclerView mRecycler ;
    private final Context context = this;



    /**
     * Null until a load succeeds, and null again once an ad has shown, so the tap handler then
     * falls back to applying the background directly.
     */
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "mInterstitsial";
    private bgs_ofline bgadapter;
    private AdLoader adLoader;
    /**
     * Static; the native ads loaded on a visit are destroyed and dropped when the screen is.
     */
    public static List<NativeAd> mNativeAds = new ArrayList<>();
    private AdRequest adRequest;

    private newMovie menuItem;
    /**
     * Filled by loadImagesown before offlinebg_views passes it to the adapter.
     */
    private List<Object> mownItems = new ArrayList<>();


  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.my_bgphoto);

        // With edge-to-edge drawing the root would sit under the status and navigation bars;
        // padding it by the system-bar insets keeps the content clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Clearing the flag reopens tap handling, which initItemClick closes after the first tap
        // so a second tap cannot apply and finish again.
        onItem = false;
        Const.offbgselect = false;
        // Must run before loadImagesown, which reads FileStrings1 by index.
        loadList();


        mRecycler = findViewById(R.id.recycler_view);

        loadInterstitialAd();
        initComponent();
        // Its load callback calls bgadapter.notifyDataSetChanged, and bgadapter is only assigned
        // later, in offlinebg_views.
        loadnativeAdnew();

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(staggeredGridLayoutManager);
        loadImagesown();

        offlinebg_views();
    }



    /**
     * Builds one newMovie per background; for k = 3 it wraps the id at index 3 (b4), with k as
     * both the first and the last argument.
     */
    private void loadImagesown() {

        for (int k = 0; k < FileNameStrings.length; k++) {

            int klist = FileStrings1.get(k);

            Log.d("offbgActivity", "background " + k + ": drawable " + klist);

            menuItem = new newMovie(k, "Frames", klist , k );

            mownItems.add(menuItem);

        }
    }

    private boolean onItem = false;

    /**
     * Wires the back arrow; unlike onBackPressed, it also resets Const.bgs1val before closing.
     */
    void initComponent() {
        imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving also counts toward the interstitial threshold of 5 checked in
                // initItemClick.
                Const.Ad_Ctr++;
                Const.bgs1val = 0;
                Const.bg_select = false;
                finish();
            }
        });





    }





    /**
     * Clears the app cache, then attaches a bgs_ofline adapter over the background items and the
     * shared native-ad list, and registers the tap handler. initItemClick needs bgadapter, so it
     * must come after the adapter is created.
     */
    public void offlinebg_views() {

        deleteCache(context);

        bgadapter = new bgs_ofline(context, mownItems,mNativeAds);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(staggeredGridLayoutManager);

        mRecycler.setHasFixedSize(true);
        // Without an item animator, the full notifyDataSetChanged calls made as ads arrive redraw
        // the grid without change animations.
        mRecycler.setItemAnimator(null);

        mRecycler.setAdapter(bgadapter);
        initItemClick();

    }




    private void initItemClick() {
        bgadapter.setOnItemClickListener(new bgs_ofline.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                if (!Const.offbgselect) {

                    // Set before anything else so that repeat taps are ignored; it stays true
                    // until onCreate clears it on the next visit.
                    Const.offbgselect = true;
                    onItem = true;
                    deleteCache(context);
                    Const.nav = 0;
                    Const.bglock = 1;
                    Const.bgval = 1;
                    Const.exitvalue = 2;
                    Const.bg_select = false;

                    // The decoded bitmap is kept in a static field so that the ad callbacks, which
                    // run later, can still apply it.
                    Const.background_view = BitmapFactory.decodeResource(getResources(),position);

                    // The counter is shared with the back arrow. If it was 4 before this tap it
                    // becomes 5, and the interstitial shows when one is loaded; otherwise the
                    // background is applied immediately.
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(offbgActivity.this);
                        // The callback is attached after show(). The background is applied and the
                        // screen finished on dismissal, or when the ad fails to show.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Ad dismissed: apply the selected background and close.
                                Log.d(TAG, "The ad was dismissed.");

                                // Only a dismissed ad resets the counter; a failed show leaves it
                                // at 5 or more, so the next selection tries again.
                                Const.Ad_Ctr = 0;
                                ColorsView.mCutImage.setOnTouchListener(new MultiTouchListener());
                                ColorsView.mBackgroundImage.setImageBitmap(Const.background_view);
                                ColorsView.colorclick = false;
                                // Requests the next interstitial, since the loaded reference was
                                // cleared when this one showed.
                                loadInterstitialAd();
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d(TAG, "The ad failed to show.");
                                ColorsView.mCutImage.setOnTouchListener(new MultiTouchListener());
                                ColorsView.mBackgroundImage.setImageBitmap(Const.background_view);
                                ColorsView.colorclick = false;
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                mInterstitialAd = null;
                                Log.d(TAG, "The ad was shown.");
                            }
                        });
                    } else {


                        // These are the same three steps as in both ad callbacks: restore
                        // multitouch on the cut-out, show the chosen background and clear
                        // ColorsView.colorclick.
                        ColorsView.mCutImage.setOnTouchListener(new MultiTouchListener());
                        ColorsView.mBackgroundImage.setImageBitmap(Const.background_view);
                        ColorsView.colorclick = false;

                        finish();


                    }
                }
            }
        });
    }


    /**
     * Requests native ads with the id from R.string.nativeid. Each loaded ad is appended to the
     * static list the adapter reads, and the whole grid is refreshed.
     */
    private void loadnativeAdnew() {


        adLoader = new AdLoader.Builder(offbgActivity.this, getString(R.string.nativeid))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        Log.d("offbgActivity", "native ads before this one: " + mNativeAds.size());
                        mNativeAds.add(nativeAd);
                        bgadapter.notifyDataSetChanged();


                        // isLoading turns false once the loader has no request pending, so this
                        // logs the final count.
                        if (!adLoader.isLoading()) {
                            Log.d("offbgActivity", "native ads loaded: " + mNativeAds.size());
                        }

                    }



                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                        Log.d("offbgActivity", "A native ad failed to load.");
                        adLoader.isLoading();
                    }


                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();


        adLoader.loadAd(new AdRequest.Builder().build());


    }








    /**
     * Loads one interstitial asynchronously into mInterstitialAd; on failure the field is nulled,
     * so taps just apply the background.
     */
    private void loadInterstitialAd() {

        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


    }





    /**
     * Wipes the app cache directory and ignores every exception, including one thrown while
     * listing or deleting.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: a directory's children go first, and the first failure stops the walk
     * and returns false. The directory itself is deleted only after all its children were; a null
     * or nonexistent path yields false. Because the caller passes the cache root, the root itself
     * is also passed to delete.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Index k holds drawable b(k+1); the 25 entries must stay in step with the length of
     * FileNameStrings.
     */
    private void loadList() {



        FileStrings1 = new ArrayList<>();
        FileStrings1.add(0, R.drawable.b1);
        FileStrings1.add(1, R.drawable.b2);
        FileStrings1.add(2, R.drawable.b3);
        FileStrings1.add(3, R.drawable.b4);
        FileStrings1.add(4, R.drawable.b5);
        FileStrings1.add(5, R.drawable.b6);
        FileStrings1.add(6, R.drawable.b7);
        FileStrings1.add(7, R.drawable.b8);
        FileStrings1.add(8, R.drawable.b9);
        FileStrings1.add(9, R.drawable.b10);
        FileStrings1.add(10, R.drawable.b11);
        FileStrings1.add(11, R.drawable.b12);
        FileStrings1.add(12, R.drawable.b13);
        FileStrings1.add(13, R.drawable.b14);
        FileStrings1.add(14, R.drawable.b15);
        FileStrings1.add(15, R.drawable.b16);
        FileStrings1.add(16, R.drawable.b17);
        FileStrings1.add(17, R.drawable.b18);
        FileStrings1.add(18, R.drawable.b19);
        FileStrings1.add(19, R.drawable.b20);
        FileStrings1.add(20, R.drawable.b21);
        FileStrings1.add(21, R.drawable.b22);
        FileStrings1.add(22, R.drawable.b23);
        FileStrings1.add(23, R.drawable.b24);
        FileStrings1.add(24, R.drawable.b25);

    }


    @Override
    protected void onDestroy() {
        // Each ad is destroyed before the shared list is emptied, because the static list outlives
        // this activity.
        for (NativeAd nativeAd : mNativeAds) {
            nativeAd.destroy();
        }
        mNativeAds.clear();
        super.onDestroy();
    }

    /**
     * System back only clears Const.bg_select; it neither counts toward Const.Ad_Ctr nor applies a
     * background.
     */
    @Override
    public void onBackPressed() {

        Const.bg_select = false;

        finish();
    }
}
