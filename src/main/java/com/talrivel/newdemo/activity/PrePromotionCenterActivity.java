/*
 * Screen for applying as a promoter. On start it asks its presenter for a count, shown in one text
 * view, and a button asks the presenter to submit the application. The presenter reports back
 * through showDataSuccess, showDataError and applyResult. The presenter field is assigned only in
 * getPresenter, so initData and the click handler depend on that call having run first.
 */
package com.talrivel.newdemo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.PrePromotionCenterContract;
import com.talrivel.newdemo.entity.BaseBean;
import com.talrivel.newdemo.presenter.PrePromotionCenterPresenter;
import com.talrivel.newdemo.util.ToastUtil;

public class PrePromotionCenterActivity extends BaseActivity<PrePromotionCenterPresenter, BaseBean<Integer>> implements PrePromotionCenterContract.View {

    @BindView(R.id.regesit_count)
    TextView regesitCount;

    private PrePromotionCenterPresenter prePromotionCenterPresenter;


    @Override
    protected View injectTarget() {
        // Hands BaseActivity the view with id stateView from this layout.
        return findViewById(R.id.stateView);
    }


    @Override
    public PrePromotionCenterPresenter getPresenter() {
        // Builds a new presenter on every call and keeps it in the field the rest of the class
        // uses.
        prePromotionCenterPresenter = new PrePromotionCenterPresenter(this);
        return prePromotionCenterPresenter;
    }


    @Override
    protected void initData() {
        // Attaches this activity before openExtension so the result can reach the view callbacks.
        prePromotionCenterPresenter.attachView(this,this);
        prePromotionCenterPresenter.openExtension();
    }


    @Override
    public void showDataSuccess(BaseBean<Integer> entity) {

        // String.valueOf on a null Integer shows the text "null" rather than throwing.
        regesitCount.setText(String.valueOf(entity.getEntity()));

    }


    @Override
    public void showDataError(String msg) {

        showShortToast(msg);

    }

    @Override
    public void applyResult() {

        ToastUtil.showShort("申请推广员成功，请耐心等待");

        // Closes the screen once the success toast is shown.
        finish();

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_promotion_center;
    }

    @Override
    public void setAdapter() {

    }

    @OnClick({R.id.my_coupon_back, R.id.regesit_imeadtly})
    public void onViewClicked(View view) {
        // The back id finishes the screen and the register id sends the application. Any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.my_coupon_back:
                finish();
                break;
            case R.id.regesit_imeadtly:
                prePromotionCenterPresenter.openAgentUser();
                break;
        }
    }

}
