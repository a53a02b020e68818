/*
 * A title-less confirm dialog whose tip text comes from a string resource. setButtonText can
 * relabel both buttons after construction.
 */
package com.valsadex.bkCamera.uirelated.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valsadex.ypc_endscop.R;

/**
 * 通用提示对话框：确认时向调用者的 Handler 发送 205，取消时只关闭。
 */
public class GeneralDialog extends Dialog {

    private Button mConfirm;
    private Button mCancel;

    /**
     * handler must not be null, because confirm sends to it without a check.
     */
    public GeneralDialog(Context context, final Handler handler, int tipId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_general);
        TextView tip = findViewById(R.id.dialog_general_tip);
        tip.setText(tipId);
        mConfirm = findViewById(R.id.dialog_general_confirm);
        mCancel = findViewById(R.id.dialog_general_cancel);
        mConfirm.setOnClickListener(v -> {
            // 205: 调用者据此打开设置页
            handler.sendEmptyMessage(205);
            // The message is only queued, so the caller's handler runs it on its own looper after
            // the dialog has closed.
            dismiss();
        });
        mCancel.setOnClickListener(v -> dismiss());
    }

    public void setButtonText(int confirmTextId, int cancelTextId) {
        mConfirm.setText(confirmTextId);
        mCancel.setText(cancelTextId);
    }
}
