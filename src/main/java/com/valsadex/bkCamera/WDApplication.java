/*
 * Keeps a static handle to the running application, tracks the live activities by local class name
 * with the most recently created or resumed first, opens the camera device once when the process
 * starts, and hands out a cache subfolder that CameraManager writes received files into.
 * getInstance returns null until onCreate has run.
 */
package com.valsadex.bkCamera;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valsadex.bkCamera.logicrelated.camera.CameraManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WDApplication extends Application {

    private static WDApplication instance;
    /**
     * Local class names of the live activities, the one on top first.
     */
    private final List<String> mActivityList = new ArrayList<>();

    public static WDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the device is opened at the end of onCreate, because CameraManager's
        // connect-error and file callbacks reach the application through getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(0, activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Removing the name first keeps a resume from adding a second entry; names, not
                // instances, are kept, so remove takes out the first equal entry.
                mActivityList.remove(activity.getLocalClassName());
                mActivityList.add(0, activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity.getLocalClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        CameraManager.getInstance().openDevice();
    }

    public List<String> getActivityList() {
        return mActivityList;
    }

    /**
     * The temporary folder for files in transit from the device.
     */
    public File createTempCacheDir() {
        File dir = new File(getCacheDir(), "transfer");
        dir.mkdirs();
        return dir;
    }
}
