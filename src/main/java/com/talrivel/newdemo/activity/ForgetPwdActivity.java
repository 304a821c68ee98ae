/*
 * Hosts a three-step password-recovery flow inside one FrameLayout. initView attaches all three
 * step fragments and leaves only step one visible. After that, the visible step changes when a
 * Message arrives on the default EventBus. The activity registers with the bus in initView and
 * unregisters in unRegisterSomething, so posts between those two calls drive the switching. The
 * back image in the title finishes the activity at whatever step is showing.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.fragment.ForgetPwdFragmentOne;
import com.talrivel.newdemo.fragment.ForgetPwdFragmentThree;
import com.talrivel.newdemo.fragment.ForgetPwdFragmentTwo;
import com.talrivel.newdemo.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {


    @BindView(R.id.forget_pwd_title_back)
    ImageView forgetPwdTitleBack;
    @BindView(R.id.forget_pwd_fragment)
    FrameLayout forgetPwdFragment;
    /**
     * The three step instances are kept in fields after initView, so changeFragment always shows
     * and hides these same objects.
     */
    private Fragment forgetPwdFragmentThree;
    /**
     * A FragmentTransaction can be committed only once, so this field is reassigned with a fresh
     * transaction before every change.
     */
    private FragmentTransaction fragmentTransaction;
    private Fragment forgetPwdFragmentOne;
    private Fragment forgetPwdFragmentTwo;
    private FragmentManager supportFragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }


    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Guarded so that a repeated initView does not register twice; EventBus rejects a second
        // registration of the same subscriber with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        //添加三个忘记密码fragment
        if (forgetPwdFragmentOne == null) {
            // The tag lookup first picks up a fragment that the FragmentManager restored after
            // recreation. A new instance is created only when nothing is found, which keeps a
            // restored step from being duplicated.
            forgetPwdFragmentOne = supportFragmentManager.findFragmentByTag("forgetPwdFragmentOne");
        }
        if (forgetPwdFragmentOne == null) {
            forgetPwdFragmentOne = new ForgetPwdFragmentOne();
        }
        if (forgetPwdFragmentTwo == null) {
            forgetPwdFragmentTwo = supportFragmentManager.findFragmentByTag("forgetPwdFragmentTwo");
        }
        if (forgetPwdFragmentTwo == null) {
            forgetPwdFragmentTwo = new ForgetPwdFragmentTwo();
        }

        if (forgetPwdFragmentThree == null) {
            forgetPwdFragmentThree = supportFragmentManager.findFragmentByTag("forgetPwdFragmentThree");
        }
        if (forgetPwdFragmentThree == null) {
            forgetPwdFragmentThree = new ForgetPwdFragmentThree();
        }
        // The isAdded checks skip fragments the manager already holds, because adding the same
        // instance a second time throws.
        if (!forgetPwdFragmentOne.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentOne, "forgetPwdFragmentOne");
        }
        if (!forgetPwdFragmentTwo.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentTwo, "forgetPwdFragmentTwo");
        }
        if (!forgetPwdFragmentThree.isAdded()) {
            fragmentTransaction.add(R.id.forget_pwd_fragment, forgetPwdFragmentThree, "forgetPwdFragmentThree");
        }
        // The initial add is kept off the back stack, so a back press closes the activity.
        // Step one starts visible; all three stay attached, so their views and input survive
        // switching steps.
        fragmentTransaction.hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentThree).show(forgetPwdFragmentOne).commit();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only an activity with persistableMode gets this overload, so it does not run here;
        // initView takes the restored fragments back by their tags. commitAllowingStateLoss is
        // used because the commit happens during state saving.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.remove(forgetPwdFragmentOne);
        fragmentTransaction.remove(forgetPwdFragmentTwo);
        fragmentTransaction.remove(forgetPwdFragmentThree);
        fragmentTransaction.commitAllowingStateLoss();
        // Only the one-argument super is called here, so outPersistentState is left unwritten.
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread whatever thread posted the message. Each branch starts a new
     * transaction that shows one step and hides the other two. For example, a msg.what equal to
     * FORGETPWD_FRAGMENT_TWO leaves only step two visible. Any other what value leaves the screen
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message msg) {
        if (msg.what == Constant.FORGETPWD_FRAGMENT_ONE) {//忘记密码页面1
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentOne).hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentThree).commit();
        } else if (msg.what == Constant.FORGETPWD_FRAGMENT_TWO) {//忘记密码页面2
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentTwo).hide(forgetPwdFragmentOne).hide(forgetPwdFragmentThree).commit();
        } else if (msg.what == Constant.FORGETPWD_FRAGMENT_THREE) {//忘记密码页面3
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(forgetPwdFragmentThree).hide(forgetPwdFragmentTwo).hide(forgetPwdFragmentOne).commit();
        }
    }


    @Override
    public void unRegisterSomething() {
        // Guarded so that calling this when the activity is not registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressedEvent() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @OnClick(R.id.forget_pwd_title_back)
    public void onViewClicked() {
        finish();
    }
}
