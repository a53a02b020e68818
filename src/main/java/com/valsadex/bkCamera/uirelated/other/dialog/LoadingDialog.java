/*
 * A title-less dialog showing only the loading layout. Showing and dismissing it, and whether it
 * can be cancelled, are left to the caller.
 */
package com.valsadex.bkCamera.uirelated.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.valsadex.ypc_endscop.R;

/**
 * 加载中对话框：只有一个转圈的进度条。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
