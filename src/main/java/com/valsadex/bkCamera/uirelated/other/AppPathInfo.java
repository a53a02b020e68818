package com.valsadex.bkCamera.uirelated.other;

import android.os.Environment;

import com.valsadex.bkCamera.WDApplication;

import java.io.File;

/**
 * 文件保存路径
 */
public class AppPathInfo {
    /**
     * The album folder: photos and videos taken, and files received from the device.
     */
    public static String getSaveCameraDataPath2AndroidO() {
        File dir = new File(WDApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
