/*
 * Binds a list of help-chat beans to a RecyclerView, using each bean's message type as its view
 * type so the three kinds of row inflate different layouts. Text rows show the bean's message. The
 * feedback row instead forwards its two buttons to the resolvedClick callback given at
 * construction. setDataList only swaps the reference, so the caller must notify the adapter
 * afterwards for the RecyclerView to redraw.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.bkCamera.uirelated.functionpage.setting.bean.CommonProblemBean;
import com.valsadex.ypc_endscop.R;

import java.util.List;

/**
 * Chat-style list of the help screen. The view type is the bean's messageType:
 * 1 question, 2 answer, 3 the row asking whether the answer helped.
 */
public class CommonProblemAdapter extends RecyclerView.Adapter<CommonProblemAdapter.ViewHolder> {

    private Context context;
    private List<CommonProblemBean> dataList;
    private resolvedClick resolvedClick;

    public CommonProblemAdapter(Context context, List<CommonProblemBean> dataList, resolvedClick resolvedClick) {
        this.context = context;
        this.dataList = dataList;
        this.resolvedClick = resolvedClick;
    }

    public void setDataList(List<CommonProblemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder receives this type back, so a holder is reused only for rows of the
        // same message type.
        return dataList.get(position).getMessageType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // Any type other than 1 or 2, for example 3 or 0, gets the feedback layout.
        if (viewType == 1) {
            layout = R.layout.item_common_problem_question;
        } else if (viewType == 2) {
            layout = R.layout.item_common_problem_answer;
        } else {
            layout = R.layout.item_common_problem_resolved;
        }
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommonProblemBean bean = dataList.get(position);
        if (bean.getMessageType() == 3) {
            // The listeners capture neither position nor bean, so a recycled feedback holder needs
            // no special handling.
            holder.resolved.setOnClickListener(v -> resolvedClick.onResolved());
            holder.unResolved.setOnClickListener(v -> resolvedClick.onUnResolved());
        } else {
            holder.message.setText(bean.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return dataList.size();
    }

    /**
     * Looks up all three ids in every layout. An id missing from a layout leaves its field null,
     * so binding uses only the fields that layout has.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        View resolved;
        View unResolved;

        ViewHolder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.problem_message);
            resolved = itemView.findViewById(R.id.problem_resolved);
            unResolved = itemView.findViewById(R.id.problem_unresolved);
        }
    }

    /**
     * The two button callbacks of the feedback row. Neither receives the row or its bean.
     */
    public interface resolvedClick {
        void onResolved();

        void onUnResolved();
    }
}
