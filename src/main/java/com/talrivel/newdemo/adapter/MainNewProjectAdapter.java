/*
 * Binds one subject row on the home screen, showing only the subject name.
 */
package com.talrivel.newdemo.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.StudyNewMajorEntity;

import java.util.List;

/**
 * 首页科目行：科目名
 */
public class MainNewProjectAdapter extends BaseQuickAdapter<StudyNewMajorEntity.EntityBean.SubjectListBean, BaseViewHolder> {

    public MainNewProjectAdapter(Context context, int layoutResId, List<StudyNewMajorEntity.EntityBean.SubjectListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewMajorEntity.EntityBean.SubjectListBean item) {
        helper.setText(R.id.main_type_name, item.getSubjectName());
    }
}
