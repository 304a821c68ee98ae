/*
 * Runs a two-step guide for choosing lessons. initView reads the caller's origin value and the
 * third-party login type from the intent, then shows step one with a register flag in its
 * arguments. A Message whose what is GUIDE_CHOOSE_EXAM_SUB carries the chosen child subjects in
 * obj; these, together with the origin value, become step two's arguments, and step two then
 * replaces step one. Both the close button and the back key route by origin through finshToWhere.
 * postToLogin broadcasts a ThirdLoginEvent that carries appType.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.ThirdLoginEvent;
import com.talrivel.newdemo.entity.VocationNewEntity;
import com.talrivel.newdemo.fragment.GuideChooseLessonOne;
import com.talrivel.newdemo.fragment.GuideChooseLessonTwo;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideChooseLessonActivity extends BaseActivity {


    @BindView(R.id.guide_choose_lesson_close)
    ImageView guideChooseLessonClose;
    @BindView(R.id.guide_choose_lesson_fragment)
    FrameLayout guideChooseLessonFragment;
    private Fragment guideChooseLessonFragmentOne;
    private Fragment guideChooseLessonFragmentTwo;
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private List<VocationNewEntity.chilllBean> childSubjectList;
    /**
     * Read from TO_LOGIN_TYPE with a default of -1. finshToWhere acts only on 1 and 2, so without
     * this extra the close button does nothing.
     */
    private int fromWhere;
    /**
     * Comes from the intent's thirdType extra; it is public and is passed on unchanged by
     * postToLogin.
     */
    public String appType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_choose_lesson;
    }


    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fromWhere = getIntent().getIntExtra(Constant.TO_LOGIN_TYPE, -1);
        appType = getIntent().getStringExtra("thirdType");
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        guideChooseLessonFragmentOne = new GuideChooseLessonOne();
        Bundle data = BundleFactory.builder()
                .putData(Constant.LEARNING_FLAG, Constant.REGISTER_FLAG)
                .end();
        guideChooseLessonFragmentOne.setArguments(data);
        guideChooseLessonFragmentTwo = new GuideChooseLessonTwo();
        // Step one is added with no tag and no back stack entry. Step two exists from here on, but
        // it gets its arguments only when the subject list arrives.
        fragmentTransaction.add(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentOne).commit();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(Message msg) {
        if (msg.what == Constant.GUIDE_CHOOSE_EXAM_SUB) {
            // This is an unchecked cast, so obj must be a List of chilllBean. It must also be
            // Serializable, or the cast in the bundle below throws; a null obj fails in the
            // logging loop.
            childSubjectList = (List<VocationNewEntity.chilllBean>) msg.obj;
            for (int i = 0; i < childSubjectList.size(); i++) {
                Log.i("ceshichild", childSubjectList.get(i).getSubjectName() + "---111--name");
            }
            Bundle data = BundleFactory.builder()
                    .putData(Constant.CHILD_SUB, (Serializable) childSubjectList)
                    .putData(Constant.TO_LOGIN_TYPE, fromWhere)
                    .end();
            // Arguments are set before the replace is committed, so step two sees the subjects and
            // the origin value when it is created.
            guideChooseLessonFragmentTwo.setArguments(data);
            fragmentTransaction = supportFragmentManager.beginTransaction();
            // replace removes step one from the container and adds nothing to the back stack, so
            // the back key does not return to step one; it goes through onKeyDown instead.
            fragmentTransaction.replace(R.id.guide_choose_lesson_fragment, guideChooseLessonFragmentTwo).commit();
        }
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
    protected void initData() {

    }

    @Override
    public void unRegisterSomething() {
        super.unRegisterSomething(this);
    }

    @Override
    public void applyResult() {

    }


    @OnClick(R.id.guide_choose_lesson_close)
    public void onViewClicked() {
        finshToWhere();
    }

    private void finshToWhere() {
        // Origin 1 calls startActivity with MainActivity and does not finish this activity. Origin
        // 2 posts a sticky Message with what set to 27 and then finishes; because the message is
        // sticky, a subscriber that registers later still receives it. Any other value does
        // nothing.
        switch (fromWhere) {
            case 1:
                startActivity(MainActivity.class);
                break;
            case 2:
                Message message1 = new Message();
                message1.what = 27;
                EventBus.getDefault().postSticky(message1);
                finish();
                break;
        }
    }

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same routing and transition, then still passes the key to the superclass,
        // so the default back handling applies as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshToWhere();
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posted non-sticky, so only subscribers registered at that moment receive the event.
     */
    public void postToLogin() {
        EventBus.getDefault().post(new ThirdLoginEvent(appType));
    }


}
