/*
 * Turns a local file into the FileNode fields the album query and list use; the type comes from
 * the extension alone, not the file's content.
 */
package com.valsadex.bkCamera.logicrelated.conversionutil;

import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;

import java.io.File;
import java.util.Locale;

public class LocalConversionUtil {
    /**
     * 用本地文件填充 FileNode: 路径, 名称, 修改时间, 按扩展名判断照片/视频.
     */
    public static void file2FileNode(File file, FileNode fileNode) {
        fileNode.setmFilePath(file.getAbsolutePath());
        fileNode.setmFileName(file.getName());
        fileNode.setmFileTime(file.lastModified());
        // Lowercased with Locale.US so IMG.JPG counts as a photo whatever the device language;
        // other extensions become TYPE_OTHER.
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
            fileNode.setmFileType(FileNode.TYPE_PHOTO);
        } else if (name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".mjpeg")) {
            fileNode.setmFileType(FileNode.TYPE_VIDEO);
        } else {
            fileNode.setmFileType(FileNode.TYPE_OTHER);
        }
    }
}
