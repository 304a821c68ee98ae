/*
 * Reuses the live-course outline but routes login and lesson playback to
 * ClassroomLiveDetailV2Activity; hosting it in any other Activity makes both overrides throw
 * ClassCastException.
 */
package com.talrivel.newdemo.v2.coursedetail.classroomfragment;

import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.livefragment.LiveDetailNewCatalogV2Frg;

/**
 * 小班课详情的大纲：同直播课大纲，课时交给小班课详情页进入
 */
public class ClassroomLiveCatalogV2Fragment extends LiveDetailNewCatalogV2Frg {

    @Override
    protected void login() {
        ((ClassroomLiveDetailV2Activity) getActivity()).login();
    }

    @Override
    protected void playLesson(int lessonId) {
        ClassroomLiveDetailV2Activity host = (ClassroomLiveDetailV2Activity) getActivity();
        // The host's catalogId is set before the play-code request so that it holds the chosen
        // lesson.
        host.catalogId = lessonId;
        host.presenter.getVideoPlayCode(host.courseId + "", lessonId + "", host.courseId + "", "0");
    }
}
