/*
 * Reuses the live catalog behaviour for the classroom detail screen by overriding its two hooks.
 * The activity passed in must therefore be a ClassroomLiveDetailActivity, or the casts fail.
 */
package com.talrivel.newdemo.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.main.ClassroomLiveDetailActivity;

import java.util.ArrayList;

/**
 * 课堂直播详情大纲：章节（点击展开 / 收起）及直播课时（点击进入该课时的直播或回放）
 */
public class ClassroomLiveCatalogAdapter extends LiveCourseDetailCatalogAdapter {

    public ClassroomLiveCatalogAdapter(ArrayList<MultiItemEntity> data, Activity activity) {
        super(data, activity);
    }

    @Override
    protected void login(Activity activity) {
        ((ClassroomLiveDetailActivity) activity).login();
    }

    @Override
    protected void play(Activity activity, int catalogId) {
        // Stores the lesson on the host before requesting its play code, passing the course id
        // twice and "0" as the last argument.
        ClassroomLiveDetailActivity host = (ClassroomLiveDetailActivity) activity;
        host.catalogId = catalogId;
        host.presenter.getVideoPlayCode(host.courseId + "", host.catalogId + "", host.courseId + "", "0");
    }
}
