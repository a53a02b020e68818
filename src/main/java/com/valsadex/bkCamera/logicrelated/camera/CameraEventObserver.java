/*
 * Stores listeners per event type number in a map guarded by the object's lock, and declares the
 * callback interfaces that each type's listeners implement. CameraManager registers listeners
 * under a type and, when the device reports an event, takes a snapshot of that type's list and
 * casts each entry to the matching interface, so a listener must be registered under the type
 * whose interface it implements.
 */
package com.valsadex.bkCamera.logicrelated.camera;

import android.graphics.Bitmap;

import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.AOADeviceHandle.AOADeviceCameraResolution;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相机事件观察者：按 CameraConstant 的 EVENT_* 类型保存监听者。
 */
public class CameraEventObserver {

    private final Map<Integer, List<Object>> mListeners = new HashMap<>();

    /**
     * The list for a type is created on first use; contains uses equals, so adding one listener
     * twice keeps a single entry and one remove takes it out.
     */
    public synchronized void addEventObserverListenser(int eventType, Object listener) {
        List<Object> list = mListeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(eventType, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * An unknown type or an absent listener changes nothing; an emptied list stays in the map.
     */
    public synchronized void removeEventObserverListenser(int eventType, Object listener) {
        List<Object> list = mListeners.get(eventType);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * A copy, so a listener may remove itself while the event is handed on.
     */
    public synchronized List<Object> getEventObserverListenser(int eventType) {
        List<Object> list = mListeners.get(eventType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public interface OnCloudFileTransListener {
        /**
         * CameraManager sends event 1 on begin, 2 with percent progress, 3 when done and 4 on
         * failure, always with the received file's path.
         */
        void sendnotifyfile(int eventtype, int progress, String path);
    }

    public interface OfflineListener {
        void onOnlineListener();

        void onOfflineListener();

        void onConnectingListener();

        void onConnectErrorListener(int code);

        void onUpdataDeviceListener();
    }

    public interface OnAcceptBitmapListener {
        void onAcceptBitmap(Bitmap bitmap);

        void onAcceptBitmap(Bitmap bitmap, int flag);
    }

    public interface OnTakePhotoOrRecoderListener {
        void onTakePhotoOrRecoderListener(boolean isTakeSuc, String savePath, int takeType);
    }

    public interface OnWifiCameraInfoListener {
        void onWifiCameraInfoListener(WifiCameraStatusInfo wifiCameraStatusInfo);
    }

    public interface OnKeyPhotoOrRecoderListener {
        void onKeyTakePhoto();

        void onKeyRecoderBegin();

        void onKeyRecoderEnd();

        void onKeyMirror();

        void onKeyLock();
    }

    public interface OnKeyZoomListener {
        void onKeyZoom(boolean isZoomout);
    }

    public interface OnFocusListener {
        void focus(int state);
    }

    public interface OnResolutionListListener {
        void onAcceptResolutionList(List<AOADeviceCameraResolution> resolutionArray);

        void onAcceptCurrentResolution(AOADeviceCameraConfig aoaDeviceCameraConfig);

        void resolutionSet(boolean success);
    }
}
