/*
 * Gives a ViewPager one full-size ImageView per FileNode. Glide loads each image from the node's
 * file path, and the image is scaled to fit the page. The pager calls instantiateItem to add a
 * page to its container and destroyItem to remove it. The returned ImageView is itself the page
 * key, and isViewFromObject matches it by identity. setFileNodeArray swaps the list and notifies
 * the pager, and getItemPosition then makes the pager drop and rebuild every page.
 */
package com.valsadex.bkCamera.uirelated.filenodeopen.photopreview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;

import java.util.List;

/**
 * 分屏对比: 每页一张照片.
 */
public class PhotoPreviewAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * The list is held by reference, not copied. A null list gives zero pages through getCount.
     */
    private List<FileNode> mFileNodeArray;

    /**
     * The split screen (the only caller) passes true for isCompare; pages look the same either way.
     */
    public PhotoPreviewAdapter(Context context, List<FileNode> fileNodeArray, boolean isCompare) {
        mContext = context;
        mFileNodeArray = fileNodeArray;
    }

    public void setFileNodeArray(List<FileNode> fileNodeArray) {
        mFileNodeArray = fileNodeArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFileNodeArray == null ? 0 : mFileNodeArray.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // position is always below getCount. Glide loads asynchronously, so a page may show empty
        // until its image arrives.
        Glide.with(mContext).load(mFileNodeArray.get(position).getmFilePath()).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView that instantiateItem returned, so it can be removed as a plain
        // View.
        container.removeView((View) object);
    }

    // A changed list rebuilds every page, so a photo added at the front shows at page 0.
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
