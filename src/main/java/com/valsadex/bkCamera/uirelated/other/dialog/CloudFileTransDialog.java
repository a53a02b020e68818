/*
 * Shows a transfer as a file name, a progress bar and a percent text. The caller calls showReceive
 * when a new file starts, then showProgress as the percent rises. Both methods change views, so
 * they must run on the main thread.
 */
package com.valsadex.bkCamera.uirelated.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.ypc_endscop.R;

/**
 * 设备传文件到手机时显示文件名和接收进度。
 */
public class CloudFileTransDialog extends Dialog {

    private TextView mFileName;
    private ProgressBar mProgress;
    private TextView mPercent;

    public CloudFileTransDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cloud_file_trans);
        mFileName = findViewById(R.id.dialog_cloud_file_name);
        mProgress = findViewById(R.id.dialog_cloud_file_progress);
        mPercent = findViewById(R.id.dialog_cloud_file_percent);
    }

    /**
     * 新文件开始接收：显示文件名（路径最后一段），进度归零。
     */
    public void showReceive(String path) {
        // With no slash the whole path is shown, because lastIndexOf gives -1 and the substring
        // starts at 0. For example, "/a/b/x.jpg" shows "x.jpg".
        mFileName.setText(path.substring(path.lastIndexOf('/') + 1));
        showProgress(0);
    }

    /**
     * The bar and the text receive the same number, unchecked.
     */
    public void showProgress(int percent) {
        mProgress.setProgress(percent);
        mPercent.setText(getContext().getString(R.string.dialog_percent, percent));
    }
}
