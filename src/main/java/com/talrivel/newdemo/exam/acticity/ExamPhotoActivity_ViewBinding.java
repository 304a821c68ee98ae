/*
 * Binds ExamPhotoActivity's photo view and back button from the inflated layout and routes
 * back-button clicks to its onViewClicked. unbind reverses this and may be called only once.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.talrivel.newdemo.R;

public class ExamPhotoActivity_ViewBinding<T extends ExamPhotoActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public ExamPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.photoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photoPager'", PhotoView.class);
        View view;
        // The back button serves as both the back field and the click source, so it is looked up
        // once and then cast; castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.photo_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.photo_back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a
        // double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoPager = null;
        target.back = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
