/*
 * Lets a promoter bind a payout account. The account type and promoter id come from the launching
 * intent, and the type picks the title and hint. The confirm button sends the trimmed account to
 * UserInfoPresenter. The presenter reports back through applyResult, which toasts and closes the
 * screen, or through showDataError, which toasts its message.
 */
package com.talrivel.newdemo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.UserInfoContract;
import com.talrivel.newdemo.entity.UserInfoEntity;
import com.talrivel.newdemo.presenter.UserInfoPresenter;
import com.talrivel.newdemo.util.Constant;

/**
 * 绑定推广收款账户：ACCOUNT_TYPE 2 为微信，1 为支付宝；AGENTID 为推广员 id
 */
public class WeChatBindingActivity extends BaseActivity<UserInfoPresenter, UserInfoEntity> implements UserInfoContract.View {
    /**
     * Account type value for WeChat. It is also the default when the intent carries no type, so a
     * missing extra opens the WeChat form.
     */
    private static final int TYPE_WECHAT = 2;
    private UserInfoPresenter userInfoPresenter;
    private EditText accountEdt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_binding;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public UserInfoPresenter getPresenter() {
        // Each call stores a new presenter here, and initView attaches this screen to the stored
        // one.
        userInfoPresenter = new UserInfoPresenter(this);
        return userInfoPresenter;
    }

    @Override
    protected void initView() {
        userInfoPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        int agentId = getIntent().getIntExtra(Constant.AGENTID, Constant.USERDEFAULTID);
        int accountType = getIntent().getIntExtra(Constant.ACCOUNT_TYPE, TYPE_WECHAT);
        // Any type other than 2, such as 1, gets the Alipay title and hint but is still sent
        // unchanged to the presenter.
        boolean wechat = accountType == TYPE_WECHAT;
        ((TextView) findViewById(R.id.wechat_binding_title)).setText(wechat ? R.string.account_bind_wechat : R.string.account_bind_alipay);
        accountEdt = findViewById(R.id.wechat_binding_account);
        accountEdt.setHint(wechat ? R.string.account_wechat_hint : R.string.account_alipay_hint);
        findViewById(R.id.wechat_binding_back).setOnClickListener(v -> finish());
        findViewById(R.id.wechat_binding_btn).setOnClickListener(v -> {
            // Trimming comes first, so input made only of spaces counts as empty and shows the
            // empty-account toast instead of sending a request.
            String account = accountEdt.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showShortToast(getString(R.string.account_payout_empty));
            } else {
                userInfoPresenter.bindAgentAccount(agentId, accountType, account);
            }
        });
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public void applyResult() {
        showShortToast(getString(R.string.account_payout_bound));
        finish();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}
