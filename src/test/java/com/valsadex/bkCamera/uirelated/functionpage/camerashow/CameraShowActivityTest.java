/*
 * Drives CameraShowActivity the way a device and a user would. Frames, status reports, key
 * presses, files, focus and errors go in through EndoscopeDevice's static calls, and taps go
 * through view clicks. Each test then checks views, the files written to AppPathInfo's save
 * folder, dialogs, toasts and the requested orientation. setUp grants storage permissions. start
 * may set the endoscope.model property and open the device before building the activity. tearDown
 * destroys the activity and puts the static switches the tests change back to their defaults.
 */
package com.valsadex.bkCamera.uirelated.functionpage.camerashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jni.EndoscopeDevice;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;
import com.valsadex.bkCamera.logicrelated.camera.CameraConstant;
import com.valsadex.bkCamera.logicrelated.camera.CameraManager;
import com.valsadex.bkCamera.uirelated.filenodeopen.AlbumListActivity;
import com.valsadex.bkCamera.uirelated.functionpage.camerashow.view.BaseCameraView;
import com.valsadex.bkCamera.uirelated.functionpage.resolution.ResolutionDialog;
import com.valsadex.bkCamera.uirelated.other.AppPathInfo;
import com.valsadex.bkCamera.uirelated.other.FunctionSwitch;
import com.valsadex.bkCamera.uirelated.other.dialog.BluePromptDialog;
import com.valsadex.bkCamera.uirelated.other.dialog.GeneralDialog;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.Constant;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SpUtils;
import com.valsadex.ypc_endscop.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The camera screen's jobs, driven from the device stand-in's device side as a user and a device
 * would drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraShowActivityTest {

    private ActivityController<CameraShowActivity> controller;
    private CameraShowActivity activity;

    @Before
    public void setUp() throws Exception {
        // Granting both permissions first lets permission-gated actions run straight away; the two
        // permission tests deny READ again before starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Guards against destroying twice; bluePromptShowsForW200UntilTurnedOff destroys its first
        // activity itself before starting another.
        if (controller != null && !activity.isDestroyed()) {
            controller.destroy();
        }
        // These statics outlive a single activity, so they are restored here so that one test's
        // setting does not reach the next.
        CameraManager.mProgrammeType = CameraConstant.VALSADEX_PROGRAMME_NEW;
        FunctionSwitch.Lic_Need_Online_Burning = false;
        System.clearProperty("endoscope.model");
    }

    private void start(String model) {
        // With null the default model stays and openDevice is not called before the activity is
        // set up.
        if (model != null) {
            System.setProperty("endoscope.model", model);
            CameraManager.getInstance().openDevice();
        }
        controller = Robolectric.buildActivity(CameraShowActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) throws InterruptedException {
        view(id).performClick();
        idle();
        // EndoscopView drops taps closer than 300 ms, the photo button closer than 400 ms
        Thread.sleep(410);
    }

    /** A 40x20 frame: left half red, right half blue. */
    private static byte[] frame() {
        // The left half is red and the right half blue, so a 90-degree turn shows as swapped width
        // and height, and mirroring shows as the colour at pixel (5,10) changing from red to blue.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Full quality keeps the two colours close to pure, so the later checks can use thresholds
        // above 200.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Sends one fresh frame, runs the display work and returns the bitmap then in camera_img. The
     * cast fails if the image view holds any other kind of drawable.
     */
    private Bitmap shown() {
        EndoscopeDevice.sendFrame(frame());
        idle();
        return ((BitmapDrawable) ((ImageView) view(R.id.camera_img)).getDrawable()).getBitmap();
    }

    /**
     * Builds a status report from the three fields, sends it and idles so the activity's handling
     * has run before the caller asserts.
     */
    private static void status(int battery, int isCharge, int isSensorOk) {
        WifiCameraStatusInfo info = new WifiCameraStatusInfo();
        info.battery = battery;
        info.isCharge = isCharge;
        info.isSensorOk = isSensorOk;
        EndoscopeDevice.sendStatus(info);
        idle();
    }

    private static File[] album(String suffix) {
        // listFiles returns null if the save folder does not exist; the callers index or count the
        // result directly.
        return new File(AppPathInfo.getSaveCameraDataPath2AndroidO()).listFiles((d, n) -> n.endsWith(suffix));
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s in all, for work finished off the main
     * thread, idling each round so its posted result is applied. It then asserts once more so a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private BaseCameraView cameraView() {
        // Reads the private field by name, so renaming mBaseCameraView in the activity breaks
        // every test that calls this.
        return ReflectionHelpers.getField(activity, "mBaseCameraView");
    }

    @Test
    public void liveFrameHidesTheNoCameraMark() throws Exception {
        start(null);
        // A status report with the sensor flag at 0 leaves the no-camera mark shown and the
        // shutter disabled; the next line checks that state before any frame arrives.
        status(80, 0, 0);
        assertEquals(View.VISIBLE, view(R.id.no_camera).getVisibility());
        assertFalse(view(R.id.take_photo_video).isEnabled());
        Bitmap picture = shown();
        assertEquals(View.GONE, view(R.id.no_camera).getVisibility());
        // portrait starts turned by 90 degrees
        assertEquals(20, picture.getWidth());
        assertEquals(40, picture.getHeight());
    }

    @Test
    public void photoIsSavedAsJpegWithDebounceAndThumbnail() throws Exception {
        start(null);
        shown();
        // Two clicks with no pause between them: the photo debounce lets only the first one save,
        // so exactly one JPEG is expected.
        view(R.id.take_photo_video).performClick();
        view(R.id.take_photo_video).performClick();
        idle();
        assertEquals(1, album(".jpg").length);
        String path = album(".jpg")[0].getAbsolutePath();
        assertNotNull(BitmapFactory.decodeFile(path));
        assertEquals(activity.getString(R.string.App_Save_Success), ShadowToast.getTextOfLatestToast());
        assertEquals(path, activity.getSharedPreferences("bkCamera", 0).getString(Constant.SAVE_FILE_LAST_PATH, null));
        // The thumbnail is filled in asynchronously, so it is polled instead of asserted straight
        // after the click.
        waitFor(() -> ((ImageView) view(R.id.last_file_img)).getDrawable() != null);

        // Waits past the 400 ms photo debounce so the device's take-photo key is not dropped as a
        // repeat tap.
        Thread.sleep(410);
        EndoscopeDevice.pressKey(CameraConstant.KEY_TYPE_TAKEPHOTO);
        idle();
        assertEquals(2, album(".jpg").length);
    }

    @Test
    public void videoIsRecordedStoppedAndRestartedAtTenMinutes() throws Exception {
        start(null);
        click(R.id.video_model_tv);
        click(R.id.take_photo_video);
        assertEquals(View.VISIBLE, view(R.id.camerashow_take_recode_ll).getVisibility());
        assertFalse(view(R.id.back_img).isEnabled());
        assertEquals(View.GONE, view(R.id.change_model_ll).getVisibility());
        shown();
        // the timer's tick at 600 s ends the file and starts the next one
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        // obtainMessage(what, obj) carries 600 as an Integer object, the elapsed-seconds value the
        // handler compares against.
        handler.obtainMessage(CameraShowActivity.TAKE_VIDEO_REFLASH_TIME, 600).sendToTarget();
        idle();
        // Two files: the one the 600 s tick closed and the one it opened.
        assertEquals(2, album(".mjpeg").length);
        assertEquals(View.VISIBLE, view(R.id.camerashow_take_recode_ll).getVisibility());
        shown();

        click(R.id.take_photo_video);
        // The dialog shown while the recording is saved has been dismissed by the time the save
        // toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.App_Save_Success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.camerashow_take_recode_ll).getVisibility());
        assertTrue(view(R.id.back_img).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.change_model_ll).getVisibility());
        // Each .mjpeg file must decode as an image, which needs JPEG data at its start.
        for (File video : album(".mjpeg")) {
            assertNotNull(BitmapFactory.decodeFile(video.getAbsolutePath()));
        }
    }

    @Test
    public void deviceRecordKeysStartAndStop() throws Exception {
        start(null);
        // The device's record keys start and stop the recording with no screen tap at all.
        EndoscopeDevice.pressKey(CameraConstant.KEY_TYPE_RECODE_BEGIN);
        idle();
        assertEquals(View.VISIBLE, view(R.id.camerashow_take_recode_ll).getVisibility());
        shown();
        EndoscopeDevice.pressKey(CameraConstant.KEY_TYPE_RECODER_END);
        idle();
        assertEquals(View.GONE, view(R.id.camerashow_take_recode_ll).getVisibility());
        assertEquals(1, album(".mjpeg").length);
    }

    @Test
    public void modeSwitchChangesWhatTheButtonDoes() throws Exception {
        start(null);
        click(R.id.video_model_tv);
        assertFalse(cameraView().isTakePhoto());
        // The selected mode's label turns appwhite; the same check follows for the photo label
        // after switching back.
        assertEquals(activity.getColor(R.color.appwhite), ((TextView) view(R.id.video_model_tv)).getCurrentTextColor());
        click(R.id.photo_model_tv);
        assertTrue(cameraView().isTakePhoto());
        assertEquals(activity.getColor(R.color.appwhite), ((TextView) view(R.id.photo_model_tv)).getCurrentTextColor());
    }

    @Test
    public void thumbnailOpensTheAlbum() throws Exception {
        start(null);
        // The thumbnail opens the album even though no file has been saved in this test.
        click(R.id.last_file_img);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splitScreenPagesThroughPhotosAndBackReturnsToPortrait() throws Exception {
        start(null);
        shown();
        click(R.id.take_photo_video);
        // One photo was taken first, so the split-screen pager holds exactly one page.
        click(R.id.split_screen_img);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(cameraView().isLand());
        // Moves Robolectric's configuration to landscape so the checks that follow read landscape
        // resources; the requested orientation alone does not change it.
        RuntimeEnvironment.setQualifiers("+land");
        ViewPager pager = view(R.id.conpare_viewpage);
        assertEquals(1, pager.getAdapter().getCount());
        // landscape shows the frame unturned
        assertEquals(40, shown().getWidth());

        // In split screen, back leaves split screen and returns to portrait instead of finishing
        // the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(cameraView().isLand());
    }

    @Test
    public void phoneTurnedRotatesTheScreen() throws Exception {
        start(null);
        // Auto-rotate is switched on before the listener is called directly; an angle of 90 then
        // requests REVERSE_LANDSCAPE and puts the camera view in landscape.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        OrientationEventListener listener = ReflectionHelpers.getField(activity, "mOrientationListener");
        listener.onOrientationChanged(90);
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(cameraView().isLand());
    }

    @Test
    public void batteryAndChargingIcons() throws Exception {
        start(null);
        // Level 15 while not charging shows the 20 gear icon and the low-battery text. The same
        // level while charging shows the charging icon and hides the text.
        status(15, 0, 1);
        ImageView battery = view(R.id.camerashow_electricity);
        assertEquals(R.drawable.ic_battery_gear_20, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(R.id.low_battery_tv).getVisibility());
        status(15, 1, 1);
        assertEquals(R.drawable.ic_battery_gear_charing, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.low_battery_tv).getVisibility());
    }

    @Test
    public void losingTheSensorStopsARecording() throws Exception {
        start(null);
        click(R.id.video_model_tv);
        click(R.id.take_photo_video);
        shown();
        // A sensor flag of 0 during a recording stops it and keeps the single file written so far.
        status(80, 0, 0);
        assertEquals(View.GONE, view(R.id.camerashow_take_recode_ll).getVisibility());
        assertEquals(1, album(".mjpeg").length);
    }

    @Test
    public void pictureControlsChangeTheFrame() throws Exception {
        start(null);
        click(R.id.album_img);
        // dynamic mode follows the device's angle, level mode the manual rotation (now 0)
        click(R.id.dynamic_model);
        // In dynamic mode a 90-degree device angle turns the 40x20 frame, so it comes out 40 high.
        EndoscopeDevice.sendGyroscope(90);
        assertEquals(40, shown().getHeight());
        click(R.id.level_model);
        Bitmap picture = shown();
        assertEquals(40, picture.getWidth());
        // Pixel (5,10) lies in the red half, so red there means the frame is neither turned nor
        // mirrored.
        assertTrue(Color.red(picture.getPixel(5, 10)) > 200);

        EndoscopeDevice.pressKey(CameraConstant.KEY_TYPE_MIRROR);
        // The mirror key swaps the halves, so the left-side pixel is now blue.
        assertTrue(Color.blue(shown().getPixel(5, 10)) > 200);

        click(R.id.black_white_img);
        int pixel = shown().getPixel(5, 10);
        // After black-and-white, the red and blue channels of a pixel are equal.
        assertEquals(Color.red(pixel), Color.blue(pixel));

        // the device zoom key steps 1x -> 1.5x: the centre 3/4 is kept
        EndoscopeDevice.pressKey(CameraConstant.KEY_TYPE_ZOOM_MAGNIFY);
        idle();
        assertEquals(0.75f, FunctionSwitch.zoomRratios, 0);
        // 0.75 of the 40-pixel width keeps 30 pixels.
        assertEquals(30, shown().getWidth());
    }

    @Test
    public void changeCameraStepsToTheNextResolutionAndWraps() throws Exception {
        // Model W600D: three switches, each followed by a second of idle time, reach width 1280. A
        // fourth switch wraps back to 640 and shows a dialog that closes within one second.
        start(CameraConstant.W600D);
        for (int i = 0; i < 3; i++) {
            click(R.id.change_camera_img);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(1280, EndoscopeDevice.getCurrentResolution().GetwWidth());
        click(R.id.change_camera_img);
        assertEquals(640, EndoscopeDevice.getCurrentResolution().GetwWidth());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The resolution button opens a ResolutionDialog.
        click(R.id.resolution_img);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ResolutionDialog);
    }

    @Test
    public void lightSliderHidesAfterFiveSecondsAndSetsTheLevelOnRelease() throws Exception {
        start(null);
        click(R.id.light_icon);
        View seekBar = view(R.id.light_seekbar);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // The slider gets a 40x200 layout so the touch has real coordinates. A press and release
        // at y=2 of 200 sets a level above 90, so the top end is the high end.
        seekBar.layout(0, 0, 40, 200);
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 2, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 2, 0));
        assertTrue(EndoscopeDevice.getLight() > 90);
        // Five seconds without touches hide the slider and bring the light icon back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, seekBar.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.light_icon).getVisibility());
    }

    @Test
    public void focusMarkFollowsTheDevice() throws Exception {
        start(null);
        EndoscopeDevice.sendFocus(1);
        idle();
        assertEquals(View.VISIBLE, view(R.id.focus).getVisibility());
        EndoscopeDevice.sendFocus(0);
        idle();
        assertEquals(View.GONE, view(R.id.focus).getVisibility());
    }

    @Test
    public void storagePermissionIsAskedThenTheActionRuns() throws Exception {
        // Only READ is denied, and the photo tap then asks for permission with request code 133.
        // After READ is granted, the result callback with empty arrays is enough to run the
        // held-back photo.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start(null);
        shown();
        click(R.id.take_photo_video);
        assertEquals(133, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(133, new String[0], new int[0]);
        idle();
        assertEquals(1, album(".jpg").length);
    }

    @Test
    public void finalDenialOffersTheSettingsPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start(null);
        // With STORAGE_PERMISSION_TAG already true, a tap needing storage shows a GeneralDialog
        // instead of asking again. Message 205 then starts an activity for result with request
        // code 131.
        new SpUtils(activity).putBoolean("STORAGE_PERMISSION_TAG", true);
        click(R.id.last_file_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GeneralDialog);
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        handler.sendEmptyMessage(205);
        idle();
        assertEquals(131, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // camera permission: message 99 asks (134)
        handler.sendEmptyMessage(CameraShowActivity.NOT_SYSTEM_CAMERA_PERMISSION);
        idle();
        assertEquals(134, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void licenceErrorLocksEverythingButBack() throws Exception {
        start(null);
        assertFalse(cameraView().isLicCheckError());
        // The switch is set before the licence error arrives, and only then does the error put the
        // camera view into the licence-error state.
        FunctionSwitch.Lic_Need_Online_Burning = true;
        EndoscopeDevice.sendConnectError(CameraConstant.LICENSE_CHECK_ERROR);
        idle();
        assertTrue(cameraView().isLicCheckError());
        shown();
        click(R.id.take_photo_video);
        // Neither the shutter tap nor the device key saves a photo while locked, and back still
        // finishes the activity.
        EndoscopeDevice.pressKey(CameraConstant.KEY_TYPE_TAKEPHOTO);
        idle();
        assertEquals(0, album(".jpg").length);
        click(R.id.back_img);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineBurningStartsLocked() throws Exception {
        // With online burning set before start, the camera view starts in the licence-error state
        // without any error from the device.
        FunctionSwitch.Lic_Need_Online_Burning = true;
        start(null);
        assertTrue(cameraView().isLicCheckError());
    }

    @Test
    public void bluePromptShowsForW200UntilTurnedOff() throws Exception {
        start(CameraConstant.W200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BluePromptDialog);
        controller.destroy();
        // Resetting ShadowDialog clears the remembered dialog, so the null check below proves the
        // second start showed none once SHOW_BLUE_DIALOG is false.
        ShadowDialog.reset();
        new SpUtils(activity).putBoolean(Constant.SHOW_BLUE_DIALOG, false);
        start(CameraConstant.W200);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goingOfflineFinishes() throws Exception {
        start(null);
        // The device going offline finishes the activity.
        EndoscopeDevice.setOnline(false);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileFromTheDeviceJoinsTheAlbumOrIsDropped() throws Exception {
        start(null);
        byte[] jpeg = frame();
        // When the last argument equals the data length, the file is saved to the album and the
        // save toast shows.
        EndoscopeDevice.sendFile("photo.jpg", jpeg, 100, jpeg.length);
        idle();
        assertNotNull(BitmapFactory.decodeFile(album(".jpg")[0].getAbsolutePath()));
        assertEquals(activity.getString(R.string.App_Save_Success), ShadowToast.getTextOfLatestToast());

        // Here the last argument, 150, differs from the data length. The file is dropped: the
        // transfer dialog names broken.jpg and is closed, the album still holds one JPEG, and
        // nothing is left in the cache transfer folder.
        EndoscopeDevice.sendFile("broken.jpg", jpeg, 100, 150);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("broken.jpg", ((TextView) dialog.findViewById(R.id.dialog_cloud_file_name)).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(1, album(".jpg").length);
        assertFalse(new File(activity.getCacheDir(), "transfer/broken.jpg").exists());
    }
}
