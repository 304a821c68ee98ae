/*
 * Shows the payment result screen: order number, a label for the pay method, and either a
 * join-class row or a plain back button. initData reads everything from the intent and picks which
 * row is visible. onViewClicked then closes the screen. For join-class it first closes the
 * CourseDetailActivity instance, if one is set. For the back buttons it first posts an EventBus
 * Message whose what is 1104.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * @className PaySuccessActivity
 * @description 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.finish_order_num)
    TextView finishOrderNum;
    @BindView(R.id.finish_pay_type)
    TextView finishPayType;
    @BindView(R.id.join_class_tv)
    TextView joinClassTv;
    @BindView(R.id.pay_back)
    TextView payBack;
    @BindView(R.id.finish_pay_back)
    TextView finish_pay_back;
    @BindView(R.id.join_class_lin)
    LinearLayout joinClassLin;

    private String orderType;
    private String classId;
    private String courseType;
    private int courseNum, useNum;
    /**
     * True only when ORDER_TYPE_KEY equals Constant.ORDER_ACCOUNT_TYPE.
     */
    private boolean isAccountOrder;
    private String orderNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected View injectTarget() {
        // Returns null, so no view is handed back as an injection target.
        return null;
    }

    @Override
    protected void initData() {
        orderType = getIntent().getStringExtra(Constant.ORDER_TYPE_KEY);
        classId = getIntent().getStringExtra(Constant.CLASS_ID_KEY);
        // A null or empty class id hides the join row and shows finish_pay_back; any other value
        // does the reverse, so exactly one of them is visible.
        if (TextUtils.isEmpty(classId)) {
            joinClassLin.setVisibility(View.GONE);
            finish_pay_back.setVisibility(View.VISIBLE);
        } else {
            joinClassLin.setVisibility(View.VISIBLE);
            finish_pay_back.setVisibility(View.GONE);
        }
        // The constant is on the left, so a missing order type matches neither branch and leaves
        // isAccountOrder false and courseType null.
        if (Constant.ORDER_COMMON_TYPE.equals(orderType)) {
            courseType = getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
            // -1 marks a count that was not passed in the intent.
            courseNum = getIntent().getIntExtra(Constant.COURSE_NUM, -1);
            useNum = getIntent().getIntExtra(Constant.USE_NUM, -1);
            isAccountOrder = false;
        } else if (Constant.ORDER_ACCOUNT_TYPE.equals(orderType)) {
            isAccountOrder = true;
        }
        String payType = getIntent().getStringExtra(Constant.PAY_TYPE);
        orderNum = getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        finishOrderNum.setText(orderNum);
        // equals is called on the extra itself, so a missing PAY_TYPE throws NullPointerException;
        // an unmatched value leaves the label as the layout set it.
        if (payType.equals(Constant.WEIXIN_TYPE)) {
            finishPayType.setText(getString(R.string.pay_wechat));

        } else if (payType.equals(Constant.ALIPAY_TYPE)) {
            finishPayType.setText(getString(R.string.pay_alipay));

        } else if (payType.equals(Constant.ACCOUNT_TYPE)) {
            finishPayType.setText(getString(R.string.pay_account_way));
        }
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @OnClick({R.id.join_class_tv, R.id.pay_back, R.id.finish_pay_back,R.id.my_order_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.join_class_tv:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, classId);
                // The static instance lets this screen close the course detail screen too, so
                // finishing returns past both.
                if (CourseDetailActivity.instance != null) {
                    CourseDetailActivity.instance.finish();
                }
                finish();
                break;
            case R.id.pay_back:
            case R.id.finish_pay_back:
            case R.id.my_order_back:
                Message msg = new Message();
                // Posted before finishing, so subscribers listening for this what value get it
                // while this screen is still open.
                msg.what = 1104;
                EventBus.getDefault().post(msg);
                if (isAccountOrder) {
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void showDataError(String string) {

    }

    @Override
    public void applyResult() {

    }
}
