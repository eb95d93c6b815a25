/*
 * Drives the app's two camera flows through Robolectric, then checks the image-saving helpers on
 * their own. The first test registers a back camera and opens the QR scanner. It feeds the
 * scanner's camera an NV21 frame that previewFrame builds around an encoded address, and expects
 * that address back as a UrlIntent. It then plays a WebView file chooser, reaches the photo view
 * and waits for the JPEG from the PictureCamera shadow to come back as a file URI. The helpers run
 * in a fixed order: waitForCamera finds an attached view with an open session, then showSurface
 * plays the surface lifecycle. The second test checks scaled saving, limitSize and the clearing of
 * temporary files.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.opera.android.MiniActivity;
import com.opera.android.custom_views.GenericCameraView;
import com.opera.android.custom_views.PhotoView;
import com.opera.android.qr.QrScanView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.AppLauncher;

/**
 * The camera jobs: scanning a QR code from the URL bar, and taking a photo for a page's file
 * upload. The camera is a device: Robolectric's camera stands in for it, and the preview frame it
 * delivers is made from an encoded code, so the app's own decoder reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * The device's camera takes a JPEG picture of what it sees, here a plain grey scene;
     * Robolectric's camera gives an empty picture.
     */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The real Camera this shadow is attached to, handed back to the JPEG callback as a device
         * camera passes itself.
         */
        @RealObject
        private Camera camera;

        /**
         * Only the JPEG callback is served; the shutter and raw callbacks are never invoked, and a
         * null jpeg callback would throw a NullPointerException.
         */
        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // A small 64 by 48 grey scene gives a decodable picture; quality 90 matches the JPEG
            // quality the test later sets on the camera parameters.
            Bitmap scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.GRAY);
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, picture);
            // Delivered synchronously on the calling thread, before takePicture returns.
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    /**
     * The shadow applies to this test only; the second test calls the saving helpers directly and
     * needs no camera.
     */
    @Test
    @Config(shadows = PictureCamera.class)
    public void scannedQrCodeOpensItsAddressAndAPhotoReachesTheUploadingPage() throws Exception {
        // The camera permission is granted before the browser starts, so it is already held when
        // either view opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric reports no cameras until one is added, so a single back-facing camera is
        // registered under id 0, mounted at 90 degrees as on a portrait phone.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);

        // started.server is a local HTTP server whose host and port make up the address encoded in
        // the QR frame below.
        StartedBrowser started = StartedBrowser.start();
        ActivityController<MiniActivity> browser = started.controller;
        BrowserActivity main = started.activity;
        WindowManager windows = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        try {
            // The URL bar's QR button opens the scanner over the browser.
            UrlRequests requests = new UrlRequests();
            // Registered before the scan, so the UrlIntent posted on a successful decode is
            // recorded.
            EventBus.register(requests);
            // Called directly, not through a tap on the button.
            main.onClear();
            // Returns only once the scanner has a camera session; reading cameraSession.camera
            // earlier could find it null.
            QrScanView scanner = waitForCamera(main, windows, QrScanView.class);
            Camera camera = scanner.cameraSession.camera;
            // The surface must exist before frames are delivered; the preview size is read
            // afterwards and the frame is built to it, so its length is width*height*3/2 as an
            // NV21 callback expects.
            showSurface(scanner, 640, 480);
            Camera.Size preview = camera.getParameters().getPreviewSize();
            String address = "http://" + started.server.getAddress().getHostString() + ":"
                    + started.server.getAddress().getPort() + "/scanned";
            byte[] frame = previewFrame(address, preview.width, preview.height);
            // The first frame starts the scanning; the next ones are decoded.
            shadowOf(camera).invokePreviewCallback(frame);
            // Lets the app work between the two frames, so the second one arrives after scanning
            // has started.
            AppLauncher.run(main, 1000);
            shadowOf(camera).invokePreviewCallback(frame);
            AppLauncher.run(main, 2000);
            // The scanner must both report closed and be gone from the window manager's views, so
            // a closed view left attached still fails.
            assertTrue("the scanner closes after a result", scanner.isClosed());
            assertFalse(findView(windows, QrScanView.class) != null);
            EventBus.unregister(requests);
            // Checked after unregistering; url stays null if no UrlIntent was posted.
            assertEquals("the scanned address is opened as if typed", address, requests.url);

            // A page's file input asks for an image (the WebView's part is played here): the app's
            // chooser opens, and its camera button opens the camera.
            Tab page = started.openWebViewTab("/upload");
            // Assumes the tab is a BrowserTabController whose page loader holds a WebViewTab; any
            // other engine fails the cast.
            WebViewTab engine = (WebViewTab) ((BrowserTabController) page).pageLoader.controller;
            // Filled by the chooser's value callback; it stays null until the photo is delivered,
            // which the polling loop below relies on.
            AtomicReference<android.net.Uri[]> taken = new AtomicReference<>();
            engine.chromeClient.onShowFileChooser(engine.webView, value -> taken.set((android.net.Uri[]) value),
                    new android.webkit.WebChromeClient.FileChooserParams() {
                        public int getMode() { return MODE_OPEN; }
                        public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                        public boolean isCaptureEnabled() { return false; }
                        public CharSequence getTitle() { return null; }
                        public String getFilenameHint() { return null; }
                        public android.content.Intent createIntent() { return null; }
                    });
            AppLauncher.run(main, 1000);
            Finger.photo("file-chooser");
            // The empty DCIM folder lists the row up to its parent folder, then its empty text.
            android.view.ViewGroup list = main.findViewById(R.id.file_picker_list);
            // Two children, the parent-folder row and the empty text; any file in the folder would
            // add rows and break this count.
            assertEquals(2, list.getChildCount());
            assertNotNull(LoopbackBrowser.findText(list.getChildAt(0), main.getString(R.string.file_chooser_parent_folder)));
            assertNull("a folder's row shows no size", list.getChildAt(0).findViewById(R.id.size));
            Finger.tap(main.findViewById(R.id.file_picker_camera_option));
            PhotoView photo = waitForCamera(main, windows, PhotoView.class);
            // Reassigned so that the parameter change, the frame and the release check below all
            // target the photo view's camera.
            camera = photo.cameraSession.camera;
            // A device's camera knows its JPEG quality; Robolectric's has none set.
            Camera.Parameters parameters = camera.getParameters();
            // Quality 90, the same value the PictureCamera shadow uses when it compresses its
            // scene.
            parameters.setJpegQuality(90);
            camera.setParameters(parameters);
            // A portrait surface this time, 480 by 640.
            showSurface(photo, 480, 640);
            // An all-zero NV21 buffer of 480*640*3/2 = 460800 bytes; a single frame is delivered.
            shadowOf(camera).invokePreviewCallback(new byte[480 * 640 * 3 / 2]);
            AppLauncher.run(main, 300);
            // The view is measured, laid out and drawn at the surface size before the shutter
            // bounds are read, so the tap lands on the drawn button.
            Bitmap screen = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            photo.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            photo.layout(0, 0, 480, 640);
            photo.draw(new Canvas(screen));
            RectF shutter = PhotoView.getOverlayState(photo).shutterState.bounds;
            // A down and an up at the shutter's centre, delivered straight to the view's
            // onTouchEvent.
            tap(photo, shutter.centerX(), shutter.centerY());
            // At most 100 rounds; each runs the app for 50 and sleeps 20 ms of real time so that
            // work on other threads can finish, and the loop stops as soon as the callback has
            // fired.
            for (int i = 0; i < 100 && taken.get() == null; i++) {
                AppLauncher.run(main, 50);
                Thread.sleep(20);
            }
            assertNotNull("the camera's picture reaches the page", taken.get());
            // The first URI's path must name a non-empty file; a missing file has length 0 and
            // fails too.
            assertTrue("as a saved file", new File(taken.get()[0].getPath()).length() > 0);
            assertTrue(photo.isClosed());
            // The photo view must have released its camera once it is closed.
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            // Runs even when an assertion fails, so the started browser is always closed.
            started.close();
        }
    }

    @Test
    public void takenPictureIsSavedScaledDownAsATemporaryFileThatStartupClears() throws Exception {
        // A 400 by 300 picture; with a limit of 200 the 4:3 ratio gives 200 by 150.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        AtomicReference<File> saved = new AtomicReference<>();
        // Arguments as passed: the JPEG bytes, 0, 200, 200 and 80; the test checks only the 200
        // limit on the larger edge and the file name.
        CameraImageUtils.saveImageAsync(jpeg.toByteArray(), 0, 200, 200, 80, new ImageSaveCallback() {
            @Override
            public void onSuccess(File file) {
                saved.set(file);
            }

            @Override
            public void onFailure() {
                // Thrown on whatever thread calls the callback; if that is not the test thread,
                // saved stays null and assertNotNull fails instead.
                throw new AssertionError("saving failed");
            }
        });
        // Idles the main looper so a callback posted to it runs, and sleeps real time for
        // background work; at most 100 rounds.
        for (int i = 0; i < 100 && saved.get() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        File file = saved.get();
        assertNotNull(file);
        assertTrue(file.getName().startsWith("tmp-cam-"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the dimensions are decoded: no bitmap is allocated, decodeByteArray returns null
        // and the sizes land in outWidth and outHeight.
        size.inJustDecodeBounds = true;
        byte[] written = java.nio.file.Files.readAllBytes(file.toPath());
        BitmapFactory.decodeByteArray(written, 0, written.length, size);
        // Checked by max and min, so the stored orientation does not matter: 400 by 300 becomes
        // 200 by 150.
        assertEquals("the larger edge is limited", 200, Math.max(size.outWidth, size.outHeight));
        assertEquals(150, Math.min(size.outWidth, size.outHeight));

        // 4000 by 3000 with a limit of 1600 scales by 0.4 to 1600 by 1200; limitSize changes the
        // point in place and returns true.
        Point limited = new Point(4000, 3000);
        assertTrue(CameraImageUtils.limitSize(limited, 1600));
        assertEquals(new Point(1600, 1200), limited);
        // Called again on a point already within the limit, it returns false.
        assertFalse(CameraImageUtils.limitSize(limited, 1600));

        // Called directly here; the file may be deleted asynchronously, hence the polling before
        // the check.
        CameraImageUtils.clearCachedImages();
        for (int i = 0; i < 100 && file.exists(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse("temporary camera files are cleared", file.exists());
    }

    /** Records the address the browser is asked to open. */
    public static final class UrlRequests {
        /**
         * The last address seen; null until a UrlIntent is delivered, and overwritten by each
         * later one.
         */
        String url;

        @Subscribe
        public void onUrl(UrlIntent request) {
            url = request.url;
        }
    }

    /** Lets the camera thread open the camera and returns the camera view once it has it. */
    private static <T extends GenericCameraView> T waitForCamera(BrowserActivity main, WindowManager windows,
            Class<T> type) throws InterruptedException {
        // At most 60 rounds of 50 ms each; the view must be attached to a window and have a
        // non-null cameraSession.
        for (int i = 0; i < 60; i++) {
            AppLauncher.run(main, 50);
            T view = findView(windows, type);
            if (view != null && view.cameraSession != null) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " with an open camera");
    }

    private static <T extends View> T findView(WindowManager windows, Class<T> type) {
        // Searches only the views the window manager shadow has added, so a view not shown as a
        // window is never found; the first instance of the type wins.
        for (View view : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        // Null when no added view is of the type.
        return null;
    }

    /** The device creates the preview surface and reports its size. */
    private static void showSurface(GenericCameraView view, int width, int height) {
        // The shadow's fake holder behind the view's SurfaceView; its callbacks are copied to an
        // array first, so a callback that adds or removes callbacks cannot disturb the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow
                .extract(view.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // Sent after every surfaceCreated, in the order a device uses, with RGB_565 and the given
        // size.
        holder.emitSurfaceChanged(PixelFormat.RGB_565, width, height);
    }

    /**
     * An NV21 preview frame showing the text as a QR code in its middle, on white; the code fits
     * in the scan square whichever way the screen maps onto the preview.
     */
    private static byte[] previewFrame(String text, int width, int height) throws Exception {
        // The code takes two fifths of the shorter side: for a 640 by 480 preview, 480 * 2 / 5 =
        // 192 pixels.
        int side = Math.min(width, height) * 2 / 5;
        // QRCodeWriter can return a larger matrix than requested when the text needs more modules,
        // so the placement below uses the matrix's own size.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by width*height/2 interleaved chroma bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 235 is white in video-range luma.
        java.util.Arrays.fill(frame, 0, width * height, (byte) 235);
        // 128 is neutral chroma, so the frame has no colour.
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Centred: for 192 pixels in 640 by 480, left is (640 - 192) / 2 = 224 and top is (480 -
        // 192) / 2 = 144.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules get luma 16, video-range black; only the luma plane is written,
                    // row by row.
                    frame[(top + y) * width + left + x] = 16;
                }
            }
        }
        return frame;
    }

    /**
     * Both events share one down time, and the up comes 50 ms later; they go straight to
     * onTouchEvent, skipping dispatch and touch listeners, and are recycled because obtain takes
     * them from a pool.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
