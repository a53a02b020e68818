/*
 * Formats a millisecond duration as hours, minutes and seconds, dropping leftover milliseconds.
 * For example, 3725999 ms gives 01:02:05.
 */
package com.valsadex.bkCamera.uirelated.other.valsadexUtil;

import java.util.Locale;

public class VideoUtils {
    /**
     * 毫秒转 00:00:00
     */
    public static String timeToStr(long time) {
        long seconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
