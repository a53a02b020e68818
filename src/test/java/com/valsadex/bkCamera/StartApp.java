/*
 * Launches whatever activity the package manager names as the launcher of the app's own package.
 * It then feeds each JPEG in the folder named by the "frames" system property (default
 * src/test/resources/frames) to EndoscopeDevice.sendFrame, in file-name order. After each frame it
 * idles the main looper and prints the size of the bitmap shown in camera_img. Finally it walks
 * the window's visible view tree and prints one indented line per app-id view or TextView.
 */
package com.valsadex.bkCamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jni.EndoscopeDevice;
import com.valsadex.ypc_endscop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start (see README): launches the manifest's launcher activity, streams the JPEG frames of the
 * folder -Dframes names through the device stand-in and prints what the screen shows.
 * Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so the run follows the manifest
        // instead of naming an activity. asSubclass throws ClassCastException if the class is not
        // an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The pattern ignores case and accepts .jpg and .jpeg, so "A.JPEG" is taken and "a.png" is
        // skipped. listFiles returns null when the folder does not exist.
        File[] frames = new File(System.getProperty("frames", "src/test/resources/frames")).listFiles((dir, name) -> name.matches("(?i).*\\.jpe?g"));
        // File sorts by path string, so the order is lexical: "frame10.jpg" comes before
        // "frame2.jpg".
        Arrays.sort(frames);
        for (File frame : frames) {
            EndoscopeDevice.sendFrame(Files.readAllBytes(frame.toPath()));
            // Runs the main-thread work the frame posted; without it camera_img could still hold
            // the previous frame's drawable.
            shadowOf(Looper.getMainLooper()).idle();
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.camera_img)).getDrawable();
            System.out.println(frame.getName() + ": picture " + picture.getBitmap().getWidth() + "x" + picture.getBitmap().getHeight());
        }
        System.out.println("== the screen (device " + EndoscopeDevice.getModel() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * A view that is not VISIBLE returns at once, so neither it nor any of its children is
     * printed.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        // App resource ids use package id 0x7f, so this test adds an entry name only to the app's
        // own views; framework views such as the decor's content frame keep just their class name.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) view).getDrawable();
            if (picture.getBitmap() != null) {
                line += " picture " + picture.getBitmap().getWidth() + "x" + picture.getBitmap().getHeight();
            }
        }
        // A view that is not printed still has its children walked, but they keep the parent's
        // indent. For example, a plain FrameLayout holding a TextView prints the TextView at the
        // FrameLayout's depth.
        boolean shown = view.getId() > 0x7f000000 || view instanceof TextView;
        if (shown) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown ? indent + "  " : indent);
            }
        }
    }
}
