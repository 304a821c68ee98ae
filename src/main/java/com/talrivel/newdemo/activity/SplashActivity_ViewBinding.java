/*
 * Butter Knife binding for the splash screen. The constructor stores the welcome list and the
 * splash image in the target's fields, and throws if either is missing or has the wrong type.
 * unbind clears both fields and the target, so a second call throws IllegalStateException.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.welcomeListView = Utils.findRequiredViewAsType(source, R.id.welcomeListView, "field 'welcomeListView'", RecyclerView.class);
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splashImage, "field 'splashImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeListView = null;
    target.splashImage = null;

    this.target = null;
  }
}
