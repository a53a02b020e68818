/*
 * Lazily created singleton that checks and requests the storage and camera runtime permissions
 * through AndroidX compat helpers; the system answers in the activity's onRequestPermissionsResult
 * under the request code passed here.
 */
package com.valsadex.bkCamera.logicrelated.permissionmanage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限管理: storage is request 133, camera request 134, as CameraShowActivity reads them back.
 */
public class PermissionInstans {
    public static final int REQUEST_STORAGE_PERMISSION = 133;
    public static final int REQUEST_CAMERA_PERMISSION = 134;
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created on first getInstance; the synchronized getter keeps two threads from making two.
     */
    private static PermissionInstans instance;

    public static synchronized PermissionInstans getInstance() {
        if (instance == null) {
            instance = new PermissionInstans();
        }
        return instance;
    }

    public boolean isHavaStoragePermission(Context context) {
        // Storage counts as granted only when both read and write are; the first one missing
        // returns false.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isHavaSystemCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission(Activity activity) {
        // Both storage permissions go in one request, so a single answer carries both results.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
    }

    public void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }
}
