/*
 * Binds the feedback fragment's comment RecyclerView and its open-all TextView from a root view to
 * the fragment's fields, failing if either id is absent or of another type. unbind nulls both
 * fields and then the target, so a second call throws IllegalStateException.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class CourseDetailFeedbackV2Fragment_ViewBinding<T extends CourseDetailFeedbackV2Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDetailFeedbackV2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.courseFeedbackListView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
    target.courseFeedbackOpenAll = Utils.findRequiredViewAsType(source, R.id.courseFeedbackOpenAll, "field 'courseFeedbackOpenAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allFeedbackRecyclerView = null;
    target.courseFeedbackOpenAll = null;

    this.target = null;
  }
}
