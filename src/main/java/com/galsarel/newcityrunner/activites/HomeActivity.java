/*
 * Runs a camera screen where a captured, gallery-picked or passed-in photo sits under an overlay
 * image, and hands the composed result to the next screen. The SurfaceHolder callbacks own the
 * camera: surfaceCreated opens one, surfaceChanged sets orientation, preview size and focus and
 * starts the preview, and surfaceDestroyed releases it, while onRequestPermissionsResult reruns
 * the first two once permissions are answered. The capture button, the JPEG callbacks and the
 * gallery result move between preview and still image through the shared static flags
 * mPictureTaken, mCaptureArmed and mImageShown, which also decide whether next and flip are
 * visible. Tapping next reads the drawing caches of the photo layer and the overlay into static
 * fields of Const and starts CutActivity, and several buttons count taps in Const.Ad_Ctr so that a
 * loaded interstitial ad can be shown first.
 */
package com.galsarel.newcityrunner.activites;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.AppUtility;
import com.galsarel.newcityrunner.utils.Const;
import com.galsarel.newcityrunner.utils.SuitTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Besides the anonymous listeners set up in onCreate, the activity itself is the surface callback
 * and the click, touch and seek-bar listener; its touch and seek-bar methods do nothing.
 */
public class HomeActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        OnClickListener, OnTouchListener, OnSeekBarChangeListener {
	private ImageView mainView, mainView1;
	private LinearLayout back, captureButton, gallery,
			cameracng,suit,suitflip;
	/**
	 * Static views are reassigned by each onCreate, so they point at the views of the most
	 * recently created instance.
	 */
	public static LinearLayout bgsflip;
	private boolean istablet;
	public static SurfaceView mCamSurface;
	String filesavepath;
	RelativeLayout picLayer, mAppframeView, bottomlayer;
	private FrameLayout frameLayer;
	private boolean multipleCameras, frontCamera;
	/**
	 * screenWidth and screenHeight start as the display size, but processImage overwrites them
	 * with the size of the decoded image.
	 */
	private int displayWidth, displayHeight, screenWidth, screenHeight,
			cameraId, cameraCount;
	 public static ImageView mPhotoView, mImgVal, mImage4;
	private Matrix rotateMatrix, backMatrix;
	 /**
	  * mPictureTaken is set once a picture is captured or loaded and cleared when the capture
	  * button returns to the preview; mPictureTaken1 chooses the branch taken in the camera-change
	  * handler.
	  */
	 public static boolean mPictureTaken, mPictureTaken1;
	/**
	 * Only mBValue1 gets the initializer; mCaptureArmed starts false. When mPictureTaken is true,
	 * mCaptureArmed decides whether a capture tap shoots or returns to the preview.
	 */
	static boolean mCaptureArmed, mBValue1 = true;
	static boolean mImageShown;
	int imageType;
	 Bitmap cameraBitmap, imageBitmap;
	 Bitmap workBitmap;
	private DisplayMetrics displayMetrics;
	Animation blinkAnimation;
	/**
	 * Set before takePicture and cleared by the JPEG callback, so taps that arrive while a capture
	 * is in flight are ignored; the other buttons clear it too.
	 */
	private boolean captureselect;
	private OrientationEventListener myorientationevent;
	private ActionBar.LayoutParams layoutParams = null;
	private LayoutInflater inflater = null;
	private Display display = null;
	private View controlView = null;
	private Animation pulseAnimation;
	private final boolean DEBUG = true;
	private final String TAG = "android";
	private Bitmap frameBitmap;
	long fileSize;
	private Uri uri = null;
	private Camera camera = null;
	private SurfaceHolder surfaceHolder = null;
	/**
	 * True while this code has the preview running, so surfaceChanged stops it before
	 * reconfiguring.
	 */
	private boolean previewing = false;
	private final int none = 0;
	private int nextPosition;
	/**
	 * Becomes true 500 ms after onCreate; surfaceChanged enables continuous focus only once it is
	 * set.
	 */
	private boolean setFocus = false;
	/**
	 * Set the first time focus is applied, so the camera-change button schedules focus only while
	 * it is still false.
	 */
	private boolean change = false;
	public static LinearLayout next;

