/*
 * Plain holder for one file's path, name, modification time and type code, filled by
 * LocalConversionUtil; compareTo looks at the time only.
 */
package com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean;

/**
 * 一个相册文件(照片或视频). 自然顺序: 修改时间从旧到新.
 */
public class FileNode implements Comparable<FileNode> {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    private String mFilePath;
    private String mFileName;
    private long mFileTime;
    private int mFileType = TYPE_OTHER;

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setmFileTime(long mFileTime) {
        this.mFileTime = mFileTime;
    }

    public int getmFileType() {
        return mFileType;
    }

    public void setmFileType(int mFileType) {
        this.mFileType = mFileType;
    }

    @Override
    public int compareTo(FileNode o) {
        // Long.compare gives the sign without subtracting; files with equal times compare equal
        // whatever their names.
        return Long.compare(mFileTime, o.mFileTime);
    }
}
