/*
 * Wires MainActivity's layout into the activity: it looks up sixteen views by id, stores them in
 * the activity's fields, and sends clicks on five LinearLayouts to the same target.onViewClicked
 * method. The constructor must run on the UI thread with the inflated layout as source, and it
 * fails at once if any required view is absent or has the wrong class. unbind() undoes all of
 * this: it nulls the activity fields, detaches the five listeners and drops its own references. A
 * second call to unbind() throws.
 */
package com.talrivel.newdemo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.newdemo.R;

/**
 * The type parameter lets subclasses of MainActivity reuse the same binding, because only fields
 * and methods declared on MainActivity are touched.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind(); unbind() sets it to null, and that is how a
     * repeated unbind() is detected.
     */
    protected T target;
    /**
     * Each clickable view is kept here as well as in the activity, so unbind() can still remove
     * its listener after the activity field has been nulled.
     */
    private View view2131298010;
    private View view2131298016;
    private View view2131298013;
    private View view2131298006;
    private View view2131298003;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted description if the id is missing from
        // source or the view is not a FrameLayout, so a layout change shows up at bind time rather
        // than as a later NullPointerException.
        target.mainFragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mainFragment'", FrameLayout.class);
        target.mainOneImg = Utils.findRequiredViewAsType(source, R.id.main_one_img, "field 'mainOneImg'", ImageView.class);
        target.mainOneTv = Utils.findRequiredViewAsType(source, R.id.main_one_tv, "field 'mainOneTv'", TextView.class);
        // The view is looked up once and used twice, for the field and for the click listener, so
        // the description names both uses.
        view2131298010 = Utils.findRequiredView(source, R.id.main_one_lin, "field 'mainOneLin' and method 'onViewClicked'");
        target.mainOneLin = Utils.castView(view2131298010, R.id.main_one_lin, "field 'mainOneLin'", LinearLayout.class);
        // Butter Knife's debouncing listener ignores further clicks until the main thread's queue
        // re-enables it, so a quick double tap reaches onViewClicked only once.
        view2131298010.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same handler serves all five tabs and gets the clicked view v, so it can
                // only tell them apart by that view.
                target.onViewClicked(v);
            }
        });
        target.mainTwoImg = Utils.findRequiredViewAsType(source, R.id.main_two_img, "field 'mainTwoImg'", ImageView.class);
        target.mainTwoTv = Utils.findRequiredViewAsType(source, R.id.main_two_tv, "field 'mainTwoTv'", TextView.class);
        view2131298016 = Utils.findRequiredView(source, R.id.main_two_lin, "field 'mainTwoLin' and method 'onViewClicked'");
        target.mainTwoLin = Utils.castView(view2131298016, R.id.main_two_lin, "field 'mainTwoLin'", LinearLayout.class);
        view2131298016.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainThreeImg = Utils.findRequiredViewAsType(source, R.id.main_three_img, "field 'mainThreeImg'", ImageView.class);
        target.mainThreeTv = Utils.findRequiredViewAsType(source, R.id.main_three_tv, "field 'mainThreeTv'", TextView.class);
        view2131298013 = Utils.findRequiredView(source, R.id.main_three_lin, "field 'mainThreeLin' and method 'onViewClicked'");
        target.mainThreeLin = Utils.castView(view2131298013, R.id.main_three_lin, "field 'mainThreeLin'", LinearLayout.class);
        view2131298013.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainFourImg = Utils.findRequiredViewAsType(source, R.id.main_four_img, "field 'mainFourImg'", ImageView.class);
        target.mainFourTv = Utils.findRequiredViewAsType(source, R.id.main_four_tv, "field 'mainFourTv'", TextView.class);
        view2131298006 = Utils.findRequiredView(source, R.id.main_four_lin, "field 'mainFourLin' and method 'onViewClicked'");
        target.mainFourLin = Utils.castView(view2131298006, R.id.main_four_lin, "field 'mainFourLin'", LinearLayout.class);
        view2131298006.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainFiveImg = Utils.findRequiredViewAsType(source, R.id.main_five_img, "field 'mainFiveImg'", ImageView.class);
        target.mainFiveTv = Utils.findRequiredViewAsType(source, R.id.main_five_tv, "field 'mainFiveTv'", TextView.class);
        view2131298003 = Utils.findRequiredView(source, R.id.main_five_lin, "field 'mainFiveLin' and method 'onViewClicked'");
        target.mainFiveLin = Utils.castView(view2131298003, R.id.main_five_lin, "field 'mainFiveLin'", LinearLayout.class);
        view2131298003.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), after which the fields below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling every bound field stops the activity from keeping references to views of a
        // layout it no longer uses.
        target.mainFragment = null;
        target.mainOneImg = null;
        target.mainOneTv = null;
        target.mainOneLin = null;
        target.mainTwoImg = null;
        target.mainTwoTv = null;
        target.mainTwoLin = null;
        target.mainThreeImg = null;
        target.mainThreeTv = null;
        target.mainThreeLin = null;
        target.mainFourImg = null;
        target.mainFourTv = null;
        target.mainFourLin = null;
        target.mainFiveImg = null;
        target.mainFiveTv = null;
        target.mainFiveLin = null;

        // The anonymous listeners capture target, so they are removed before the view references
        // are dropped.
        view2131298010.setOnClickListener(null);
        view2131298010 = null;
        view2131298016.setOnClickListener(null);
        view2131298016 = null;
        view2131298013.setOnClickListener(null);
        view2131298013 = null;
        view2131298006.setOnClickListener(null);
        view2131298006 = null;
        view2131298003.setOnClickListener(null);
        view2131298003 = null;

        // Marks the binding as cleared for the guard at the top of this method.
        this.target = null;
    }
}
