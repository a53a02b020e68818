package com.valsadex.bkCamera.uirelated.other;

/**
 * 功能开关
 */
public class FunctionSwitch {
    /**
     * The centre part of each frame that is kept: 1.0 is 1x, 0.75 is 1.5x and 0.5 is 2x.
     */
    public static float zoomRratios = 1.0f;
    /**
     * Set when the device must be licensed online first; the camera screen then starts locked.
     */
    public static boolean Lic_Need_Online_Burning = false;
}
