/*
 * Displays a static, localized FAQ page of question and answer TextViews under a white top bar
 * with a back arrow. onCreate calls initView, initData and initListener in that order. The later
 * two use mTopBar, mTitle and mBack, which initView assigns. The only interaction is the back
 * image, which finishes the activity.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.bkCamera.uirelated.BaseActivity;
import com.valsadex.bkCamera.uirelated.other.Language.Strings;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SystemUtil;
import com.valsadex.ypc_endscop.R;

public class ProblemPageActivity extends BaseActivity implements View.OnClickListener {


    protected TextView mTitle;
    protected ImageView mBack;
    protected LinearLayout mTopBar;
    /**
     * Paired question and answer views, each found by its own problem_q or problem_a id.
     */
    private TextView q1, a1, q2, a2, q3, a3, q4, a4, q5, a5, q6, a6, q7, a7, q8, a8, q9, a9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_page);
        SystemUtil.setStatusBarColor(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        mTopBar = findViewById(R.id.problem_topbar);
        mTitle = findViewById(R.id.app_topbar_center_text);
        mBack = findViewById(R.id.app_topbar_left_image);
        q1 = findViewById(R.id.problem_q1);
        q2 = findViewById(R.id.problem_q2);
        q3 = findViewById(R.id.problem_q3);
        q4 = findViewById(R.id.problem_q4);
        q5 = findViewById(R.id.problem_q5);
        q6 = findViewById(R.id.problem_q6);
        q7 = findViewById(R.id.problem_q7);
        q8 = findViewById(R.id.problem_q8);
        q9 = findViewById(R.id.problem_q9);
        a1 = findViewById(R.id.problem_a1);
        a2 = findViewById(R.id.problem_a2);
        a3 = findViewById(R.id.problem_a3);
        a4 = findViewById(R.id.problem_a4);
        a5 = findViewById(R.id.problem_a5);
        a6 = findViewById(R.id.problem_a6);
        a7 = findViewById(R.id.problem_a7);
        a8 = findViewById(R.id.problem_a8);
        a9 = findViewById(R.id.problem_a9);
        // Each question label gets a visible number prefix before its localized text.
        q1.setText("1." + Strings.getString(R.string.App_Setting_Problem_Q1, this));
        q2.setText("2." + Strings.getString(R.string.App_Setting_Problem_Q2, this));
        q3.setText("3." + Strings.getString(R.string.App_Setting_Problem_Q3, this));
        q4.setText("4." + Strings.getString(R.string.App_Setting_Problem_Q4, this));
        q5.setText("5." + Strings.getString(R.string.App_Setting_Problem_Q5, this));
        q6.setText("6." + Strings.getString(R.string.App_Setting_Problem_Q6, this));
        q7.setText("7." + Strings.getString(R.string.App_Setting_Problem_Q7, this));
        q9.setText("8." + Strings.getString(R.string.App_Setting_Problem_Q9, this));
        a1.setText(Strings.getString(R.string.App_Setting_Problem_A1, this));
        a2.setText(Strings.getString(R.string.App_Setting_Problem_A2, this));
        a3.setText(Strings.getString(R.string.App_Setting_Problem_A3, this));
        a4.setText(Strings.getString(R.string.App_Setting_Problem_A4, this));
        a5.setText(Strings.getString(R.string.App_Setting_Problem_A5, this));
        // Answer 6 is three localized strings joined by newlines into a single TextView.
        String answer6 = Strings.getString(R.string.App_Setting_Problem_A6_1, this) + "\n" + Strings.getString(R.string.App_Setting_Problem_A6_2, this) + "\n" + Strings.getString(R.string.App_Setting_Problem_A6_3, this);
        a6.setText(answer6);
        a7.setText(Strings.getString(R.string.App_Setting_Problem_A7, this));

        // Answer 9 is a numbered list of four localized lines, each ending with a newline.
        String answer9 = "1." + Strings.getString(R.string.App_Setting_Problem_A9_1, this) + "\n" +
                "2." + Strings.getString(R.string.App_Setting_Problem_A9_2, this) + "\n" +
                "3." + Strings.getString(R.string.App_Setting_Problem_A9_3, this) + "\n" +
                "4." + Strings.getString(R.string.App_Setting_Problem_A9_4, this) + "\n";
        a9.setText(answer9);
    }

    private void initData() {
        // Overrides the shared top bar's look for this page: white background, black title and a
        // black back arrow, all made visible.
        mTopBar.setBackgroundColor(getResources().getColor(R.color.appwhite));
        mTitle.setTextColor(getResources().getColor(R.color.appblack));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.ic_app_back_black);
        mBack.setVisibility(View.VISIBLE);
        // INVISIBLE hides the bottom divider but keeps its space in the layout, unlike GONE.
        findViewById(R.id.app_bottom_line).setVisibility(View.INVISIBLE);
        mTitle.setText(Strings.getString(R.string.App_Setting_Problem, this));
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the top bar's back image is registered with this listener, so the switch handles
        // that single id and ignores any other.
        switch (view.getId()) {
            case R.id.app_topbar_left_image:
                finish();
                break;
        }
    }

}
