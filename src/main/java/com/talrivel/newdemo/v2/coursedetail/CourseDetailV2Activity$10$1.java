/*
 * Applies a speed chosen through the SelectSpeed callback to the enclosing activity's videoPlayer
 * and stores it in the activity's lastX field, reaching the activity through parent.
 */
package com.talrivel.newdemo.v2.coursedetail;

import com.talrivel.newdemo.entity.SelectSpeed;

/**
 * 倍速播放接口
 */
class CourseDetailV2Activity$10$1 implements SelectSpeed{

    final CourseDetailV2Activity$10 parent;
    CourseDetailV2Activity$10$1(CourseDetailV2Activity$10 courseDetailV2Activity$10) {
        parent=courseDetailV2Activity$10;
    }

    @Override
    public void selectedSpeed(float chooseSpeed) {
        parent.activity.videoPlayer.setSpeed(chooseSpeed); //控制播放器倍速
        parent.activity.lastX = chooseSpeed; //记录上一次选择的倍速
    }
}
