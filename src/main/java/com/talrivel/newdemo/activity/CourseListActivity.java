/*
 * Shows a paged course list for one subject, or for all subjects when COURSEID is 0 or missing.
 * One currentPage counter drives every request: the first load and pull-to-refresh use page 1, and
 * load-more increments it. showDataSuccess passes currentPage, the rows and hasNextPage to
 * PageUtil.showPage, and on failure currentPage becomes whatever PageUtil.failPage returns.
 * Tapping a row opens a detail screen chosen by the course type key.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.ClassroomLiveListAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.ClassRoomListContract;
import com.talrivel.newdemo.entity.ClassRoomKindEntity;
import com.talrivel.newdemo.entity.LiveCourseListEntity;
import com.talrivel.newdemo.presenter.ClassRoomListPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PageUtil;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;

import java.util.List;
import java.util.Map;

/**
 * 课程列表：COURSEID 为分类 id（0 为全部），COURSE_NAME 为标题；下拉刷新、滑到底加载下一页
 */
public class CourseListActivity extends BaseActivity<ClassRoomListPresenter, LiveCourseListEntity> implements ClassRoomListContract.View {
    private SwipeRefreshLayout refreshLayout;
    private ClassroomLiveListAdapter listAdapter;
    private String subjectId;
    private int currentPage = 1;

    @Override
    public ClassRoomListPresenter getPresenter() {
        return new ClassRoomListPresenter("");
    }

    /**
     * Used only when COURSE_NAME is empty or missing, and subclasses can override it.
     */
    protected String defaultTitle() {
        return "全部课程";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content_list_refresh);
    }

    @Override
    protected void initData() {
        int courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        // A course id of 0 becomes an empty subject id; any other value becomes its text, e.g. 12
        // becomes "12".
        subjectId = courseId == 0 ? "" : String.valueOf(courseId);
        String name = getIntent().getStringExtra(Constant.COURSE_NAME);
        ((TextView) findViewById(R.id.toolbar_public_title)).setText(TextUtils.isEmpty(name) ? defaultTitle() : name);
        findViewById(R.id.toolbar_public_back).setOnClickListener(v -> finish());
        mPresenter.attachView(this, this);
        RecyclerView listView = findViewById(R.id.content_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ClassroomLiveListAdapter();
        // The empty layout shows when the adapter has no rows.
        listAdapter.setEmptyView(R.layout.classroom_live_list_empty_layout, listView);
        listView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveCourseListEntity.EntityBean.ListBean item = (LiveCourseListEntity.EntityBean.ListBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, item.getId());
            bundle.putString(Constant.COURSE_TYPE_KEY, item.getCourseTypeKey());
            bundle.putString(Constant.COURSE_NAME, item.getCourseName());
            // LIVE and SMALL get their own detail screens; every other key goes to
            // CourseDetailV2Activity. All three receive the same id, type key and name.
            switch (item.getCourseTypeKey()) {
                case "LIVE":
                    startActivity(LiveDetailNewV2Act.class, bundle);
                    break;
                case "SMALL":
                    startActivity(ClassroomLiveDetailV2Activity.class, bundle);
                    break;
                default:
                    startActivity(CourseDetailV2Activity.class, bundle);
                    break;
            }
        });
        listAdapter.setOnLoadMoreListener(() -> {
            // The counter is incremented before the request, so it names the page in flight;
            // setLiveListError then replaces it with failPage's return value.
            currentPage++;
            mPresenter.getLiveList(subjectId, 0, currentPage);
        }, listView);
        refreshLayout = findViewById(R.id.content_list_refresh);
        // Pull-to-refresh goes through reloadActivity, which resets to page 1.
        refreshLayout.setOnRefreshListener(this::reloadActivity);
        showLoadingView();
        mPresenter.getLiveList(subjectId, 0, currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getLiveList(subjectId, 0, currentPage);
    }

    @Override
    public void showDataSuccess(LiveCourseListEntity result) {
        // The spinner is stopped on both success and failure, so a finished refresh never leaves
        // it running.
        refreshLayout.setRefreshing(false);
        PageUtil.showPage(listAdapter, currentPage, result.getEntity().getList(), result.getEntity().isHasNextPage());
    }

    @Override
    public void setLiveListError() {
        refreshLayout.setRefreshing(false);
        currentPage = PageUtil.failPage(listAdapter, currentPage);
    }

    @Override
    public void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> result) {
    }
}
