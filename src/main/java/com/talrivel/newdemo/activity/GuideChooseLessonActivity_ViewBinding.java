/*
 * Connects GuideChooseLessonActivity's close image and its fragment container to the activity's
 * fields. A debounced click listener on the close image calls the activity's no-argument
 * onViewClicked. unbind clears both fields and the listener. It can run only once, because it
 * nulls target and a second call throws IllegalStateException.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class GuideChooseLessonActivity_ViewBinding<T extends GuideChooseLessonActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can take the close image's listener off again.
   */
  private View view2131297240;

  @UiThread
  public GuideChooseLessonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_choose_lesson_close, "field 'guideChooseLessonClose' and method 'onViewClicked'");
    target.guideChooseLessonClose = Utils.castView(view, R.id.guide_choose_lesson_close, "field 'guideChooseLessonClose'", ImageView.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // This view is required and must be a FrameLayout; a layout without it makes the constructor
    // throw before the activity uses the field.
    target.guideChooseLessonFragment = Utils.findRequiredViewAsType(source, R.id.guide_choose_lesson_fragment, "field 'guideChooseLessonFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideChooseLessonClose = null;
    target.guideChooseLessonFragment = null;

    view2131297240.setOnClickListener(null);
    view2131297240 = null;

    this.target = null;
  }
}
