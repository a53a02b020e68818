/*
 * Looks up a string resource, by default through the application context, so callers without a
 * Context can use it.
 */
package com.valsadex.bkCamera.uirelated.other.Language;

import android.content.Context;

import com.valsadex.bkCamera.WDApplication;

/**
 * 多语言字符串
 */
public class Strings {
    public static String getString(int resId) {
        return getString(resId, WDApplication.getInstance());
    }

    public static String getString(int resId, Context context) {
        return context.getString(resId);
    }
}
