/*
 * Shows the live course catalogue as an expandable list of sections and their lessons.
 * getPresenter creates the presenter, and initData attaches it and requests the catalogue for the
 * stored user id and the host activity's courseId. The host activity must therefore be a
 * LiveDetailNewAct. On success, generateDatas turns the response into top-level items with
 * attached sub-items, and a new adapter is built and fully expanded. The consult, feedback and
 * share buttons hand off to methods on the host activity.
 */
package com.talrivel.newdemo.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.LiveCourseDetailCatalogAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailNewCatalogFrg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    /**
     * Reused across loads: generateDatas clears and refills this same list rather than allocating
     * a new one.
     */
    private ArrayList<MultiItemEntity> entityList;
    private LiveCourseDetailCatalogAdapter adapter;
    private LiveDetailNewCatalogFrgPresenter presenter;
    private String catalogId;
    /**
     * Cached host reference, set in initData and used by the feedback and share handlers.
     */
    LiveDetailNewAct activity;


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog;
    }


    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }


    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity entity) {
        // Each successful load builds a new adapter over the regenerated list.
        ArrayList<MultiItemEntity> res = generateDatas(entity);
        adapter = new LiveCourseDetailCatalogAdapter(res, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view and its message appear when the catalogue has no sections.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView nodata_tv = adapter.getEmptyView().findViewById(R.id.nodata_tv);
        nodata_tv.setText("暂时没有直播目录");
        recyclerView.setAdapter(adapter);
        // Expanding everything shows each section's lessons at once, without needing taps.
        adapter.expandAll();

    }

    @Override
    protected void initView() {
        // Requires the fragment to have been created with arguments; if getArguments() returns
        // null, this line throws.
        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) getArguments().get("liveDetail");
    }


    /**
     * Adds each section as a top-level item. It attaches the section's lessons as sub-items with
     * sort indices 0, 1, 2 and so on, but only while the section has no sub-items yet, so the same
     * section object is never given duplicate children. A section with three lessons gets sorts
     * 0–2.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity entity) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> entityBeans = entity.getEntity();
        // A null section list yields an empty list, which makes the adapter show its empty view.
        if (entityBeans == null) return entityList;
        for (int i = 0; i < entityBeans.size(); i++) {
            entityList.add(entityBeans.get(i));
            if (entityBeans.get(i).getChildCourseCatalogList() != null && !entityBeans.get(i).hasSubItem()) {
                for (int j = 0; j < entityBeans.get(i).getChildCourseCatalogList().size(); j++) {
                    entityBeans.get(i).getChildCourseCatalogList().get(j).setSort(j);
                    entityBeans.get(i).addSubItem(entityBeans.get(i).getChildCourseCatalogList().get(j));
                }
            }
        }
        return entityList;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this,getActivity());
        int userId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The user id comes from preferences and the course id from the host, so this cast fails
        // unless the host is LiveDetailNewAct.
        presenter.getLiveCourseCatalog(userId, ((LiveDetailNewAct) getActivity()).courseId);
        activity = ((LiveDetailNewAct) getActivity());

    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }

    @Override
    protected void doRetry() {

    }

    @OnClick({R.id.rb_consult, R.id.rb_feedback, R.id.rb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Consult casts the host directly, while feedback and share use the cached activity
            // field; both refer to the same host.
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
        }
    }
}
