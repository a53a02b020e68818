/*
 * Runs the live view page for a connected camera device: it shows incoming frames, takes photos
 * and videos, shows battery and sensor state, asks for storage and camera permissions, and swaps
 * between portrait and landscape layouts. CameraManager callbacks, timer ticks and key events are
 * turned into Messages on mHandler, so view changes happen in its dispatchMessage. A non-null
 * timer is the shared sign that a recording is running; many methods read it to choose between
 * starting and stopping, or to block rotation. mBaseCameraView is rebuilt on each orientation
 * change, so setViewParameter and setViewListener must run again afterwards to rebind the cached
 * child views.
 */
package com.valsadex.bkCamera.uirelated.functionpage.camerashow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsadex.bkCamera.WDApplication;
import com.valsadex.bkCamera.logicrelated.camera.CameraConstant;
import com.valsadex.bkCamera.logicrelated.camera.CameraEventObserver;
import com.valsadex.bkCamera.logicrelated.camera.CameraManager;
import com.valsadex.bkCamera.logicrelated.permissionmanage.PermissionInstans;
import com.valsadex.bkCamera.uirelated.BaseActivity;
import com.valsadex.bkCamera.uirelated.functionpage.camerashow.view.BaseCameraView;
import com.valsadex.bkCamera.uirelated.functionpage.camerashow.view.EndoscopView;
import com.valsadex.bkCamera.uirelated.other.FunctionSwitch;
import com.valsadex.bkCamera.uirelated.other.MainFrameHandleInstance;
import com.valsadex.bkCamera.uirelated.other.dialog.BluePromptDialog;
import com.valsadex.bkCamera.uirelated.other.dialog.GeneralDialog;
import com.valsadex.bkCamera.uirelated.other.dialog.LoadingDialog;
import com.valsadex.bkCamera.uirelated.other.dialog.LowBatteryDialog;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.Constant;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SpUtils;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SystemUtil;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.UtilTools;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.VideoUtils;
import com.valsadex.bkCamera.uirelated.other.logmanage.LogWD;
import com.valsadex.ypc_endscop.R;
import com.jni.WifiCameraInfo.WifiCameraStatusInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能界面Activity
 */
