/*
 * Wires the exam fragment's view fields and click handling to its inflated layout. The constructor
 * looks up each required view in the source view, casts it to the field's type and stores it on
 * the target. It gives the six tappable views a debounced listener that forwards to onViewClicked.
 * unbind reverses this by nulling every field, detaching each listener and dropping the target,
 * and a second call throws.
 */
package com.talrivel.newdemo.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.newdemo.R;

public class ExamMainNewFragment_ViewBinding<T extends ExamMainNewFragment> implements Unbinder {
  /**
   * Stays non-null until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * The view fields hold each clickable view so that unbind can detach its listener even after the
   * target's fields are nulled.
   */
  private View view2131299002;

  private View view2131297061;

  private View view2131298944;

  private View view2131299307;

  private View view2131297185;

  private View view2131298535;

  @UiThread
  public ExamMainNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarPublicBack = Utils.findRequiredViewAsType(source, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    // The view is found once and then cast, so the same instance serves both as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.to_subject_major, "field 'toSubjectMajor' and method 'onViewClicked'");
    target.toSubjectMajor = Utils.castView(view, R.id.to_subject_major, "field 'toSubjectMajor'", TextView.class);
    view2131299002 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to the fragment's
    // single click handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleWaveview = Utils.findRequiredViewAsType(source, R.id.circle_waveview, "field 'circleWaveview'", WaveView.class);
    target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
    target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
    target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_time, "field 'exam_time' and method 'onViewClicked'");
    target.exam_time = Utils.castView(view, R.id.exam_time, "field 'exam_time'", LinearLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_sites, "field 'test_sites' and method 'onViewClicked'");
    target.test_sites = Utils.castView(view, R.id.test_sites, "field 'test_sites'", LinearLayout.class);
    view2131298944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_test, "field 'wrong_test' and method 'onViewClicked'");
    target.wrong_test = Utils.castView(view, R.id.wrong_test, "field 'wrong_test'", LinearLayout.class);
    view2131299307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_group, "field 'free_group' and method 'onViewClicked'");
    target.free_group = Utils.castView(view, R.id.free_group, "field 'free_group'", LinearLayout.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_test, "field 'real_test' and method 'onViewClicked'");
    target.real_test = Utils.castView(view, R.id.real_test, "field 'real_test'", LinearLayout.class);
    view2131298535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_lin is bound as a field only and gets no click listener.
    target.title_lin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'title_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; everything below assumes the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.toSubjectMajor = null;
    target.circleWaveview = null;
    target.examRightPercent = null;
    target.examTotalNum = null;
    target.examScore = null;
    target.examPaperNum = null;
    target.num = null;
    target.exam_time = null;
    target.test_sites = null;
    target.wrong_test = null;
    target.free_group = null;
    target.real_test = null;
    target.title_lin = null;

    // Detaching each listener removes the anonymous listener that captured the target from its
    // view.
    view2131299002.setOnClickListener(null);
    view2131299002 = null;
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

    // Clearing the target arms the double-unbind check above.
    this.target = null;
  }
}
