/*
 * Shows the catalog tab of a live-course detail screen. initData attaches the presenter and asks
 * it for the catalog, using the user id stored in preferences and the courseId of the hosting
 * ClassroomLiveDetailActivity. The presenter answers through showDataSuccess or showDataError. On
 * success the catalog is turned into a two-level list of parents, each with its children as
 * sub-items, and shown fully expanded. The three bottom buttons pass their clicks to the host
 * activity, so a host of any other type fails the casts with a ClassCastException.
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
import com.talrivel.newdemo.adapter.ClassroomLiveCatalogAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.newdemo.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**<p>直播详情--目录</p>**/
public class ClassroomLiveCatalogFragment extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    /**
     * Reused across loads: generateDatas clears it instead of creating a new list, so each adapter
     * built in showDataSuccess receives this same list instance.
     */
    private ArrayList<MultiItemEntity> entityList;
    private ClassroomLiveCatalogAdapter adapter;
    private LiveDetailNewCatalogFrgPresenter presenter;
    private String catalogId;
    /**
     * Assigned only at the end of initData; the feedback and share clicks read it, while the
     * consult click casts getActivity() directly.
     */
    ClassroomLiveDetailActivity activity;

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        // Keeps the instance in the field that initData relies on, so initData would hit a null
        // presenter if it ran before this method.
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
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
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_catalog_layout;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity data) {
        // A new adapter is built on every successful load, replacing any earlier one.
        ArrayList<MultiItemEntity> res = generateDatas(data);
        adapter = new ClassroomLiveCatalogAdapter(res, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view appears when res has no entries, for example when data.getEntity()
        // returned null; the next lines replace its default text.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView tvEmptyView = adapter.getEmptyView().findViewById(R.id.nodata_tv);
        tvEmptyView.setText("暂时没有直播目录");
        recyclerView.setAdapter(adapter);
        // Opens every parent so its children, attached in generateDatas, show without a tap.
        adapter.expandAll();
    }

    @Override
    protected void initView() {
        LiveCourseDetailEntity entity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
    }

    /**
     * Flattens the response into the adapter's list. Only parents go into the list directly;
     * children hang off their parent as sub-items. Example: parents A with three children and B
     * with a null child list give a list of [A, B]; A gets sub-items sorted 0, 1, 2 and B gets
     * none.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity data) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> courseCatalogBeans = data.getEntity();
        if (null != courseCatalogBeans) {
            for (int i = 0; i < courseCatalogBeans.size(); i++) {
                entityList.add(courseCatalogBeans.get(i));
                // The hasSubItem check keeps children from being attached twice when the same bean
                // objects are processed again.
                if (null != courseCatalogBeans.get(i).getChildCourseCatalogList() &&
                        !courseCatalogBeans.get(i).hasSubItem()) {
                    for (int j = 0; j < courseCatalogBeans.get(i).getChildCourseCatalogList().size(); j++) {
                        // Numbers each child by its position within its parent, starting at 0.
                        courseCatalogBeans.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        courseCatalogBeans.get(i).addSubItem(courseCatalogBeans.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }
        return entityList;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        int userId = (int) PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // The cast requires the host to be ClassroomLiveDetailActivity, whose courseId must
        // already be set when this runs.
        presenter.getLiveCourseCatalog(userId, ((ClassroomLiveDetailActivity)getActivity()).courseId);
        activity = (ClassroomLiveDetailActivity) getActivity();
    }


    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the listeners attached in
        // ClassroomLiveCatalogFragment_ViewBinding all call this one method.
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((ClassroomLiveDetailActivity)getActivity()).openAdvisory();
                break;
            default:
                break;
        }
    }
    
}
