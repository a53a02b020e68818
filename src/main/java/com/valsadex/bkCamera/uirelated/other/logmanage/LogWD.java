/*
 * Writes every message at debug level, tagged with the caller's simple class name and prefixed
 * with the given level number.
 */
package com.valsadex.bkCamera.uirelated.other.logmanage;

import android.util.Log;

/**
 * 日志输出
 */
public class LogWD {
    public static void writeMsg(Object object, int level, String msg) {
        String tag = object == null ? "LogWD" : object.getClass().getSimpleName();
        Log.d(tag, "[" + level + "] " + msg);
    }
}
