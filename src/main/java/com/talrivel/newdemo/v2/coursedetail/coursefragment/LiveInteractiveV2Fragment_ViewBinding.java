/*
 * Binds the live interactive fragment's class list and routes clicks on the question, test and
 * form buttons to its single onViewClicked handler. unbind clears the list field, detaches the
 * three listeners through the references kept here and then drops the target, so a second unbind
 * throws.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class LiveInteractiveV2Fragment_ViewBinding<T extends LiveInteractiveV2Fragment> implements Unbinder {
  protected T target;

  /**
   * These three view references exist only so that unbind can detach the listeners, since none of
   * these buttons has a field in the fragment.
   */
  private View view2131297889;

  private View view2131297894;

  private View view2131297878;

  @UiThread
  public LiveInteractiveV2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.courseInteractiveClassListView, "field 'liveClassListView'", RecyclerView.class);
    // Each button is found with a required lookup, so a layout without any of these ids fails when
    // the binding is built.
    view = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
    view2131297889 = view;
    // The debouncing listener filters rapid repeated taps before forwarding the view to
    // onViewClicked, which switches on the view's id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.liveClassListView = null;

    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131297894.setOnClickListener(null);
    view2131297894 = null;
    view2131297878.setOnClickListener(null);
    view2131297878 = null;

    // Cleared last, because the null check at the top of unbind relies on it.
    this.target = null;
  }
}
