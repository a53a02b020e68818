/*
 * Robolectric tests that drive three dialogs through their views. Each test shows a dialog on a
 * shared activity and clicks a button or row found by id. It then checks what the click left
 * behind: a queued handler message, a stored preference flag, or the resolution reported back
 * through CameraManager. Only the resolution test idles the main looper, once before reading the
 * list and once after the tap.
 */
package com.valsadex.bkCamera.uirelated.other.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jni.AOADeviceHandle.AOADeviceCameraConfig;
import com.jni.AOADeviceHandle.AOADeviceCameraResolution;
import com.valsadex.bkCamera.logicrelated.camera.CameraEventObserver;
import com.valsadex.bkCamera.logicrelated.camera.CameraManager;
import com.valsadex.bkCamera.uirelated.functionpage.resolution.ResolutionDialog;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.Constant;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SpUtils;
import com.valsadex.ypc_endscop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A field initializer, so the new instance JUnit makes for each test method gives every test
     * its own freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void generalDialogConfirmSends205() {
        Handler handler = new Handler(Looper.getMainLooper());
        GeneralDialog dialog = new GeneralDialog(activity, handler, R.string.dialog_low_battery);
        dialog.show();
        dialog.findViewById(R.id.dialog_general_confirm).performClick();
        assertTrue(handler.hasMessages(205));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bluePromptStoresFlagOnlyWhenTicked() {
        SpUtils sp = new SpUtils(activity);
        BluePromptDialog dialog = new BluePromptDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.dialog_blue_prompt_ok).performClick();
        // With a default of true this passes whether the flag was never written or was written
        // true, so it only shows that an unticked OK stores nothing false.
        assertTrue(sp.getBoolean(Constant.SHOW_BLUE_DIALOG, true));

        dialog = new BluePromptDialog(activity);
        dialog.show();
        ((CheckBox) dialog.findViewById(R.id.dialog_blue_prompt_check)).setChecked(true);
        dialog.findViewById(R.id.dialog_blue_prompt_ok).performClick();
        // Here the default true can hide nothing: reading false proves that the ticked OK wrote
        // false.
        assertFalse(sp.getBoolean(Constant.SHOW_BLUE_DIALOG, true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resolutionTapBecomesDevicesCurrent() {
        ResolutionDialog dialog = new ResolutionDialog(activity);
        dialog.show();
        // Runs whatever is queued on the main looper, so rows added that way exist before the
        // child count is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = dialog.findViewById(R.id.dialog_resolution_list);
        TextView row = (TextView) list.getChildAt(list.getChildCount() - 1);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        AOADeviceCameraConfig[] current = new AOADeviceCameraConfig[1];
        CameraManager.getInstance().acceptCurrentResolution(new CameraEventObserver.OnResolutionListListener() {
            public void onAcceptResolutionList(List<AOADeviceCameraResolution> l) {
            }

            public void onAcceptCurrentResolution(AOADeviceCameraConfig c) {
                current[0] = c;
            }

            public void resolutionSet(boolean s) {
            }
        });
        // current[0] is read right after the call, so the listener must already have fired. The
        // row text must match WxH exactly, e.g. 640x480 for a 640 by 480 config.
        assertEquals(row.getText().toString(), current[0].GetwWidth() + "x" + current[0].GetwHeight());
    }
}
