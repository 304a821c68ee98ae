/*
 * Binds the filter menu view to the live list activity's field and forwards taps on the back view
 * to its no-argument onViewClicked(). The back view is kept only in a private field so unbind can
 * remove its listener. unbind clears the field, the listener and then the target, so calling it
 * twice throws.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.widget.LiveListFilterDropMenu;

public class ClassroomLiveListActivity_ViewBinding<T extends ClassroomLiveListActivity> implements Unbinder {
  protected T target;

  private View view2131297864;

  @UiThread
  public ClassroomLiveListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listFilterMenu = Utils.findRequiredViewAsType(source, R.id.list_filter_menu, "field 'listFilterMenu'", LiveListFilterDropMenu.class);
    // This view is found but not assigned to any activity field; the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.live_classroom_back, "method 'onViewClicked'");
    view2131297864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listFilterMenu = null;

    view2131297864.setOnClickListener(null);
    view2131297864 = null;

    this.target = null;
  }
}
