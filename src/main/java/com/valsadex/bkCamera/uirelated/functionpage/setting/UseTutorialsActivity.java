/*
 * Shows a paged picture tutorial for one of three models, chosen by the w300, w400 and w600 tabs.
 * selectImgs points at the chosen model's drawable array and imgIndex at the current page, and
 * these two fields are the only state the handlers share. Each click handler changes them and then
 * calls showPages, which hides the back arrow on the first page and the next arrow on the last one
 * and loads that page's image. ButterKnife.bind must run after setContentView and before init,
 * since init uses the bound views.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsadex.bkCamera.uirelated.BaseActivity;
import com.valsadex.bkCamera.uirelated.other.Language.Strings;
import com.valsadex.bkCamera.uirelated.other.valsadexUtil.SystemUtil;
import com.valsadex.ypc_endscop.R;

public class UseTutorialsActivity extends BaseActivity {

    @BindView(R.id.use_tutorials_topbar)
    LinearLayout mTopBar;
    @BindView(R.id.app_topbar_center_text)
    TextView mTitle;
    @BindView(R.id.app_topbar_left_image)
    ImageView mBack;
    @BindView(R.id.model_vg)
    LinearLayout modelViewGroup;
    @BindView(R.id.w300)
    TextView w300;
    @BindView(R.id.w400)
    TextView w400;
    @BindView(R.id.w600)
    TextView w600;
    @BindView(R.id.img)
    ImageView contentImg;
    @BindView(R.id.next_page)
    ImageView nextPage;
    @BindView(R.id.last_page)
    ImageView lastPage;

    /**
     * Each model array holds exactly three pages; the first and third drawables are shared by w300
     * and w600, and only the second page differs.
     */
    private int[] w300Imgs = {R.drawable.ic_w300_w600_page1, R.drawable.ic_w300_page2, R.drawable.ic_w300_w600_page3};
    private int[] w400Imgs = {R.drawable.ic_w400_page1, R.drawable.ic_w400_page2, R.drawable.ic_w400_page3};
    private int[] w600Imgs = {R.drawable.ic_w300_w600_page1, R.drawable.ic_w600_page2, R.drawable.ic_w300_w600_page3};
    private int[] selectImgs;
    private int imgIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_tutorials);
        ButterKnife.bind(this);

        SystemUtil.setStatusBarColor(this);
        init();
    }

    private void init() {
        mTopBar.setBackgroundColor(getResources().getColor(R.color.appwhite));
        mTitle.setTextColor(getResources().getColor(R.color.appblack));
        mTitle.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.ic_app_back_black);
        mBack.setVisibility(View.VISIBLE);

        findViewById(R.id.app_bottom_line).setVisibility(View.INVISIBLE);
        mTitle.setText(Strings.getString(R.string.App_Using_Tutorials, this));

        // Starting on the first model gives showPages a non-null array before any tab is clicked.
        selectImgs = w300Imgs;
        imgIndex = 0;
        showPages();
    }

    @OnClick(R.id.app_topbar_left_image)
    public void goBack() {
        finish();
    }

    @OnClick({R.id.w300, R.id.w400, R.id.w600})
    public void selectModel(View view) {

        // If the id matches none of the three tabs, index stays -1, so no tab is highlighted while
        // the current array and page are kept.
        int index = -1;
        if (view.getId() == R.id.w300) {
            index = 0;
            selectImgs = w300Imgs;
            imgIndex = 0;
        }else if (view.getId() == R.id.w400){
            index = 1;
            selectImgs = w400Imgs;
            imgIndex = 0;
        }else if (view.getId() == R.id.w600){
            index = 2;
            selectImgs = w600Imgs;
            imgIndex = 0;
        }

        // Child position must equal index, so the group must contain only TextViews in the order
        // w300, w400, w600; any other child type would throw ClassCastException on the cast.
        for (int i = 0; i < modelViewGroup.getChildCount(); i++) {
            TextView textView = (TextView)modelViewGroup.getChildAt(i);

            if (index == i) {
                textView.setBackgroundColor(getResources().getColor(R.color.appwhite));
                textView.setTextColor(getResources().getColor(R.color.app_model_select));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.app_setting_line));
                textView.setTextColor(getResources().getColor(R.color.appblack));
            }
        }

        showPages();
    }

    @OnClick(R.id.next_page)
    public void showNextPage() {

        // The limit 2 is the last index of the three-page arrays, so extra clicks stay on the last
        // page.
        if (imgIndex < 2) {
            imgIndex++;
        }

        showPages();
    }

    @OnClick(R.id.last_page)
    public void showLastPage() {
        // Stops at page 0, so extra clicks cannot push the index negative.
        if (imgIndex > 0) {
            imgIndex--;
        }
        showPages();
    }

    private void showPages() {
        // Both arrows are made visible first so that one hidden at an end reappears when moving
        // away from it; for example, on page 1 of 3 neither check below matches and both stay
        // visible.
        nextPage.setVisibility(View.VISIBLE);
        lastPage.setVisibility(View.VISIBLE);
        if (imgIndex == 0) {
            lastPage.setVisibility(View.GONE);
        }

        if (imgIndex == (selectImgs.length - 1)) {
            nextPage.setVisibility(View.GONE);
        }

        contentImg.setImageResource(selectImgs[imgIndex]);
    }
}