	//AD
	private InterstitialAd mInterstitialAd;
	private String TAG1 = "Interstitial_Ad";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Edge-to-edge drawing lets content run under the system bars, so the inset listener pads
		// the root layout by the bar sizes to keep controls clear of them.
		EdgeToEdge.enable(this);
		setContentView(R.layout.display);
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});
		display = getWindowManager().getDefaultDisplay();
		// The permission is requested without waiting for the result, so the camera may first be
		// tried before CAMERA is granted; onRequestPermissionsResult opens it once granted.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			if(!checkPermission13())
			{
				requestPermission13();
			}
		}
		else {
			if(!checkPermission())
			{
				requestPermission();
			}
		}
		// Loading starts here so an ad may be ready by the time the tap counter reaches five.
		loadInterstitialAd();
		change = false;
		setFocus = false;
		// Any surfaceChanged call within the first 500 ms skips the focus step, because setFocus
		// is still false then.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				setFocus = true;
			}
		}, 500);
		Const.bmp_view = null;
		captureselect = false;
		// Used as a hint on the capture button when an action needs a shown image: it scales to
		// 90% about the centre for 150 ms and back, and repeat count 3 gives four passes, 600 ms
		// in all.
		blinkAnimation = new ScaleAnimation(1.00f, 0.90f, 1.00f, 0.90f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		blinkAnimation.setDuration(150);
		blinkAnimation.setInterpolator(new LinearInterpolator());
		blinkAnimation.setRepeatCount(3);
		blinkAnimation.setRepeatMode(Animation.REVERSE);

		pulseAnimation = new ScaleAnimation(1.00f, 0.90f, 1.00f, 0.90f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		pulseAnimation.setDuration(500);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		mCamSurface = findViewById(R.id.cameSurface);
		surfaceHolder = mCamSurface.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		rotateMatrix = new Matrix();
		backMatrix = new Matrix();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayHeight = displayMetrics.heightPixels;
		displayWidth = displayMetrics.widthPixels;
		inflater = LayoutInflater.from(this);
		layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		// The control layout is added on top of the display layout in the same content view, so
		// the findViewById calls that follow search both layouts.
		controlView = inflater.inflate(R.layout.second, null);
		addContentView(controlView, layoutParams);
		// Both layouts carry a root_layout id; looking it up through controlView reaches the
		// second one, which the activity-level lookup above would not return.
		ViewCompat.setOnApplyWindowInsetsListener(controlView.findViewById(R.id.root_layout), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});
		mImgVal = findViewById(R.id.image3);
		bgsflip = findViewById(R.id.bgflip);
		next = findViewById(R.id.next);
		next.setVisibility(View.INVISIBLE); // Hide the next button initially.
		bgsflip.setVisibility(View.INVISIBLE);
		picLayer = findViewById(R.id.layer);
		back = findViewById(R.id.imgback);
		suit = findViewById(R.id.suit);
		cameracng = findViewById(R.id.cameracng);
		suitflip = findViewById(R.id.suitflip);
		gallery = findViewById(R.id.gallery);
		mAppframeView = findViewById(R.id.eraserlayer);
		bottomlayer = findViewById(R.id.bottomlayer);
		frameLayer = findViewById(R.id.framelayer);
		// Check to see how many cameras are available.
		cameraCount = Camera.getNumberOfCameras();
		captureButton = findViewById(R.id.btnCapture);
		mPhotoView = findViewById(R.id.image2);
		mImage4 = findViewById(R.id.image4);
		mImage4.setVisibility(View.INVISIBLE); // Make it invisible.
		// The photo view takes touches through a SuitTouchListener; each place that replaces
		// mPhotoView attaches a new one.
		mPhotoView.setOnTouchListener(new SuitTouchListener());
		if (Const.bmp_view != null && Const.backBmp != 1) {
			mPhotoView.setImageBitmap(Const.bmp_view);
			mPhotoView.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			bgsflip.setVisibility(View.VISIBLE);
			mCamSurface.setVisibility(View.INVISIBLE);
			mImageShown = true;
			mPictureTaken1 = false;
			mPictureTaken = true;
			mCaptureArmed = false;
			captureButton.setClickable(true);
		} else {
			mPictureTaken = false;
			Const.backBmp = 0;
		}
		// Each creation asks for garbage collection and deletes the app's cache directory with its
		// contents.
		freeMemory();
		deleteCache(getBaseContext());
		// Each counted tap raises Const.Ad_Ctr; back also clears the capture guard and closes the
		// screen.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Const.Ad_Ctr++;
				captureselect = false;
				finish();
			}
		});
		// Mirrors the shown photo left to right when a still image is on screen; while the preview
		// is showing it only blinks the capture button. A drawable that is not a BitmapDrawable
		// throws, and the exception is caught.
		bgsflip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Const.Ad_Ctr++;
				captureselect = false;
				try {
					if (mImageShown && mCamSurface.getVisibility() != View.VISIBLE) {
						Matrix matrix = new Matrix();
						matrix.postScale(-1, 1);
						Bitmap drawable = ((BitmapDrawable) mPhotoView.getDrawable())
								.getBitmap();
						Bitmap drawable2 = Bitmap.createBitmap(drawable, 0, 0,
								drawable.getWidth(), drawable.getHeight(), matrix,
								true);
						mPhotoView.setImageBitmap(drawable2);
					} else {
						captureButton.startAnimation(blinkAnimation);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// With an image shown, captures the photo layer into Const.mBitmap and the overlay into
		// Const.frame, each mirrored when its view is turned to -180 degrees about Y, then starts
		// CutActivity, behind an ad when one is due. Without an image it only blinks the capture
		// button.
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				captureselect = false;
				if (mImageShown) {
					mBValue1 = true;
					if (mainView.getRotationY() == -180) {
						// The drawing cache must be on before getDrawingCache returns a bitmap; it
						// is switched off again only after both bitmaps have been built.
						bottomlayer.setDrawingCacheEnabled(true);
						Bitmap temp = Bitmap.createBitmap(bottomlayer.getDrawingCache());
						Matrix matrix = new Matrix();
						matrix.preScale(-1f, 1f);
						Const.mBitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix,
								true);
						Const.mBitmapCamBg = Const.mBitmap;
					} else {
						mPhotoView.setVisibility(View.VISIBLE);
						bottomlayer.setDrawingCacheEnabled(true);
						Const.mBitmap = Bitmap.createBitmap(bottomlayer.getDrawingCache());
					}
					if (mainView1.getRotationY() == -180) {
						mImgVal.setDrawingCacheEnabled(true);
						Bitmap temp = Bitmap.createBitmap(mImgVal.getDrawingCache());
						Matrix matrix = new Matrix();
						matrix.preScale(-1f, 1f);
						Const.frame = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix,
								true);
					} else {
						mImgVal.setDrawingCacheEnabled(true);
						Const.frame = Bitmap.createBitmap(mImgVal.getDrawingCache());
					}
					mImgVal.setDrawingCacheEnabled(false);
					bottomlayer.setDrawingCacheEnabled(false);
					// finish does not return from the handler, so the steps below still run and
					// the next screen is still started.
					if (Const.imgsts == 4) {
						finish();
					}
					Const.viewstop = true;
					Const.stop = true;
					frameBitmap = null;
					Const.imguri = null;

					Const.Ad_Ctr++;
					// Ad_Ctr is raised just before this test: at 4 it becomes 5 and a loaded ad is
					// shown; at 3 it becomes 4 and CutActivity starts directly.
					if (mInterstitialAd != null && Const.Ad_Ctr >=5) {
						mInterstitialAd.show(HomeActivity.this);
						// The callback is set after show(); CutActivity is started when the ad is
						// dismissed or fails to show.
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								Log.d(TAG1, "The ad was dismissed.");
								// Only a dismissed ad resets the counter and loads the next ad; a
								// failed show keeps both, so the next qualifying tap tries the
								// same ad again.
								Const.Ad_Ctr = 0;
								loadInterstitialAd();

								Intent intent = new Intent(HomeActivity.this, CutActivity.class);
								startActivity(intent);
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.d(TAG1, "The ad failed to show.");
								startActivity(new Intent(HomeActivity.this, CutActivity.class));
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Dropping the reference once the ad is shown keeps it from being
								// shown twice; a new one is loaded on dismissal.
								mInterstitialAd = null;
								Log.d(TAG1, "The ad was shown.");
							}
						});
					} else {
						Intent intent = new Intent(HomeActivity.this, CutActivity.class);
						startActivity(intent);
					}
				}
				else {
					captureButton.startAnimation(blinkAnimation);
				}
				}
		});
		// Sets Const.framesval to 1 and opens Suitoffbgactivity, using the same five-tap ad gate
		// as next.
		suit.setOnClickListener(new OnClickListener() {
			@Override

			public void onClick(View v) {
				captureselect = false;
				Const.framesval = 1;
				Const.Ad_Ctr++;
				if (mInterstitialAd != null && Const.Ad_Ctr >=5) {
					mInterstitialAd.show(HomeActivity.this);
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							Log.d(TAG1, "The ad was dismissed.");
							Const.Ad_Ctr = 0;
							loadInterstitialAd();

							Intent intent = new Intent(getApplicationContext(), Suitoffbgactivity.class);
							startActivity(intent);
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							Log.d(TAG1, "The ad failed to show.");
							startActivity(new Intent(getApplicationContext(), Suitoffbgactivity.class));
						}

						@Override
						public void onAdShowedFullScreenContent() {
							mInterstitialAd = null;
							Log.d(TAG1, "The ad was shown.");
						}
					});
				} else {
					Intent intent = new Intent(getApplicationContext(), Suitoffbgactivity.class);
					startActivity(intent);
				}

			}
		});
		// The first tap schedules continuous focus after 250 ms; every tap then shows the preview,
		// re-arms capture and hides the photo, next and flip.
		cameracng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!change) {
					change = true;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							setFocus("continuous-picture");
						}
					}, 250);
				}
				captureselect = false;
				mCamSurface.setVisibility(View.VISIBLE);
				mPhotoView.setOnTouchListener(new SuitTouchListener());
				mCaptureArmed = true;
				captureButton.setClickable(true);
				mPhotoView.setScaleType(ScaleType.FIT_CENTER);
				mPhotoView.setAdjustViewBounds(true);
				// On this path the matrices are reset and mPictureTaken and mImageShown are set
				// without restarting the preview; the outer else restarts the preview and clears
				// mPictureTaken1.
				if (!mPictureTaken1 && cameraPictureCallbackJpeg1 != null) {
					mCamSurface.setVisibility(View.VISIBLE);
					mCaptureArmed = true;
					captureButton.setClickable(true);
					if (!mPictureTaken1) {
						mCamSurface.setVisibility(View.INVISIBLE);
						if (cameraId == 0) {
							rotateMatrix.postRotate(90);
						} else {
							rotateMatrix.preScale(1, -1);
							rotateMatrix.postRotate(90);
						}
						mCamSurface.setVisibility(View.VISIBLE);
						mPhotoView.setVisibility(View.GONE);
						rotateMatrix.reset();
						backMatrix.reset();
						mPictureTaken = true;
						mImageShown = true;
						next.setVisibility(View.INVISIBLE);
						bgsflip.setVisibility(View.INVISIBLE);
					} else {
						mCamSurface.setVisibility(View.VISIBLE);
						camera.startPreview();
						mPhotoView.setVisibility(View.GONE);
						next.setVisibility(View.INVISIBLE);
						bgsflip.setVisibility(View.INVISIBLE);
						mPictureTaken1 = false;
						mPictureTaken = true;
					}
				} else {
					mCamSurface.setVisibility(View.VISIBLE);
					camera.startPreview();
					mPhotoView.setVisibility(View.GONE);
					next.setVisibility(View.INVISIBLE);
					bgsflip.setVisibility(View.INVISIBLE);
					mPictureTaken1 = false;
					mPictureTaken = true;
					}
				}
		});
		// Mirrors the overlay image left to right; each tap mirrors the current bitmap again, so
		// two taps restore the original orientation.
		suitflip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Const.Ad_Ctr++;
				captureselect = false;
				Matrix matrix = new Matrix();
				matrix.postScale(-1, 1);
				Bitmap drawable = ((BitmapDrawable) mImgVal.getDrawable())
						.getBitmap();
				Bitmap drawable2 = Bitmap.createBitmap(drawable, 0, 0,
						drawable.getWidth(), drawable.getHeight(), matrix, true);
				mImgVal.setImageBitmap(drawable2);
			}
		});
		// Disables itself for 500 ms so a quick second tap cannot open the gallery twice; the pick
		// comes back through onActivityResult with request code 125.
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Const.Ad_Ctr++;
				captureselect = false;
				gallery.setClickable(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						gallery.setClickable(true);
					}
				}, 500);
				Intent intent = new Intent(HomeActivity.this,
						GalleryActivity.class);
				startActivityForResult(intent, 125);
			}
		});
		// Check to see how many cameras are available.
		if (cameraCount < 2) {
			multipleCameras = false;
		} else {
			multipleCameras = true;
		}
		// The overlay comes from Const.Suit_view when it is set, otherwise from the default
		// drawable f1.
		if (Const.Suit_view != null) {
			System.out.println("Const.Suit_view" + Const.Suit_view);
			mImgVal.setImageBitmap(Const.Suit_view);
		} else {
			mImgVal.setImageResource(R.drawable.f1);
		}
		Const.frame =frameBitmap;
		captureButton.setClickable(true);
		// mainView and mainView1 alias the photo and overlay views with their Y rotation reset to
		// 0; the next handler mirrors its snapshot only when that rotation reads -180.
		mainView = mPhotoView;
		mainView.setRotationY(0);
		mainView1 = mImgVal;
		mainView1.setRotationY(0);
		// An image passed in Const.imguri is resolved to a file path through the MediaStore DATA
		// column and shown with its orientation corrected. uri keeps it for the fallback query in
		// getOrientation, and Const.imguri is cleared only when a row is found.
		if(Const.imguri!=null){
			uri = Const.imguri;
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
				mPhotoView.setVisibility(View.VISIBLE);
				next.setVisibility(View.VISIBLE);
				bgsflip.setVisibility(View.VISIBLE);
				mPhotoView.setScaleType(ScaleType.FIT_CENTER);
				mPhotoView.setAdjustViewBounds(true);
				mCamSurface.setVisibility(View.INVISIBLE);
				getOrientation(filePath);
				mImageShown = true;
				captureButton.setClickable(true);
				mPictureTaken1 = false;
				Const.imguri = null;
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		// Next and flip are visible only while a still image is shown and the preview is hidden,
		// the same test the flip and save actions use.
		if (mImageShown && mCamSurface.getVisibility() != View.VISIBLE) {
			next.setVisibility(View.VISIBLE);
			bgsflip.setVisibility(View.VISIBLE);
		} else {
			next.setVisibility(View.INVISIBLE);
			bgsflip.setVisibility(View.INVISIBLE);
			}
		// Each tap replaces the photo view with a fresh ImageView in bottomlayer, so mPhotoView
		// afterwards refers to the new view. It then shoots, shoots and disarms, or returns to the
		// preview, according to mPictureTaken and mCaptureArmed.
		captureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mPhotoView.setImageResource(0);
				bottomlayer.removeView(mPhotoView);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				mPhotoView = new ImageView(HomeActivity.this);
				mPhotoView.setLayoutParams(lp);
				bottomlayer.setGravity(Gravity.TOP);
				bottomlayer.addView(mPhotoView);
				mPhotoView.setScaleType(ScaleType.FIT_CENTER);
				mPhotoView.setAdjustViewBounds(true);
				mPhotoView.setOnTouchListener(new SuitTouchListener());
				System.out.println("mPictureTaken" + mPictureTaken);
				System.out.println("mCaptureArmed" + mCaptureArmed);
				Log.d("cameraPictu " + cameraPictureCallbackJpeg,
						"imgae" + cameraPictureCallbackJpeg);
				if (view.getId() == R.id.btnCapture) {
					if (cameraPictureCallbackJpeg != null && camera != null) {
						// takePicture is asynchronous; the guard stays set until onPictureTaken
						// clears it, so repeated taps in between do nothing.
						if (!captureselect) {
							captureselect = true;
							// If no picture has been taken yet.
							if (!mPictureTaken) {
								camera.takePicture(null, null,
										cameraPictureCallbackJpeg);
							}
							// If the camera button is currently active or armed.
							else if (mCaptureArmed) {
								// Then take a picture.
								camera.takePicture(null, null,
										cameraPictureCallbackJpeg);
								// Deactivate the camera button.
								mCaptureArmed = false;
							} else {
								// Otherwise an image is shown, so reactivate the camera.
								mCamSurface.setVisibility(View.VISIBLE);
								// No picture callback follows on this path, so the guard is
								// cleared here; clearing mPictureTaken makes the next tap shoot
								// straight away.
								camera.startPreview();
								mPhotoView.setVisibility(View.GONE);
								next.setVisibility(View.INVISIBLE);
								bgsflip.setVisibility(View.INVISIBLE);
								rotateMatrix.reset();
								backMatrix.reset();
								captureselect = false;
								mPictureTaken = false;
							}
						}
					}
				}
			}
		});
	}
	/**
	 * Saves the composed frame layer as a full-quality JPEG in AppUtility.photodir under the
	 * public Pictures directory, named IMG_ plus a yyyyMMdd_HHmmss timestamp, then has the media
	 * scanner index it. With no still image shown it only blinks the capture button.
	 */
	@Override
	public void onClick(View v){
		if (mImageShown && mCamSurface.getVisibility() != View.VISIBLE) {
			mBValue1 = false;
			frameLayer = findViewById(R.id.framelayer);
			// Set the drawing cache to enabled for this view:
			frameLayer.setDrawingCacheEnabled(true);
			imageBitmap = frameLayer.getDrawingCache();
			BitmapDrawable bitmapDrawable = new BitmapDrawable(imageBitmap);
			File sdcard = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					AppUtility.photodir);
			// have the object build the directory structure, if needed.
			if (sdcard.exists() || sdcard.mkdirs()) {
				// Names resolve to the second, so two saves within one second write to the same
				// file.
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				File file = new File(sdcard.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
				Log.e("PATH", file.getAbsolutePath());
				// Enable the drawing cache:
				frameLayer.setDrawingCacheEnabled(true);
				// Create a bitmap with the current drawing cache:
				imageBitmap = frameLayer.getDrawingCache();
				// Prepare the output stream object; it is closed however the write ends:
				try (FileOutputStream outputStream = new FileOutputStream(file)) {
					// Write the bitmap in the JPEG format to the output stream:
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					// The cache is switched off only after compress has written the bitmap out.
					frameLayer.setDrawingCacheEnabled(false);
					Toast.makeText(getApplicationContext(),
							"Save Successfully: " + file.getAbsolutePath(),
							Toast.LENGTH_SHORT).show();
					// Close the file:
					outputStream.flush();
					outputStream.close();
					filesavepath = file.getAbsolutePath();
					// Scanning adds the new file to the media store so gallery apps can list it;
					// the listener only logs the result.
					MediaScannerConnection.scanFile(this,
							new String[]{file.getAbsolutePath()}, null,
							new MediaScannerConnection.OnScanCompletedListener()
							{
								public void onScanCompleted(String path, Uri uri)
								{
									Log.i("ExternalStorage", "Scanned " + path + ":");
									Log.i("ExternalStorage", "-> uri=" + uri);
								}
							});
				} catch (FileNotFoundException e1) {
					Log.e("GREC", e1.getMessage(), e1);
				} catch (IOException e1) {
					Log.e("GREC", e1.getMessage(), e1);
				}
			} else {
				Log.d("MyCameraApp", "failed to create directory");
			}
			rotateMatrix.reset();
			backMatrix.reset();
		} else {
			captureButton.startAnimation(blinkAnimation);
		}
	}

	/**
	 * Handles the gallery pick for request 125 with non-null data. The photo view is rebuilt and
	 * centred, the picked image is shown and stored in Const.mBitmap, and the flags are set so
	 * that the next capture tap returns to the preview.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 125 && data!=null) {
			mPhotoView.setVisibility(View.VISIBLE);
			bottomlayer.removeView(mPhotoView);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mPhotoView = new ImageView(HomeActivity.this);
			mPhotoView.setLayoutParams(lp);
			bottomlayer.setGravity(Gravity.CENTER);
			mPhotoView.setScaleType(ScaleType.FIT_CENTER);
			mPhotoView.setAdjustViewBounds(true);
			bottomlayer.addView(mPhotoView);
			mPhotoView.setOnTouchListener(new SuitTouchListener());
			next.setVisibility(View.VISIBLE);
			bgsflip.setVisibility(View.VISIBLE);
			mCamSurface.setVisibility(View.INVISIBLE);
			try {
				workBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			} catch (IOException e) {
				e.printStackTrace();
			}
			mPhotoView.setImageBitmap(workBitmap);
			Const.mBitmap = workBitmap;
			mImageShown = true;
			mPictureTaken1 = false;
			mPictureTaken = true;
			mCaptureArmed = false;
			captureButton.setClickable(true);
		}
	}

	/**
	 * Turns the JPEG bytes into the shown still: it decodes them, rotates by the display rotation,
	 * mirrors front-camera shots, hides the preview and marks the image as taken and shown.
	 */
	PictureCallback cameraPictureCallbackJpeg = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] resized, Camera camera) {
			captureselect = false;
			if (workBitmap != null) {
				workBitmap = null;
			}
			// An empty JPEG restarts the activity; there is nothing to decode.
			if (resized.length == 0) {
				finish();
				startActivity(new Intent(HomeActivity.this,HomeActivity.class));
				return;
			}

			mPhotoView.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			bgsflip.setVisibility(View.VISIBLE);
			BitmapFactory.Options options = new BitmapFactory.Options();

			System.out.println("resized.length" + resized.length);

			cameraBitmap = BitmapFactory.decodeByteArray(resized, 0,
					resized.length, options);
			options.inJustDecodeBounds = false;
			// Flipping this changes which camera the next surfaceCreated opens: true opens the
			// back camera and false the front one.
			frontCamera = !frontCamera;
			if (workBitmap != null) {
				workBitmap.recycle();
				workBitmap = null;
				System.gc();
			}
			// cameraId is 1 when surfaceCreated opened the front camera, and 1 equals
			// CAMERA_FACING_FRONT.
			if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				System.out.println("rotation" + rotation);
				// In portrait the front image is turned 270 degrees, at ROTATION_270 it is turned
				// 180, and at ROTATION_90 it is not turned before the mirror is applied.
				if (rotation == Surface.ROTATION_0) {
					rotateMatrix.postRotate(270);
				} else if (rotation == Surface.ROTATION_270) {
					rotateMatrix.postRotate(180);
				}
				// Mirror the front camera image.
				rotateMatrix.postScale(-1, 1);
				workBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
						cameraBitmap.getWidth(), cameraBitmap.getHeight(),
						rotateMatrix, true);
			} else {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				System.out.println("rotation" + rotation);
				// Back camera: portrait turns the image 90 degrees, ROTATION_270 turns it 180, and
				// other rotations leave it as decoded.
				if (rotation == Surface.ROTATION_0) {
					backMatrix.postRotate(90);
				} else if (rotation == Surface.ROTATION_270) {
					backMatrix.postRotate(180);
				}
				workBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
						cameraBitmap.getWidth(), cameraBitmap.getHeight(),
						backMatrix, true);
			}


			// Show the camera image.
			mCamSurface.setVisibility(View.INVISIBLE);
			mPhotoView.setScaleType(ScaleType.FIT_CENTER);
			mPhotoView.setAdjustViewBounds(true);
			mPhotoView.setImageBitmap(workBitmap);
			// postRotate adds to what a matrix already holds, so both matrices are reset after
			// use; without this a second portrait back-camera shot would be turned 90 plus 90,
			// that is 180 degrees.
			rotateMatrix.reset();
			backMatrix.reset();
			mPictureTaken = true;
			mImageShown = true;
		}
	};

	/**
	 * Hides the preview and the photo view and marks a picture as taken and shown, with next and
	 * flip hidden; the JPEG bytes are not decoded, and both matrices end reset.
	 */
	PictureCallback cameraPictureCallbackJpeg1 = new PictureCallback() {
		public void onPictureTaken(byte[] resized, Camera camera) {
			if (workBitmap != null) {
				workBitmap = null;
			}
			if (resized.length == 0) {
				finish();
				startActivity(new Intent(HomeActivity.this, HomeActivity.class));
			}
			mCamSurface.setVisibility(View.INVISIBLE);
			if (cameraId == 0) {

				rotateMatrix.postRotate(90);

			} else {

				rotateMatrix.preScale(1, -1);

				rotateMatrix.postRotate(90);
			}


			mPhotoView.setVisibility(View.GONE);
			rotateMatrix.reset();
			backMatrix.reset();
			mPictureTaken = true;
			mImageShown = true;
			next.setVisibility(View.INVISIBLE);
			bgsflip.setVisibility(View.INVISIBLE);

		}

		// Rotates around the origin into a new bitmap sized to the rotated bounds, so a 400x300
		// input at 90 degrees gives a 300x400 result.
		public Bitmap rotate(Bitmap in, int angle) {
			int mWidth = in.getWidth();
			int mHeight = in.getHeight();
			Matrix mtx = new Matrix();
			mtx.postRotate(angle);
			return Bitmap.createBitmap(in, 0, 0, mWidth, mHeight, mtx, true);

		}
	};
 /**
  * Reads the EXIF orientation of the image file and shows the image rotated through processImage.
  * Mirrored or transposed EXIF values map to -1 and fall back to the MediaStore ORIENTATION column
  * for uri.
  */
 private void getOrientation(String filePath){
	// The byte size is kept in fileSize because the fallback identifies the MediaStore row by
	// size.
	fileSize = new File(filePath).length();
	Log.i(TAG, "fileSize " + fileSize + " filePath: " + filePath);
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int rotation;
			switch (exifRotation) {
				case ExifInterface.ORIENTATION_NORMAL:
					rotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				case ExifInterface.ORIENTATION_UNDEFINED:
					rotation = 0;
					break;
				default:
					rotation = -1;
			}
			Log.i(TAG, "Exif:rotation " + rotation);
			if (rotation != -1) {
				processImage(filePath, rotation);
			} else {
				// This fallback queries the uri field: the picked image's own MediaStore row.
				Cursor cursor = getContentResolver().query(uri,
						new String[]{MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.SIZE},
						null, null, null);
				// No cursor or no rows means processImage is not called, so the photo view keeps
				// whatever it showed before.
				if (cursor == null || cursor.getCount() == 0) {
					if (cursor != null) cursor.close();
					return;
				}
				long size;
				rotation = 0;
				while (cursor.moveToNext()) {
					size = cursor.getLong(1);
					Log.i(TAG, "Media:size " + size);
					// Rows are matched by byte size only; if none match, the image is left
					// unrotated.
					if (size == fileSize) {
						rotation = cursor.getInt(0);
						break;
					}
				}
				cursor.close();
				Log.i(TAG, "Media:rotation " + rotation);
				processImage(filePath, rotation);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
 }
	@SuppressWarnings("deprecation")
	public void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
	/**
	 * Any exception from the recursive delete is swallowed, so a failed cache clean does not stop
	 * onCreate.
	 */
	public void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}
	/**
	 * Deletes depth first, so a directory is removed only after its children; for cache/a/b.jpg it
	 * deletes b.jpg, then a, then cache itself. The first failed child stops the walk and returns
	 * false, and null or a path that is neither a file nor a directory also returns false.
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
	 * Decodes the file, records its pre-rotation size in screenWidth and screenHeight, rotates it
	 * and keeps a mutable ARGB_8888 copy in workBitmap and Const.mBitmap. A 4000x3000 file at 90
	 * degrees becomes 3000x4000 while the fields still read 4000 and 3000; a failed decode leaves
	 * the view untouched.
	 */
	private void processImage (String filePath,int rotation){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		workBitmap = BitmapFactory.decodeFile(filePath, options);
		if (workBitmap != null) {
			screenWidth = workBitmap.getWidth();
			screenHeight = workBitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, screenWidth,
					screenHeight, matrix, false);
			workBitmap = workBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Log.i(TAG,"srcWidth "+screenWidth);
			Log.i(TAG,"srcHeight "+screenHeight);
			if (screenWidth > 0 && screenHeight > 0) {
				mPhotoView.setScaleType(ScaleType.FIT_CENTER);
				mPhotoView.setAdjustViewBounds(true);
				mPhotoView.setImageBitmap(workBitmap);
				Const.mBitmap = workBitmap;
			}
		}
	}
	/**
	 * Stops any running preview, points the camera at the surface, maps display rotation to
	 * preview orientation (0 to 90, 90 to 0, 270 to 180, 180 to 270), applies the size from
	 * determineBestPreviewSize and starts the preview. The size arguments are not read, which lets
	 * onRequestPermissionsResult call it with zeros.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		if (DEBUG)
			Log.d(TAG, "surfaceChanged");
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}
		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				rotateMatrix.reset();
				backMatrix.reset();
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				System.out.println("rotationrotation" + rotation);
				// Match the preview orientation to the display rotation.
				if (rotation == Surface.ROTATION_0) {
					camera.setDisplayOrientation(90);
				} else if (rotation == Surface.ROTATION_90) {
					camera.setDisplayOrientation(0);
					rotateMatrix.postRotate(0);
				} else if (rotation == Surface.ROTATION_270) {
					camera.setDisplayOrientation(180);
				} else {
					camera.setDisplayOrientation(270);
					rotateMatrix.postRotate(270);
				}
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size previewSize = determineBestPreviewSize(parameters);
				if (previewSize != null) {
					parameters.setPreviewSize(previewSize.width, previewSize.height);
					camera.setParameters(parameters);
				camera.startPreview();
				}
				camera.startPreview();
				// Focus is applied here only once the 500 ms delay from onCreate has passed;
				// change is then set so the camera-change button does not schedule it again.
				if (setFocus) {
					change = true;
					setFocus("continuous-picture");
				}
				previewing = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Opens a camera: with two or more cameras it alternates according to frontCamera, otherwise
	 * it opens the default camera as id 0. Open failures are swallowed and leave camera null,
	 * which ends the method early; otherwise full JPEG quality and a picture size from
	 * determineBestPictureSize are set.
	 */
	@SuppressLint("NewApi")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (DEBUG)
			Log.d(TAG, "surfaceCreated");
		// frontCamera true opens the back camera and sets the flag false; false opens the front
		// camera and sets it true, so successive surfaces switch sides.
		if (multipleCameras) {
			if (frontCamera) {
				try {
					cameraId = 0;
					camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
					frontCamera = false;
				} catch (Exception e) {
				}
			} else {
				try {
					cameraId = 1;
					camera = Camera.open(CameraInfo.CAMERA_FACING_FRONT);
					frontCamera = true;
				} catch (Exception e) {
				}
			}
		} else {
			// Lets open the default back camera.
			try {
				camera = Camera.open();
			} catch (Exception e) {
			}
			cameraId = 0;
		}
		// Without CAMERA granted the camera cannot open; onRequestPermissionsResult opens it then.
		if (camera == null) return;
		boolean isLargeScreen = ((getBaseContext().getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		boolean isExtraLargeScreen = ((getBaseContext().getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		istablet = isLargeScreen || isExtraLargeScreen;
		myorientationevent = new OrientationEventListener(getBaseContext(),
				SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation == ORIENTATION_UNKNOWN)
					return;
			}
		};
		Display getOrient = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int orientation = getOrient.getOrientation();
		if (orientation == Surface.ROTATION_0) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size previewSize = determineBestPictureSize(parameters);
				parameters.setJpegQuality(100);
				int pictureHeight = parameters.getPictureSize().height;
				int pictureWidth = parameters.getPictureSize().width;
				// In portrait the best picture size is applied only when the current picture
				// height exceeds the display width, for example 3024 against 1080.
				if (pictureHeight > displayWidth)
					parameters.setPictureSize(previewSize.width,
							previewSize.height);
				// Front camera orientation depends on display size: 1080x1920 gets 90, 720x1184
				// falls in the middle case and gets 270, and other sizes get 90. surfaceChanged,
				// which follows, sets the display orientation again from the display rotation.
				if (cameraId == 1) {
					if (displayWidth > 720 && displayHeight > 1280) {
						camera.setDisplayOrientation(90);
					} else if (displayWidth > 600 && displayHeight < 1280
							&& displayWidth < 800) {
						camera.setDisplayOrientation(270);
					} else {
						camera.setDisplayOrientation(90);
					}
				} else if (cameraId == 0) {
					camera.setDisplayOrientation(90);
				}
				camera.setParameters(parameters);
			} catch (Exception e) {
			}
		}
		else {
			// Outside portrait, the best picture size and full JPEG quality are applied too.
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size previewSize = determineBestPictureSize(parameters);
			parameters.setPictureSize(previewSize.width, previewSize.height);
			camera.setDisplayOrientation(0);
			parameters.setJpegQuality(100);
			camera.setParameters(parameters);
		}
	}
	/**
	 * Stops and releases the camera so that a later open can succeed, and clears camera so the
	 * permission handler sees it as closed. Exceptions are swallowed.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (DEBUG)
			Log.d("android", "surfacedistroy");
		try {
			camera.stopPreview();
			camera.release();
			camera = null;
			previewing = false;
		} catch (Exception e) {
		}
	}
	/**
	 * Finishes on Home or Back and returns false for every key, reporting it as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}
	/**
	 * Back opens the Start activity without finishing this one.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this,Start.class));
	}

	/**
	 * grantResults are not read: if CAMERA is still denied, surfaceCreated returns with camera
	 * null and surfaceChanged skips its work.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The surface may have been created before CAMERA was granted, so the camera opens now.
		if (requestCode == REQU_ACCOUNT && camera == null) {
			surfaceCreated(surfaceHolder);
			surfaceChanged(surfaceHolder, 0, 0, 0);
		}
	}

	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, CAMERA}, REQU_ACCOUNT);
	}

	/**
	 * Request code shared by both permission requests and matched in onRequestPermissionsResult.
	 */
	private static final int REQU_ACCOUNT = 112;


	/**
	 * Below Android 13, storage read and camera must both be granted; if either is missing,
	 * onCreate requests both.
	 */
	private boolean checkPermission() {
		int checkResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
		int checkResult1 = ContextCompat.checkSelfPermission(this, CAMERA);
		return checkResult == PackageManager.PERMISSION_GRANTED &&  checkResult1 == PackageManager.PERMISSION_GRANTED;
	}
	/**
	 * From Android 13 the image-media read permission takes the place of storage read.
	 */
	private boolean checkPermission13() {
		int checkResult0 = ContextCompat.checkSelfPermission(this, CAMERA);
		int checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
		return checkResult0 == PackageManager.PERMISSION_GRANTED && checkResult == PackageManager.PERMISSION_GRANTED;
	}
	private void requestPermission13() {
		ActivityCompat.requestPermissions(this, new String[]{CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, REQU_ACCOUNT);
	}
	/**
	 * Only acts while the preview is visible. The picture size is applied first and then the focus
	 * mode; the second setParameters carries both, and an unsupported mode makes setParameters
	 * throw, which is caught and printed.
	 */
	private void setFocus(String focusMode) {
		if (mCamSurface.getVisibility() == View.VISIBLE) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size previewSize = determineBestPictureSize(parameters);
				parameters.setPictureSize(previewSize.width, previewSize.height);
				camera.setParameters(parameters);
				parameters.setFocusMode(focusMode);
				camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Both helpers pass the camera's supported size list to determineBestSize.
	 */
	public static Camera.Size determineBestPreviewSize(
			Camera.Parameters parameters) {
		return (determineBestSize(parameters.getSupportedPreviewSizes()));
	}

     public static Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
		return determineBestSize(parameters.getSupportedPictureSizes());
	}

	/**
	 * Returns the widest size that is roughly 16:9 and fits the memory budget, or the first listed
	 * size when none qualifies; an empty list makes sizes.get(0) throw IndexOutOfBoundsException.
	 */
	protected static Camera.Size determineBestSize(List<Camera.Size> sizes) {
		Camera.Size bestSize = null;

		// Free heap is the maximum heap minus what is in use now, so it counts room the heap has
		// not yet grown into.
		long currentMemory = Runtime.getRuntime().totalMemory()
				- Runtime.getRuntime().freeMemory();
		long freeMemory = Runtime.getRuntime().maxMemory() - currentMemory;

		for (Camera.Size currentSize : sizes) {
			// The ratio test uses integer division: 1920x1080 gives 120 and 120 and passes,
			// 640x480 gives 40 and 53 and fails, and 1000x560 gives 62 and 62 and passes though it
			// is not exactly 16:9.
			boolean isDesiredRatio = (currentSize.width / 16) == (currentSize.height / 9);
			// Only a strictly wider size replaces the current best, so among sizes of equal width
			// the first listed wins.
			boolean isBetterSize = (bestSize == null)
					|| currentSize.width > bestSize.width;
			// Each pixel is budgeted at 256 bytes against the heap still free, so 1920x1080 needs
			// about 530 MB free to qualify; the product is taken in long so it cannot overflow.
			boolean isSafe = (long) currentSize.width * currentSize.height * 256 < freeMemory;
			if (isDesiredRatio && isBetterSize && isSafe) {
				bestSize = currentSize;
			}
		}
		if (bestSize == null) {
			return sizes.get(0);
		}
		Log.d("CHECK_FOR-camerasizes", String.valueOf(bestSize.height)
				+ "..." + String.valueOf(bestSize.width));
		return bestSize;
	}

	/**
	 * Loads asynchronously with the ad unit id from the interstial string; mInterstitialAd is set
	 * only when the load finishes, so taps before that skip the ad.
	 */
	private void loadInterstitialAd() {

		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG1, "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG1, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });


	}

}
