/*
 * Shows the downloads still in progress, using the downloading rows of DownloadModel, and
 * re-queries them when a download-finished message arrives on the event bus. The adapter is built
 * once in initData and only its data is swapped later, so the refresh handler relies on initData
 * having run first.
 */
package com.talrivel.newdemo.mediadownload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.course96k.Message.Cons;
import com.talrivel.newdemo.course96k.Message.DownloadMessage;
import com.talrivel.newdemo.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.newdemo.model.DownloadModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正在下载的视频，有下载完成时刷新
 */
public class DownloadingActivity extends BaseActivity {
    /**
     * Created in initData and null until then, so a finish message must not be handled before the
     * list is set up.
     */
    private BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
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
        ((TextView) findViewById(R.id.toolbar_public_title)).setText(R.string.media_downloading);
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.downloading_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row reuses the downloaded-video item layout. The name slot shows the video code
        // through a formatted string, and the delete slot shows the downloading label instead of
        // an action.
        adapter = new BaseQuickAdapter<OwnDownloadInfo, BaseViewHolder>(R.layout.item_downloaded_video, DownloadModel.getDownloading()) {
            @Override
            protected void convert(BaseViewHolder helper, OwnDownloadInfo item) {
                helper.setText(R.id.item_downloaded_video_name, getString(R.string.media_video_name, item.getVideoCode()))
                        .setText(R.id.item_downloaded_video_delete, getString(R.string.media_downloading));
            }
        };
        // When no rows are in progress, the empty layout is shown, inflated against the list.
        adapter.setEmptyView(R.layout.download_empty_layout, list);
        list.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(DownloadMessage message) {
        // Only finish messages cause a refresh. The finished row now carries the finished status,
        // so the fresh query leaves it out.
        if (message.type == Cons.DOWNLOAD_FINISH) {
            adapter.setNewData(DownloadModel.getDownloading());
        }
    }
}
