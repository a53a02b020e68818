/*
 * Connects CommonProblemActivity's annotated fields and click methods to its layout. The
 * constructor looks up each view by id, assigns it to the activity's field, and attaches click
 * listeners that forward to goBack, showHideProblem or problemClick. It keeps each clickable view
 * so that unbind can later detach the listeners and null out the activity's fields. unbind works
 * once: the first call clears target, and any later call throws.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  private View problem1ClickView;

  private View problem2ClickView;

  private View problem3ClickView;

  private View problem4ClickView;

  private View backClickView;

  private View showHideClickView;

  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    // The title id comes from butterknife's R class, matching the activity's @BindView annotation.
    // The other ids come from the app's R class, and each pair must stay in step with its
    // annotation.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.showHideProblemTv = Utils.findRequiredViewAsType(source, com.valsadex.ypc_endscop.R.id.show_hide_problem_tv, "field 'showHideProblemTv'", TextView.class);
    target.showHideProblemIcon = Utils.findRequiredViewAsType(source, com.valsadex.ypc_endscop.R.id.show_hide_problem_icon, "field 'showHideProblemIcon'", ImageView.class);
    target.problemList = Utils.findRequiredViewAsType(source, com.valsadex.ypc_endscop.R.id.problem_list, "field 'problemList'", LinearLayout.class);
    // The problem rows are both a field and a click target, so the view is found once, cast for
    // the field, and stored for unbind.
    view = Utils.findRequiredView(source, com.valsadex.ypc_endscop.R.id.problem1, "field 'problem1' and method 'problemClick'");
    target.problem1 = Utils.castView(view, com.valsadex.ypc_endscop.R.id.problem1, "field 'problem1'", TextView.class);
    problem1ClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick. The clicked
    // view is passed on so that problemClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.problemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valsadex.ypc_endscop.R.id.problem2, "field 'problem2' and method 'problemClick'");
    target.problem2 = Utils.castView(view, com.valsadex.ypc_endscop.R.id.problem2, "field 'problem2'", TextView.class);
    problem2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.problemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valsadex.ypc_endscop.R.id.problem3, "field 'problem3' and method 'problemClick'");
    target.problem3 = Utils.castView(view, com.valsadex.ypc_endscop.R.id.problem3, "field 'problem3'", TextView.class);
    problem3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.problemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.valsadex.ypc_endscop.R.id.problem4, "field 'problem4' and method 'problemClick'");
    target.problem4 = Utils.castView(view, com.valsadex.ypc_endscop.R.id.problem4, "field 'problem4'", TextView.class);
    problem4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.problemClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, com.valsadex.ypc_endscop.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back view only triggers goBack, so there is no activity field to assign; it is kept here
    // only so unbind can remove its listener.
    view = Utils.findRequiredView(source, com.valsadex.ypc_endscop.R.id.back, "method 'goBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, com.valsadex.ypc_endscop.R.id.show_hide_problem, "method 'showHideProblem'");
    showHideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideProblem();
      }
    });
  }

  /**
   * Clears target first, so a second call finds it null and throws instead of touching fields that
   * are already cleared.
   */
  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.showHideProblemTv = null;
    target.showHideProblemIcon = null;
    target.problemList = null;
    target.problem1 = null;
    target.problem2 = null;
    target.problem3 = null;
    target.problem4 = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it after unbind.
    problem1ClickView.setOnClickListener(null);
    problem1ClickView = null;
    problem2ClickView.setOnClickListener(null);
    problem2ClickView = null;
    problem3ClickView.setOnClickListener(null);
    problem3ClickView = null;
    problem4ClickView.setOnClickListener(null);
    problem4ClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    showHideClickView.setOnClickListener(null);
    showHideClickView = null;
  }
}
