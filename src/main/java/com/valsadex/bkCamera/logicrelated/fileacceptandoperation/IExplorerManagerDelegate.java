/*
 * Callbacks through which a file-list query hands back its nodes or an error code such as
 * FileDataAcceptAndOperation.ERROR_FOLDER_UNREADABLE, and file operations report by id.
 */
package com.valsadex.bkCamera.logicrelated.fileacceptandoperation;

import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;

import java.util.List;

/**
 * 文件列表查询与文件操作的回调
 */
public interface IExplorerManagerDelegate {
    void acceptFileListDataSuccful(List<FileNode> fileNodes);

    void acceptFileListDataError(int errcode);

    void operationSuccful(int operationid);

    void operationError(int operationid, int errcode);
}
