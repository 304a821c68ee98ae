/*
 * Shows a live course's summary: the course detail comes in the fragment arguments under
 * "liveDetail", and its summary, when present, is rendered as HTML in tv_summary.
 */
package com.talrivel.newdemo.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;

/**
 * 课堂直播详情的详情页：课程介绍
 */
public class ClassroomLiveDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classroom_live_detail, container, false);
        String summary = ((LiveCourseDetailEntity) getArguments().getSerializable("liveDetail")).getEntity().getSummary();
        // A null or empty summary leaves tv_summary with whatever the layout sets, instead of
        // passing it to Html.fromHtml.
        if (!TextUtils.isEmpty(summary)) {
            ((TextView) view.findViewById(R.id.tv_summary)).setText(Html.fromHtml(summary));
        }
        return view;
    }
}
