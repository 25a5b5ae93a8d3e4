/*
 * Tests the home screen through Robolectric shadows. JpegCamera hands takePicture a JPEG of the
 * test's own making, or refuses to open. DecodingMedia decodes whatever the content resolver
 * returns for a picked uri. MediaRows answers media queries with a file and an orientation. Each
 * test starts from openHome, which resets the static fields of HomeActivity, Const and JpegCamera.
 * Capture and gallery pick drive the photo view; the later tests check flips, touches, saving, the
 * next and suit buttons, camera permission and EXIF handling on start.
 */
package com.galsarel.newcityrunner.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomeActivityTest.JpegCamera.class, HomeActivityTest.DecodingMedia.class})
public class HomeActivityTest {

    /** The host's camera, handing over a real JPEG of the test's own making. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Set before each test to an 80 wide, 40 high halves JPEG; a test may swap in other bytes
         * before capturing.
         */
        static byte[] jpeg;
        /** The host refuses the camera, as it does before CAMERA is granted. */
        static boolean refused;

        @Implementation
        protected static Camera open() {
            if (refused) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Once not refused, defers to Robolectric's own camera shadow.
            return ShadowCamera.open();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpegCallback) {
            // Calls the JPEG callback at once with the stored bytes and a null camera; the shutter
            // and raw callbacks are never called.
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    /** The host's MediaStore hands back a blank bitmap: this one decodes what the picker gave. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Try-with-resources closes the stream; decodeStream gives null for data it cannot
            // decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private HomeActivity home;

    @Before
    public void openHome() {
        // These fields are static, so values left by an earlier test would otherwise carry into
        // this one.
        HomeActivity.mImageShown = false;
        HomeActivity.mPictureTaken1 = false;
        Const.Suit_view = null;
        Const.imguri = null;
        Const.Ad_Ctr = 0;
        JpegCamera.refused = false;
        JpegCamera.jpeg = Screens.jpeg(Screens.halves(80, 40));
        home = Screens.openHome();
    }

    private void capture() {
        // Calls the surface callback by hand with the camera surface's holder, before the capture
        // click.
        home.surfaceCreated(HomeActivity.mCamSurface.getHolder());
        home.findViewById(R.id.btnCapture).performClick();
        // Runs work posted to the main looper, so the captured picture is in place before the
        // checks.
        Screens.idle();
    }

    @Test
    public void captureShowsThePictureRotatedForTheBackCamera() {
        capture();

        Bitmap shown = Screens.shown(HomeActivity.mPhotoView);
        // The 80 by 40 picture now shows 40 wide and 80 high: a quarter turn.
        assertEquals(40, shown.getWidth());
        assertEquals(80, shown.getHeight());
        // Shifting by 16 and masking takes the red channel, and the low byte is blue; the delta of
        // 8 absorbs JPEG error. The red top half now sits on the right at x = 37 and the blue
        // bottom half on the left at x = 2.
        assertEquals(0xFF, shown.getPixel(37, 40) >>> 16 & 0xFF, 8);
        assertEquals(0xFF, shown.getPixel(2, 40) & 0xFF, 8);
        assertEquals(View.VISIBLE, HomeActivity.next.getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.bgsflip.getVisibility());
        assertEquals(View.INVISIBLE, HomeActivity.mCamSurface.getVisibility());
    }

    @Test
    public void anEmptyJpegRestartsTheScreen() {
        // An empty array decodes to no bitmap.
        JpegCamera.jpeg = new byte[0];
        capture();

        // The screen is expected to finish and start HomeActivity again, with the next button
        // still hidden.
        assertTrue(home.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, HomeActivity.next.getVisibility());
    }

    @Test
    public void cameraChangeBringsBackThePreview() {
        capture();
        // The camera-change button is expected to hide the photo and bring the preview and its
        // hidden next button back.
        home.findViewById(R.id.cameracng).performClick();

        assertEquals(View.VISIBLE, HomeActivity.mCamSurface.getVisibility());
        assertEquals(View.GONE, HomeActivity.mPhotoView.getVisibility());
        assertEquals(View.INVISIBLE, HomeActivity.next.getVisibility());
    }

    @Test
    public void galleryPickIsShownAndCancelChangesNothing() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers a 30 wide, 60 high halves JPEG as the content of the picked uri.
        shadowOf(home.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(Screens.jpeg(Screens.halves(30, 60))));

        // Cancel comes first, so the photo view must still have no drawable.
        pick(null);
        assertEquals(View.INVISIBLE, HomeActivity.next.getVisibility());
        assertNull(HomeActivity.mPhotoView.getDrawable());

        pick(picked);
        assertEquals(picked, Const.imguri);
        // A width of 30 shows the picked picture unrotated.
        assertEquals(30, Screens.shown(HomeActivity.mPhotoView).getWidth());
        assertEquals(View.VISIBLE, HomeActivity.next.getVisibility());
    }

    /** Gallery button, then the system picker answers with the uri, or cancels when it is null. */
    private void pick(Uri uri) {
        home.findViewById(R.id.gallery).performClick();
        // The gallery screen is started for a result with request code 125.
        ShadowActivity.IntentForResult toGallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(125, toGallery.requestCode);
        // Building GalleryActivity from home's intent makes it start the system picker on setup.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery.intent).setup().get();
        ShadowActivity.IntentForResult toPicker = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toPicker.intent.getAction());
        assertEquals("image/*", toPicker.intent.getType());
        // Cancel sends no data; a pick sends an intent carrying the uri.
        shadowOf(gallery).receiveResult(toPicker.intent, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
        assertTrue(gallery.isFinishing());
        // Passes the gallery's result code and intent back to home.
        shadowOf(home).receiveResult(toGallery.intent, shadowOf(gallery).getResultCode(),
                shadowOf(gallery).getResultIntent());
    }

    @Test
    public void tappedSuitIsShownOverThePhoto() {
        home.findViewById(R.id.suit).performClick();
        // Fails unless the suit button started Suitoffbgactivity.
        Suitoffbgactivity suits = Screens.next(home, Suitoffbgactivity.class);
        androidx.recyclerview.widget.RecyclerView grid = suits.findViewById(R.id.recycler_view);
        // The grid item at position 1 is expected to show drawable f2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Pixel (2, 150) of f2 is the reference that both Const.Suit_view and the suit view must
        // match.
        int f2 = BitmapFactory.decodeResource(home.getResources(), R.drawable.f2).getPixel(2, 150);
        assertEquals(f2, Const.Suit_view.getPixel(2, 150));
        assertEquals(f2, Screens.shown(HomeActivity.mImgVal).getPixel(2, 150));
        assertTrue(suits.isFinishing());
    }

    @Test
    public void flipsMirrorThePhotoAndTheSuit() {
        capture();
        Bitmap photo = Screens.shown(HomeActivity.mPhotoView);
        home.findViewById(R.id.bgflip).performClick();
        // In the 40 by 80 captured photo, row 20 is blue at x = 2 and red at x = 37, so a mirror
        // swaps them.
        assertMirrored(photo, Screens.shown(HomeActivity.mPhotoView), 20);

        Bitmap suit = Screens.shown(HomeActivity.mImgVal);
        home.findViewById(R.id.suitflip).performClick();
        assertMirrored(suit, Screens.shown(HomeActivity.mImgVal), 150);
    }

    // Compares pixels two in from each edge, so for w = 40 that is x = 2 and x = 37. The first
    // assert demands they differ, so a flip that changed nothing could not pass.
    private static void assertMirrored(Bitmap before, Bitmap after, int y) {
        int w = before.getWidth();
        assertNotEquals(before.getPixel(2, y), before.getPixel(w - 3, y));
        assertEquals(before.getPixel(2, y), after.getPixel(w - 3, y));
        assertEquals(before.getPixel(w - 3, y), after.getPixel(2, y));
    }

    @Test
    public void dragMovesAndPinchZoomsThePhotoWithoutTurningIt() {
        capture();
        // A drag from (50, 50) to (80, 90) must move the photo by 30 and 40.
        Screens.drag(HomeActivity.mPhotoView, 50, 50, 80, 90);
        assertEquals(30, HomeActivity.mPhotoView.getTranslationX(), 0.5);
        assertEquals(40, HomeActivity.mPhotoView.getTranslationY(), 0.5);

        // The finger gap grows from 50 to 100, so the scale is 2. The second finger also swings
        // from level to straight down, a quarter turn, yet rotation must stay 0.
        Screens.pinch(HomeActivity.mPhotoView, 100, 100, 150, 100, 100, 200);
        assertEquals(2, HomeActivity.mPhotoView.getScaleX(), 0.01);
        assertEquals(0, HomeActivity.mPhotoView.getRotation(), 0.01);
    }

    @Test
    public void saveWritesAJpegOnlyOnceThereIsAPhoto() throws Exception {
        home.findViewById(R.id.save).performClick();
        // With no photo yet, save must write nothing and put an animation on the capture button.
        assertFalse(Screens.pictures().exists());
        assertNotNull(home.findViewById(R.id.btnCapture).getAnimation());

        capture();
        home.findViewById(R.id.save).performClick();
        Screens.assertOneJpegSaved();
    }

    @Test
    public void nextHandsPhotoAndSuitToCutEvenAfterFiveActions() {
        capture();
        // With the counter at 5, next must still start CutActivity and fill Const.mBitmap and
        // Const.frame.
        Const.Ad_Ctr = 5;
        home.findViewById(R.id.next).performClick();

        assertNotNull(Const.mBitmap);
        assertNotNull(Const.frame);
        assertEquals(CutActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextAndSuitGoOnWhenTheAdFailsToShow() throws Exception {
        capture();
        Const.Ad_Ctr = 5;
        // The screen gets an interstitial whose failure comes through a posted callback, so each
        // click below needs an idle before its started activity is checked.
        Screens.adThatFailsToShow(home);
        home.findViewById(R.id.next).performClick();
        Screens.idle();
        assertEquals(CutActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.suit).performClick();
        Screens.idle();
        assertEquals(Suitoffbgactivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCameraOpensOnceItIsGrantedAndCapturesThen() {
        // Opening the camera throws, so the capture click must leave the photo view empty.
        JpegCamera.refused = true;
        home.surfaceCreated(HomeActivity.mCamSurface.getHolder());
        home.findViewById(R.id.btnCapture).performClick();
        assertNull(HomeActivity.mPhotoView.getDrawable());

        JpegCamera.refused = false;
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        shadowOf(home).grantPermissions(asked);
        // Delivers the result for request code 112 by hand, with both permissions granted and the
        // refusal lifted. The next capture must then show the rotated 40 wide picture.
        home.onRequestPermissionsResult(112, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        home.findViewById(R.id.btnCapture).performClick();
        Screens.idle();
        assertEquals(40, Screens.shown(HomeActivity.mPhotoView).getWidth());
    }

    /** The media provider's rows: the picked picture's file, its size, and an orientation of 90. */
    public static class MediaRows extends ContentProvider {
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the projection in its order: DATA gives the file's path, SIZE its
            // length, and every other column 90.
            MatrixCursor rows = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(MediaStore.Images.ImageColumns.DATA) ? file.getPath()
                        : projection[i].equals(MediaStore.Images.ImageColumns.SIZE) ? file.length() : 90;
            }
            rows.addRow(row);
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickWithAnUnusualExifOrientationTakesTheMediaStoreOne() throws Exception {
        // Writes a 30 by 60 halves JPEG, then marks its EXIF orientation as a horizontal flip.
        MediaRows.file = File.createTempFile("picked", ".jpg");
        Files.write(MediaRows.file.toPath(), Screens.jpeg(Screens.halves(30, 60)));
        ExifInterface exif = new ExifInterface(MediaRows.file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
        exif.saveAttributes();
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // Set before the screen opens, so home loads this picture on start.
        Const.imguri = Uri.parse("content://media/external/images/media/7");

        home = Screens.openHome();
        Bitmap shown = Screens.shown(HomeActivity.mPhotoView);
        // 60 wide and 30 high: the picture was turned by the provider's 90, not flipped by the
        // EXIF tag, and the uri is cleared afterwards.
        assertEquals(60, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertNull(Const.imguri);
    }
}
