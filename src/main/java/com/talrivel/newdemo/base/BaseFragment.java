/*
 * Base fragment that wires up a page in onViewCreated. It binds views, reads the stored user id,
 * prepares a bundle marked for login, optionally injects a StateView over the injectTarget() view
 * and registers with EventBus, then calls initView followed by initData. The cached user id is
 * refreshed when the fragment is shown again and on message 27. onDestroyView runs subclass
 * cleanup, EventBus unregistration, presenter unsubscription and view unbinding. The show*View
 * methods all delegate to the StateView.
 */
package com.talrivel.newdemo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nukc.stateview.StateView;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base tab/page: inflates the layout, binds it, wraps injectTarget() in a state view, and runs
 * getPresenter, initView and initData in that order.
 */
public abstract class BaseFragment<T extends BasePresenterI, V> extends Fragment implements BaseViewI<V> {
    public T mPresenter;
    /**
     * User id read from preferences under USERIDKEY; refreshed in onViewCreated, showFragment and
     * updateUserInfo.
     */
    public int localUserId;
    /**
     * Recreated on each view creation with TO_LOGIN_TYPE set to 2, ready to pass to
     * startActivity(cls, bundle).
     */
    public Bundle bundleHere;
    protected Activity mActivity;
    protected Context mContext;

    private StateView mStateView;
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    /**
     * 状态布局注入的目标View的id，0 表示不需要
     */
    protected abstract int injectTarget();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void doRetry();

    /**
     * 页面从隐藏变为显示时调用
     */
    protected void showFragment() {
        localUserId = PreferencesUtils.getInt(mActivity, Constant.USERIDKEY);
    }

    public void unRegisterSomething() {
    }

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Both references are kept from attach so helpers such as startActivity and showFragment
        // can use them without calling getActivity().
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        localUserId = PreferencesUtils.getInt(mActivity, Constant.USERIDKEY);
        bundleHere = new Bundle();
        bundleHere.putInt(Constant.TO_LOGIN_TYPE, 2);
        // With injectTarget() returning 0, mStateView stays null, so the show*View methods are
        // usable only when a target id is given.
        if (injectTarget() != 0) {
            mStateView = StateView.inject(view.findViewById(injectTarget()));
            mStateView.setOnRetryClickListener(this::doRetry);
        }
        // Stores whatever getPresenter() returns, so a subclass overriding it supplies the
        // presenter here, before initView and initData run.
        mPresenter = getPresenter();
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-visible transition refreshes state; hiding does nothing.
        if (!hidden) {
            showFragment();
        }
    }

    /**
     * 登录或退出（27）后更新 localUserId
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(Message msg) {
        if (msg.what == 27) {
            localUserId = PreferencesUtils.getInt(mActivity, Constant.USERIDKEY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclass cleanup runs first, while the presenter is still subscribed and views are still
        // bound.
        unRegisterSomething();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            // Guarded because mPresenter is null unless getPresenter() produced one.
            mPresenter.unsubcrible();
        }
        unbinder.unbind();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Calls Fragment.startActivity(Intent), not these overloads, so it does not recurse.
        startActivity(intent);
    }

    public void showShortToast(String content) {
        ToastUtil.showShort(content);
    }

    @Override
    public void showEmptyView(String msg) {
        mStateView.showEmpty(msg);
    }

    @Override
    public void showDiyView(int iv, String msg) {
        mStateView.showDiyView(iv, msg);
    }

    @Override
    public void showLoadingView() {
        mStateView.showLoading();
    }

    @Override
    public void showContentView() {
        mStateView.showContent();
    }

    @Override
    public void showNetErrorView() {
        mStateView.showNetError();
    }

    @Override
    public void showRetryView() {
        mStateView.showRetry();
    }

    @Override
    public void showCommentEmptyView() {
        mStateView.showCommentEmpty();
    }
}
