/*
 * Shows the connection prompt in a title-less dialog. Closing it by back or an outside touch, or
 * pressing OK with the box unchecked, leaves the stored flag unchanged, so the prompt can appear
 * again.
 */
package com.valsadex.bkCamera.uirelated.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CheckBox;

import com.valsadex.bkCamera.uirelated.other.valsadexUtil.Constant;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SpUtils;
import com.valsadex.ypc_endscop.R;

/**
 * 连接方式提示；勾选“不再显示”后按确定，SHOW_BLUE_DIALOG 存为 false。
 */
public class BluePromptDialog extends Dialog {

    public BluePromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blue_prompt);
        CheckBox check = findViewById(R.id.dialog_blue_prompt_check);
        findViewById(R.id.dialog_blue_prompt_ok).setOnClickListener(v -> {
            if (check.isChecked()) {
                // SpUtils writes with apply, so the value is in memory at once and reaches disk
                // later.
                new SpUtils(getContext()).putBoolean(Constant.SHOW_BLUE_DIALOG, false);
            }
            dismiss();
        });
    }
}
