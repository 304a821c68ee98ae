/*
 * Shows a paged, filterable list of live classes inside a drop-down filter menu widget and opens a
 * course's detail screen when an item is tapped. List requests go through the presenter using
 * three pieces of shared state: subjectId, orderType and currentPage. Pull-to-refresh, a filter
 * change and reloadActivity reset currentPage to 1, while load-more increments it. Results arrive
 * in showDataSuccess, which replaces the list on page 1 and appends to it otherwise, and in
 * setKindList, which turns the subject map into menu sections.
 */
package com.talrivel.newdemo.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.ClassroomLiveListAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.ClassRoomListContract;
import com.talrivel.newdemo.entity.ClassRoomKindEntity;
import com.talrivel.newdemo.entity.ClassRoomKindSection;
import com.talrivel.newdemo.entity.LiveCourseListEntity;
import com.talrivel.newdemo.presenter.ClassRoomListPresenter;
import com.talrivel.newdemo.util.PageUtil;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.widget.LiveListFilterDropMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassroomLiveListActivity extends BaseActivity<ClassRoomListPresenter, LiveCourseListEntity>
        implements ClassRoomListContract.View {

    @BindView(R.id.list_filter_menu) LiveListFilterDropMenu listFilterMenu;
    private ClassroomLiveListAdapter listAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Starts empty, which is the same id that formatData gives the first selectable entry.
     */
    private String subjectId = "";
    /**
     * Stays 0 until the sort filter reports a value.
     */
    private int orderType;
    /**
     * The page that the next or pending request asks for. showDataSuccess reads it to choose
     * between replacing and appending, so it must be set before the request is sent.
     */
    private int currentPage = 1;

    @Override
    public ClassRoomListPresenter getPresenter() {
        return new ClassRoomListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_live_list;
    }

    @Override protected View injectTarget() {
        return findViewById(R.id.list_filter_menu);
    }

    @Override
    public void applyResult() {

    }

    /**
     * Restarts at page 1 and reloads both the list and the subject data, keeping the current
     * filters.
     */
    @Override
    protected void reloadActivity() {
        currentPage = 1;
        mPresenter.getLiveList(subjectId, orderType, currentPage);
        mPresenter.getKindList();
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);

        // The RecyclerView and the refresh layout live inside the filter menu widget, so they are
        // taken from it rather than looked up in the activity layout.
        RecyclerView listView = listFilterMenu.getListView();
        refreshLayout = listFilterMenu.getRefreshView();

        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ClassroomLiveListAdapter();
        listAdapter.setEmptyView(R.layout.classroom_live_list_empty_layout, listView);
        listView.setAdapter(listAdapter);

        // Load-more bumps the page before sending the request; if that request fails,
        // setLiveListError steps the page back.
        listAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.getLiveList(subjectId, orderType, currentPage);
        }, listView);

        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getLiveList(subjectId, orderType, currentPage);
        });

        // Changing either filter keeps the other one and restarts at page 1, so the result
        // replaces the list rather than extending it.
        listFilterMenu.setOnFilterListener(
                new LiveListFilterDropMenu.OnFilterListener() {
                    @Override
                    public void onKindFilter(String id) {
                        subjectId = id;
                        currentPage = 1;
                        mPresenter.getLiveList(subjectId, orderType, currentPage);
                    }

                    @Override
                    public void onSortFilter(int order) {
                        orderType = order;
                        currentPage = 1;
                        mPresenter.getLiveList(subjectId, orderType, currentPage);
                    }
                });

        // The tapped item's id is passed in the bundle as the int extra courseId; a null item
        // opens nothing.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveCourseListEntity.EntityBean.ListBean item =
                    (LiveCourseListEntity.EntityBean.ListBean) adapter.getItem(position);
            if (item != null) {
                int id = item.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("courseId", id);
                startActivity(ClassroomLiveDetailV2Activity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses the defaults: an empty subject, order 0 and page 1.
        showLoadingView();
        mPresenter.getKindList();
        mPresenter.getLiveList(subjectId, orderType, currentPage);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(LiveCourseListEntity result) {
        refreshLayout.setRefreshing(false);

        boolean hasNextPage = result.getEntity().isHasNextPage();
        // Example: a refresh sets page 1, so the new list replaces the old one; a load-more from
        // page 1 sends page 2, and its items are appended.
        if (currentPage == 1) {
            listAdapter.setNewData(result.getEntity().getList());
        } else {
            listAdapter.addData(result.getEntity().getList());
        }
        // hasNextPage decides whether load-more stays open (loadMoreComplete) or is ended
        // (loadMoreEnd).
        if (hasNextPage) {
            listAdapter.loadMoreComplete();
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setLiveListError() {
        // Undoes the load-more increment made before the failed request, so the next load-more asks
        // for the same page again; a failed page-1 request leaves currentPage at 1.
        refreshLayout.setRefreshing(false);
        currentPage = PageUtil.failPage(listAdapter, currentPage);
    }

    @Override
    public void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> result) {
        listFilterMenu.setFilterData(formatData(result));
    }

    @Override
    public void showDataError(String error) {

    }

    /**
     * Flattens the subject map into menu sections. It first adds a header and one entry with an
     * empty id. Then, for each root subject under key "0", it adds a header with the root's name
     * followed by one entry for each child found under that root's id. Example: {"0": [A with id
     * "3"], "3": [B, C]} gives the first header, the empty-id entry, a header A, then B and C. A
     * root with no children yields only its header, and child entries are rebuilt from their id
     * and name only.
     */
    private List<ClassRoomKindSection> formatData(
            Map<String, List<ClassRoomKindEntity.EntityBean>> result) {
        List<ClassRoomKindSection> dataList = new ArrayList<>();
        dataList.add(new ClassRoomKindSection(true, "全部"));
        dataList.add(new ClassRoomKindSection(new ClassRoomKindEntity.EntityBean("", "全部")));

        List<ClassRoomKindEntity.EntityBean> rootLIst = result.get("0");
        for (ClassRoomKindEntity.EntityBean entityBean : rootLIst) {
            dataList.add(new ClassRoomKindSection(true, entityBean.getSubjectName()));
            List<ClassRoomKindEntity.EntityBean> subLIst = result.get(entityBean.getId());
            if (subLIst != null && !subLIst.isEmpty()) {
                for (ClassRoomKindEntity.EntityBean subEntity : subLIst) {
                    dataList.add(
                            new ClassRoomKindSection(
                                    new ClassRoomKindEntity.EntityBean(
                                            subEntity.getId(), subEntity.getSubjectName())));
                }
            }
        }
        return dataList;
    }

    /**
     * The back icon closes the open filter menu first; only a tap while the menu is hidden
     * finishes the activity.
     */
    @OnClick(R.id.live_classroom_back) public void onViewClicked() {
        //如果菜单显示就关闭菜单
        if (listFilterMenu.isVisibility()) {
            listFilterMenu.closeMenu();
        } else {
            finish();
        }
    }

    /**
     * Any key pressed while the menu is visible only closes the menu. super is skipped, so the
     * default key handling, including back, does not run for that press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listFilterMenu.isVisibility()) {
            listFilterMenu.closeMenu();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
