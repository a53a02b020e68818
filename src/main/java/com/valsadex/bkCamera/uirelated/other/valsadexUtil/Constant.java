package com.valsadex.bkCamera.uirelated.other.valsadexUtil;

public class Constant {
    public static final String SHOW_BLUE_DIALOG = "SHOW_BLUE_DIALOG";
    public static final String SAVE_FILE_LAST_PATH = "SAVE_FILE_LAST_PATH";
    /**
     * Set while the screen must keep its orientation; auto-rotate is skipped then.
     */
    public static boolean CAMERASHOW_IS_SCREEN = false;
    public static boolean CAMERASHOW_IS_HIDE = false;
}
