/*
 * Binds views of an ExamMainFragment's layout into its fields and routes six clickable views to
 * its single onViewClicked handler, using ButterKnife's Utils lookups. The constructor does every
 * lookup and wires every listener at once, keeping each clickable view in its own field. unbind
 * then clears the fragment's fields, detaches those listeners and drops the target, so it must run
 * after construction and only once.
 */
package com.talrivel.newdemo.exam.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.newdemo.R;

public class ExamMainFragment_ViewBinding<T extends ExamMainFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of the six view fields keeps a clicked view so unbind can remove its listener, including
   * views that have no matching fragment field.
   */
  private View view2131296978;

  private View view2131297061;

  private View view2131298944;

  private View view2131299307;

  private View view2131297185;

  private View view2131298535;

  @UiThread
  public ExamMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or the view has the wrong type;
    // the quoted description names the field or method in that message.
    target.circleWaveview = Utils.findRequiredViewAsType(source, R.id.circle_waveview, "field 'circleWaveview'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.exam_dir, "field 'examDir' and method 'onViewClicked'");
    target.examDir = Utils.castView(view, R.id.exam_dir, "field 'examDir'", ImageView.class);
    view2131296978 = view;
    // Every clickable view forwards the clicked view to onViewClicked, so the fragment must tell
    // the six views apart by the view passed in; the debouncing listener drops a repeat click that
    // arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_time, "field 'examTime' and method 'onViewClicked'");
    target.examTime = Utils.castView(view, R.id.exam_time, "field 'examTime'", ImageView.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
    target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
    target.examRank = Utils.findRequiredViewAsType(source, R.id.exam_rank, "field 'examRank'", TextView.class);
    target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
    // test_sites, wrong_test, free_group and real_test are looked up only for their click listener
    // and are never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.test_sites, "method 'onViewClicked'");
    view2131298944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_test, "method 'onViewClicked'");
    view2131299307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_group, "method 'onViewClicked'");
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_test, "method 'onViewClicked'");
    view2131298535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleWaveview = null;
    target.examDir = null;
    target.examTime = null;
    target.examTotalNum = null;
    target.examPaperNum = null;
    target.examRank = null;
    target.examRightPercent = null;
    target.examScore = null;

    // Removing the listeners breaks the link from the views back to the fragment, since each
    // anonymous listener captures target.
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131298944.setOnClickListener(null);
    view2131298944 = null;
    view2131299307.setOnClickListener(null);
    view2131299307 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131298535.setOnClickListener(null);
    view2131298535 = null;

    this.target = null;
  }
}
