/*
 * Loads a live course's outline through the presenter and shows it as an expandable chapter list.
 * initData reads the course from the "liveDetail" argument and asks the presenter for its catalog.
 * showDataSuccess turns the result into chapters with their lessons as sub-items. Tapping a
 * chapter toggles it, and tapping a lesson either asks for login or calls playLesson; both are
 * protected so a subclass can send them to another host Activity.
 */
package com.talrivel.newdemo.v2.coursedetail.livefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.LiveCourseDetailCatalogAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;

import java.util.ArrayList;

/**
 * 直播课详情的大纲：章节及直播课时，点课时向详情页要播放码进入直播或回放
 */
public class LiveDetailNewCatalogV2Frg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {
    private RecyclerView catalogList;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_catalog_v2;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        return new LiveDetailNewCatalogFrgPresenter(getContext());
    }

    @Override
    protected void initView() {
        // getView is used here, so initView must run after the layout is inflated.
        catalogList = getView().findViewById(R.id.live_catalog_v2_list);
        catalogList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // The "liveDetail" argument is required; without it detail is null and this line throws.
        LiveCourseDetailEntity detail = (LiveCourseDetailEntity) getArguments().getSerializable("liveDetail");
        mPresenter.getLiveCourseCatalog(localUserId, detail.getEntity().getId());
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity data) {
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        if (data.getEntity() != null) {
            for (LiveCourseDetailCatalogEntity.EntityBean chapter : data.getEntity()) {
                items.add(chapter);
                // hasSubItem guards against adding the lessons twice when the same chapter objects
                // are delivered again.
                if (chapter.getChildCourseCatalogList() != null && !chapter.hasSubItem()) {
                    for (int i = 0; i < chapter.getChildCourseCatalogList().size(); i++) {
                        // setSort stores the lesson's place in its chapter, e.g. the third lesson
                        // gets 2.
                        chapter.getChildCourseCatalogList().get(i).setSort(i);
                        chapter.addSubItem(chapter.getChildCourseCatalogList().get(i));
                    }
                }
            }
        }
        LiveCourseDetailCatalogAdapter adapter = new LiveCourseDetailCatalogAdapter(items, getActivity());
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only chapters are EntityBean; any other item here is a lesson of type Child.
            MultiItemEntity item = adapter.getItem(position);
            if (item instanceof LiveCourseDetailCatalogEntity.EntityBean) {
                if (((LiveCourseDetailCatalogEntity.EntityBean) item).isExpanded()) {
                    adapter.collapse(position);
                } else {
                    adapter.expand(position);
                }
            } else if (localUserId < 1) {
                login();
            } else {
                playLesson(((LiveCourseDetailCatalogEntity.Child) item).getId());
            }
        });
        // The empty view takes the list's place when the catalog has no chapters.
        adapter.setEmptyView(R.layout.empty_expert_detail, catalogList);
        ((TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv)).setText("暂时没有直播目录");
        catalogList.setAdapter(adapter);
        // Chapters start expanded, which also inserts their lessons, since items holds only
        // chapters.
        adapter.expandAll();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    protected void login() {
        ((LiveDetailNewV2Act) getActivity()).login();
    }

    /**
     * The default target is LiveDetailNewV2Act. The chosen lesson id is stored on the host before
     * it requests the play code, with the course id passed twice and "0" as the last argument.
     */
    protected void playLesson(int lessonId) {
        LiveDetailNewV2Act host = (LiveDetailNewV2Act) getActivity();
        host.catalogId = lessonId;
        host.presenter.getVideoPlayCode(host.courseId + "", lessonId + "", host.courseId + "", "0");
    }
}