public class CameraShowActivity extends BaseActivity implements View.OnClickListener,
        CameraEventObserver.OnAcceptBitmapListener, CameraEventObserver.OnTakePhotoOrRecoderListener
                , CameraEventObserver.OnWifiCameraInfoListener, CameraEventObserver.OnKeyPhotoOrRecoderListener,
        CameraEventObserver.OnKeyZoomListener, CameraEventObserver.OnFocusListener {


    /**
     * Controls taken from mBaseCameraView by setViewParameter. They are replaced each time the
     * view is rebuilt, so they must not be kept across a rebuild.
     */
    protected ImageView mBackBtn;
    protected ImageView mTakePhotoOrRecorder;
    protected ImageView mAlbum;
    protected ImageView mLastFile;
    /**
     * Last device orientation bucket (0, 90, 180 or 270) worked out in phoneAutoRotate.
     * changeLandOrPortrait(true) reads it to choose the screen orientation.
     */
    private int mOrientation;
    private RelativeLayout mContainerView;
    private ImageView mCameraShow;
    private ImageView mSplitScreen;
    /**
     * Most recent frame shown on screen. takePhoto passes this bitmap to CameraManager.takePhoto.
     */
    private Bitmap mBitmap;
    private TextView mTakeVideoTime;
    private View mTakeVideoTimeDot;
    private RelativeLayout mTakeVideoTimeRl;
    private ImageView mBatteryIcon;
    private Animation alphaAnimation;
    /**
     * Ticks the recording clock once a second. It is non-null from startRecoderUI until it is
     * cancelled, and the code treats that as "recording in progress".
     */
    private Timer timer;
    private OrientationEventListener mOrientationListener;
    /**
     * What codes handled by mHandler. TAKE_VIDEO_REFLASH_TIME is 1 and TAKE_PHOTO_VIDEO_END is 2,
     * so new codes must not reuse these small values.
     */
    public static final int REFLASH_IMAGE_SHOW = 100;
    public static final int REFLASH_DEVICE_INFO = 101;
    public static final int TAKE_VIDEO_REFLASH_TIME = 1;
    public static final int NOT_SYSTEM_CAMERA_PERMISSION = 99;
    public static final int RECODER_AUTO_END = 1002;

    public static final int TAKE_PHOTO_VIDEO_END = 2;
    private LoadingDialog loadingDialog;
    private boolean mShowPermissson = false;
    /**
     * Static, so it is shared by every instance. It holds the action (photo, video or album) to
     * resume once the storage permission request returns. It starts at 112, which is
     * TAKE_PHOTO_MODEL.
     */
    public static int CURRENT_SHOW_MODEL = 112;
    public static final int KEY_DOWN_TO_PHOTO = 250;
    /**
     * Set when the ten minute limit stops a recording. onTakePhotoOrRecoderListener reads and
     * clears it, then posts RECODER_AUTO_END to start a new recording instead of reporting a
     * result. takeVideo clears it so that a manual stop ends normally.
     */
    private boolean isAutoStop = false;
    private ImageView focus;
    private SpUtils spUtils;

    private BaseCameraView mBaseCameraView;
    /**
     * Time of the last accepted photo press. takePhoto compares it with clickInterval, in
     * milliseconds, to drop presses that come too fast.
     */
    private long lastClickTime;
    private long clickInterval = 400;
    /**
     * Closed in onOfflineListener if it is showing. It is not assigned anywhere in this class.
     */
    protected LowBatteryDialog mLowBatteryDialog;
    public static final int KEY_DOWN_TO_VIDEO = 251;
    public static final int KEY_DOWN_TO_ZOOM = 252;
    public static final int SEND_OPEN_LED_MSG = 1001;

    /**
     * Action codes passed to checkPermission and stored in CURRENT_SHOW_MODEL.
     */
    public static final int SHOW_ALBUM_MODEL = 114;
    public static final int TAKE_VIDEO_MODEL = 113;
    public static final int TAKE_PHOTO_MODEL = 112;
    /**
     * Request code used to open the settings page: 131 for storage, 132 for the system camera.
     * onActivityResult checks the same two values to decide which permission to read again.
     */
    private int currentGoSettingCode;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The handler is created on the thread that builds the activity, so every case below
            // runs there, even when the message came from a camera callback or a Timer thread.
            switch (msg.what) {
                // Shows the frame and hides the no-camera view once frames arrive. arg1 controls
                // the focus view: 1 shows it, 0 hides it, and any other value leaves it unchanged.
                // The single-argument onAcceptBitmap always sends 0.
                case REFLASH_IMAGE_SHOW:
                    mBitmap = (Bitmap) msg.obj;
                    mCameraShow.setImageBitmap(mBitmap);
                    if (mBaseCameraView != null && mBaseCameraView.getmNoCamera().getVisibility() == View.VISIBLE) {
                        mBaseCameraView.getmNoCamera().setVisibility(View.GONE);
                    }
                    if (msg.arg1 == 1) {
                        if (focus.getVisibility() != View.VISIBLE) {
                            focus.setVisibility(View.VISIBLE);
                        }
                    } else if (msg.arg1 == 0) {
                        if (focus.getVisibility() != View.GONE) {
                            focus.setVisibility(View.GONE);
                        }
                    }
                break;
                case REFLASH_DEVICE_INFO:
                    reflashDeviceInfo((WifiCameraStatusInfo) msg.obj);
                    break;
                case TAKE_VIDEO_REFLASH_TIME:
                    // The value is elapsed whole seconds from ReflashTimerTask. It is multiplied
                    // by 1000 because timeToStr takes milliseconds. At 600 seconds (10*60) the
                    // timer is cancelled and recording stops with isAutoStop set, so the stop
                    // callback starts a new recording instead of showing a result.
                    int time = (int) msg.obj;
                    String strTime = VideoUtils.timeToStr(time * 1000);
                    mTakeVideoTime.setText(strTime);
                    if(time >= 10*60){
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        isAutoStop = true;
                        CameraManager.getInstance().stopVideoRecoder(CameraShowActivity.this);
                    }
                    break;
                case TAKE_PHOTO_VIDEO_END:
                    // Capture result posted by onTakePhotoOrRecoderListener. arg1 is the take
                    // type; arg2 is 0 on success and 1 on failure. The loading dialog closed here
                    // is the one takeVideo shows while stopping.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    String savePath = (String) msg.obj;
                    boolean isTakeSuc = msg.arg2 == 0;
                    int takeType = msg.arg1;
                    // Turns the capture button back on, since takePhoto turned it off when the
                    // photo was requested.
                    mTakePhotoOrRecorder.setEnabled(true);
                    // Only videos get a result toast here. Photos already got theirs in
                    // takePhoto before the result came.
                    if (takeType == CameraManager.TAKE_TYPE_VIDEO && !isFinishing() && !isDestroyed()) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            UtilTools.showResultToastForPortrait(CameraShowActivity.this, isTakeSuc);
                        } else {
                            UtilTools.showResultToastForLand(CameraShowActivity.this, isTakeSuc);
                        }
                        stopRecoderUI();
                    }
                    //刷新图库
                    if (isTakeSuc) {
                        mBaseCameraView.saveFileFinish(savePath);
                    }
                    // Covers the case where the video branch above was skipped, for example while
                    // the activity is finishing, so the timer and the recording UI are still
                    // reset.
                    if (timer != null) {
                        stopRecoderUI();
                    }
                    break;
                case 205:
                    // open the app's settings page
                    goSettingPermission();
                    break;
                case SEND_OPEN_LED_MSG:
                    break;
                case NOT_SYSTEM_CAMERA_PERMISSION://没有摄像头权限
                    getSystemCameraPermission();
                    break;
                case RECODER_AUTO_END:
                    // Restart after the ten minute stop. The clock resets to zero and a new timer
                    // starts with a one second delay. The recording UI stays as it is because
                    // stopRecoderUI was not called.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    mTakeVideoTime.setText("00:00:00");

                    timer = new Timer();
                    timer.schedule(new ReflashTimerTask(), 1000, 1000);
                    CameraManager.getInstance().startVideoRecoder();

                    break;
                case KEY_DOWN_TO_PHOTO:
                    //拍照或录像
                    if(timer == null){
                        checkPermission(TAKE_PHOTO_MODEL);
                    }else{
                        checkPermission(TAKE_VIDEO_MODEL);
                    }
                    break;
                case KEY_DOWN_TO_VIDEO:
                    checkPermission(TAKE_VIDEO_MODEL);
                    break;
                case KEY_DOWN_TO_ZOOM:
                    // msg.obj is the Boolean from onKeyZoom. Only true triggers zoomDeviceKey;
                    // false is ignored.
                    if (mBaseCameraView != null && ((boolean) msg.obj)) {
                        mBaseCameraView.zoomDeviceKey();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order matters: initView finds the container that initData fills. initData builds
        // mBaseCameraView and binds its child views, which initListener then wires to click
        // handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerashow);

        SystemUtil.setTransparent(this);

        CameraManager.getInstance().clearRotating();
        initView();
        initData();
        initListener();
        setAutoOrentationEvent();
        registerBoadcastReceiverHandle();
        String deviceModel = CameraManager.getInstance().getDeviceModel();
        // For the listed device models, the blue prompt dialog is shown unless the
        // SHOW_BLUE_DIALOG preference has been set to false. It defaults to true.
        if((CameraConstant.W200.equals(deviceModel) || CameraConstant.W200D.equals(deviceModel) || CameraConstant.W500.equals(deviceModel) || CameraConstant.W500D.equals(deviceModel))){
            boolean flag = spUtils.getBoolean(Constant.SHOW_BLUE_DIALOG, true);
            if(flag){
                BluePromptDialog bluePromptDialog = new BluePromptDialog(this);
                bluePromptDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseCameraView != null) {
            mBaseCameraView.onRefreshAlbum();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this activity from each camera event type it may be observing, so CameraManager
        // stops calling back into a destroyed page.
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_TAKE_PHOTO_RECORDERO, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_BITMAP, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_DEVICE_INFO_CHANGE, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_KEY_PHOTO_RECORDER, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_KEY_ZOOM, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_DEVICE_FOCUS, this);

        if (mBaseCameraView != null) {
            mBaseCameraView.onDestory();
        }
        // stop a recording that is still running
        if (timer != null) {
            timer.cancel();
            timer = null;
            CameraManager.getInstance().stopVideoRecoder(this);
        }

        // Resets shared settings (black-white mode and the static zoom ratio) so the next session
        // starts from the defaults.
        CameraManager.getInstance().changeBlackWhiteModel(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegisterBoadcastReceiver);
        if(mOrientationListener != null){
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        FunctionSwitch.zoomRratios = 1.0f;
    }

    private void initView() {
        mContainerView = findViewById(R.id.app_content_view);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The first view is always built in portrait (false); later rebuilds come from
        // sceenOrientation.
        spUtils = new SpUtils(this);
        setScreenBrightness();
        CameraManager.getInstance().setMirror(false);
        CameraManager.getInstance().setLock(false);

        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.recode_dot);
        mBaseCameraView = new EndoscopView(this, mHandler, false);
        mContainerView.removeAllViews();
        mContainerView.addView(mBaseCameraView);
        setViewParameter();
        // When this switch is on, the view goes into the license-error state at once. onClick and
        // the key callbacks then ignore everything except back.
        if(FunctionSwitch.Lic_Need_Online_Burning){
            if(mBaseCameraView != null){
                mBaseCameraView.setLicCheckError(true);
                mBaseCameraView.licCheckFiald();
            }
        }

        Log.d("tester","CameraManager.mProgrammeType:"+CameraManager.mProgrammeType);
        // For these programme types, the cached status info is applied right away instead of
        // waiting for the next status callback.
        if (CameraManager.mProgrammeType == CameraConstant.VALSADEX_PROGRAMME_NEW || CameraManager.mProgrammeType == CameraConstant.CHEAP_PROGRAMME){
            reflashDeviceInfo(CameraManager.getInstance().getWifiCameraStatusInfo());
        }
    }

    private void setScreenBrightness() {
        // Keeps the screen on and fixes this window's brightness at 0.7, on the 0 to 1 scale, in
        // place of the system level.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogWD.writeMsg(this, 32768, "setScreenBrightness()");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = 0.7f;
        getWindow().setAttributes(params);
    }

    private void setViewParameter() {
        // Copies child views out of the current mBaseCameraView. This must run after every
        // rebuild, or the fields would still point at the discarded view.
        mBackBtn = mBaseCameraView.getmBack();
        mCameraShow = mBaseCameraView.getmCameraShow();
        mTakePhotoOrRecorder = mBaseCameraView.getmTakePhotoOrRecorder();
        mAlbum = mBaseCameraView.getmAlbum();
        mSplitScreen = mBaseCameraView.getmSplitScreen();
        mLastFile = mBaseCameraView.getmLastFile();
        mTakeVideoTimeRl = mBaseCameraView.getmTakeVideoTimeRl();
        mTakeVideoTime = mBaseCameraView.getmTakeVideoTime();
        mTakeVideoTimeDot = mBaseCameraView.getmTakeVideoTimeDot();
        mBatteryIcon = mBaseCameraView.getmBattery();
        focus = mBaseCameraView.getFocus();
        if (CameraManager.mProgrammeType == CameraConstant.VALSADEX_PROGRAMME_NEW){
            String deviceModel = CameraManager.getInstance().getDeviceModel();
            // Under the new programme, W100 and W100D devices hide the battery icon.
            if(CameraConstant.W100.equals(deviceModel) || CameraConstant.W100D.equals(deviceModel)){
                mBatteryIcon.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        setViewListener();
        CameraManager.getInstance().setOnAcceptBitmapListener(this, false);
        CameraManager.getInstance().setOnWifiCameraInfoListener(this);
        CameraManager.getInstance().setOnOnKeyPhotoOrRecoderListener(this);
        CameraManager.getInstance().setOnOnKeyZoomListener(this);
        CameraManager.getInstance().setFocusListener(this);
    }

    private void setAutoOrentationEvent() {
        // Raw orientation angles go to phoneAutoRotate. The listener is disabled and released in
        // onDestroy.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                phoneAutoRotate(orientation);
            }
        };
        mOrientationListener.enable();
    }

    private void setViewListener() {
        setOnclickListener(mBackBtn);
        setOnclickListener(mTakePhotoOrRecorder);
        setOnclickListener(mSplitScreen);
        setOnclickListener(mLastFile);
    }

    public void setOnclickListener(View v) {
        // Skips null views, because the current view may not supply every control.
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // While the license check is in error, every control except back is ignored.
        if (mBaseCameraView != null && mBaseCameraView.isLicCheckError() && v.getId() != R.id.back_img) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_img:
                exit();
                break;
            // photo or recodder
            case R.id.take_photo_video:
                //当前为拍照
                if (mBaseCameraView.isTakePhoto()) {
                    checkPermission(TAKE_PHOTO_MODEL);
                } else {
                    checkPermission(TAKE_VIDEO_MODEL);
                }
                break;
            // album
            case R.id.last_file_img:
                checkPermission(SHOW_ALBUM_MODEL);
                break;
            // split_screen_img
            case R.id.split_screen_img:
                // Clears the shown frame, then toggles the layout by the current configuration
                // rather than by the sensor.
                mCameraShow.setImageBitmap(null);
                changeLandOrPortrait(false);
                break;
            default:
                break;
        }
    }

    /**
     * 横屏分屏切换
     *
     * @param isContorlRotation 是否用户手机自动旋转
     */
    public void changeLandOrPortrait(boolean isContorlRotation) {
        // With true, the sensor bucket chooses the result: 0 and 180 both give normal portrait, 90
        // gives reverse landscape, and 270 gives landscape. With false, the layout simply flips
        // between portrait and landscape. Each branch sets the window mode and then rebuilds the
        // view.
        if (isContorlRotation) {
            switch (mOrientation) {
                case 0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    changeScreen(false);
                    sceenOrientation(false);
                    break;
                case 90:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    changeScreen(true);
                    sceenOrientation(true);
                    break;
                case 180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    changeScreen(false);
                    sceenOrientation(false);
                    break;
                case 270:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    changeScreen(true);
                    sceenOrientation(true);
                    break;
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                changeScreen(true);
                sceenOrientation(true);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                changeScreen(false);
                sceenOrientation(false);
            }
        }
    }

    private void sceenOrientation(boolean islang) {
        // Tears down the old view before building a new one for the chosen orientation. The bitmap
        // listener is removed and registered again with true, where initListener used false.
        if (mBaseCameraView != null) {
            mBaseCameraView.onDestory();
            mBaseCameraView = null;
        }
        mContainerView.removeAllViews();

        mBaseCameraView = new EndoscopView(this, mHandler, islang);
        mContainerView.addView(mBaseCameraView);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_BITMAP, this);
        CameraManager.getInstance().setOnAcceptBitmapListener(this, true);

        Constant.CAMERASHOW_IS_HIDE = false;
        // The new view starts without state, so this method applies the license error state again,
        // rebinds fields and click handlers, refreshes the album, and reapplies device status.
        // setViewParameter must come before reflashDeviceInfo, because that method uses the new
        // battery icon.
        if(FunctionSwitch.Lic_Need_Online_Burning){
            if(mBaseCameraView != null){
                mBaseCameraView.setLicCheckError(true);
                mBaseCameraView.licCheckFiald();
            }
        }
        setViewParameter();
        setViewListener();
        mBaseCameraView.onRefreshAlbum();

        if (CameraManager.mProgrammeType == CameraConstant.VALSADEX_PROGRAMME_NEW || CameraManager.mProgrammeType == CameraConstant.CHEAP_PROGRAMME){
            reflashDeviceInfo(CameraManager.getInstance().getWifiCameraStatusInfo());
        }
    }

    @Override
    public void onAcceptBitmap(Bitmap bitmap) {
        // Drops frames once the page is closing, so no messages are queued for a finishing
        // activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Message message = Message.obtain();
        message.obj = bitmap;
        message.arg1 = 0;
        message.what = REFLASH_IMAGE_SHOW;
        mHandler.sendMessage(message);
    }

    @Override
    public void onAcceptBitmap(Bitmap bitmap, int flag) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Message message = Message.obtain();
        message.obj = bitmap;
        message.arg1 = flag;
        message.what = REFLASH_IMAGE_SHOW;
        mHandler.sendMessage(message);
    }

    /**
     * 状态信息监听（电压，充电，sd卡异常，摄像头异常）
     */
    @Override
    public void onWifiCameraInfoListener(WifiCameraStatusInfo wifiCameraStatusInfo) {
        LogWD.writeMsg(this, 8, "CamerashowActivity  收到设备状态信息变化回调");
        // Only queues the info; the view is updated in the handler's REFLASH_DEVICE_INFO case.
        Message message = Message.obtain();
        message.obj = wifiCameraStatusInfo;
        message.what = REFLASH_DEVICE_INFO;
        mHandler.sendMessage(message);
    }

    /**
     * 根据设备状态信息更改视图展示
     */
    private void reflashDeviceInfo(WifiCameraStatusInfo wifiCameraStatusInfo) {
        // A null status leaves the view unchanged.
        if (wifiCameraStatusInfo == null) {
            return;
        }
        int battery = wifiCameraStatusInfo.battery;// 电池管理
        int isCharge = wifiCameraStatusInfo.isCharge;//是否充电
        reflashBatteryInfo(battery, isCharge);

        // isSensorOk equal to 0 means no sensor; camerastatus equal to 1 means the camera is not
        // open. If either holds while the timer is running, takeVideo goes down its stop branch. A
        // picchangeid of 1 stops recording in the same way.
        boolean noCamera = wifiCameraStatusInfo.isSensorOk == 0; //是否有镜头
        boolean notOpenCamera = wifiCameraStatusInfo.camerastatus == 1;

        if ((noCamera || notOpenCamera) && timer != null) {
            //拔出摄像头  自动停止录像倒计时，隐藏录像ui
            takeVideo();
        }

        mBaseCameraView.isNotCamera(noCamera, notOpenCamera);

        if (wifiCameraStatusInfo.picchangeid == 1 && timer != null) {
            //画面切换  自动停止录像倒计时，隐藏录像ui
            takeVideo();
        }
    }

    /**
     * 电池图标
     */
    private void reflashBatteryInfo(int battery, int isCharge) {
        // The battery icon is not updated in the landscape view.
        if (mBaseCameraView != null && mBaseCameraView.isLand()) {
            return;
        }
        // While charging, a level of 100 or more shows the full charging icon and anything lower
        // shows the plain charging icon. The low battery warning is hidden in both cases.
        if (isCharge == 1) { //当前在充电
            if (battery >= 100) {
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_charing100);
            } else {
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_charing);
            }
            if(mBaseCameraView.getmLowBattery().getVisibility() == View.VISIBLE){
                mBaseCameraView.getmLowBattery().setVisibility(View.GONE);
            }
        } else {
            // Example: 35 falls in the 21 to 40 bucket and the warning is hidden; 15 shows the 20
            // icon and the warning. A value over 100 while not charging keeps the old icon but
            // still hides the warning.
            if (battery <= 20) {//<=20%           //0~20%
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_20);
            } else if (battery <= 40) {//<=40%          //21%~40%
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_40);
            } else if (battery <= 60) {//<=60%          //41%~60%
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_60);
            } else if (battery <= 80) {//<=80%          //61%~80%
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_80);
            } else if (battery <= 100) {//<=100%         //81%~100%
                mBatteryIcon.setImageResource(R.drawable.ic_battery_gear_100);
            }
            if (battery <= 20) {
                if(mBaseCameraView.getmLowBattery().getVisibility() != View.VISIBLE){
                    mBaseCameraView.getmLowBattery().setVisibility(View.VISIBLE);
                }
            } else{
                if(mBaseCameraView.getmLowBattery().getVisibility() == View.VISIBLE){
                    mBaseCameraView.getmLowBattery().setVisibility(View.GONE);
                }
            }
        }
    }

    private void getSystemCameraPermission(){
        // The flag is set after the user denies the camera permission and Android stops showing
        // the rationale. From then on the user is sent to the settings page, because a new request
        // would not show the system prompt.
        boolean system_Camera_Permission_Tag = spUtils.getBoolean("SYSTEM_CAMERA_PERMISSION_TAG", false);
        if (system_Camera_Permission_Tag) {//引导设置开启权限
            showGoSettingPermissionDialog(R.string.App_System_Camera_Permission_Title_Android);
        }else{
            PermissionInstans.getInstance().requestCameraPermission(this);
        }
    }

    private void checkPermission(int type) {
        // Storage permission guards photos, videos and the album. If it is missing, the action is
        // either redirected to settings (after a permanent denial) or stored in CURRENT_SHOW_MODEL
        // and resumed by onRequestPermissionsResult. The settings path does not store the action.
        if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
            if (type == TAKE_PHOTO_MODEL) {
                takePhoto();
            } else if (type == TAKE_VIDEO_MODEL) {
                takeVideo();
            } else if (type == SHOW_ALBUM_MODEL) {
                gotoAlbumList();
            }
        } else{
            mShowPermissson = true;
            boolean storagePermissionTag = new SpUtils(this).getBoolean("STORAGE_PERMISSION_TAG", false);
            if (storagePermissionTag) {//引导设置开启权限
                showGoSettingPermissionDialog(R.string.App_Permission_Title);
            } else {
                CURRENT_SHOW_MODEL = type;
                PermissionInstans.getInstance().requestStoragePermission(this);
            }
        }
    }

    private void showGoSettingPermissionDialog(int tipId) {
        // Matches the message id to the request code that goSettingPermission will use.
        // goSettingPermission is reached from the handler's 205 case, and the dialog is given that
        // handler.
        if(tipId == R.string.App_Permission_Title){
            currentGoSettingCode = 131;
        }else if(tipId == R.string.App_System_Camera_Permission_Title_Android){
            currentGoSettingCode = 132;
        }
        GeneralDialog generalDialog = new GeneralDialog(this, mHandler, tipId);
        generalDialog.show();
        generalDialog.setButtonText(R.string.App_Go_Setting, R.string.App_Button_Cancel);
    }

    private void goSettingPermission() {
        // Opens this app's details page in system settings. currentGoSettingCode is the request
        // code, so onActivityResult knows which permission to read again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, currentGoSettingCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mShowPermissson = false;
        // When storage is granted, the temp cache folder is created and the stored action runs.
        // When it is denied and Android will no longer show a rationale, STORAGE_PERMISSION_TAG is
        // set so later attempts go to settings.
        if (requestCode == PermissionInstans.REQUEST_STORAGE_PERMISSION) {
            if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
                WDApplication.getInstance().createTempCacheDir();
                if (CURRENT_SHOW_MODEL == TAKE_PHOTO_MODEL) {
                    takePhoto();
                } else if (CURRENT_SHOW_MODEL == TAKE_VIDEO_MODEL) {
                    takeVideo();
                } else if (CURRENT_SHOW_MODEL == SHOW_ALBUM_MODEL) {
                    gotoAlbumList();
                }
            } else {
                boolean isPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (!isPermission) {
                    spUtils.putBoolean("STORAGE_PERMISSION_TAG", true);
                }
            }
        }else if(requestCode == PermissionInstans.REQUEST_CAMERA_PERMISSION){
            // When the camera permission is granted, the view is told. A permanent denial sets
            // SYSTEM_CAMERA_PERMISSION_TAG.
            if(PermissionInstans.getInstance().isHavaSystemCameraPermission(this)){
                if(mBaseCameraView != null){
                    mBaseCameraView.getSystemCameraPermissionEnd();
                }
            }else{
                boolean isPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                if (!isPermission) {
                    spUtils.putBoolean("SYSTEM_CAMERA_PERMISSION_TAG", true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED is handled. The permission is read again rather than trusting the
        // result.
        if (resultCode == RESULT_CANCELED) {
            // If storage is now granted, the permanent-denial flag is cleared and the cache folder
            // is made. If not, the settings dialog is shown again.
            if (requestCode == 131) {
                if (PermissionInstans.getInstance().isHavaStoragePermission(this)) {
                    spUtils.putBoolean("STORAGE_PERMISSION_TAG", false);
                    WDApplication.getInstance().createTempCacheDir();
                } else {
                    showGoSettingPermissionDialog(R.string.App_Permission_Title);
                }
            }else if(requestCode == 132){
                if(PermissionInstans.getInstance().isHavaSystemCameraPermission(this)){
                    spUtils.putBoolean("SYSTEM_CAMERA_PERMISSION_TAG", false);
                    if(mBaseCameraView != null){
                        mBaseCameraView.getSystemCameraPermissionEnd();
                    }
                }else{
                    showGoSettingPermissionDialog(R.string.App_System_Camera_Permission_Title_Android);
                }
            }
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        long tmpTime = System.currentTimeMillis();
        // Debounce. With a last accepted press at 1000 ms, a press at 1300 ms is dropped (300 <
        // 400), while one at 1450 ms is taken. Dropped presses do not move lastClickTime.
        if (tmpTime - lastClickTime < clickInterval) {
            return;
        }

        // ignore presses that come too quickly after the last one
        lastClickTime = tmpTime;
        // The button stays off until TAKE_PHOTO_VIDEO_END turns it back on.
        mTakePhotoOrRecorder.setEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            UtilTools.showResultToastForPortrait(this, true);
        } else {
            UtilTools.showResultToastForLand(this, true);
        }
        CameraManager.getInstance().takePhoto(mBitmap, this);
    }

    private void gotoAlbumList() {
        // Opens the album list, then turns mirror and lock off.
        MainFrameHandleInstance.getInstance().showAlbumListActivity(CameraShowActivity.this, false);
        CameraManager.getInstance().setMirror(false);
        CameraManager.getInstance().setLock(false);
    }

    /**
     * 录像
     */
    private void takeVideo() {
        // Acts as a toggle driven by timer. If it is null, the recording UI starts first, which
        // creates the timer, and then the recorder starts. Otherwise a loading dialog is shown and
        // the recorder is stopped; the dialog is created once and reused, and TAKE_PHOTO_VIDEO_END
        // closes it.
        isAutoStop = false;
        if (timer == null) {
            //停止倒计时，并且开始录像
            startRecoderUI();
            CameraManager.getInstance().startVideoRecoder();
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
            CameraManager.getInstance().stopVideoRecoder(this);
        }
    }

    private void startRecoderUI() {
        // Back and album are turned off while recording. The timer starts with no delay, so
        // 00:00:00 shows at once and then updates every second. Creating it here is what marks the
        // recording as running.
        mBackBtn.setEnabled(false);
        if (mAlbum != null)
            mAlbum.setEnabled(false);
        if (mBaseCameraView != null)
            mBaseCameraView.startRecoderUI();
        mTakeVideoTimeRl.setVisibility(View.VISIBLE);
        mTakeVideoTimeDot.startAnimation(alphaAnimation);
        timer = new Timer();
        timer.schedule(new ReflashTimerTask(), 0, 1000);
        mBaseCameraView.setTakeVideoing(true);
    }

    private void stopRecoderUI() {
        // Cancelling the timer clears the recording mark. The label is reset by posting 0 through
        // the handler, which formats it as it does a normal tick.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mBackBtn.setEnabled(true);
        if (mAlbum != null)
            mAlbum.setEnabled(true);
        if (mBaseCameraView != null)
            mBaseCameraView.stopRecoderUI();
        mTakeVideoTimeRl.setVisibility(View.GONE);
        mTakeVideoTimeDot.clearAnimation();
        Message message = Message.obtain();
        message.obj = 0;
        message.what = TAKE_VIDEO_REFLASH_TIME;
        mHandler.sendMessage(message);
        mBaseCameraView.setTakeVideoing(false);
    }

    @Override
    public void onOfflineListener() {
        // When the device goes offline the page closes. onDestroy then stops any recording still
        // running.
        super.onOfflineListener();
        LogWD.writeMsg(this, 8, "CameraShow onOfflineListener ");
        if (mLowBatteryDialog != null && mLowBatteryDialog.isShowing()) {
            mLowBatteryDialog.dismiss();
        }
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * 拍照或者录像
     */
    @Override
    public void onKeyTakePhoto() {
        // Key events are ignored unless this page is on top and the license check passed.
        if (!UtilTools.checkActivityIsOnTop(this, CameraShowActivity.class.getName())) {
            return;
        }
        if (mBaseCameraView != null && mBaseCameraView.isLicCheckError()) {
            return;
        }
        mHandler.sendEmptyMessage(KEY_DOWN_TO_PHOTO);
    }

    /**
     * 开始录像
     */
    @Override
    public void onKeyRecoderBegin() {
        if (!UtilTools.checkActivityIsOnTop(this, CameraShowActivity.class.getName())) {
            return;
        }
        // Begin and end both post KEY_DOWN_TO_VIDEO. takeVideo toggles on the timer, so the key's
        // meaning comes from the current state. Both are ignored in the landscape view.
        if (mBaseCameraView != null && (mBaseCameraView.isLicCheckError() || mBaseCameraView.isLand())) {
            return;
        }
        mHandler.sendEmptyMessage(KEY_DOWN_TO_VIDEO);
    }

    /**
     * 结束录像
     */
    @Override
    public void onKeyRecoderEnd() {
        if (!UtilTools.checkActivityIsOnTop(this, CameraShowActivity.class.getName())) {
            return;
        }
        if (mBaseCameraView != null && (mBaseCameraView.isLicCheckError() || mBaseCameraView.isLand())) {
            return;
        }
        mHandler.sendEmptyMessage(KEY_DOWN_TO_VIDEO);
    }

    @Override
    public void onKeyMirror() {
        if (mBaseCameraView != null && mBaseCameraView.isLicCheckError()) {
            return;
        }
        // Toggles mirror directly on CameraManager, without going through the handler.
        CameraManager.getInstance().setMirror(!CameraManager.getInstance().isMirror());
    }

    @Override
    public void onKeyZoom(boolean isZoomout) {
        if (mBaseCameraView != null && mBaseCameraView.isLicCheckError()) {
            return;
        }
        // The zoom flag goes into msg.obj as a Boolean, which the KEY_DOWN_TO_ZOOM case unboxes.
        mHandler.sendMessage(mHandler.obtainMessage(KEY_DOWN_TO_ZOOM, isZoomout));
    }

    @Override
    public void focus(int state) {
        if (mBaseCameraView != null) {
            mBaseCameraView.onDeviceFocus(state);
        }
    }

    /**
     * 拍照和录像回调监听触发
     */
    @Override
    public void onTakePhotoOrRecoderListener(boolean isTakeSuc, String savePath, int takeType) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (isTakeSuc) {
            // A successful save is stored as the last file path, even when an automatic restart
            // follows.
            spUtils.putString(Constant.SAVE_FILE_LAST_PATH, savePath);
        }
        if (takeType == CameraManager.TAKE_TYPE_VIDEO) {
            // After the ten minute stop, the result is not reported. The flag is consumed and
            // RECODER_AUTO_END starts the next recording.
            if (isAutoStop) {
                isAutoStop = false;
                mHandler.sendEmptyMessage(RECODER_AUTO_END);
                return;
            }
        }
        LogWD.writeMsg(this, 2, "isSuccessful： = " + isTakeSuc + "   savePath： = " + savePath + "   takeType： = " + takeType);
        Message message = Message.obtain();
        message.what = TAKE_PHOTO_VIDEO_END;
        message.obj = savePath;
        message.arg1 = takeType;
        // arg2 uses 0 for success and 1 for failure, which the TAKE_PHOTO_VIDEO_END case reads.
        message.arg2 = isTakeSuc ? 0 : 1;
        mHandler.sendMessage(message);

    }

    /**
     * Runs on the Timer's own thread. It posts the elapsed second count, starting at 0 and adding
     * one after each post. Each new task starts again at 0, so every recording counts from zero.
     */
    private class ReflashTimerTask extends TimerTask {
        private int mRecoderTime = 0;

        @Override
        public void run() {
            Message message = Message.obtain();
            message.obj = mRecoderTime;
            message.what = TAKE_VIDEO_REFLASH_TIME;
            mHandler.sendMessage(message);
            mRecoderTime++;
            if (mBaseCameraView != null) {
                mBaseCameraView.reflashTouchTimer();
            }
        }
    }

    /**
     * 自动旋转
     *
     * @param orientation
     */
    private void phoneAutoRotate(int orientation) {
        // Rotation is ignored while finishing, while recording, or while CAMERASHOW_IS_SCREEN is
        // set.
        if (isFinishing() || timer != null || Constant.CAMERASHOW_IS_SCREEN) {
            return;
        }
        int lastOrientation = this.mOrientation;
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        // Angles from 331 to 29 map to 0; 61 to 119 map to 90; 151 to 209 map to 180; 241 to 299
        // map to 270. The bands in between keep the previous value, so 100 gives 90 and 45 leaves
        // it unchanged.
        if (orientation <= 330 && orientation >= 30) {
            if (orientation > 60 && orientation < 120) {
                this.mOrientation = 90;// 由竖屏切到横屏，
            } else if (orientation > 150 && orientation < 210) {
                this.mOrientation = 180;
            } else if (orientation > 240 && orientation < 300) {
                this.mOrientation = 270;
            }
        } else {
            this.mOrientation = 0;
        }
        try {
            // The bucket is updated before this check, so mOrientation follows the device even
            // when system auto-rotate is off; only the layout change is skipped then. If the
            // setting is missing, the exception is logged and rotation goes ahead.
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The layout changes only when the bucket changes. The requested orientation is first
        // reset to unspecified, and changeLandOrPortrait then sets a fixed one.
        if (lastOrientation != this.mOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            changeLandOrPortrait(true);
        }
    }

    private void changeScreen(boolean isFull) {
        // true gives immersive sticky fullscreen with the status and navigation bars hidden. false
        // clears that and applies the transparent styling from SystemUtil again.
        if (isFull) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int flags =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            SystemUtil.setTransparent(this);
        }
    }

    @Override
    public void onKeyLock() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default finish does not run; exit chooses what happens
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // In portrait this closes the page. In landscape it returns to the portrait layout
        // instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeScreen(false);
            sceenOrientation(false);
        }
    }

    /**
     * 注册本地广播监听离线套卡
     */
    public void registerBoadcastReceiverHandle() {
        // Local broadcasts stay inside this app's process. The receiver is unregistered in
        // onDestroy. LICENSE_CHECK_ERROR puts the view into license-error state when the switch is
        // on; the album clear action is received but does nothing.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("LICENSE_CHECK_ERROR");
        myIntentFilter.addAction("ABlUM_IS_CLEAR_NOTIFY");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();
        //注册本地广播监听，接收反馈
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegisterBoadcastReceiver, myIntentFilter);
    }

    /**
     * Created in registerBoadcastReceiverHandle and unregistered in onDestroy.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    private class OfflineRegisterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogWD.writeMsg(this, 8, "HomePageRegisterReceiver onReceive() action = " + action);
            switch (action) {
                case "LICENSE_CHECK_ERROR":
                    if(FunctionSwitch.Lic_Need_Online_Burning){
                        if(mBaseCameraView != null){
                            mBaseCameraView.setLicCheckError(true);
                            mBaseCameraView.licCheckFiald();
                        }
                    }
                    break;
                case "ABlUM_IS_CLEAR_NOTIFY":
                    break;
            }
        }
    }

    @Override
    protected void refreshAlbum(String fileName) {
        // fileName is not used; the current view's album is refreshed in full.
        mBaseCameraView.onRefreshAlbum();
    }

}
