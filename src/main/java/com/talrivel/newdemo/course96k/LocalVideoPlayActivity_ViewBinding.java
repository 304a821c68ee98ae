/*
 * Butter Knife binding: the constructor finds the player view in source and stores it in the
 * target's field, and unbind clears that field and the target.
 */
package com.talrivel.newdemo.course96k;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.widget.SampleControlVideo;

/**
 * Binds the player of a LocalVideoPlayActivity.
 */
public class LocalVideoPlayActivity_ViewBinding<T extends LocalVideoPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocalVideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SampleControlVideo; the string names the
    // field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.local_video_player, "field 'videoView'", SampleControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;

    this.target = null;
  }
}
