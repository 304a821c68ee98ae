package com.talrivel.newdemo.exam.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.exam.entity.ExamReportQuestionEntity;

import java.util.List;

/**
 * 练习报告的题号格：满分绿色，部分得分橙色，不得分红色
 */
public class ExamReportAdapter extends BaseQuickAdapter<ExamReportQuestionEntity, BaseViewHolder> {

    public ExamReportAdapter(int layoutResId, List<ExamReportQuestionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamReportQuestionEntity item) {
        // Full marks (user score at or above the question score) is green, any positive partial
        // score orange, and zero or below red; 2 of 5 points gives orange.
        int color = item.getUserScore() >= item.getScore() ? Color.parseColor("#2EB872")
                : item.getUserScore() > 0 ? Color.parseColor("#F5A623") : Color.parseColor("#E94B3C");
        // The label is the layout position plus one, so the first cell reads 1.
        helper.setText(R.id.exam_report_option_tv, String.valueOf(helper.getLayoutPosition() + 1));
        helper.getView(R.id.exam_report_option_tv).setBackgroundColor(color);
    }
}
