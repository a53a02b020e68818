/*
 * Shows the file names of the album folder as a list, newest first. On create and on each
 * refreshAlbum call it runs the folder query of FileDataAcceptAndOperation, which works on the
 * calling thread and answers through this activity's delegate methods; the success callback sorts
 * the nodes and hands them to the adapter, and an error empties it. The operation callbacks do
 * nothing here.
 */
package com.valsadex.bkCamera.uirelated.filenodeopen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.bkCamera.logicrelated.conversionutil.DataContants;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.bkCamera.logicrelated.fileacceptandoperation.bean.FileNode;
import com.valsadex.bkCamera.uirelated.BaseActivity;
import com.valsadex.bkCamera.uirelated.other.AppPathInfo;
import com.valsadex.ypc_endscop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册: 相册文件夹里的文件, 最新的在前.
 */
public class AlbumListActivity extends BaseActivity implements IExplorerManagerDelegate {

    private final FileListAdapter mAdapter = new FileListAdapter();
    private FileDataAcceptAndOperation mFileDataAcceptAndOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);
        findViewById(R.id.album_back_btn).setOnClickListener(v -> finish());
        RecyclerView fileList = findViewById(R.id.album_file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileList.setAdapter(mAdapter);
        // This activity is the delegate, so the query's answer comes back into
        // acceptFileListDataSuccful or acceptFileListDataError.
        mFileDataAcceptAndOperation = new FileDataAcceptAndOperation(this, 3, 5);
        // Runs after the adapter is attached, because the query answers before loadFileList
        // returns and the answer goes straight to the adapter.
        loadFileList();
    }

    private void loadFileList() {
        mFileDataAcceptAndOperation.getmFileListDataSourceHandler().queryAcceptFileListForFolderPath(
                AppPathInfo.getSaveCameraDataPath2AndroidO(), DataContants.CURRENT_SORT_TYPE, false);
    }

    // A file received from the device was added to the album.
    @Override
    protected void refreshAlbum(String path) {
        loadFileList();
    }

    @Override
    public void acceptFileListDataSuccful(List<FileNode> fileNodes) {
        // Natural order is oldest first; the album shows the newest first.
        Collections.sort(fileNodes);
        // Collections.sort is stable, so files with equal times keep listing order until the
        // reverse flips them too.
        Collections.reverse(fileNodes);
        // The adapter keeps this list itself and redraws all rows.
        mAdapter.setFileNodes(fileNodes);
    }

    @Override
    public void acceptFileListDataError(int errcode) {
        // An unreadable folder shows an empty list rather than the previous one.
        mAdapter.setFileNodes(new ArrayList<>());
    }

    @Override
    public void operationSuccful(int operationid) {
    }

    @Override
    public void operationError(int operationid, int errcode) {
    }

    private static class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
        private List<FileNode> mFileNodes = new ArrayList<>();

        void setFileNodes(List<FileNode> fileNodes) {
            mFileNodes = fileNodes;
            // The whole list is redrawn, since a new query can change any row.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_file, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Only the file name is shown; path, time and type are not used by the row.
            holder.name.setText(mFileNodes.get(position).getmFileName());
        }

        @Override
        public int getItemCount() {
            return mFileNodes.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.album_file_name);
            }
        }
    }
}
