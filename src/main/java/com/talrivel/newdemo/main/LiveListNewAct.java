/*
 * Live course list: it reuses CourseListActivity, supplying a ClassRoomListPresenter built with
 * "LIVE" and a default title for live courses.
 */
package com.talrivel.newdemo.main;

import com.talrivel.newdemo.activity.CourseListActivity;
import com.talrivel.newdemo.presenter.ClassRoomListPresenter;

/**
 * 直播课列表
 */
public class LiveListNewAct extends CourseListActivity {

    @Override
    public ClassRoomListPresenter getPresenter() {
        return new ClassRoomListPresenter("LIVE");
    }

    @Override
    protected String defaultTitle() {
        return "直播课";
    }
}
