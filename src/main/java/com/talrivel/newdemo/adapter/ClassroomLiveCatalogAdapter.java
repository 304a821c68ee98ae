package com.talrivel.newdemo.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.newdemo.main.ClassroomLiveDetailActivity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.ArrayList;

/**
 * 课堂直播详情大纲：章节（点击展开 / 收起）及直播课时（点击进入该课时的直播或回放）
 */
public class ClassroomLiveCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ClassroomLiveCatalogAdapter(ArrayList<MultiItemEntity> data, Activity activity) {
        super(data);
        addItemType(LiveCourseDetailCatalogEntity.TYPE_CHAPTER, R.layout.item_live_catalog_chapter);
        addItemType(LiveCourseDetailCatalogEntity.TYPE_LESSON, R.layout.item_live_catalog_lesson);
        setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = getItem(position);
            if (item instanceof LiveCourseDetailCatalogEntity.EntityBean) {
                if (((LiveCourseDetailCatalogEntity.EntityBean) item).isExpanded()) {
                    collapse(position);
                } else {
                    expand(position);
                }
                return;
            }
            ClassroomLiveDetailActivity host = (ClassroomLiveDetailActivity) activity;
            if (PreferencesUtils.getInt(activity, Constant.USERIDKEY) < 1) {
                host.login();
                return;
            }
            host.catalogId = ((LiveCourseDetailCatalogEntity.Child) item).getId();
            host.presenter.getVideoPlayCode(host.courseId + "", host.catalogId + "", host.courseId + "", "0");
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof LiveCourseDetailCatalogEntity.EntityBean) {
            helper.setText(R.id.item_live_catalog_chapter, ((LiveCourseDetailCatalogEntity.EntityBean) item).getCatalogName());
        } else {
            LiveCourseDetailCatalogAdapter.bindLesson(helper, (LiveCourseDetailCatalogEntity.Child) item);
        }
    }
}
