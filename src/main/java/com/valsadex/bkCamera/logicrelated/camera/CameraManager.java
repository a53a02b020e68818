/*
 * Singleton that EndoscopeDevice calls back with frames, keys, status, focus, gyroscope angle,
 * connection changes and received files, each fanned out to the listeners a CameraEventObserver
 * holds under the matching EVENT_* type. Picture settings are volatile fields set from the UI and
 * read in onFrame, where each decoded frame is cropped, mirrored, grayed and turned before it
 * reaches bitmap listeners. Photo and recording results go to take listeners, and a file transfer
 * runs begin, data, then end or error into the application's transfer folder.
 */
package com.valsadex.bkCamera.logicrelated.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.EndoscopeDevice;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;
import com.valsadex.bkCamera.WDApplication;
import com.valsadex.bkCamera.uirelated.other.AppPathInfo;
import com.valsadex.bkCamera.uirelated.other.FunctionSwitch;
import com.valsadex.bkCamera.uirelated.other.logmanage.LogWD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 相机管理：打开设备，把设备的画面、按键、状态、文件交给按 EVENT_* 类型登记的监听者。
 */
public class CameraManager implements EndoscopeDevice.Callback {

    public static int mProgrammeType = CameraConstant.VALSADEX_PROGRAMME_NEW;
    public static final int TAKE_TYPE_PHOTO = 1;
    public static final int TAKE_TYPE_VIDEO = 2;

    private static CameraManager instance;
    private final CameraEventObserver mEventObserver = new CameraEventObserver();
    /** Bitmap listeners registered with the flag: they get each frame with the device's focus state. */
    private final Set<Object> mFocusFlagListeners = new HashSet<>();

    /**
     * Volatile because the setters run on the caller's thread while onFrame reads these on the
     * thread the device calls back on.
     */
    private volatile boolean isMirror;
    private volatile boolean isLock;
    private volatile boolean isBlackWhiteModel;
    private volatile boolean isGyroscopeSwitch;
    private volatile int mRotating;
    private volatile int mGyroscopeAngle;
    /** 1 focused, 0 not; -1 until the device reports one, which leaves the mark as it is. */
    private volatile int mFocusState = -1;
    /**
     * Null after openDevice until the device's first onStatus.
     */
    private volatile WifiCameraStatusInfo mWifiCameraStatusInfo;
    /**
     * Set by startVideoRecoder and read by stopVideoRecoder; it stays null before the first
     * recording, so a stop without a start reports a null path.
     */
    private String mRecoderPath;

    /**
     * mTransFile is non-null only between onFileBegin and onFileEnd or onFileError and marks a
     * transfer in progress; mTransStream can be null inside a transfer when the file could not be
     * opened.
     */
    private File mTransFile;
    private FileOutputStream mTransStream;
    private long mTransSize;
    private long mTransReceived;

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * Opens the device; what an earlier connection reported no longer holds.
     */
    public void openDevice() {
        mWifiCameraStatusInfo = null;
        mFocusState = -1;
        // Registers this manager as the callback whose on* methods below receive everything the
        // device reports.
        EndoscopeDevice.open(this);
    }

    // ---------------- listeners ----------------

