/*
 * Shows the offline download page: a header with the number of running downloads, and a list of
 * finished downloaded courses. initList rebuilds the list from DownloadModel on first data load,
 * on every onResume, and whenever a DOWNLOAD_FINISH event reaches the main thread. Because of
 * that, downloads that finish while the page is open also appear. initView must run before
 * initList, because initList writes to the bound header views and to the adapter that initView
 * creates. Tapping a course opens DownloadedNewActivity with that course's id, name and index.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.DownloadedNewActivity;
import com.talrivel.newdemo.adapter.DownloadedAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.course96k.Message.Cons;
import com.talrivel.newdemo.course96k.Message.DownloadMessage;
import com.talrivel.newdemo.course96k.download.entity.OwnDownloadInfo;
import com.talrivel.newdemo.course96k.download.greendao.OwnDownloadInfoDao;
import com.talrivel.newdemo.entity.DownloadedEntity;
import com.talrivel.newdemo.mediadownload.DownloadingActivity;
import com.talrivel.newdemo.model.DownloadModel;
import com.talrivel.newdemo.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线下载
 */

public class DownloadFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Backs the adapter. handleData replaces it with a new list on each refresh instead of filling
     * it in place.
     */
    private ArrayList<DownloadedEntity> downloadedListData;
    private DownloadedAdapter downloadedAdapter;
    private OwnDownloadInfoDao downloadInfoDao;
    private List<OwnDownloadInfo> ownDownloadInfos;
    private ArrayList<OwnDownloadInfo> ownDownloadList;
    private ArrayList<String> downloadedIds;

    @BindView(R.id.my_downloading)
    LinearLayout myDownloading;
    @BindView(R.id.downloading_num)
    TextView downloadingNum;
    @BindView(R.id.download_view)
    View downloadView;
    @BindView(R.id.downloaded_recyclerView)
    RecyclerView downloadedRecyclerView;


    public DownloadFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_download;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    public static DownloadFragment getInstance() {
        return new DownloadFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        initList();
    }

    @Override
    protected void initView() {
        downloadedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // If the view is created again, the old list is cleared rather than replaced, so the new
        // adapter starts empty until initList runs.
        if (downloadedListData == null) {
            downloadedListData = new ArrayList<>();
        } else {
            downloadedListData.clear();
        }
        downloadedAdapter = new DownloadedAdapter(R.layout.item_downloaded_course, downloadedListData);
        // The empty layout shows while the list has no items, for example before any course has
        // finished downloading.
        downloadedAdapter.setEmptyView(R.layout.download_empty_layout,downloadedRecyclerView);
        downloadedAdapter.setOnItemClickListener(this);
        downloadedRecyclerView.setAdapter(downloadedAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initList();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void showDataSuccess(Object data) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    //用来接收下载结果的方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDownloadServiceEvent(DownloadMessage downloadMessage) {
        if (downloadMessage.type == Cons.DOWNLOAD_FINISH) {
            initList();
        }
    }


    @OnClick(R.id.my_downloading)
    public void onViewClicked() {
        //正在下载页面
        startActivity(DownloadingActivity.class);
    }

    /*展示数据*/
    public void initList() {
        // Example: with 0 running downloads, the downloading row and the divider view are both
        // hidden; with 3, both are shown and the counter reads "3".
        int curDoWnLoadNum = DownloadModel.getDownloadingNum();

        if (curDoWnLoadNum == 0) {
            myDownloading.setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
        } else {
            myDownloading.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            downloadingNum.setText(String.valueOf(curDoWnLoadNum));
        }
        // setNewData gets the list that handleData just built, so the adapter and this field point
        // to the same new list.
        handleData();
        downloadedAdapter.setNewData(downloadedListData);
    }


    private void handleData() {
        // The order follows the iteration order of the map returned by
        // DownloadModel.getDownloadedData.
        downloadedListData = new ArrayList<>(DownloadModel.getDownloadedData().values());
        Log.i("zqdown", downloadedListData.size() + "已完成的集合数据");
    }

    @Override
    //条目点击事件
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter, whose data is the list last passed to setNewData, so
        // the position matches the row on screen.
        DownloadedEntity downloadedEntity = (DownloadedEntity) adapter.getItem(position);
        downloadedEntity.getCourseName();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.COURSEID, downloadedEntity.getCourseId());
        bundle.putString(Constant.COURSE_NAME, downloadedEntity.getCourseName());
        bundle.putInt(Constant.COURSE_DIR_INDEX, downloadedEntity.getCourseIndex());
        startActivity(DownloadedNewActivity.class, bundle);
    }
}
