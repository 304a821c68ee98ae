/*
 * Binds ExamPracticeActivity's recycler view and back button and forwards back-button clicks to
 * the activity's onViewClicked. unbind clears both fields and the listener.
 */
package com.talrivel.newdemo.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

public class ExamPracticeActivity_ViewBinding<T extends ExamPracticeActivity> implements Unbinder {
    protected T target;

    private View backView;

    @UiThread
    public ExamPracticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);

        View view;
        // The back button is looked up once for both the examSitesBack field and the listener,
        // then castView checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.exam_sites_back, "field 'examSitesBack' and method 'onViewClicked'");
        target.examSitesBack = Utils.castView(view, R.id.exam_sites_back, "field 'examSitesBack'", ImageView.class);
        backView = view;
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
        // Throws on a second call, since the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examSitesRecyclerView = null;
        target.examSitesBack = null;

        // The listener is detached before backView is dropped so the view stops referencing the
        // listener, which captures the activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
