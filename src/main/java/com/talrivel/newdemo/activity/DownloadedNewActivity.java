/*
 * Lists the downloaded videos of one course, found through DownloadModel by the COURSEID string
 * from the intent. Tapping a row opens local playback with the course name and the row's video
 * code. The delete control on a row removes that download and then reloads the whole list from
 * DownloadModel, so the screen shows only what remains.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.newdemo.model.DownloadModel;
import com.talrivel.newdemo.util.Constant;

/**
 * 一门课程已下载的视频：点击本地播放，删除去掉记录和文件
 */
public class DownloadedNewActivity extends BaseActivity {
    private String courseId;
    private String courseName;
    private BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded_new;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initData() {
        courseId = getIntent().getStringExtra(Constant.COURSEID);
        courseName = getIntent().getStringExtra(Constant.COURSE_NAME);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText(courseName);
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.downloaded_video_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The list is read once here and refreshed only after a delete, not when returning from
        // playback.
        adapter = new BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder>(R.layout.item_downloaded_video, DownloadModel.getDownloaded(courseId)) {
            @Override
            protected void convert(BaseViewHolder helper, OwnDownloadInfo item) {
                // addOnClickListener registers the delete control for child clicks. Those go to
                // the child-click listener below, not to the row click listener.
                helper.setText(R.id.item_downloaded_video_name, getString(R.string.media_video_name, item.getVideoCode()))
                        .addOnClickListener(R.id.item_downloaded_video_delete);
            }
        };
        adapter.setEmptyView(R.layout.download_empty_layout, list);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.COURSE_NAME, courseName);
            bundle.putString(Constant.DOWNLOAD_VIDEOCODE, adapter.getItem(position).getVideoCode());
            startActivity(LocalVideoPlayActivity.class, bundle);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            DownloadModel.delete(adapter.getItem(position));
            // Re-querying instead of removing one row keeps the list in step with DownloadModel's
            // records. An empty result shows the empty layout.
            adapter.setNewData(DownloadModel.getDownloaded(courseId));
        });
        list.setAdapter(adapter);
    }
}
