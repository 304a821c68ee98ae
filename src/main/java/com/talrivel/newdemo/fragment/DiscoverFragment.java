/*
 * Shows the Discover tab. initData sets the shared toolbar's title and hides its back arrow, and a
 * click on one of the entry rows opens the matching list screen. Most of the hooks inherited from
 * BaseFragment are left empty, because the page loads no data of its own.
 */
package com.talrivel.newdemo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.ClassroomLiveListActivity;
import com.talrivel.newdemo.activity.CourseListActivity;
import com.talrivel.newdemo.activity.InformationListActivity;
import com.talrivel.newdemo.activity.TeacherActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.main.LiveListNewAct;

public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbarPublicTitle.setText("发现");
        // Setting the arrow to GONE also frees the space it took in the toolbar, unlike INVISIBLE.
        toolbarPublicBack.setVisibility(View.GONE);
    }

    @Override
    protected void showFragment() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }


    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    /**
     * Each case below starts a new activity from the fragment's context. An id with no case passes
     * through the switch and has no effect.
     */
    @OnClick({R.id.ll_discover_course, R.id.ll_discover_live, R.id.ll_discover_more, R.id.ll_discover_news, R.id.ll_discover_teacher,
            R.id.ll_discover_live_classroom})
    public void onViewClicked(View view) {
        // The view's id is what tells the rows apart, because all six share this one handler.
        switch (view.getId()) {
            case R.id.ll_discover_course:
                startActivity(new Intent(getContext(), CourseListActivity.class));
                break;
            case R.id.ll_discover_live:
                startActivity(new Intent(getContext(), LiveListNewAct.class));
                break;
            case R.id.ll_discover_live_classroom:
                startActivity(new Intent(getContext(), ClassroomLiveListActivity.class));
                break;
            case R.id.ll_discover_news:
                startActivity(new Intent(getContext(), InformationListActivity.class));
                break;
            case R.id.ll_discover_teacher:
                startActivity(new Intent(getContext(), TeacherActivity.class));
                break;
        }
    }

    /**
     * Returns 0 here, not a view id.
     */
    @Override
    protected int injectTarget() {
        return 0;
    }
}
