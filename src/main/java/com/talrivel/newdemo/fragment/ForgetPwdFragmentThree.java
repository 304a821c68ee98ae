/*
 * Last step of the forgotten-password flow: it shows its layout and closes the host activity when
 * the to-login view is tapped, with no data to load and nothing to retry.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.base.BasePresenterI;

/**
 * 忘记密码第三步：密码已重置，回到登录页
 */
public class ForgetPwdFragmentThree extends BaseFragment<BasePresenterI, Object> {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find_password_three;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        // Finishing mActivity closes the host activity and this fragment with it.
        getView().findViewById(R.id.find_to_login).setOnClickListener(v -> mActivity.finish());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void doRetry() {
    }
}
