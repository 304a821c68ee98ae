/*
 * Shows a live course outline as chapters and lesson rows in one list. Tapping a chapter expands
 * or collapses its lessons. Tapping a lesson sends a signed-out user to the login hook and
 * otherwise passes the lesson id to the play hook. Both hooks cast the activity to
 * LiveDetailNewAct, and subclasses override them for other hosts.
 */
package com.talrivel.newdemo.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.newdemo.main.LiveDetailNewAct;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.ArrayList;

/**
 * 直播课详情目录：章节（点击展开 / 收起）及直播课时（点击进入该课时的直播或回放）
 */
public class LiveCourseDetailCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LiveCourseDetailCatalogAdapter(ArrayList<MultiItemEntity> data, Activity activity) {
        super(data);
        // The item type selects the layout, so every item must report one of these two types.
        addItemType(LiveCourseDetailCatalogEntity.TYPE_CHAPTER, R.layout.item_live_catalog_chapter);
        addItemType(LiveCourseDetailCatalogEntity.TYPE_LESSON, R.layout.item_live_catalog_lesson);
        setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = getItem(position);
            // Chapters are matched by class and every other item is cast to Child, so the list
            // must hold only these two kinds.
            if (item instanceof LiveCourseDetailCatalogEntity.EntityBean) {
                if (((LiveCourseDetailCatalogEntity.EntityBean) item).isExpanded()) {
                    collapse(position);
                } else {
                    expand(position);
                }
                return;
            }
            // A stored user id below 1 means no one is signed in, so the lesson is not played.
            if (PreferencesUtils.getInt(activity, Constant.USERIDKEY) < 1) {
                login(activity);
                return;
            }
            play(activity, ((LiveCourseDetailCatalogEntity.Child) item).getId());
        });
    }

    /**
     * Called when a signed-out user taps a lesson.
     */
    protected void login(Activity activity) {
        ((LiveDetailNewAct) activity).login();
    }

    /** The host screen keeps the lesson and asks its presenter for the play code. */
    protected void play(Activity activity, int catalogId) {
        LiveDetailNewAct host = (LiveDetailNewAct) activity;
        host.catalogId = catalogId;
        host.presenter.getVideoPlayCode(host.courseId + "", host.catalogId + "", host.courseId + "", "0");
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof LiveCourseDetailCatalogEntity.EntityBean) {
            helper.setText(R.id.item_live_catalog_chapter, ((LiveCourseDetailCatalogEntity.EntityBean) item).getCatalogName());
        } else {
            bindLesson(helper, (LiveCourseDetailCatalogEntity.Child) item);
        }
    }

    private static void bindLesson(BaseViewHolder helper, LiveCourseDetailCatalogEntity.Child child) {
        // sort is shown one higher, so a lesson with sort 0 is numbered "1. ".
        helper.setText(R.id.item_live_catalog_name, (child.getSort() + 1) + ". " + child.getCatalogName());
        helper.setText(R.id.item_live_catalog_time, child.getLessonStartTime());
        String state;
        // Live state comes before replay. State 1 shows 正在直播 and 2 shows 未开始. Any other state
        // checks replay: 1 gives 看回放 and anything else gives 已结束. For example, state 3 with replay
        // 1 shows 看回放.
        if (child.getLivePlayState() == 1) {
            state = "正在直播";
        } else if (child.getLivePlayState() == 2) {
            state = "未开始";
        } else if (child.getReplay() == 1) {
            state = "看回放";
        } else {
            state = "已结束";
        }
        helper.setText(R.id.item_live_catalog_state, state);
    }
}
