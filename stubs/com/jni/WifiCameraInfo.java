package com.jni;

/**
 * Stand-in for the endoscope's native library (see EndoscopeDevice): the status record that the
 * device reports.
 */
public class WifiCameraInfo {

    public static class WifiCameraStatusInfo {
        /** battery level in percent */
        public int battery;
        /** 1 while charging */
        public int isCharge;
        /** 1 when the device is about to switch off for low power */
        public int isLowPowerOff;
        /** 0 when no camera sensor is plugged in */
        public int isSensorOk;
        /** 1 when the camera is not open */
        public int camerastatus;
        /** 1 when the picture source changed */
        public int picchangeid;
    }
}
