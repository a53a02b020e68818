package com.valsadex.bkCamera.uirelated.other.valsadexUtil;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.valsadex.bkCamera.WDApplication;
import com.valsadex.ypc_endscop.R;

import java.util.List;

public class UtilTools {

    public static void showResultToastForPortrait(Context context, boolean success) {
        Toast.makeText(context, success ? R.string.App_Save_Success : R.string.App_Save_Fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * In landscape the result shows in the middle of the screen, clear of the side panels.
     */
    public static void showResultToastForLand(Context context, boolean success) {
        Toast toast = Toast.makeText(context, success ? R.string.App_Save_Success : R.string.App_Save_Fail, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Whether the activity of that class name is the one on top.
     */
    public static boolean checkActivityIsOnTop(Context context, String className) {
        List<String> activityList = WDApplication.getInstance().getActivityList();
        return !activityList.isEmpty() && activityList.get(0).equals(className);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
