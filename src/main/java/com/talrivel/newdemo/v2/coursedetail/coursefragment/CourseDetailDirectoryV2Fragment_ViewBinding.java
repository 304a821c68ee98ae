/*
 * Finds the directory fragment's two RecyclerViews by id in the given root view and assigns them
 * to its fields, failing if either id is absent or not a RecyclerView. unbind nulls both fields
 * and then the target, so a second call throws.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class CourseDetailDirectoryV2Fragment_ViewBinding<T extends CourseDetailDirectoryV2Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDetailDirectoryV2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.courseDetailDirectoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_detail_directory_recyclerView, "field 'courseDetailDirectoryRecyclerView'", RecyclerView.class);
    target.courseDetailPackageListView = Utils.findRequiredViewAsType(source, R.id.courseDetailPackageListView, "field 'courseDetailPackageListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseDetailDirectoryRecyclerView = null;
    target.courseDetailPackageListView = null;

    this.target = null;
  }
}
