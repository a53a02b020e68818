/*
 * A live camera screen that inflates a portrait or landscape layout and wires its controls to the
 * CameraManager singleton: capture mode, black-and-white, light level, zoom ratio, gyroscope mode
 * and stepping through resolutions. Callbacks from CameraManager and FileDataAcceptAndOperation do
 * no view work directly; they store their data in fields and post a message to mHandler, whose
 * dispatchMessage does the UI update. Stepping to the next resolution is a chain: a click requests
 * the list, the list callback requests the current config, and that callback picks the next entry
 * and applies it. resolutionSet(boolean) then closes the loading dialog after a delay. The album
 * query started by onRefreshAlbum feeds either a photo pager (landscape) or a single last-file
 * thumbnail (portrait). In portrait the thumbnail falls back through older files when one fails to
 * load.
 */
package com.valsadex.bkCamera.uirelated.functionpage.camerashow.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valsadex.bkCamera.logicrelated.camera.CameraConstant;
import com.valsadex.bkCamera.logicrelated.camera.CameraEventObserver;
import com.valsadex.bkCamera.logicrelated.camera.CameraManager;
import com.valsadex.bkCamera.logicrelated.conversionutil.DataContants;
import com.valsadex.bkCamera.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;
import com.valsadex.bkCamera.uirelated.filenodeopen.photopreview.adapter.PhotoPreviewAdapter;
import com.valsadex.bkCamera.uirelated.functionpage.resolution.ResolutionDialog;
import com.valsadex.bkCamera.uirelated.other.AppPathInfo;
import com.valsadex.bkCamera.uirelated.other.FunctionSwitch;
import com.valsadex.bkCamera.uirelated.other.Language.Strings;
import com.valsadex.bkCamera.uirelated.other.dialog.LoadingDialog;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.UtilTools;
import com.valsadex.bkCamera.uirelated.other.logmanage.LogWD;
import com.valsadex.bkCamera.uirelated.other.view.ValsadexViewPager;
import com.valsadex.bkCamera.uirelated.other.view.VerticalSeekBar;
import com.valsadex.ypc_endscop.R;
import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.AOADeviceHandle.AOADeviceCameraResolution;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EndoscopView extends BaseCameraView implements
		View.OnClickListener, IExplorerManagerDelegate,
		CameraEventObserver.OnResolutionListListener,
		VerticalSeekBar.OnVerticalSeekBarChangeListener {
    /**
     * Created anew on each onRefreshAlbum with this view as its delegate, so its results come back
     * through acceptFileListDataSuccful or acceptFileListDataError.
     */
    private FileDataAcceptAndOperation mFileDataAcceptAndOperation;
    /**
     * Files sorted so the entry that sorts last comes first; saveFileFinish prepends new saves,
     * and initLastFile reads it by index.
     */
    private List<FileNode> mFileList;

    private TextView mTakePhotoModel;
	private TextView mTakeVideoModel;
    private ImageView mChangeCameraImg;
    private ValsadexViewPager viewPager;
    private PhotoPreviewAdapter mPhotoPreviewAdapter;

    private boolean isRun = false;
    /**
     * Time of the last click onClick accepted; it is used to drop clicks that come less than 300
     * ms later.
     */
    private long mLastClickTime;
    /**
     * Message codes handled by mHandler; each case there says what it does.
     */
    private static final int GET_ALBUM_DATA_SUSS = 123;
    private static final int GET_ALBUM_DATA_NONE = 124;
    private static final int GET_RESOLUTIONLIST_END = 125;
    private static final int GET_CURRENT_RESOLUTION_END = 126;
    private static final int SET_RESOLUTION_END = 127;
    private static final int HIDE_SEEKBAR = 128;
    private static final int SET_LASTFILE = 129;
    /**
     * Posted by onDeviceFocus with the focus state as an Integer in msg.obj.
     */
    public static final int CAMERA_FOCUS = 130;
    private VerticalSeekBar mLightSeekbar;
    private LoadingDialog loadingDialog;
    /**
     * Latest list delivered to onAcceptResolutionList and read when GET_RESOLUTIONLIST_END and
     * GET_CURRENT_RESOLUTION_END are handled.
     */
    private List<AOADeviceCameraResolution> resolutionArray;
    /**
     * Latest config from onAcceptCurrentResolution; resolutionSet(list, config) changes it in
     * place and sends it back to CameraManager.
     */
    private AOADeviceCameraConfig aoaDeviceCameraConfig;

    /**
     * Milliseconds the light slider stays visible after it is opened or moved.
     */
    private static final int HIDE_SEEKBAR_TIME = 5000;

	private Handler parrentHandler;

    private ImageView mBlackWhiteModel;
    private ImageView mResolutionImg;
    private ImageView mLightImg;
    private LinearLayout changeModelLl;
    private TextView levelModel;
    private TextView dynamicModel;
    private ImageView roateImg;
    private String product;

    public EndoscopView(Context mContext, Handler handler,boolean mIsLand){
        super(mContext);
        // isLand must be set before init(), because initView picks the layout from it and initData
        // picks the rotation handling from it.
        this.mContext=mContext;
        parrentHandler=handler;
        isLand=mIsLand;
        init();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Unregisters this view from resolution events and drops every pending message. Without
        // this, a delayed HIDE_SEEKBAR, SET_RESOLUTION_END or SET_LASTFILE could still touch the
        // views after the screen is destroyed.
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_RESOLUTION,this);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onRefreshAlbum() {
        super.onRefreshAlbum();
        // The results arrive asynchronously through the IExplorerManagerDelegate callbacks below.
        // They turn into GET_ALBUM_DATA_SUSS or GET_ALBUM_DATA_NONE messages.
        mFileDataAcceptAndOperation=new FileDataAcceptAndOperation(this,3,5);
        mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(AppPathInfo.getSaveCameraDataPath2AndroidO(),DataContants.CURRENT_SORT_TYPE,false);
    }

    private void initView() {
        View conentView;
        if(isLand){
             conentView = View.inflate(mContext, R.layout.layout_endoscop_camera_view_land, null);
        }else {
            conentView = View.inflate(mContext, R.layout.layout_endoscop_camera_view, null);
        }
        // Clears any earlier content so only the freshly inflated layout is a child. The
        // bringToFront calls below raise overlays such as the top bar, recording timer, light icon
        // and focus marker above the camera image.
        removeAllViews();
        addView(conentView);
        mCameraShow =conentView.findViewById(R.id.camera_img);
        mTopBar =conentView.findViewById(R.id.topbar);
        mTopBar.bringToFront();
        mBack =conentView.findViewById(R.id.back_img);
        mAlbum =conentView.findViewById(R.id.album_img);
        mLastFile=conentView.findViewById(R.id.last_file_img);
        mBlackWhiteModel=conentView.findViewById(R.id.black_white_img);
        mSplitScreen =conentView.findViewById(R.id.split_screen_img);
        mResolutionImg=conentView.findViewById(R.id.resolution_img);
        mTakeVideoTimeRl =conentView.findViewById(R.id.camerashow_take_recode_ll);
        mTakeVideoTimeRl.bringToFront();
        mTakeVideoTime =conentView.findViewById(R.id.camera_take_recode_time);
        mTakeVideoTimeDot =conentView.findViewById(R.id.camera_take_recode_dot);
        mBottomBar =conentView.findViewById(R.id.bottombar);
        mTakePhotoOrRecorder =conentView.findViewById(R.id.take_photo_video);
        mTakePhotoModel =conentView.findViewById(R.id.photo_model_tv);
        mTakeVideoModel =conentView.findViewById(R.id.video_model_tv);
        mChangeCameraImg =conentView.findViewById(R.id.change_camera_img);
        viewPager =conentView.findViewById(R.id.conpare_viewpage);
        mBattery =conentView.findViewById(R.id.camerashow_electricity);
        mNoCamera =conentView.findViewById(R.id.no_camera);
        mLowBattery =conentView.findViewById(R.id.low_battery_tv);
        mLightImg =conentView.findViewById(R.id.light_icon);
        mLightImg.bringToFront();
        mLightSeekbar =conentView.findViewById(R.id.light_seekbar);
        changeModelLl=conentView.findViewById(R.id.change_model_ll);
        levelModel=conentView.findViewById(R.id.level_model);
        dynamicModel=conentView.findViewById(R.id.dynamic_model);
        roateImg=conentView.findViewById(R.id.roate_img);
        focus = conentView.findViewById(R.id.focus);
        focus.bringToFront();
    }

    private void initData() {
        // The model is read first because the light and rotation branches below depend on it.
        product = CameraManager.getInstance().getDeviceModel();
        // Syncs the mode buttons with the inherited isTakePhoto flag; gyroscopeSwitch(false)
        // starts in level mode and pushes that choice to CameraManager.
        functionChange(isTakePhoto);
        mTakePhotoModel.setText(Strings.getString(R.string.App_Take_Photo, mContext));
        mTakeVideoModel.setText(Strings.getString(R.string.App_Take_Video, mContext));
        mLowBattery.setText(Strings.getString(R.string.Battery_Warring, mContext));
        levelModel.setText(Strings.getString(R.string.App_Level_Model, mContext));
        dynamicModel.setText(Strings.getString(R.string.App_Dynamic_Model, mContext));
        gyroscopeSwitch(false);
        // Landscape clears any rotation. Portrait applies it and crops the image when it is turned
        // a quarter turn (90 or 270), otherwise it fits the whole frame.
        if(isLand){
            CameraManager.getInstance().clearRotating();
        }else{
            CameraManager.getInstance().setRotating() ;
            if(CameraManager.getInstance().getRotating() == 90 ||CameraManager.getInstance().getRotating() ==270 ){
                mCameraShow.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                mCameraShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        // OTG hides the change-camera button. The new programme shows the light control except on
        // four listed models, and the cheap programme always shows it.
        if(CameraManager.mProgrammeType==CameraConstant.OTG_PROGRAMME){
            mChangeCameraImg.setVisibility(View.GONE);
        }else if(CameraManager.mProgrammeType==CameraConstant.VALSADEX_PROGRAMME_NEW){
            if(!CameraConstant.G52.equals(product)&&!CameraConstant.M10.equals(product)&&!CameraConstant.W600D.equals(product)&&!CameraConstant.W600.equals(product)){
                initLight();
            }
        }else if(CameraManager.mProgrammeType==CameraConstant.CHEAP_PROGRAMME){
            initLight();
        }
        initRoate();
    }

    private void initLight() {
        // Resets the slider and icons to level 0 first, so a negative value from getLight leaves
        // that state in place. Progress is then set straight from the stored light value.
        mLightImg.setVisibility(View.VISIBLE);
        mLightSeekbar.setProgress(0);
        mLightSeekbar.setThumb(getResources().getDrawable(R.drawable.ic_light0_icon));
        mLightImg.setImageResource(R.drawable.ic_light0_img_icon);
        int count=CameraManager.getInstance().getLight();
        if(count>=0){
            mLightSeekbar.setProgress(count);
            // Bands are 0–10, 11–40, 41–70 and 71–100; for example a stored 55 shows the level-2
            // thumb and icon. Values above 100 keep the level-0 icons.
            if(count<=10){
                mLightSeekbar.setThumb(getResources().getDrawable(R.drawable.ic_light0_icon));
                mLightImg.setImageResource(R.drawable.ic_light0_img_icon);
            }else if(count<=40){
                mLightSeekbar.setThumb(getResources().getDrawable(R.drawable.ic_light1_icon));
                mLightImg.setImageResource(R.drawable.ic_light1_img_icon);
            }else if(count<=70){
                mLightSeekbar.setThumb(getResources().getDrawable(R.drawable.ic_light2_icon));
                mLightImg.setImageResource(R.drawable.ic_light2_img_icon);
            }else if(count<=100){
                mLightSeekbar.setThumb(getResources().getDrawable(R.drawable.ic_light3_icon));
                mLightImg.setImageResource(R.drawable.ic_light3_img_icon);
            }
        }
    }

    private void initRoate() {
        // On the new programme, outside the listed models, the change-camera button becomes the
        // zoom button and roateImg gets tag true (square icons). Otherwise roateImg itself takes
        // the zoom clicks and gets tag false (round icons). changeRatios reads this tag back.
        if(CameraManager.mProgrammeType == CameraConstant.VALSADEX_PROGRAMME_NEW && !CameraConstant.G52.equals(product)&& !CameraConstant.W100D.equals(product)&& !CameraConstant.W200D.equals(product)&& !CameraConstant.W500D.equals(product)&& !CameraConstant.W600D.equals(product)){
            mChangeCameraImg.setImageResource(R.drawable.ic_ratio_icon);
            roateImg.setTag(true);
        }else{
            roateImg.setOnClickListener(this);
            roateImg.setTag(false);
        }
        roateImg.setVisibility(View.VISIBLE);
        Object rotating=roateImg.getTag();
        // The icon follows the shared FunctionSwitch.zoomRratios value of 1.0, 0.75 or 0.5; any
        // other value leaves the icon unchanged.
        if(rotating!=null&&(boolean)rotating){
            if(FunctionSwitch.zoomRratios==1.0f){
                roateImg.setImageResource(R.drawable.ic_square_ratio1x_icon);
            }else if(FunctionSwitch.zoomRratios==0.75f){
                roateImg.setImageResource(R.drawable.ic_square_ratio15x_icon);
            }else if(FunctionSwitch.zoomRratios==0.5f){
                roateImg.setImageResource(R.drawable.ic_square_ratio2x_icon);
            }
        }else{
            if(FunctionSwitch.zoomRratios==1.0f){
                roateImg.setImageResource(R.drawable.ic_round_ratio1x_icon);
            }else if(FunctionSwitch.zoomRratios==0.75f){
                roateImg.setImageResource(R.drawable.ic_round_ratio15x_icon);
            }else if(FunctionSwitch.zoomRratios==0.5f){
                roateImg.setImageResource(R.drawable.ic_round_ratio2x_icon);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case GET_ALBUM_DATA_SUSS:
                    // Landscape detaches the old adapter and attaches a new one over mFileList so
                    // the pager rebuilds. Portrait starts the thumbnail fallback at the first
                    // file.
                    if(isLand){
                        viewPager.setAdapter(null);
                        mPhotoPreviewAdapter = new PhotoPreviewAdapter(mContext, mFileList,true);
                        viewPager.setAdapter(mPhotoPreviewAdapter);
                    }else{
                        initLastFile(0);
                    }

                    break;
                case GET_ALBUM_DATA_NONE:
                    Glide.with(mContext).clear(mLastFile);
                    break;
                case GET_RESOLUTIONLIST_END:
                    // Second step of the resolution chain: with the list stored, ask for the
                    // current config.
                    CameraManager.getInstance().acceptCurrentResolution(EndoscopView.this);
                    break;
                case GET_CURRENT_RESOLUTION_END:
                    resolutionSet(resolutionArray,aoaDeviceCameraConfig);
                    break;
                case SET_RESOLUTION_END:
                    // The dialog is dismissed only while the hosting Activity is alive; mContext
                    // is cast to Activity, so it must be one.
                    if (loadingDialog!=null&&loadingDialog.isShowing()
                            &&!((Activity) mContext).isDestroyed()&&!((Activity) mContext).isFinishing()){
                        loadingDialog.dismiss();
                    }
                    break;
                case HIDE_SEEKBAR:
                    mLightSeekbar.setVisibility(View.GONE);
                    mLightImg.setVisibility(View.VISIBLE);
                    break;
                case SET_LASTFILE:
                    initLastFile((Integer) msg.obj);
                    break;
                case CAMERA_FOCUS:
                    int focusCount=(Integer)msg.obj;
                    // A state of 1 shows the focus marker and 0 hides it; other values leave it as
                    // it is.
                    if(focusCount==1){
                        focus.setVisibility(View.VISIBLE);
                    }else if(focusCount==0){
                        focus.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initListener() {
        mBlackWhiteModel.setOnClickListener(this);
        mTakePhotoModel.setOnClickListener(this);
        mTakeVideoModel.setOnClickListener(this);
        mAlbum.setOnClickListener(this);
        mResolutionImg.setOnClickListener(this);
        mChangeCameraImg.setOnClickListener(this);
        mLightImg.setOnClickListener(this);
        mLightSeekbar.setOnVerticalSeekBarChangeListener(this);
        levelModel.setOnClickListener(this);
        dynamicModel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored while isLicCheckError is set or within 300 ms of the last accepted
        // click. For example, clicks at 1000, 1200 and 1300 ms: the first and third run and the
        // second is dropped.
        if(!isLicCheckError&&System.currentTimeMillis() - mLastClickTime >= 300) {
            mLastClickTime = System.currentTimeMillis();
            switch (v.getId()) {
                case R.id.album_img:
                    // In portrait with the gyroscope off, this button rotates the picture. The
                    // frame is cleared, and the scale type is chosen from the rotation before
                    // setRotating changes it: 90 gives FIT_CENTER, anything else CENTER_CROP.
                    if (!isLand&&!CameraManager.getInstance().getGyroscopeSwitch()) {
                        mCameraShow.setImageBitmap(null);
                        if (CameraManager.getInstance().getRotating() == 90) {
                            mCameraShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            mCameraShow.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        CameraManager.getInstance().setRotating();
                    }
                    break;
                case R.id.black_white_img:
                    CameraManager.getInstance().changeBlackWhiteModel(!CameraManager.getInstance().isBlackWhiteModel());
                    break;
                case R.id.change_camera_img:
                    // Same model test as initRoate: here the button cycles zoom, otherwise it
                    // starts a resolution change.
                    if(CameraManager.mProgrammeType == CameraConstant.VALSADEX_PROGRAMME_NEW && !CameraConstant.G52.equals(product)&& !CameraConstant.W100D.equals(product)&& !CameraConstant.W200D.equals(product)&& !CameraConstant.W500D.equals(product)&& !CameraConstant.W600D.equals(product)){
                        changeRatios();
                    }else{
                        // A showing dialog means a change is already in progress, so a second
                        // request is refused; the dialog is created once and reused.
                        if(loadingDialog!=null&&loadingDialog.isShowing()){
                            return;
                        }
                        if(loadingDialog==null){
                            loadingDialog=new LoadingDialog(mContext);
                            loadingDialog.setCanceledOnTouchOutside(false);

                        }
                        loadingDialog.show();
                        // The cheap programme and the W100D model send the stored config directly.
                        // Other new-programme models first fetch the list and current config so
                        // resolutionSet(list, config) can step to the next entry.
                        if(CameraManager.mProgrammeType == CameraConstant.CHEAP_PROGRAMME){
                            CameraManager.getInstance().resolutionSet(EndoscopView.this,aoaDeviceCameraConfig);
                        }else if(CameraManager.mProgrammeType == CameraConstant.VALSADEX_PROGRAMME_NEW){
                            if(CameraConstant.W100D.equals(product)){
                                CameraManager.getInstance().resolutionSet(EndoscopView.this,aoaDeviceCameraConfig);
                            }else{
                                CameraManager.getInstance().acceptResolutionList(EndoscopView.this);
                            }
                        }
                    }
                    break;
                case R.id.photo_model_tv:
                    functionChange(true);
                    break;
                case R.id.video_model_tv:
                    functionChange(false);
                    break;
                case R.id.resolution_img:
                    ResolutionDialog resolutionDialog = new ResolutionDialog(mContext);
                    resolutionDialog.show();
                    break;
                case R.id.light_icon:
                    mLightImg.setVisibility(View.INVISIBLE);
                    mLightSeekbar.setVisibility(View.VISIBLE);
                    // Swaps the icon for the slider and schedules it to hide after 5 s;
                    // onProgressChanged restarts that timer.
                    mHandler.sendEmptyMessageDelayed(HIDE_SEEKBAR,HIDE_SEEKBAR_TIME);
                    break;
                case R.id.dynamic_model:
                    // The dynamic mode cannot be turned on while the picture is rotated by 90.
                    if(CameraManager.getInstance().getRotating() == 90){
                        return;
                    }
                    gyroscopeSwitch(true);
                    break;
                case R.id.level_model:
                    gyroscopeSwitch(false);
                    break;
                case R.id.roate_img:
                    changeRatios();
                    break;

            }
        }
    }

    /**
     * Steps zoomRratios 1.0 → 0.75 → 0.5 → 1.0; starting at 1.0, three calls give 0.75, 0.5, then
     * 1.0. The value is a shared static and the icon set follows roateImg's tag. A value outside
     * these three is left untouched.
     */
    private void changeRatios() {
        Object rotating=roateImg.getTag();
        if(rotating!=null&&(boolean)rotating){
            if(FunctionSwitch.zoomRratios==1.0f){
                FunctionSwitch.zoomRratios=0.75f;
                roateImg.setImageResource(R.drawable.ic_square_ratio15x_icon);
            }else if(FunctionSwitch.zoomRratios==0.75f){
                FunctionSwitch.zoomRratios=0.5f;
                roateImg.setImageResource(R.drawable.ic_square_ratio2x_icon);
            }else if(FunctionSwitch.zoomRratios==0.5f){
                FunctionSwitch.zoomRratios=1f;
                roateImg.setImageResource(R.drawable.ic_square_ratio1x_icon);
            }
        }else{
            if(FunctionSwitch.zoomRratios==1.0f){
                FunctionSwitch.zoomRratios=0.75f;
                roateImg.setImageResource(R.drawable.ic_round_ratio15x_icon);
            }else if(FunctionSwitch.zoomRratios==0.75f){
                FunctionSwitch.zoomRratios=0.5f;
                roateImg.setImageResource(R.drawable.ic_round_ratio2x_icon);
            }else if(FunctionSwitch.zoomRratios==0.5f){
                FunctionSwitch.zoomRratios=1.0f;
                roateImg.setImageResource(R.drawable.ic_round_ratio1x_icon);
            }
        }
    }

    private void gyroscopeSwitch(boolean isGyroscopeSwitch) {
        // true highlights the dynamic button with the right-rounded white shape, false highlights
        // the level button with the left-rounded one. The flag is then stored in CameraManager,
        // which the album button and dynamic button check.
        if(isGyroscopeSwitch){
            levelModel.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            dynamicModel.setTextColor(mContext.getResources().getColor(R.color.appblack));
            levelModel.setBackground(null);
            dynamicModel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_right_corner30));
        }else{
            levelModel.setTextColor(mContext.getResources().getColor(R.color.appblack));
            dynamicModel.setTextColor(mContext.getResources().getColor(R.color.appwhite));
            levelModel.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_left_corner30));
            dynamicModel.setBackground(null);
        }
        CameraManager.getInstance().setGyroscopeSwitch(isGyroscopeSwitch);

    }


    /**
     * Sets the capture button icon, dims the inactive mode label to 50% white and stores the
     * choice in the inherited isTakePhoto.
     */
    private void functionChange(boolean isTakePhoto) {
        if(!isTakePhoto){
            mTakePhotoOrRecorder.setImageResource(R.drawable.ic_take_video);
            mTakePhotoModel.setTextColor(getResources().getColor(R.color.appwhite_transparent50));
            mTakeVideoModel.setTextColor(getResources().getColor(R.color.appwhite));
        }else {
            mTakePhotoOrRecorder.setImageResource(R.drawable.ic_take_photo);
            mTakePhotoModel.setTextColor(getResources().getColor(R.color.appwhite));
            mTakeVideoModel.setTextColor(getResources().getColor(R.color.appwhite_transparent50));
        }
        this.isTakePhoto=isTakePhoto;
    }



    @Override
    public void startRecoderUI() {
        super.startRecoderUI();
        // Recording always forces the video-mode UI, then shows the stop icon. It disables the
        // controls that must not change while recording and hides the level/dynamic toggle.
        functionChange(false);
        mTakePhotoOrRecorder.setImageResource(R.drawable.ic_take_video_stop);
        mChangeCameraImg.setEnabled(false);
        mTakePhotoModel.setEnabled(false);
        mTakeVideoModel.setEnabled(false);
        mSplitScreen.setEnabled(false);
        mLastFile.setEnabled(false);
        mResolutionImg.setEnabled(false);
        changeModelLl.setVisibility(View.GONE);
    }

    @Override
    public void stopRecoderUI() {
        // Re-enables what startRecoderUI disabled but leaves the view in video mode.
        super.stopRecoderUI();
        mTakePhotoOrRecorder.setImageResource(R.drawable.ic_take_video);
        mChangeCameraImg.setEnabled(true);
        mTakePhotoModel.setEnabled(true);
        mTakeVideoModel.setEnabled(true);
        mSplitScreen.setEnabled(true);
        mLastFile.setEnabled(true);
        mResolutionImg.setEnabled(true);
        changeModelLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveFileFinish(String savePath) {
        // An empty path clears the thumbnail instead of showing a stale file.
        if(TextUtils.isEmpty(savePath)){
            Glide.with(mContext).clear(mLastFile);
        }else{
            if(isLand){
                // Landscape wraps the saved file as a FileNode and puts it at index 0 to keep
                // newest-first order. It creates the list when no query has filled it and reuses
                // the adapter if one exists. Setting the adapter again makes the pager rebuild.
                FileNode file=new FileNode();
                LocalConversionUtil.file2FileNode(new File(savePath),file);
                if(mFileList==null){
                    mFileList=new ArrayList<>();
                }
                mFileList.add(0,file);
                if(mPhotoPreviewAdapter==null){
                    mPhotoPreviewAdapter = new PhotoPreviewAdapter(mContext, mFileList,true);
                }else{
                    mPhotoPreviewAdapter.setFileNodeArray(mFileList);
                }
                viewPager.setAdapter(mPhotoPreviewAdapter);

            }else{
                // Portrait shows the saved file directly, center-cropped with 9 dp rounded
                // corners, matching initLastFile.
                Glide.with(mContext).load(savePath).apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(UtilTools.dp2px(mContext,9))))
                        .into(mLastFile);
            }
        }
    }

    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileNodes) {
        LogWD.writeMsg(this, 2,
                "acceptFileListDataSuccful() end fileNodes.size(): "+fileNodes.size());
        // Landscape takes the photo-only list from the node manager, and portrait uses every node
        // received.
        if(isLand){
            mFileList=mFileDataAcceptAndOperation.getmFileNodeArrayManager().getmPhotoFileList();
        }else{
            mFileList=fileNodes;
        }
        if(mFileList!=null&&mFileList.size()>0){
            // Sorting then reversing puts the element that sorts last under FileNode's ordering at
            // index 0. The UI update is posted to mHandler rather than done here.
            Collections.sort(mFileList);
            Collections.reverse(mFileList);
            mHandler.sendEmptyMessage(GET_ALBUM_DATA_SUSS);
        }else{
            mHandler.sendEmptyMessage(GET_ALBUM_DATA_NONE);
        }
    }

    @Override
    public void acceptFileListDataError(int errcode) {
        LogWD.writeMsg(this, 2, "acceptFileListDataSuccful() errcode: "+errcode);
        // Any query error is treated like an empty album and clears the thumbnail.
        mHandler.sendEmptyMessage(GET_ALBUM_DATA_NONE);
    }

    @Override
    public void operationSuccful(int operationid) {

    }

    @Override
    public void operationError(int operationid, int errcode) {

    }

    @Override
    public void onAcceptResolutionList(List<AOADeviceCameraResolution> resolutionArray) {
        LogWD.writeMsg(this, 2, "界面收到回调  获取分辨率列表结束");
        this.resolutionArray=resolutionArray;
        // Removing before sending keeps at most one pending GET_RESOLUTIONLIST_END; the list
        // itself is read from the field when the message runs.
        mHandler.removeMessages(GET_RESOLUTIONLIST_END);
        mHandler.sendEmptyMessage(GET_RESOLUTIONLIST_END);
    }

    @Override
    public void onAcceptCurrentResolution(AOADeviceCameraConfig aoaDeviceCameraConfig) {
        LogWD.writeMsg(this, 2, "界面收到回调  获取当前分辨率结束");
        this.aoaDeviceCameraConfig=aoaDeviceCameraConfig;
        // Same pattern: only the most recent config triggers the next step.
        mHandler.removeMessages(GET_CURRENT_RESOLUTION_END);
        mHandler.sendEmptyMessage(GET_CURRENT_RESOLUTION_END);
    }

    @Override
    public void resolutionSet(boolean success) {
        // The loading dialog closes 1000 ms after the set completes, or after 20 ms on the cheap
        // programme; an earlier pending close is replaced.
        int delay=1000;
        if(CameraManager.mProgrammeType == CameraConstant.CHEAP_PROGRAMME){
            delay=20;
        }
        mHandler.removeMessages(SET_RESOLUTION_END);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SET_RESOLUTION_END,success),delay);
    }

    // Switches the camera to the resolution after the current one, wrapping around to the first.
    private void resolutionSet(List<AOADeviceCameraResolution> resolutionArray,AOADeviceCameraConfig aoaDeviceCameraConfig) {
        // When the current size is not in the list, index stays 0 and the step below picks entry
        // 1. For example, with three entries, a match at 2 wraps to 0 and a match at 0 gives 1. A
        // one-entry list always re-applies entry 0.
        if(resolutionArray!=null&&resolutionArray.size()>0&&aoaDeviceCameraConfig!=null){
            int index=0;
            for(int i=0;i<resolutionArray.size();i++){
                AOADeviceCameraResolution aoaDeviceCameraResolution=resolutionArray.get(i);
                if(aoaDeviceCameraResolution.wHeight==aoaDeviceCameraConfig.GetwHeight()&&aoaDeviceCameraResolution.wWidth==aoaDeviceCameraConfig.GetwWidth()){
                    index=i;
                    break;
                }
            }
            if(index<resolutionArray.size()-1)
                index++;
            else
                index=0;
            AOADeviceCameraResolution aoaDeviceCameraResolution=resolutionArray.get(index);
            aoaDeviceCameraConfig.SetWidth(aoaDeviceCameraResolution.wWidth);
            aoaDeviceCameraConfig.SetHeight(aoaDeviceCameraResolution.wHeight);
            aoaDeviceCameraConfig.SetFormatType(aoaDeviceCameraResolution.bFrameIndex);
            aoaDeviceCameraConfig.SetFrameInterval(aoaDeviceCameraResolution.dwDefaultFrameInterval);
            CameraManager.getInstance().resolutionSet(EndoscopView.this,aoaDeviceCameraConfig);
        }else{
            // With no list or config nothing is sent, but the dialog is still closed after 1000
            // ms.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(SET_RESOLUTION_END,false),1000);
        }
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bands here are 0, 1–33, 34–66 and 67–100; a drag to 50 shows the level-2 icons.
        // Brightness is not sent to the camera during the drag, only in onStopTrackingTouch.
        if(progress <= 0){
            seekBar.setThumb(getResources().getDrawable(R.drawable.ic_light0_icon));
            mLightImg.setImageResource(R.drawable.ic_light0_img_icon);
        }else if(progress <= 33){
            seekBar.setThumb(getResources().getDrawable(R.drawable.ic_light1_icon));
            mLightImg.setImageResource(R.drawable.ic_light1_img_icon);
        }else if(progress <= 66){
            seekBar.setThumb(getResources().getDrawable(R.drawable.ic_light2_icon));
            mLightImg.setImageResource(R.drawable.ic_light2_img_icon);
        }else if(progress <= 100){
            seekBar.setThumb(getResources().getDrawable(R.drawable.ic_light3_icon));
            mLightImg.setImageResource(R.drawable.ic_light3_img_icon);
        }
        // Every change pushes the 5 s hide back, so the slider stays visible while it is being
        // moved.
        mHandler.removeMessages(HIDE_SEEKBAR);
        mHandler.sendEmptyMessageDelayed(HIDE_SEEKBAR,HIDE_SEEKBAR_TIME);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The final slider position is the only value sent to CameraManager for each drag.
        setLight(progress);
    }

    private void setLight(int progress) {
        CameraManager.getInstance().setLight(progress);
    }

    @Override
    public void isNotCamera(boolean noCamera, boolean notOpenCamera) {
        // Either flag clears the frame, shows the matching no-camera or open-camera icon and
        // disables every control.
        if(noCamera||notOpenCamera){
            mCameraShow.setImageBitmap(null);
            if(noCamera)
            mNoCamera.setImageResource(R.drawable.ic_no_camera_icon);
            else
                mNoCamera.setImageResource(R.drawable.ic_open_camera_icon);
            mNoCamera.setVisibility(View.VISIBLE);
            mTakePhotoOrRecorder.setEnabled(false);
            mTakePhotoModel.setEnabled(false);
            mTakeVideoModel.setEnabled(false);
            mChangeCameraImg.setEnabled(false);
            mBlackWhiteModel.setEnabled(false);
            mResolutionImg.setEnabled(false);
            mLightImg.setEnabled(false);
            mSplitScreen.setEnabled(false);
            mLastFile.setEnabled(false);
        }else{
            // With a camera back, light and black-white are always re-enabled. The other controls
            // are re-enabled only when not recording, because during recording they must stay as
            // startRecoderUI left them.
            mNoCamera.setVisibility(View.GONE);
            mLightImg.setEnabled(true);
            mBlackWhiteModel.setEnabled(true);
            if(!isTakeVideoing){
                mTakePhotoOrRecorder.setEnabled(true);
                mTakePhotoModel.setEnabled(true);
                mTakeVideoModel.setEnabled(true);
                mChangeCameraImg.setEnabled(true);
                mResolutionImg.setEnabled(true);
                mSplitScreen.setEnabled(true);
                mLastFile.setEnabled(true);
            }
        }
    }


    // Shows the newest loadable file as thumbnail; on a load failure the next one is tried.
    private void initLastFile(final int index) {
        // Loads are skipped once the Activity is finishing or destroyed. Running past the end of
        // the list ends the fallback chain.
        if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (index >= mFileList.size()) {
            return;
        }
        Glide.with(mContext).load(mFileList.get(index).getmFilePath()).
                apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(UtilTools.dp2px(mContext, 9))))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed file posts a retry with the next index, replacing any pending
                        // retry. If files 0 and 1 fail, files 0, 1 and 2 are tried in turn, and if
                        // all fail nothing more happens. Returning false lets Glide finish its own
                        // failure handling on the target.
                        mHandler.removeMessages(SET_LASTFILE);
                        mHandler.sendMessage(mHandler.obtainMessage(SET_LASTFILE, index + 1));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the drawable into mLastFile as usual.
                        return false;
                    }
                }).into(mLastFile);
    }

    @Override
    public void licCheckFiald() {

    }

    @Override
    public void zoomDeviceKey() {
        // The device's zoom key follows the same cycle as the zoom button.
        changeRatios();
    }

    @Override
    public void onDeviceFocus(int state) {
        super.onDeviceFocus(state);
        // The state is boxed into msg.obj and handled on mHandler's thread by the CAMERA_FOCUS
        // case.
        mHandler.obtainMessage(CAMERA_FOCUS, state).sendToTarget();
    }
}
