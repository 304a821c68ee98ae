/*
 * Shows the classes bound to a course in a horizontal list and routes the ask-a-question button to
 * the question screen. initView reads the course id, type and a live flag from the arguments and
 * sets up the adapter. initData then asks the presenter for the classes, and setClassBindingCourse
 * fills the adapter with them. Whether a question may be asked depends on state pushed in by
 * EventBus subscribers: for live courses, liveCatalogId, liveTeacherId and isLiveQa from QaEvent;
 * otherwise, catalogId and isQa from UpdateQusEvent or from a Message with what 24. Several
 * subscribers are sticky, so an event posted earlier is still delivered when the subscriber
 * registers.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.community.ClassDetailsActivity;
import com.talrivel.newdemo.contract.LiveInteractiveContract;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.DirectoryMessage;
import com.talrivel.newdemo.entity.LiveInteractiveEntity;
import com.talrivel.newdemo.entity.QaEvent;
import com.talrivel.newdemo.entity.UpdateQusEvent;
import com.talrivel.newdemo.presenter.LiveInteractivePresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveInteractiveV2Fragment extends BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity>
        implements LiveInteractiveContract.View{

    @BindView(R.id.courseInteractiveClassListView)
    RecyclerView liveClassListView;

    private String packageId, courseType, catalogId;
    private long courseId;
    private boolean isLive, isLiveQa;
    /**
     * isQa packs two facts into one int, as updateQus sets it: 0 means the current chapter does
     * not allow questions, and any other value is the teacher id plus one.
     */
    private int liveCatalogId,isQa, liveTeacherId;
    private int index;

    private CourseDetailEntity.DirectoryEntity directoryEntity;

    private ClassListAdapter courseClassAdapter;

    private CourseDetailToOtherMessage courseDetailToOtherMessage;

    @Override
    public LiveInteractivePresenter getPresenter() {
        return new LiveInteractivePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login made on another screen is seen when the user
        // comes back before pressing the question button.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected void initView() {

        Bundle bundle = getArguments();

        // Without arguments, courseId stays 0, isLive stays false and courseType stays null.
        if (bundle != null) {
            courseId = bundle.getInt(Constant.COURSEID, 0);
            courseType = bundle.getString(Constant.COURSE_TYPE_KEY, "");
            isLive = bundle.getBoolean("isLive", false);
        }

        courseClassAdapter = new ClassListAdapter();
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The empty view is shown whenever the adapter has no items, including after an empty
        // result list.
        courseClassAdapter.setEmptyView(R.layout.empty_class_view, liveClassListView);
        liveClassListView.setAdapter(courseClassAdapter);
        // The null check skips a click whose position has no item. For a real item, the tapped
        // class's id, name and, when present, small avatar url are passed to the class detail
        // screen.
        courseClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveInteractiveEntity.EntityBean entityBean = courseClassAdapter.getItem(position);
            if (entityBean != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.CLASS_ID_KEY, entityBean.getId());
                bundle1.putString(Constant.CLASS_NAME, entityBean.getName());
                // Like convert, this checks getImageMap for null before reading it.
                if (entityBean.getImageMap() != null) {
                    bundle1.putString(Constant.USER_HEAD_URL, entityBean.getImageMap().getMobileUrlMap().getSmall());
                }
                startActivity(ClassDetailsActivity.class, bundle1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attaching the view first gives the presenter this view before the request starts. The
        // loading view stays until setClassBindingCourse or applyResult switches to content.
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        // courseId is a long and is sent as its decimal string; for example, 152 becomes "152".
        mPresenter.getClassBindingCourse(String.valueOf(courseId));

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> dataNews) {
        showContentView();

        // setNewData replaces the whole list, so each response discards the classes shown before
        // it.
        courseClassAdapter.setNewData(dataNews);

    }

    @Override
    public void showDataSuccess(LiveInteractiveEntity homeEntity) {

    }

    @Override
    public void applyResult() {
        showContentView();
    }

    @Override
    public void showDataError(String message) {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.courseInteractiveContent;
    }

    @OnClick({R.id.live_qus, R.id.live_test, R.id.live_form})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_qus:
                // 判断用户是否登录
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Live courses use the QaEvent state. Other courses use the chapter state set by
                // updateQus or getDirCatalogId.
                if (isLive) {
                    liveQa();
                } else {
                    CourseDetailV2Activity activity = ((CourseDetailV2Activity) getActivity());
                    // A chapter id that is missing, empty or below 1 means no chapter is playing,
                    // so the user is told to ask only about the chapter that is playing.
                    if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                        Toast.makeText(requireActivity(), "只能向正在播放的章节问答专家提问", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (isQa == 0) {
                        Toast.makeText(requireActivity(), "该章节不允许提问!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent qs = new Intent();
                    qs.setClass(getActivity(), PutQuestionActivity.class);
                    // isQa holds the teacher id plus one, so subtracting one recovers it. An
                    // UpdateQusEvent with teacher 7 gives isQa 8, and 7 is sent here.
                    qs.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                    // For PACKAGE courses, the activity's packCourseId is sent as courseId and its
                    // courseId as packageId. Other course types send only courseId.
                    if (courseType.equals("PACKAGE")) {
                        qs.putExtra("courseId", activity.packCourseId);
                        qs.putExtra("packageId", activity.courseId);
                    } else {
                        qs.putExtra("courseId", activity.courseId);
                    }
                    // catalogId is sent here as a String, while liveQa sends it as an int.
                    qs.putExtra("catalogId", catalogId);
                    startActivity(qs);
                }

                break;
            case R.id.live_test:
                break;
            case R.id.live_form:
                break;
            default:
                break;
        }
    }

    /**
     * 直播章节问答
     */
    private void liveQa() {
        // The checks run in order: first whether a live chapter is set (an id below 1 means none),
        // then whether that chapter allows questions. Only when both pass is the question screen
        // opened with the live teacher, course and chapter ids.
        if (liveCatalogId < 1) {
            Toast.makeText(requireActivity(), "只能向正在播放的章节问答专家提问", Toast.LENGTH_SHORT).show();
        } else {
            if (!isLiveQa) {
                Toast.makeText(requireActivity(), "该章节不允许提问!", Toast.LENGTH_SHORT).show();
            } else {
                Intent qs = new Intent();
                qs.setClass(getActivity(), PutQuestionActivity.class);
                qs.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
                qs.putExtra("courseId", courseId);
                qs.putExtra("catalogId", liveCatalogId);
                startActivity(qs);
            }
        }
    }

    /**
     * 更新目录数据，自定义事件
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent message) {
        // Stores permission and teacher together. Allowed with teacher 0 gives isQa 1, so 0 stays
        // reserved for not allowed.
        if (message.isQa()) {
            isQa = message.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        catalogId = String.valueOf(message.getCatalogId());
    }

    /**
     * 更新directoryEntity
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage message) {
        if (message.what == 21) {
            directoryEntity = message.directoryEntity;
        }
    }

    /**
     * 预存值，更新 catelogid
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        if (message.what == 24) {
            // Any Message posted on the bus reaches this method, so the what check filters for
            // code 24. obj is unboxed as the chapter id, arg1 is stored as index, and arg2 is
            // copied into isQa as given.
            int id = (int) message.obj;
            index = message.arg1;
            isQa = message.arg2;
            catalogId = String.valueOf(id);
        }
    }

    /**
     * 获取分享消息
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        if (message.what == 120) {
            courseDetailToOtherMessage = message;
        }
    }

    /**
     * 更新直播qa参数
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onQaEvent(QaEvent message) {
        // Sticky, so the latest live chapter state is applied even if it was posted before this
        // fragment subscribed. Each event overwrites all three values.
        liveCatalogId = message.getLiveCatalogId();
        liveTeacherId = message.getLiveTeacherId();
        isLiveQa = message.isLiveQa();
    }

    /**
     * Static, so the adapter holds no reference to the fragment. It uses the adapter's own
     * mContext for image loading.
     */
    private static class ClassListAdapter extends BaseQuickAdapter<LiveInteractiveEntity.EntityBean, BaseViewHolder> {

        public ClassListAdapter() {
            super(R.layout.item_course_class);
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveInteractiveEntity.EntityBean entityBean) {
            ImageView headImage = holder.getView(R.id.itemCourseClassImage);
            // The avatar load is skipped when the item has no image map.
            if (entityBean.getImageMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, entityBean.getImageMap().getMobileUrlMap().getSmall(), headImage);
            }
            holder.setText(R.id.itemCourseClassName, entityBean.getName());
            // Shows the topic count with a suffix; for example, a count of 3 becomes "3个话题".
            holder.setText(R.id.itemCourseClassNum, entityBean.getTopicCount() + "个话题");
        }
    }

}
