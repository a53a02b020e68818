/*
 * Base activity that listens to the camera manager singleton for cloud file transfers and for
 * online/offline changes. It registers itself when created and removes both listeners when
 * destroyed. Transfer events drive one dialog, which is created lazily and kept in a field shared
 * by the callbacks; all of its calls are posted to the UI thread. A completed transfer is checked
 * and reported with a toast, then passed to a subclass hook.
 */
package com.valsadex.bkCamera.uirelated;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.valsadex.bkCamera.WDApplication;
import com.valsadex.bkCamera.logicrelated.camera.CameraConstant;
import com.valsadex.bkCamera.logicrelated.camera.CameraEventObserver;
import com.valsadex.bkCamera.logicrelated.camera.CameraManager;
import com.valsadex.bkCamera.uirelated.other.dialog.CloudFileTransDialog;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.FileUtil;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.UtilTools;

import java.io.File;

public class BaseActivity extends AppCompatActivity implements CameraEventObserver.OnCloudFileTransListener, CameraEventObserver.OfflineListener {

    /**
     * Stays null until the first event of type 1, so progress events that arrive before it are
     * ignored.
     */
    protected CloudFileTransDialog cloudFileTransDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.getInstance().setOnCloudFileTransListener(this);
        CameraManager.getInstance().setOnOfflineListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal names the event constant matching one of the two registrations made in
        // onCreate.
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_DEVICE_CLOUDFILE_TRANS, this);
        CameraManager.getInstance().removeEventObserverListenser(CameraConstant.EVENT_ONLINE_OFFLINE_CHANGE, this);
        // The dialog is dismissed so its window does not outlive the activity.
        if (cloudFileTransDialog != null) {
            cloudFileTransDialog.dismiss();
        }
    }

    @Override
    public void onOnlineListener() {
    }

    @Override
    public void onOfflineListener() {
        // Dialog calls must run on the UI thread, so the dismissal is posted there.
        runOnUiThread(()->{
            if (cloudFileTransDialog != null) {
                cloudFileTransDialog.dismiss();
            }
        });
    }

    @Override
    public void onConnectingListener() {
    }

    @Override
    public void onConnectErrorListener(int code) {
    }

    @Override
    public void onUpdataDeviceListener() {
    }

    @Override
    public void sendnotifyfile(int eventtype, int progress, String path) {
        Log.d("liusheng", eventtype + " --  " + progress + "  --  " + path);
        // Only the activity whose local class name equals the first entry of the application's
        // activity list handles the event. The list must not be empty, or get(0) throws.
        if (!getLocalClassName().equals(WDApplication.getInstance().getActivityList().get(0))) {//不是当前Activity,直接返回;
            return;
        }
        runOnUiThread(() -> {
            switch (eventtype) {
                case 1://有文件需要接收了;
                    if (cloudFileTransDialog == null) {
                        cloudFileTransDialog = new CloudFileTransDialog(this);
                    }
                    cloudFileTransDialog.show();
                    cloudFileTransDialog.showReceive(path);
                    break;
                case 2://表示文件当前接收进度
                    if (cloudFileTransDialog != null) {
                        // The dialog is shown again if it was closed while the transfer goes on.
                        if (!cloudFileTransDialog.isShowing()) {
                            cloudFileTransDialog.show();
                        }
                        cloudFileTransDialog.showProgress(progress);
                    }
                    break;
                case 3://接收完成 文件保存在 path 路径下;
                    if (cloudFileTransDialog != null && cloudFileTransDialog.isShowing()) {
                        cloudFileTransDialog.dismiss();
                    }
                    // This result picks the toast and decides whether the album hook runs.
                    boolean success = FileUtil.cloudTransSuss(path);
                    // The toast variant follows the current screen orientation.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                        UtilTools.showResultToastForPortrait(this, success);
                    } else {
                        UtilTools.showResultToastForLand(this, success);
                    }
                    if (success) {
                        refreshAlbum(path);
                    }
                    break;
                case 4://错误结束，删除接收到一半的文件;
                    if (cloudFileTransDialog != null && cloudFileTransDialog.isShowing()) {
                        cloudFileTransDialog.dismiss();
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    break;
            }
        });
    }

    /**
     * Hook for subclasses; it is empty here and runs only after a successful receive, with the
     * saved file's path.
     */
    protected void refreshAlbum(String path) {
    }
}
