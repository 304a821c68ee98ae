/*
 * Lets an agent choose a settlement account. On start and on every restart it asks the presenter
 * for the agent's bound accounts. showDataSuccess turns the reply into flags, stored account ids
 * and names, and the visibility of the bind and change-binding buttons for WeChat and Alipay. A
 * click then opens SettlementAccountActivity with a bound account, or WeChatBindingActivity to
 * bind one. Every click is gated on isClick, which only a successful query sets, so until then any
 * click, including back, just re-runs the query.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.PreSettlementAccountContract;
import com.talrivel.newdemo.entity.CheckAgentAccountEntity;
import com.talrivel.newdemo.presenter.PreSettlementAccountPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

public class PreSettlementAccountActivity extends BaseActivity<PreSettlementAccountPresenter, CheckAgentAccountEntity> implements PreSettlementAccountContract.View {


    @BindView(R.id.settlement_binding_wechat)
    TextView settlementBindingWechat;
    @BindView(R.id.settlement_change_binding_wechat)
    TextView settlementChangeBindingWechat;
    @BindView(R.id.settlement_binding_alipay)
    TextView settlementBindingAlipay;
    @BindView(R.id.settlement_change_binding_alipay)
    TextView settlementChangeBindingAlipay;


    /**
     * True when the query returned a map of accounts, false when it returned null.
     */
    private boolean isBinding;

    /**
     * Set to true once an entry of account type 2 appears in a reply.
     */
    private boolean isBindingWechat;

    /**
     * Set to true once an entry of account type 1 appears in a reply.
     */
    private boolean isBindingAliPay;

    /**
     * Type handed to WeChatBindingActivity: 2 for the WeChat buttons, 1 for the Alipay buttons.
     * The click handler sets it just before bindingWeChatAlipay reads it.
     */
    private int accountType;

    /**
     * Read from preferences under the user id key and passed on to both follow-up screens.
     */
    private int agentId;

    /**
     * Gate for onViewClicked. It starts false, becomes true after any successful reply and false
     * after an error.
     */
    private boolean isClick;

    private PreSettlementAccountPresenter preSettlementAccountPresenter;

    /**
     * Id and account text of the last type-2 entry seen; the alipay pair below does the same for
     * type 1.
     */
    private int wechatAccountId;
    private String weChatAccount;
    private int alipayAccountId;
    private String alipayAccount;


    @Override
    protected View injectTarget() {
        return findViewById(R.id.pre_settlement_stateView);
    }


    @Override
    public PreSettlementAccountPresenter getPresenter() {
        // Stores the new presenter in the field that initView, onRestart, initData and the click
        // handler all use, so this must run before them.
        preSettlementAccountPresenter = new PreSettlementAccountPresenter(this);

        return preSettlementAccountPresenter;
    }


    @Override
    protected void initView() {

        agentId = PreferencesUtils.getInt(this, Constant.USERIDKEY);

        // Attaches the activity before any query so the replies can reach its callbacks.
        preSettlementAccountPresenter.attachView(this, this);

    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Queries again on restart, so coming back from a binding screen shows the new binding
        // state.
        preSettlementAccountPresenter.queryAgentUserAccount();

    }


    @Override
    protected void initData() {

        preSettlementAccountPresenter.queryAgentUserAccount();

    }

    @Override
    public void applyResult() {


    }


    @Override
    public void showDataSuccess(CheckAgentAccountEntity entity) {

        // Any successful reply opens the click gate, even one with no accounts.
        isClick = true;

        // With no account map, both bind buttons are shown. The change-binding buttons' visibility
        // is left as it was.
        if (entity.getEntity() == null) {

            isBinding = false;

            settlementBindingWechat.setVisibility(View.VISIBLE);

            settlementBindingAlipay.setVisibility(View.VISIBLE);

        } else {

            isBinding = true;

            // Example: a single entry of type 2 with id 7 sets isBindingWechat and wechatAccountId
            // = 7 and leaves the Alipay fields untouched. If two entries share a type, the one
            // iterated last wins, and other types are ignored.
            for (CheckAgentAccountEntity.EntityBean bean : entity.getEntity().values()) {


                if (bean.getAccountType() == 2) {

                    isBindingWechat = true;


                    weChatAccount = bean.getAccount();

                    wechatAccountId = bean.getId();


                } else if (bean.getAccountType() == 1) {


                    isBindingAliPay = true;


                    alipayAccount = bean.getAccount();

                    alipayAccountId = bean.getId();


                }

            }


            // isBinding is always true in this branch, so the choice depends only on the WeChat
            // flag: change-binding shown, bind hidden, or the reverse.
            if (isBinding && isBindingWechat) {

                settlementBindingWechat.setVisibility(View.GONE);

                settlementChangeBindingWechat.setVisibility(View.VISIBLE);


            } else {

                settlementBindingWechat.setVisibility(View.VISIBLE);

                settlementChangeBindingWechat.setVisibility(View.GONE);

            }


            // Same choice as above, driven by the Alipay flag.
            if (isBinding && isBindingAliPay) {

                settlementBindingAlipay.setVisibility(View.GONE);

                settlementChangeBindingAlipay.setVisibility(View.VISIBLE);


            } else {

                settlementBindingAlipay.setVisibility(View.VISIBLE);

                settlementChangeBindingAlipay.setVisibility(View.GONE);


            }

        }

    }


    @Override
    public void showDataError(String msg) {

        showShortToast(msg);

        // Closing the gate makes the next click re-run the query instead of navigating.
        isClick = false;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_presettlement_account;
    }

    @Override
    public void setAdapter() {


    }


    @OnClick({R.id.settlement_account_back, R.id.settlement_binding_wechat, R.id.settlement_change_binding_wechat, R.id.use_wechat_btn,
            R.id.settlement_binding_alipay, R.id.settlement_change_binding_alipay, R.id.use_alipay_btn})
    public void onViewClicked(View view) {

        // Example: after an error isClick is false, so tapping use_alipay_btn only shows a toast
        // and queries again.
        if (isClick) {
            switch (view.getId()) {
                case R.id.settlement_account_back:
                    finish();
                    break;
                case R.id.settlement_binding_wechat:
                // Bind and change-binding take the same path, so WeChatBindingActivity receives
                // type 2 either way.
                case R.id.settlement_change_binding_wechat:
                    accountType = 2;
                    bindingWeChatAlipay();
                    break;
                case R.id.use_wechat_btn:
                    // 查询此代理用户是否绑定微信,绑定跳入到结算账户界面
                    if (isBindingWechat) {

                        startSettlement(weChatAccount,wechatAccountId,2);

                    } else {  // 否则跳入到结算绑定微信账号页面

                        accountType = 2;
                        bindingWeChatAlipay();
                    }


                    break;
                case R.id.settlement_binding_alipay:
                case R.id.settlement_change_binding_alipay:
                    accountType = 1;
                    bindingWeChatAlipay();
                    break;
                case R.id.use_alipay_btn:
                    if (isBindingAliPay) {

                        // Opens settlement with the stored Alipay account text and id, and type 1.
                        startSettlement(alipayAccount,alipayAccountId,1);

                    } else {
                        accountType = 1;
                        bindingWeChatAlipay();
                    }
                    break;
            }
        } else {

            showShortToast("重新校验中,请稍后~~~");

            preSettlementAccountPresenter.queryAgentUserAccount();

        }

    }

    /**
     * The accountType parameter shadows the field, so this uses the caller's value and leaves the
     * field unchanged.
     */
    private void startSettlement(String account,int accountId,int accountType) {

        Bundle bundle = new Bundle();
        bundle.putInt(Constant.AGENTID, agentId);
        bundle.putInt(Constant.ACCOUNT_ID, accountId);
        bundle.putInt(Constant.ACCOUNT_TYPE,accountType);
        bundle.putString(Constant.ACCOUNT_OTHER, account);
        startActivity(SettlementAccountActivity.class, bundle);

    }

    /**
     * Reads the accountType field, so callers must set it first. The same activity opens for both
     * account types, told apart only by this value.
     */
    private void bindingWeChatAlipay() {

        Bundle bundle = new Bundle();

        bundle.putInt(Constant.AGENTID, agentId);

        bundle.putInt(Constant.ACCOUNT_TYPE, accountType);

        startActivity(WeChatBindingActivity.class, bundle);

    }


}
