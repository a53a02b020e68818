package com.valsadex.bkCamera.uirelated.other;

import android.app.Activity;
import android.content.Intent;

import com.valsadex.bkCamera.uirelated.filenodeopen.AlbumListActivity;

/**
 * 页面跳转
 */
public class MainFrameHandleInstance {
    private static final MainFrameHandleInstance sInstance = new MainFrameHandleInstance();

    public static MainFrameHandleInstance getInstance() {
        return sInstance;
    }

    /**
     * Opens the album screen. The camera screen passes false for the flag; the album has no mode
     * that uses it.
     */
    public void showAlbumListActivity(Activity activity, boolean flag) {
        activity.startActivity(new Intent(activity, AlbumListActivity.class));
    }
}
