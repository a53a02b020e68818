/*
 * A title-less warning whose single button just dismisses it. Nothing is recorded, so it appears
 * again whenever a caller shows it.
 */
package com.valsadex.bkCamera.uirelated.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.valsadex.ypc_endscop.R;

/**
 * 设备电量低提示。
 */
public class LowBatteryDialog extends Dialog {

    public LowBatteryDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_low_battery);
        findViewById(R.id.dialog_low_battery_ok).setOnClickListener(v -> dismiss());
    }
}
