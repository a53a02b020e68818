package com.jni;

import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.AOADeviceHandle.AOADeviceCameraResolution;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the endoscope's native library and the camera device at its other end, which can't
 * be had here. It runs in-process: whoever drives the device (the start, a test) calls the device
 * side; CameraManager opens it and calls the app side. It passes on what it is given and computes
 * the rest; nothing is canned.
 * Settings (system properties, read at open): endoscope.model, the model string the device reports;
 * endoscope.resolutions, its resolution list as WxH,WxH,... (the first is current at open).
 */
public final class EndoscopeDevice {

    /** What the device reports to the app. */
    public interface Callback {
        void onFrame(byte[] jpeg);

        void onStatus(WifiCameraStatusInfo info);

        void onKey(int keyType);

        void onFocus(int state);

        void onGyroscope(int angle);

        void onOnline();

        void onOffline();

        void onConnectError(int code);

        /** A file starts to come: its name and size in bytes. */
        void onFileBegin(String name, long size);

        void onFileData(byte[] data, int offset, int length);

        void onFileEnd();

        void onFileError();
    }

    public static final String DEFAULT_MODEL = "TX806-XRH-401";
    public static final String DEFAULT_RESOLUTIONS = "1280x720,640x480,320x240";
    /** Frame interval in 100 ns units (30 frames a second). */
    private static final int FRAME_INTERVAL = 333333;

    private static Callback callback;
    private static String model = DEFAULT_MODEL;
    private static final List<AOADeviceCameraResolution> resolutions = new ArrayList<>();
    private static int currentResolution;
    private static int light;
    private static FileOutputStream record;
    private static int recordedFrames;

    private EndoscopeDevice() {
    }

    // ---- app side ----

    public static synchronized void open(Callback cb) {
        callback = cb;
        model = System.getProperty("endoscope.model", DEFAULT_MODEL);
        resolutions.clear();
        String[] sizes = System.getProperty("endoscope.resolutions", DEFAULT_RESOLUTIONS).split(",");
        for (int i = 0; i < sizes.length; i++) {
            String[] wh = sizes[i].trim().split("x");
            AOADeviceCameraResolution resolution = new AOADeviceCameraResolution();
            resolution.wWidth = Integer.parseInt(wh[0]);
            resolution.wHeight = Integer.parseInt(wh[1]);
            resolution.bFrameIndex = i + 1;
            resolution.dwDefaultFrameInterval = FRAME_INTERVAL;
            resolutions.add(resolution);
        }
        currentResolution = 0;
        light = 0;
        stopRecord();
    }

    public static synchronized String getModel() {
        return model;
    }

    public static synchronized List<AOADeviceCameraResolution> getResolutionList() {
        return new ArrayList<>(resolutions);
    }

    public static synchronized AOADeviceCameraConfig getCurrentResolution() {
        AOADeviceCameraResolution current = resolutions.get(currentResolution);
        AOADeviceCameraConfig config = new AOADeviceCameraConfig();
        config.SetWidth(current.wWidth);
        config.SetHeight(current.wHeight);
        config.SetFormatType(current.bFrameIndex);
        config.SetFrameInterval(current.dwDefaultFrameInterval);
        return config;
    }

    /** Takes a resolution from the list; false for a size the device doesn't have. */
    public static synchronized boolean setResolution(AOADeviceCameraConfig config) {
        for (int i = 0; i < resolutions.size(); i++) {
            AOADeviceCameraResolution resolution = resolutions.get(i);
            if (resolution.wWidth == config.GetwWidth() && resolution.wHeight == config.GetwHeight()) {
                currentResolution = i;
                return true;
            }
        }
        return false;
    }

    public static synchronized int getLight() {
        return light;
    }

    /** The LED level, 0 (off) to 100. */
    public static synchronized boolean setLight(int level) {
        if (level < 0 || level > 100) {
            return false;
        }
        light = level;
        return true;
    }

    /** Writes every frame that arrives until stopRecord to the file, one JPEG after another (MJPEG). */
    public static synchronized boolean startRecord(String path) {
        stopRecord();
        try {
            record = new FileOutputStream(path);
            recordedFrames = 0;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** True when a recording was running and holds at least one frame. */
    public static synchronized boolean stopRecord() {
        if (record == null) {
            return false;
        }
        try {
            record.close();
        } catch (IOException e) {
            recordedFrames = 0;
        }
        record = null;
        return recordedFrames > 0;
    }

    // ---- device side ----

    public static void sendFrame(byte[] jpeg) {
        synchronized (EndoscopeDevice.class) {
            if (record != null) {
                try {
                    record.write(jpeg);
                    recordedFrames++;
                } catch (IOException e) {
                    stopRecord();
                }
            }
        }
        Callback cb = callback;
        if (cb != null) {
            cb.onFrame(jpeg);
        }
    }

    public static void sendStatus(WifiCameraStatusInfo info) {
        Callback cb = callback;
        if (cb != null) {
            cb.onStatus(info);
        }
    }

    /** A key on the device, one of CameraConstant's KEY_TYPE_* values. */
    public static void pressKey(int keyType) {
        Callback cb = callback;
        if (cb != null) {
            cb.onKey(keyType);
        }
    }

    public static void sendFocus(int state) {
        Callback cb = callback;
        if (cb != null) {
            cb.onFocus(state);
        }
    }

    /** The device's angle in degrees, as its gyroscope measures it. */
    public static void sendGyroscope(int angle) {
        Callback cb = callback;
        if (cb != null) {
            cb.onGyroscope(angle);
        }
    }

    public static void setOnline(boolean online) {
        Callback cb = callback;
        if (cb != null) {
            if (online) {
                cb.onOnline();
            } else {
                cb.onOffline();
            }
        }
    }

    public static void sendConnectError(int code) {
        Callback cb = callback;
        if (cb != null) {
            cb.onConnectError(code);
        }
    }

    /**
     * Sends a file to the phone in chunks of chunkSize bytes. When breakAfter is below the file's
     * length the link breaks after that many bytes and an error ends the transfer.
     */
    public static void sendFile(String name, byte[] data, int chunkSize, int breakAfter) {
        Callback cb = callback;
        if (cb == null) {
            return;
        }
        cb.onFileBegin(name, data.length);
        int sent = 0;
        while (sent < data.length) {
            int length = Math.min(chunkSize, data.length - sent);
            if (sent + length > breakAfter) {
                cb.onFileData(data, sent, breakAfter - sent);
                cb.onFileError();
                return;
            }
            cb.onFileData(data, sent, length);
            sent += length;
        }
        cb.onFileEnd();
    }
}
