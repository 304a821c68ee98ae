/*
 * Activates one purchased course. The page shows the course name from the intent, and the button
 * sends the ORDER_NUM extra as a string to MyOrderPresenter.activateCourse. On success it shows
 * the server message, posts Message 1104 on EventBus and closes. On error it only shows a toast,
 * so the user can try again.
 */
package com.talrivel.newdemo.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.presenter.MyOrderPresenter;
import com.talrivel.newdemo.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 激活课程：课程名（COURSE_NAME）与“立即激活”，激活购买记录（ORDER_NUM）成功后通知课程页刷新（Message 1104）并关闭
 */
public class ActivationCourseActivity extends BaseActivity<MyOrderPresenter, BaseBean<Object>> {

    @Override
    public MyOrderPresenter getPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_course;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initData() {
        // The presenter must be attached before the button can send a request.
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.activation_course_name)).setText(getIntent().getStringExtra(Constant.COURSE_NAME));
        findViewById(R.id.activation_back).setOnClickListener(v -> finish());
        // The order number is read when the button is clicked. A missing ORDER_NUM extra is sent
        // as "0".
        findViewById(R.id.activation_btn).setOnClickListener(v ->
                mPresenter.activateCourse(String.valueOf(getIntent().getIntExtra(Constant.ORDER_NUM, 0))));
    }

    @Override
    public void showDataSuccess(BaseBean<Object> data) {
        showShortToast(data.getMessage());
        Message msg = new Message();
        msg.what = 1104;
        // The event is posted before finish(), so subscribers are told even though this page then
        // closes.
        EventBus.getDefault().post(msg);
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
