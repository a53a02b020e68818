/*
 * Lists the resolutions the camera device supports, marks the one in use, and applies the one the
 * user taps. onStart asks CameraManager for both the list and the current setting, with this
 * dialog as listener. The answers arrive through the listener callbacks, which store them on the
 * main thread and rebuild the rows. A tap builds a config from that row and sends it through
 * CameraManager. A successful set closes the dialog, and dismiss removes the listener.
 */
package com.valsadex.bkCamera.uirelated.functionpage.resolution;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.AOADeviceHandle.AOADeviceCameraResolution;
import com.valsadex.bkCamera.logicrelated.camera.CameraConstant;
import com.valsadex.bkCamera.logicrelated.camera.CameraEventObserver;
import com.valsadex.bkCamera.logicrelated.camera.CameraManager;
import com.valsadex.ypc_endscop.R;

import java.util.List;

/**
 * 分辨率选择：列出设备支持的分辨率，标出当前的一个，点击后设置到设备。
 */
public class ResolutionDialog extends Dialog implements CameraEventObserver.OnResolutionListListener {

    /**
     * Posts to the main looper. mResolutions and mCurrent are written only inside its runnables,
     * so refreshList never sees them change part-way.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mList;
    private List<AOADeviceCameraResolution> mResolutions;
    /**
     * Null until the current setting arrives. Until then no row is marked.
     */
    private AOADeviceCameraConfig mCurrent;

    public ResolutionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_resolution);
        mList = findViewById(R.id.dialog_resolution_list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each answer rebuilds the whole list, so the result is the same whichever of the two
        // arrives first.
        CameraManager.getInstance().acceptResolutionList(this);
        CameraManager.getInstance().acceptCurrentResolution(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, including the one posted after a successful set.
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_RESOLUTION, this);
    }

    // 回调可能来自任意线程，统一切到主线程
    @Override
    public void onAcceptResolutionList(List<AOADeviceCameraResolution> resolutionArray) {
        mHandler.post(() -> {
            mResolutions = resolutionArray;
            refreshList();
        });
    }

    @Override
    public void onAcceptCurrentResolution(AOADeviceCameraConfig aoaDeviceCameraConfig) {
        mHandler.post(() -> {
            mCurrent = aoaDeviceCameraConfig;
            refreshList();
        });
    }

    @Override
    public void resolutionSet(boolean success) {
        // On failure nothing happens, and the dialog stays open for another choice.
        if (success) {
            mHandler.post(this::dismiss);
        }
    }

    /**
     * Rebuilds from scratch with one row per resolution, in list order. With no list yet, the
     * dialog stays empty.
     */
    private void refreshList() {
        mList.removeAllViews();
        if (mResolutions == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (AOADeviceCameraResolution resolution : mResolutions) {
            TextView row = (TextView) inflater.inflate(R.layout.dialog_resolution_item, mList, false);
            row.setText(getContext().getString(R.string.dialog_resolution_item, resolution.wWidth, resolution.wHeight));
            // A row is current when width and height both match. Frame index and interval are not
            // compared, so two 1280x720 entries with different frame indexes are both marked.
            boolean current = mCurrent != null && mCurrent.GetwWidth() == resolution.wWidth
                    && mCurrent.GetwHeight() == resolution.wHeight;
            row.setSelected(current);
            row.setTextColor(getContext().getColor(current ? R.color.dialog_text_current : R.color.dialog_text));
            row.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(v -> setResolution(resolution));
            mList.addView(row);
        }
    }

    /**
     * The config takes the tapped row's size, its frame index as the format type, and its default
     * frame interval. The result comes back later through resolutionSet.
     */
    private void setResolution(AOADeviceCameraResolution resolution) {
        AOADeviceCameraConfig config = new AOADeviceCameraConfig();
        config.SetWidth(resolution.wWidth);
        config.SetHeight(resolution.wHeight);
        config.SetFormatType(resolution.bFrameIndex);
        config.SetFrameInterval(resolution.dwDefaultFrameInterval);
        CameraManager.getInstance().resolutionSet(this, config);
    }
}
