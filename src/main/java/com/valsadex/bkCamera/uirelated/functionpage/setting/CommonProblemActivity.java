/*
 * Runs a chat-style help screen: four preset question rows can be collapsed or expanded, and
 * tapping one appends the question, its canned answer and an empty feedback entry to datelist,
 * which a RecyclerView shows. problemClick and the resolvedClick callback share datelist and the
 * adapter. The adapter is created on the first question tap, so the list stays empty until then.
 * onCreate must bind views through ButterKnife before init runs, because init writes to the bound
 * fields.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsadex.bkCamera.uirelated.BaseActivity;
import com.valsadex.bkCamera.uirelated.functionpage.setting.adapter.CommonProblemAdapter;
import com.valsadex.bkCamera.uirelated.functionpage.setting.bean.CommonProblemBean;
import com.valsadex.bkCamera.uirelated.other.Language.Strings;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SystemUtil;
import com.valsadex.ypc_endscop.R;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<CommonProblemBean> datelist;
    private CommonProblemAdapter adapter;

    @BindView(R.id.problem1)
    TextView problem1;
    @BindView(R.id.problem2)
    TextView problem2;
    @BindView(R.id.problem3)
    TextView problem3;
    @BindView(R.id.problem4)
    TextView problem4;
    @BindView(R.id.problem_list)
    LinearLayout problemList;
    @BindView(R.id.show_hide_problem_icon)
    ImageView showHideProblemIcon;
    @BindView(R.id.show_hide_problem_tv)
    TextView showHideProblemTv;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Callback handed to the adapter, which problemClick creates only after adding three entries,
     * so datelist is never empty when the adapter calls back. Only the unresolved path changes the
     * list.
     */
    private CommonProblemAdapter.resolvedClick resolvedClick = new CommonProblemAdapter.resolvedClick() {
        @Override
        public void onResolved() {

        }

        @Override
        public void onUnResolved() {
            // Only reply once if the last message is already a reply
            if (datelist.get(datelist.size() - 1).getMessageType() == 2) {
                return;
            }
            // Builds a reply from the localized template, substituting fixed contact text for its
            // placeholder, and appends it as a type 2 (answer) entry.
            String replyTemplate = Strings.getString(R.string.App_Common_Problem_UnResolved_Reply, CommonProblemActivity.this);
            String reply = replyTemplate.replace("www.XXXXXXXX@XXX.com", "support@mail.example");
            CommonProblemBean customerMessageBean1 = new CommonProblemBean();
            customerMessageBean1.setMessageType(2);
            customerMessageBean1.setMessage(reply);
            datelist.add(customerMessageBean1);

            // Only the last position is reported as inserted, so the adapter adds a single row
            // instead of rebinding the whole list; the scroll then brings that row into view.
            adapter.setDataList(datelist);
            adapter.notifyItemInserted(datelist.size() - 1);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    };

    @OnClick(R.id.back)
    public void goBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);
        SystemUtil.setStatusBarColor(this);
        init();
    }

    private void init() {
        // Starts empty; entries are added only by problemClick and onUnResolved, and none are ever
        // removed.
        datelist = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        title.setText(Strings.getString(R.string.App_Common_Problem_Ask, this));

        problem1.setText(Strings.getString(R.string.App_Common_Problem_Q1));
        problem2.setText(Strings.getString(R.string.App_Common_Problem_Q2));
        problem3.setText(Strings.getString(R.string.App_Common_Problem_Q3));
        problem4.setText(Strings.getString(R.string.App_Common_Problem_Q4));

        // The question list starts expanded, so the toggle text shows the close label and the icon
        // has its normal orientation (scaleY 1).
        problemList.setVisibility(View.VISIBLE);
        showHideProblemTv.setText(Strings.getString(R.string.App_Common_Problem_Close, this));
        showHideProblemIcon.setScaleY(1);
    }

    @OnClick(R.id.show_hide_problem)
    public void showHideProblem() {
        // Toggles between GONE and VISIBLE. A scaleY of -1 flips the icon vertically so its
        // orientation matches the collapsed state.
        if (problemList.getVisibility() == View.VISIBLE) {
            problemList.setVisibility(View.GONE);
            showHideProblemTv.setText(Strings.getString(R.string.App_Common_Problem_Open, this));
            showHideProblemIcon.setScaleY(-1);
        } else {
            problemList.setVisibility(View.VISIBLE);
            showHideProblemTv.setText(Strings.getString(R.string.App_Common_Problem_Close, this));
            showHideProblemIcon.setScaleY(1);
        }
    }

    @OnClick({R.id.problem1, R.id.problem2, R.id.problem3, R.id.problem4})
    public void problemClick(View view) {
        // Both strings stay empty if the view id matches none of the four cases, and the three
        // entries are still appended.
        String usermessage = "";
        String lianxikefu = "";

        switch (view.getId()) {
            case R.id.problem1:
                usermessage = Strings.getString(R.string.App_Common_Problem_Q1, this);
                // Problem 1's answer joins three strings with newlines, problem 2's joins two, and
                // problems 3 and 4 use a single string.
                lianxikefu = Strings.getString(R.string.App_Common_Problem_Q1_A1, this) + "\n" +
                        Strings.getString(R.string.App_Common_Problem_Q1_A2, this) + "\n" +
                        Strings.getString(R.string.App_Common_Problem_Q1_A3, this);
                break;
            case R.id.problem2:
                usermessage = Strings.getString(R.string.App_Common_Problem_Q2, this);
                lianxikefu = Strings.getString(R.string.App_Common_Problem_Q2_A1, this) + "\n" +
                        Strings.getString(R.string.App_Common_Problem_Q2_A2, this);
                break;
            case R.id.problem3:
                usermessage = Strings.getString(R.string.App_Common_Problem_Q3, this);
                lianxikefu = Strings.getString(R.string.App_Common_Problem_Q3_A, this);
                break;
            case R.id.problem4:
                usermessage = Strings.getString(R.string.App_Common_Problem_Q4, this);
                lianxikefu = Strings.getString(R.string.App_Common_Problem_Q4_A, this);
                break;
        }


        // Each tap adds three entries in a fixed order: type 1 holds the question, type 2 the
        // answer, and type 3 carries no message text.
        CommonProblemBean customerMessageBean = new CommonProblemBean();
        customerMessageBean.setMessage(usermessage);
        customerMessageBean.setMessageType(1);
        datelist.add(customerMessageBean);

        CommonProblemBean customerMessageBean1 = new CommonProblemBean();
        customerMessageBean1.setMessageType(2);
        customerMessageBean1.setMessage(lianxikefu);
        datelist.add(customerMessageBean1);

        CommonProblemBean customerMessageBean3 = new CommonProblemBean();
        customerMessageBean3.setMessageType(3);
        datelist.add(customerMessageBean3);

        // The first tap builds the adapter over datelist. Later taps report only the three new
        // rows. For example, on the second tap the size is 6, so positions 3 to 5 are inserted.
        if (adapter == null) {
            adapter = new CommonProblemAdapter(this, datelist, resolvedClick);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDataList(datelist);
            adapter.notifyItemRangeInserted(datelist.size() - 3, 3);
        }
        // Scrolls to the last row so the newest answer and feedback entry are visible.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
}
