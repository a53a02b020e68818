/*
 * Wires the tutorial activity's fields and click handlers to its layout views. The constructor
 * looks up each required view by id, casts it and stores it in the activity. Six of the views also
 * get a debouncing click listener that forwards to the matching activity method, and this binding
 * keeps a reference to each of them. unbind clears the activity fields, detaches those listeners
 * and drops the references, and it may be called only once.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsadex.ypc_endscop.R;

public class UseTutorialsActivity_ViewBinding implements Unbinder {
  private UseTutorialsActivity target;

  private View mBackView;
  private View w300View;
  private View w400View;
  private View w600View;
  private View nextPageView;
  private View lastPageView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public UseTutorialsActivity_ViewBinding(UseTutorialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseTutorialsActivity_ViewBinding(final UseTutorialsActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.use_tutorials_topbar, "field 'mTopBar'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.app_topbar_center_text, "field 'mTitle'", TextView.class);
    // When one view backs both a field and a click method, it is looked up once and then cast, and
    // the error message names both users.
    view = Utils.findRequiredView(source, R.id.app_topbar_left_image, "field 'mBack' and method 'goBack'");
    target.mBack = Utils.castView(view, R.id.app_topbar_left_image, "field 'mBack'", ImageView.class);
    mBackView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before its re-enable
    // runs, so a quick double tap calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.modelViewGroup = Utils.findRequiredViewAsType(source, R.id.model_vg, "field 'modelViewGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.w300, "field 'w300' and method 'selectModel'");
    target.w300 = Utils.castView(view, R.id.w300, "field 'w300'", TextView.class);
    w300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because all three tabs share selectModel, which tells them
        // apart by view id.
        target.selectModel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w400, "field 'w400' and method 'selectModel'");
    target.w400 = Utils.castView(view, R.id.w400, "field 'w400'", TextView.class);
    w400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectModel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w600, "field 'w600' and method 'selectModel'");
    target.w600 = Utils.castView(view, R.id.w600, "field 'w600'", TextView.class);
    w600View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectModel(p0);
      }
    });
    // contentImg has no click method, so it is bound straight to its type and keeps no view
    // reference for unbind.
    target.contentImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'contentImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'showNextPage'");
    target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", ImageView.class);
    nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNextPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.last_page, "field 'lastPage' and method 'showLastPage'");
    target.lastPage = Utils.castView(view, R.id.last_page, "field 'lastPage'", ImageView.class);
    lastPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLastPage();
      }
    });
  }

  @Override
  public void unbind() {
    UseTutorialsActivity target = this.target;
    // target doubles as the bound flag: it is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTitle = null;
    target.mBack = null;
    target.modelViewGroup = null;
    target.w300 = null;
    target.w400 = null;
    target.w600 = null;
    target.contentImg = null;
    target.nextPage = null;
    target.lastPage = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer keep it reachable.
    mBackView.setOnClickListener(null);
    mBackView = null;
    w300View.setOnClickListener(null);
    w300View = null;
    w400View.setOnClickListener(null);
    w400View = null;
    w600View.setOnClickListener(null);
    w600View = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;
    lastPageView.setOnClickListener(null);
    lastPageView = null;
  }
}
