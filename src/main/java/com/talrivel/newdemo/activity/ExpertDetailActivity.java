/*
 * Shows one teacher's profile from the teacherBean extra. When IS_QUESTION is non-zero, it also
 * shows an ask button. A tap on that button sends a user who is not logged in to LoginActivity.
 * Otherwise it opens PutQuestionActivity with the teacher id and the IS_QUESTION flag.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.util.Constant;

/**
 * 讲师详情：介绍、学员与问答数；允许提问的讲师可以向他提问（需登录）
 */
public class ExpertDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        ExperListEntity.EntityBean.ListBean teacher = (ExperListEntity.EntityBean.ListBean) getIntent().getSerializableExtra("teacherBean");
        int teacherId = getIntent().getIntExtra(Constant.TEACHERID_KEY, 0);
        int isQuestion = getIntent().getIntExtra(Constant.IS_QUESTION, 0);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText("讲师详情");
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        // Without the teacherBean extra, the header keeps its layout defaults. The ask button
        // still works, because it uses the separate id and flag extras.
        if (teacher != null) {
            ((TextView) findViewById(R.id.content_row_title)).setText(teacher.getTeacherName());
            ((TextView) findViewById(R.id.content_row_info)).setText(teacher.getUserNum() + "人学习  " + teacher.getQuestionNum() + "个问答");
            ((TextView) findViewById(R.id.content_row_extra)).setText(teacher.getQuestionFee() > 0 ? "提问¥" + teacher.getQuestionFee() : "免费提问");
            ((TextView) findViewById(R.id.expert_detail_depict)).setText(teacher.getDepict());
            // Without an image map, the image view keeps its layout default.
            if (teacher.getImageMap() != null) {
                Glide.with(this).load(teacher.getImageMap().getMobileUrlMap().getLarge()).into((ImageView) findViewById(R.id.content_row_image));
            }
        }
        View ask = findViewById(R.id.expert_detail_ask);
        ask.setVisibility(isQuestion == 0 ? View.GONE : View.VISIBLE);
        ask.setOnClickListener(v -> {
            // localUserId equal to USERDEFAULTID means no one is logged in. bundleHere is passed
            // along to the login screen.
            if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.IS_QUESTION, isQuestion);
            bundle.putInt(Constant.TEACHERID_KEY, teacherId);
            startActivity(PutQuestionActivity.class, bundle);
        });
    }

    @Override
    protected void reloadActivity() {
    }
}