    /**
     * @param withFocusFlag true: frames come through onAcceptBitmap(Bitmap, int) with the device's
     *                      focus state (1 shows the focus mark, 0 hides it, -1 leaves it); false:
     *                      through onAcceptBitmap(Bitmap).
     */
    public void setOnAcceptBitmapListener(CameraEventObserver.OnAcceptBitmapListener listener, boolean withFocusFlag) {
        // Guarded by the set's own lock because onFrame reads it on the device's thread;
        // registering again with false clears an earlier flag, so a listener can switch delivery
        // mode, and the observer ignores the repeated add.
        synchronized (mFocusFlagListeners) {
            if (withFocusFlag) {
                mFocusFlagListeners.add(listener);
            } else {
                mFocusFlagListeners.remove(listener);
            }
        }
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_BITMAP, listener);
    }

    public void setOnCloudFileTransListener(CameraEventObserver.OnCloudFileTransListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_DEVICE_CLOUDFILE_TRANS, listener);
    }

    public void setOnOfflineListener(CameraEventObserver.OfflineListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_ONLINE_OFFLINE_CHANGE, listener);
    }

    public void setOnWifiCameraInfoListener(CameraEventObserver.OnWifiCameraInfoListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_DEVICE_INFO_CHANGE, listener);
    }

    public void setOnOnKeyPhotoOrRecoderListener(CameraEventObserver.OnKeyPhotoOrRecoderListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_KEY_PHOTO_RECORDER, listener);
    }

    public void setOnOnKeyZoomListener(CameraEventObserver.OnKeyZoomListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_KEY_ZOOM, listener);
    }

    public void setFocusListener(CameraEventObserver.OnFocusListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_DEVICE_FOCUS, listener);
    }

    public void removeEventObserverListenser(int eventType, Object listener) {
        mEventObserver.removeEventObserverListenser(eventType, listener);
        // Dropping a bitmap listener also drops its flag entry, so the set holds only listeners
        // still registered.
        if (eventType == CameraConstant.EVENT_BITMAP) {
            synchronized (mFocusFlagListeners) {
                mFocusFlagListeners.remove(listener);
            }
        }
    }

    // ---------------- photo and video ----------------

    /**
     * Saves the frame as a JPEG in the album folder and reports it with take type 1.
     */
    public void takePhoto(Bitmap bitmap, CameraEventObserver.OnTakePhotoOrRecoderListener listener) {
        // The listener stays registered under the take event, so it also hears every later photo
        // and recording result, and each earlier take listener hears this one.
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_TAKE_PHOTO_RECORDERO, listener);
        String path = newAlbumFile("IMG_", ".jpg");
        boolean success = false;
        // A null bitmap is never written: success stays false and listeners still get the path,
        // which names no file.
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                // Quality 90 of 100; compress returns false when encoding fails, which counts as a
                // failed photo.
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                LogWD.writeMsg(this, 2, "takePhoto " + e);
            }
        }
        // A file left by a failed encode or write is deleted, yet the path is still reported with
        // success false.
        if (!success) {
            new File(path).delete();
        }
        notifyTakeResult(success, path, TAKE_TYPE_PHOTO);
    }

    /**
     * The device writes the frames that arrive from now on into a new file of the album folder.
     */
    public void startVideoRecoder() {
        // The .mjpeg suffix is one LocalConversionUtil counts as video, so the album lists the
        // recording as such.
        mRecoderPath = newAlbumFile("VID_", ".mjpeg");
        // A refused start is only logged; mRecoderPath keeps the new name, so the next stop
        // reports that path.
        if (!EndoscopeDevice.startRecord(mRecoderPath)) {
            LogWD.writeMsg(this, 2, "startVideoRecoder failed " + mRecoderPath);
        }
    }

    /**
     * Ends the recording and reports it with take type 2; an empty recording fails and is removed.
     */
    public void stopVideoRecoder(CameraEventObserver.OnTakePhotoOrRecoderListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_TAKE_PHOTO_RECORDERO, listener);
        boolean success = EndoscopeDevice.stopRecord();
        String path = mRecoderPath;
        if (!success && path != null) {
            new File(path).delete();
        }
        notifyTakeResult(success, path, TAKE_TYPE_VIDEO);
    }

    /**
     * Iterates a snapshot, so a listener may unregister itself inside its callback.
     */
    private void notifyTakeResult(boolean success, String path, int takeType) {
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_TAKE_PHOTO_RECORDERO)) {
            ((CameraEventObserver.OnTakePhotoOrRecoderListener) listener).onTakePhotoOrRecoderListener(success, path, takeType);
        }
    }

    private String newAlbumFile(String prefix, String suffix) {
        // Fixed-width year-to-millisecond stamp, so names sort in time order as text; Locale.US
        // keeps the digits ASCII whatever the device language.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        // The folder is the one AlbumListActivity lists, so saved photos and recordings appear
        // there.
        return new File(AppPathInfo.getSaveCameraDataPath2AndroidO(), prefix + time + suffix).getAbsolutePath();
    }

    // ---------------- picture controls ----------------

    public void setMirror(boolean mirror) {
        isMirror = mirror;
    }

    public boolean isMirror() {
        return isMirror;
    }

    /**
     * A locked picture stays as it is: frames are not handed on until it is unlocked.
     */
    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void changeBlackWhiteModel(boolean blackWhite) {
        isBlackWhiteModel = blackWhite;
    }

    public boolean isBlackWhiteModel() {
        return isBlackWhiteModel;
    }

    /**
     * Turns the picture between 0 and 90 degrees.
     */
    public void setRotating() {
        // Any value other than 90 becomes 90 and 90 becomes 0; this and clearRotating are the only
        // writers.
        mRotating = mRotating == 90 ? 0 : 90;
    }

    public int getRotating() {
        return mRotating;
    }

    public void clearRotating() {
        mRotating = 0;
    }

    /**
     * Dynamic mode: the picture follows the device's gyroscope angle instead of the manual rotation.
     */
    public void setGyroscopeSwitch(boolean gyroscopeSwitch) {
        isGyroscopeSwitch = gyroscopeSwitch;
    }

    public boolean getGyroscopeSwitch() {
        return isGyroscopeSwitch;
    }

    // ---------------- device ----------------

    public int getLight() {
        return EndoscopeDevice.getLight();
    }

    public void setLight(int light) {
        if (!EndoscopeDevice.setLight(light)) {
            LogWD.writeMsg(this, 2, "setLight refused " + light);
        }
    }

    public String getDeviceModel() {
        return EndoscopeDevice.getModel();
    }

    public WifiCameraStatusInfo getWifiCameraStatusInfo() {
        return mWifiCameraStatusInfo;
    }

    public void acceptResolutionList(CameraEventObserver.OnResolutionListListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_RESOLUTION, listener);
        // The list is fetched from the device at once and handed straight to this listener on the
        // caller's thread.
        listener.onAcceptResolutionList(EndoscopeDevice.getResolutionList());
    }

    public void acceptCurrentResolution(CameraEventObserver.OnResolutionListListener listener) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_RESOLUTION, listener);
        listener.onAcceptCurrentResolution(EndoscopeDevice.getCurrentResolution());
    }

    public void resolutionSet(CameraEventObserver.OnResolutionListListener listener, AOADeviceCameraConfig config) {
        mEventObserver.addEventObserverListenser(CameraConstant.EVENT_RESOLUTION, listener);
        // A null config reports false without asking the device, since && stops before
        // setResolution.
        listener.resolutionSet(config != null && EndoscopeDevice.setResolution(config));
    }

    // ---------------- what the device reports ----------------

    @Override
    public void onFrame(byte[] jpeg) {
        // Checked before decoding, so while locked no work is done and listeners get no frames,
        // keeping whatever they last received.
        if (isLock) {
            return;
        }
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // decodeByteArray returns null for bytes that are not a decodable picture; such a frame is
        // dropped.
        if (frame == null) {
            LogWD.writeMsg(this, 2, "onFrame: not a picture");
            return;
        }
        Bitmap bitmap = transform(frame);
        // Read once so every listener of this frame gets the same focus state even if onFocus runs
        // meanwhile.
        int focusState = mFocusState;
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_BITMAP)) {
            boolean withFocusFlag;
            synchronized (mFocusFlagListeners) {
                // Looked up per listener under the set's lock; the snapshot of listeners was taken
                // outside it.
                withFocusFlag = mFocusFlagListeners.contains(listener);
            }
            if (withFocusFlag) {
                ((CameraEventObserver.OnAcceptBitmapListener) listener).onAcceptBitmap(bitmap, focusState);
            } else {
                ((CameraEventObserver.OnAcceptBitmapListener) listener).onAcceptBitmap(bitmap);
            }
        }
    }

    /**
     * Keeps the centre part FunctionSwitch.zoomRratios of the frame, mirrors it, turns it (by the
     * manual rotation, or by the device's angle in dynamic mode) and takes out the colour.
     */
    private Bitmap transform(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Crop size is the zoom ratio of each side, at least one pixel: a 1280 by 720 frame at
        // ratio 0.5 keeps 640 by 360.
        int w = Math.max(1, Math.round(width * FunctionSwitch.zoomRratios));
        int h = Math.max(1, Math.round(height * FunctionSwitch.zoomRratios));
        int[] pixels = new int[w * h];
        // Stride w packs rows tightly; the offsets centre the crop, here (320, 180) in the example
        // above.
        frame.getPixels(pixels, 0, w, (width - w) / 2, (height - h) / 2, w, h);
        if (isMirror) {
            for (int y = 0; y < h; y++) {
                // Swaps each pixel of a row's left half with its partner on the right; with odd w
                // the middle column stays put.
                for (int x = 0; x < w / 2; x++) {
                    int t = pixels[y * w + x];
                    pixels[y * w + x] = pixels[y * w + w - 1 - x];
                    pixels[y * w + w - 1 - x] = t;
                }
            }
        }
        if (isBlackWhiteModel) {
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Weights 0.299, 0.587 and 0.114 in thousandths, the usual luma weights: pure red
                // 255 gives 255 * 299 / 1000 = 76 in integer division.
                int gray = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
                // Alpha is kept; the gray value goes into red, green and blue.
                pixels[i] = (p & 0xff000000) | (gray << 16) | (gray << 8) | gray;
            }
        }
        // Folds any int into 0 to 359: -90 gives -90 % 360 = -90, plus 360 is 270, and 450 gives
        // 90.
        int angle = ((isGyroscopeSwitch ? mGyroscopeAngle : mRotating) % 360 + 360) % 360;
        if (angle == 0) {
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        // Each pixel of the turned picture is taken from where it was before the turn (clockwise).
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // The output is the bounding box of the turned picture: 640 by 360 at 90 degrees becomes
        // 360 by 640, and at 45 degrees both sides become round(1000 * 0.7071) = 707.
        int outW = (int) Math.round(Math.abs(w * cos) + Math.abs(h * sin));
        int outH = (int) Math.round(Math.abs(w * sin) + Math.abs(h * cos));
        int[] out = new int[outW * outH];
        for (int y = 0; y < outH; y++) {
            for (int x = 0; x < outW; x++) {
                double dx = x + 0.5 - outW / 2.0;
                double dy = y + 0.5 - outH / 2.0;
                // Turning the centre offset back by the angle finds the source pixel: at 90
                // degrees for a 640 by 360 crop, output (0, 0) has offsets (-179.5, -319.5) and
                // reads source (0, 359), the bottom-left corner.
                int sx = (int) Math.floor(dx * cos + dy * sin + w / 2.0);
                int sy = (int) Math.floor(-dx * sin + dy * cos + h / 2.0);
                if (sx >= 0 && sx < w && sy >= 0 && sy < h) {
                    out[y * outW + x] = pixels[sy * w + sx];
                } else {
                    // Corners the source does not cover become opaque black.
                    out[y * outW + x] = 0xff000000;
                }
            }
        }
        return Bitmap.createBitmap(out, outW, outH, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onStatus(WifiCameraStatusInfo info) {
        // Stored before notifying so a listener calling getWifiCameraStatusInfo already sees the
        // new status.
        mWifiCameraStatusInfo = info;
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_DEVICE_INFO_CHANGE)) {
            ((CameraEventObserver.OnWifiCameraInfoListener) listener).onWifiCameraInfoListener(info);
        }
    }

    @Override
    public void onKey(int keyType) {
        for (Object object : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_KEY_PHOTO_RECORDER)) {
            CameraEventObserver.OnKeyPhotoOrRecoderListener listener = (CameraEventObserver.OnKeyPhotoOrRecoderListener) object;
            // Key types not listed here reach no photo or recorder callback; the two zoom keys are
            // handled after the loop.
            switch (keyType) {
                case CameraConstant.KEY_TYPE_TAKEPHOTO:
                    listener.onKeyTakePhoto();
                    break;
                case CameraConstant.KEY_TYPE_RECODE_BEGIN:
                    listener.onKeyRecoderBegin();
                    break;
                case CameraConstant.KEY_TYPE_RECODER_END:
                    listener.onKeyRecoderEnd();
                    break;
                case CameraConstant.KEY_TYPE_MIRROR:
                    listener.onKeyMirror();
                    break;
                case CameraConstant.KEY_TYPE_LOCK:
                    listener.onKeyLock();
                    break;
            }
        }
        if (keyType == CameraConstant.KEY_TYPE_ZOOM_MAGNIFY || keyType == CameraConstant.KEY_TYPE_ZOOM_SMALL) {
            // Zoom keys go to their own listener type; isZoomout is true for the magnify key and
            // false for the small key.
            for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_KEY_ZOOM)) {
                ((CameraEventObserver.OnKeyZoomListener) listener).onKeyZoom(keyType == CameraConstant.KEY_TYPE_ZOOM_MAGNIFY);
            }
        }
    }

    @Override
    public void onFocus(int state) {
        // Kept for the next frames, which pass it to flag listeners, and sent at once to focus
        // listeners.
        mFocusState = state;
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_DEVICE_FOCUS)) {
            ((CameraEventObserver.OnFocusListener) listener).focus(state);
        }
    }

    @Override
    public void onGyroscope(int angle) {
        // Only stored; transform uses it from the next frame when dynamic mode is on.
        mGyroscopeAngle = angle;
    }

    @Override
    public void onOnline() {
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_ONLINE_OFFLINE_CHANGE)) {
            ((CameraEventObserver.OfflineListener) listener).onOnlineListener();
        }
    }

    @Override
    public void onOffline() {
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_ONLINE_OFFLINE_CHANGE)) {
            ((CameraEventObserver.OfflineListener) listener).onOfflineListener();
        }
    }

    @Override
    public void onConnectError(int code) {
        if (code == CameraConstant.LICENSE_CHECK_ERROR) {
            // A license failure is also broadcast locally with this action before the listeners
            // hear the code; it needs WDApplication created for the context.
            LocalBroadcastManager.getInstance(WDApplication.getInstance()).sendBroadcast(new Intent("LICENSE_CHECK_ERROR"));
        }
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_ONLINE_OFFLINE_CHANGE)) {
            ((CameraEventObserver.OfflineListener) listener).onConnectErrorListener(code);
        }
    }

    @Override
    public synchronized void onFileBegin(String name, long size) {
        // Closes any stream left open by an earlier transfer before this one replaces its state.
        closeTransFile();
        // getName strips directories from the device's name, so a/b/x.jpg is written as x.jpg
        // directly in the transfer folder; an existing file of that name is overwritten.
        mTransFile = new File(WDApplication.getInstance().createTempCacheDir(), new File(name).getName());
        mTransSize = size;
        mTransReceived = 0;
        try {
            // If the file cannot be opened the stream stays null; the begin event still goes out
            // and the first data block turns into an error.
            mTransStream = new FileOutputStream(mTransFile);
        } catch (IOException e) {
            LogWD.writeMsg(this, 2, "onFileBegin " + e);
        }
        // Event codes: 1 begin, 2 progress, 3 done, 4 failed; progress is a percent.
        notifyFileTrans(1, 0);
    }

    @Override
    public synchronized void onFileData(byte[] data, int offset, int length) {
        if (mTransFile == null) {
            return;
        }
        if (mTransStream == null) {
            onFileError();
            return;
        }
        try {
            mTransStream.write(data, offset, length);
        } catch (IOException e) {
            onFileError();
            return;
        }
        mTransReceived += length;
        // Percent from a long product, so large files don't overflow int: 500 of 2000 bytes gives
        // 25; a size of 0 or less reports 100.
        notifyFileTrans(2, mTransSize > 0 ? (int) (mTransReceived * 100 / mTransSize) : 100);
    }

    @Override
    public synchronized void onFileEnd() {
        if (mTransFile == null) {
            return;
        }
        // Done (3) only when a stream existed and closed without error; otherwise failed (4).
        int event = closeTransFile() ? 3 : 4;
        notifyFileTrans(event, event == 3 ? 100 : 0);
        // Cleared after notifying because notifyFileTrans reads the path from mTransFile.
        mTransFile = null;
    }

    @Override
    public synchronized void onFileError() {
        if (mTransFile == null) {
            return;
        }
        closeTransFile();
        notifyFileTrans(4, 0);
        mTransFile = null;
    }

    private boolean closeTransFile() {
        if (mTransStream == null) {
            return false;
        }
        try {
            mTransStream.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is dropped whether or not close succeeded, so it is never closed twice.
            mTransStream = null;
        }
    }

    private void notifyFileTrans(int event, int progress) {
        // Callers see to it that mTransFile is set: begin sets it first and the others return
        // early when it is null.
        String path = mTransFile.getAbsolutePath();
        for (Object listener : mEventObserver.getEventObserverListenser(CameraConstant.EVENT_DEVICE_CLOUDFILE_TRANS)) {
            ((CameraEventObserver.OnCloudFileTransListener) listener).sendnotifyfile(event, progress, path);
        }
    }
}
