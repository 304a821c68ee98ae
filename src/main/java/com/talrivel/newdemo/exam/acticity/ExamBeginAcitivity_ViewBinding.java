/*
 * Binds an ExamBeginAcitivity to its exam-taking layout and sends the layout's clicks to the
 * activity's single onViewClicked method. The constructor fills sixteen fields of target from
 * views found by id in source. Seven views get a DebouncingOnClickListener: the settings icon, the
 * two answer-time texts, the change-answer row, back, question card and put-question. Each of
 * those seven views is also kept in a private field of this class. unbind clears the fields of
 * target, removes the seven listeners and nulls target, in that order, so a second unbind throws
 * IllegalStateException.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class ExamBeginAcitivity_ViewBinding<T extends ExamBeginAcitivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value here marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of the seven private View fields is written by the constructor and read by unbind, which
   * needs it to remove the listener it set.
   */
  private View view2131297051;

  private View view2131296970;

  private View view2131297066;

  private View view2131296976;

  private View view2131296971;

  private View view2131297024;

  private View view2131297023;

  @UiThread
  public ExamBeginAcitivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If any required id is missing or has a different widget type, the lookup throws and the
    // constructor stops, leaving target partly filled.
    target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
    // For examSetting, examAnswerTime, examTrueAnswerTime and examChangeAnswer, one View is cast
    // into the target field and also stored here with a listener. The lookup text names both the
    // field and onViewClicked, so a failure message shows both uses.
    view = Utils.findRequiredView(source, R.id.exam_setting, "field 'examSetting' and method 'onViewClicked'");
    target.examSetting = Utils.castView(view, R.id.exam_setting, "field 'examSetting'", ImageView.class);
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.exam_answer_time, "field 'examAnswerTime' and method 'onViewClicked'");
    target.examAnswerTime = Utils.castView(view, R.id.exam_answer_time, "field 'examAnswerTime'", TextView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_true_answer_time, "field 'examTrueAnswerTime' and method 'onViewClicked'");
    target.examTrueAnswerTime = Utils.castView(view, R.id.exam_true_answer_time, "field 'examTrueAnswerTime'", TextView.class);
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named bottomBtn, but it is bound to the id exam_bottom_btn; the field name and
    // the id do not match.
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.exam_bottom_btn, "field 'bottomBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exam_change_answer, "field 'examChangeAnswer' and method 'onViewClicked'");
    target.examChangeAnswer = Utils.castView(view, R.id.exam_change_answer, "field 'examChangeAnswer'", LinearLayout.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The widgets from examSurfaceView to controllerContent are plain field bindings with no click
    // handling, so unbind only nulls them.
    target.examSurfaceView = Utils.findRequiredViewAsType(source, R.id.examSurfaceView, "field 'examSurfaceView'", SurfaceView.class);
    target.examVideoPlay = Utils.findRequiredViewAsType(source, R.id.examVideoPlay, "field 'examVideoPlay'", ImageView.class);
    target.examVideoPosition = Utils.findRequiredViewAsType(source, R.id.examVideoPosition, "field 'examVideoPosition'", TextView.class);
    target.examVideoDuration = Utils.findRequiredViewAsType(source, R.id.examVideoDuration, "field 'examVideoDuration'", TextView.class);
    target.examVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.examVideoSeekBar, "field 'examVideoSeekBar'", SeekBar.class);
    target.examVideoFull = Utils.findRequiredViewAsType(source, R.id.examVideoFull, "field 'examVideoFull'", ImageView.class);
    target.examVideoContent = Utils.findRequiredViewAsType(source, R.id.examVideoContent, "field 'examVideoContent'", FrameLayout.class);
    target.examVideoProgress = Utils.findRequiredViewAsType(source, R.id.examVideoProgress, "field 'examVideoProgress'", ProgressBar.class);
    target.controllerContent = Utils.findRequiredViewAsType(source, R.id.controllerContent, "field 'controllerContent'", LinearLayout.class);
    // Back, question card and put-question have no field in target; their click listener is their
    // only binding, and the private slot is the only reference to them here.
    view = Utils.findRequiredView(source, R.id.exam_back, "method 'onViewClicked'");
    view2131296971 = view;
    // The debouncing listener forwards the clicked view unchanged, so onViewClicked must branch on
    // its id to tell these seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_question_card, "method 'onViewClicked'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_put_question, "method 'onViewClicked'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: after the first call the private slots are null and the
    // calls below would otherwise fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examTitleName = null;
    target.examSetting = null;
    target.examViewpager = null;
    target.examAnswerTime = null;
    target.examTrueAnswerTime = null;
    target.bottomBtn = null;
    target.examChangeAnswer = null;
    target.examSurfaceView = null;
    target.examVideoPlay = null;
    target.examVideoPosition = null;
    target.examVideoDuration = null;
    target.examVideoSeekBar = null;
    target.examVideoFull = null;
    target.examVideoContent = null;
    target.examVideoProgress = null;
    target.controllerContent = null;

    // Each listener is removed before its slot is nulled; the listeners capture target, so leaving
    // one attached would keep the activity reachable through the view.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;

    this.target = null;
  }
}
