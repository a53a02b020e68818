package com.jni;

/**
 * Stand-in for the endoscope's native library (see EndoscopeDevice): the resolution records that
 * the device lists and takes.
 */
public class AOADeviceHandle {

    /** One entry of the device's resolution list. */
    public static class AOADeviceCameraResolution {
        public int wWidth;
        public int wHeight;
        public int bFrameIndex;
        public int dwDefaultFrameInterval;
    }

    /** The resolution the device streams at, or is asked to stream at. */
    public static class AOADeviceCameraConfig {
        private int width;
        private int height;
        private int formatType;
        private int frameInterval;

        public int GetwWidth() {
            return width;
        }

        public int GetwHeight() {
            return height;
        }

        public void SetWidth(int width) {
            this.width = width;
        }

        public void SetHeight(int height) {
            this.height = height;
        }

        public void SetFormatType(int formatType) {
            this.formatType = formatType;
        }

        public void SetFrameInterval(int frameInterval) {
            this.frameInterval = frameInterval;
        }
    }
}
