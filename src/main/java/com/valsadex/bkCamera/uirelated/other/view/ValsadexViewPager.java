/*
 * A plain ViewPager subclass that adds no behaviour. Its two constructors serve creation from code
 * and from XML.
 */
package com.valsadex.bkCamera.uirelated.other.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 分屏时翻看已保存照片的ViewPager
 */
public class ValsadexViewPager extends ViewPager {

    public ValsadexViewPager(Context context) {
        super(context);
    }

    public ValsadexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
