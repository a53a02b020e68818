/*
 * Holds the widget references and mode flags shared by camera screen views. The base constructor
 * only keeps the context, so every widget field stays null until a subclass fills it from its own
 * layout. Callers get the widgets through the getters and push camera events in through the hook
 * methods. A subclass may override the empty hooks and must implement the abstract ones. The flags
 * start in photo mode, with landscape, recording and licence error all off.
 */
package com.valsadex.bkCamera.uirelated.functionpage.camerashow.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 相机界面视图基类：the views that CameraShowActivity drives, found by the subclass's layout, and
 * the state both share.
 */
public abstract class BaseCameraView extends RelativeLayout {

    protected Context mContext;
    /**
     * Only subclasses set this; from outside it is read-only through isLand.
     */
    protected boolean isLand;
    /**
     * Photo mode is the default. Only subclasses change it, and isTakePhoto reports it.
     */
    protected boolean isTakePhoto = true;
    /**
     * Written from outside through setTakeVideoing and read by subclasses directly.
     */
    protected boolean isTakeVideoing;
    /**
     * Written and read from outside through setLicCheckError and isLicCheckError.
     */
    protected boolean isLicCheckError;

    protected ImageView mCameraShow;
    protected View mTopBar;
    protected ImageView mBack;
    protected ImageView mAlbum;
    protected ImageView mLastFile;
    protected ImageView mSplitScreen;
    protected RelativeLayout mTakeVideoTimeRl;
    protected TextView mTakeVideoTime;
    protected View mTakeVideoTimeDot;
    protected View mBottomBar;
    protected ImageView mTakePhotoOrRecorder;
    protected ImageView mBattery;
    protected ImageView mNoCamera;
    protected TextView mLowBattery;
    protected ImageView focus;

    public BaseCameraView(Context context) {
        super(context);
        mContext = context;
    }

    public ImageView getmCameraShow() {
        return mCameraShow;
    }

    public ImageView getmBack() {
        return mBack;
    }

    public ImageView getmAlbum() {
        return mAlbum;
    }

    public ImageView getmLastFile() {
        return mLastFile;
    }

    public ImageView getmSplitScreen() {
        return mSplitScreen;
    }

    public RelativeLayout getmTakeVideoTimeRl() {
        return mTakeVideoTimeRl;
    }

    public TextView getmTakeVideoTime() {
        return mTakeVideoTime;
    }

    public View getmTakeVideoTimeDot() {
        return mTakeVideoTimeDot;
    }

    public ImageView getmTakePhotoOrRecorder() {
        return mTakePhotoOrRecorder;
    }

    public ImageView getmBattery() {
        return mBattery;
    }

    public ImageView getmNoCamera() {
        return mNoCamera;
    }

    public TextView getmLowBattery() {
        return mLowBattery;
    }

    public ImageView getFocus() {
        return focus;
    }

    public boolean isLand() {
        return isLand;
    }

    public boolean isTakePhoto() {
        return isTakePhoto;
    }

    public void setTakeVideoing(boolean takeVideoing) {
        isTakeVideoing = takeVideoing;
    }

    public boolean isLicCheckError() {
        return isLicCheckError;
    }

    public void setLicCheckError(boolean licCheckError) {
        isLicCheckError = licCheckError;
    }

    /**
     * Called every second while a recording runs; a view with touch-hidden controls restarts its
     * hide countdown here.
     */
    public void reflashTouchTimer() {
    }

    /**
     * Called once the system camera permission has been granted.
     */
    public void getSystemCameraPermissionEnd() {
    }

    /**
     * Receives the device's focus state. The base ignores it, so a subclass that shows focus
     * feedback must override it.
     */
    public void onDeviceFocus(int state) {
    }

    /**
     * Empty by default. A subclass that holds timers or listeners releases them here.
     */
    public void onDestory() {
    }

    /**
     * Empty by default. A subclass showing the last saved file refreshes it here.
     */
    public void onRefreshAlbum() {
    }

    /**
     * This hook and stopRecoderUI are empty by default. A subclass that changes its controls while
     * recording overrides both as a pair.
     */
    public void startRecoderUI() {
    }

    public void stopRecoderUI() {
    }

    /**
     * Every concrete camera view must handle these four events itself, unlike the empty hooks
     * above.
     */
    public abstract void isNotCamera(boolean noCamera, boolean notOpenCamera);

    public abstract void saveFileFinish(String savePath);

    public abstract void licCheckFiald();

    public abstract void zoomDeviceKey();
}
