package com.valsadex.bkCamera.logicrelated.fileacceptandoperation;

import com.valsadex.bkCamera.logicrelated.conversionutil.LocalConversionUtil;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件夹的文件列表: 查询结果交给 delegate, 照片另存一份列表.
 */
public class FileDataAcceptAndOperation {
    /** 文件夹不存在或不可读 */
    public static final int ERROR_FOLDER_UNREADABLE = 1;

    private final IExplorerManagerDelegate mDelegate;
    private final FileListDataSourceHandler mFileListDataSourceHandler = new FileListDataSourceHandler();
    private final FileNodeArrayManager mFileNodeArrayManager = new FileNodeArrayManager();

    /**
     * The camera screen passes the type codes 3 and 5; a local folder query uses neither.
     */
    public FileDataAcceptAndOperation(IExplorerManagerDelegate delegate, int type, int subType) {
        mDelegate = delegate;
    }

    public FileListDataSourceHandler getmFileListDataSourceHandler() {
        return mFileListDataSourceHandler;
    }

    public FileNodeArrayManager getmFileNodeArrayManager() {
        return mFileNodeArrayManager;
    }

    public class FileListDataSourceHandler {
        /**
         * Lists the files of the folder (on the caller's thread) and hands them to the delegate.
         * The callers sort by FileNode's natural order themselves, so sortType and the flag
         * change nothing here.
         */
        public void queryAcceptFileListForFolderPath(String folderPath, int sortType, boolean flag) {
            File[] files = new File(folderPath).listFiles();
            if (files == null) {
                mDelegate.acceptFileListDataError(ERROR_FOLDER_UNREADABLE);
                return;
            }
            List<FileNode> fileNodes = new ArrayList<>();
            List<FileNode> photos = new ArrayList<>();
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                FileNode fileNode = new FileNode();
                LocalConversionUtil.file2FileNode(file, fileNode);
                fileNodes.add(fileNode);
                if (fileNode.getmFileType() == FileNode.TYPE_PHOTO) {
                    photos.add(fileNode);
                }
            }
            mFileNodeArrayManager.mPhotoFileList = photos;
            mDelegate.acceptFileListDataSuccful(fileNodes);
        }
    }

    public static class FileNodeArrayManager {
        private List<FileNode> mPhotoFileList = new ArrayList<>();

        /** The photos of the last query. */
        public List<FileNode> getmPhotoFileList() {
            return mPhotoFileList;
        }
    }
}
