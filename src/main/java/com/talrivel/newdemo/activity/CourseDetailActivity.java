/*
 * Hosts CourseDetailFragment for the older course detail screen and offers advisory and review
 * actions that other screens call on it. initView records the course id, publishes the activity in
 * the static instance field, and adds the fragment only when the container is empty, so a
 * recreated activity keeps its restored fragment instead of stacking a second one. webUrl,
 * isPhoneCall and isBuy are public and nothing here sets them; until they are filled in,
 * openAdvisory and feedback only show their toasts.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.base.BasePresenterI;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.fragment.CourseDetailFragment;
import com.talrivel.newdemo.util.Constant;

/**
 * 课程详情（旧版）：承载课程详情页签 CourseDetailFragment；咨询、评价由页签和互动页调用。
 */
public class CourseDetailActivity extends BaseActivity<BasePresenterI, CourseDetailEntity> {

    /** 当前打开的旧版课程详情（支付成功后加入班级时关闭它） */
    public static CourseDetailActivity instance;

    public int courseId;
    public int packCourseId;
    public boolean isBuy;
    public String webUrl;
    public String isPhoneCall;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        instance = this;
        // A missing COURSEID falls back to Constant.DEFAULT_COURSEID, and packCourseId starts
        // equal to it.
        courseId = getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        packCourseId = courseId;
        findViewById(R.id.courseDetailBack).setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.course_detail_container) == null) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, courseId);
            bundle.putString(Constant.COURSE_TYPE_KEY, getIntent().getStringExtra(Constant.COURSE_TYPE_KEY));
            CourseDetailFragment fragment = new CourseDetailFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.course_detail_container, fragment).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void reloadActivity() {
    }

    public void openAdvisory() {
        if (TextUtils.isEmpty(webUrl)) {
            showShortToast("暂时没有咨询");
        } else if ("1".equals(isPhoneCall)) {
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", webUrl);
            startActivity(AdvisoryActivity.class, bundle);
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl)));
        }
    }

    public void feedback() {
        if (isBuy) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            startActivity(intent);
        } else {
            showShortToast("请购买后再评价!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so a newer detail screen that has
        // already replaced it keeps its reference.
        if (instance == this) instance = null;
    }
}
