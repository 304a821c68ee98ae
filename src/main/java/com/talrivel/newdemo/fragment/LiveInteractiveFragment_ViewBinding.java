/*
 * Connects LiveInteractiveFragment's three annotated view fields and eleven click targets to the
 * views inside source, and undoes that in unbind. The constructor looks up each view by id, stores
 * it on the target or in one of its own fields, and gives each click target a listener that
 * forwards to target.onViewClicked, where the view id picks the action. unbind clears the target's
 * fields, removes each listener and drops the references, so the fragment and its views are no
 * longer tied together.
 */
package com.talrivel.newdemo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class LiveInteractiveFragment_ViewBinding<T extends LiveInteractiveFragment> implements Unbinder {
  /**
   * Set to null by unbind and used as the sign that the bindings are already cleared.
   */
  protected T target;

  /**
   * Each of these fields keeps one click target so that unbind can remove its listener later.
   */
  private View view2131297889;

  private View view2131297894;

  private View view2131297878;

  private View view2131296737;

  private View view2131296738;

  private View view2131296753;

  private View view2131296732;

  private View view2131296751;

  private View view2131298503;

  private View view2131298510;

  private View view2131298500;

  @UiThread
  public LiveInteractiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These ids must match the ones named by the fragment's @BindView fields.
    target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.live_class_list_view, "field 'liveClassListView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_line, "field 'bottomLine'", RadioGroup.class);
    // The local view variable is reused for each target, so it is copied into its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
    view2131297889 = view;
    // The listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_test, "method 'onViewClicked'");
    view2131297894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_form, "method 'onViewClicked'");
    view2131297878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "method 'onViewClicked'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "method 'onViewClicked'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "method 'onViewClicked'");
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298500 = view;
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
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment must not touch these fields, since they are null.
    target.liveClassListView = null;
    target.llTop = null;
    target.bottomLine = null;

    // Each listener holds the target, so removing it releases the fragment from the view before
    // the reference is dropped.
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131298503.setOnClickListener(null);
    view2131298503 = null;
    view2131298510.setOnClickListener(null);
    view2131298510 = null;
    view2131298500.setOnClickListener(null);
    view2131298500 = null;

    // Clearing target last marks the bindings as gone for any later unbind call.
    this.target = null;
  }
}
