package com.talrivel.newdemo.widget;

/**
 * 直播课的活动列表：与课程的活动列表（CourseActivityDialog）相同，列表由 "activityData" 传入
 */
public class LiveActivityDialog extends CourseActivityDialog {
}
