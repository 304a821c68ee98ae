/*
 * Shows the classes linked to a course in a horizontal list and routes a row of action buttons to
 * the download, review, share, question, consult and login screens. initData attaches the
 * presenter and asks it for the classes of courseId, and the presenter answers through
 * setClassBindingCourse, which fills CourseClassAdapter. The button handlers read state that
 * arrives as EventBus events, not from the fragment arguments: the current chapter and its
 * question permission, directory data, share data and live question settings. The course-detail
 * buttons cast the host to CourseDetailActivity and the rb_ buttons cast it to LiveDetailNewAct,
 * so each button only works inside its matching host.
 */
package com.talrivel.newdemo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.CourseDetailActivity;
import com.talrivel.newdemo.activity.DownloadSelectActivity;
import com.talrivel.newdemo.activity.FeedBackActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.adapter.CourseClassAdapter;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.community.ClassDetailsActivity;
import com.talrivel.newdemo.contract.LiveInteractiveContract;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.DirectoryMessage;
import com.talrivel.newdemo.entity.LiveInteractiveEntity;
import com.talrivel.newdemo.entity.QaEvent;
import com.talrivel.newdemo.entity.UpdateQusEvent;
import com.talrivel.newdemo.main.LiveDetailNewAct;
import com.talrivel.newdemo.presenter.LiveInteractivePresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.widget.BottomDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * showDataSuccess and showDataError are empty, so class data reaches this view only through
 * setClassBindingCourse.
 */
public class LiveInteractiveFragment extends BaseFragment<LiveInteractivePresenter, LiveInteractiveEntity> implements LiveInteractiveContract.View {
    private CourseClassAdapter courseClassAdapter;
    @BindView(R.id.live_class_list_view)
    RecyclerView liveClassListView;
    @BindView(R.id.ll_top)
    RadioGroup llTop;
    @BindView(R.id.course_detail_bottom_line)
    RadioGroup bottomLine;
    /**
     * Question permission for the current chapter: 0 means asking is off, otherwise it holds the
     * teacher id plus one as set by updateQus, so teacher id 7 is stored as 8 and sent on as 8 - 1
     * = 7. getDirCatalogId copies message.arg2 into it unchanged.
     */
    private int isQa;
    /**
     * Current chapter id kept as text; the handlers parse it with Integer.parseInt and treat null,
     * empty or a value below 1 as no chapter playing.
     */
    private String catalogId;
    /**
     * Read from the arguments, 0 when absent; used for the class request and for the download,
     * review and live question intents.
     */
    private int courseId;
    private String packageId;
    /**
     * The value "PACKAGE" makes the question intents send the host's packCourseId as courseId and
     * the host's courseId as packageId.
     */
    private String courseType;
    /**
     * 课程目录相关信息
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Chapter position taken from arg1 of the message with what 24 and passed on to the download
     * screen.
     */
    private int index;
    /**
     * Last share message with what 120; while it is null the share button does nothing and the
     * download screen gets no order number.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;


    /**
     * Set from the arguments; it shows the live button row, hides the course-detail row and makes
     * live_qus use the live fields below.
     */
    private boolean isLive;
    /**
     * Live question state, all three values replaced by each QaEvent; a liveCatalogId below 1
     * blocks asking.
     */
    private int liveCatalogId;
    private int liveTeacherId;
    private boolean isLiveQa;

    @Override
    public LiveInteractivePresenter getPresenter() {
        // A new presenter is built on each call.
        return new LiveInteractivePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on each resume, so a user coming back from LoginActivity counts as logged in
        // without the fragment being rebuilt; the handlers compare it with Constant.USERDEFAULTID
        // to spot a guest.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected int injectTarget() {
        return R.id.live_interactive_content;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_interactive;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Without arguments courseId stays 0, courseType stays null and isLive stays false.
        if (arguments != null) {
            courseId = arguments.getInt(Constant.COURSEID, 0);
            courseType = arguments.getString(Constant.COURSE_TYPE_KEY, "");
            isLive = arguments.getBoolean("isLive", false);
        }
        courseClassAdapter = new CourseClassAdapter();
        liveClassListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveClassListView.setAdapter(courseClassAdapter);
        // A tap opens ClassDetailsActivity with the class id, name and small mobile image URL; a
        // position with no item is ignored.
        courseClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveInteractiveEntity.EntityBean itemBean = courseClassAdapter.getItem(position);
            if (itemBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.CLASS_ID_KEY, itemBean.getId());
                bundle.putString(Constant.CLASS_NAME, itemBean.getName());
                // Like CourseClassAdapter, an item without an image map passes no head URL.
                bundle.putString(Constant.USER_HEAD_URL, itemBean.getImageMap() == null ? null : itemBean.getImageMap().getMobileUrlMap().getSmall());
                startActivity(ClassDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view must be attached before the request because the presenter answers through it;
        // the loading view stays until setClassBindingCourse or applyResult calls showContentView.
        mPresenter.attachView(this, getActivity());
        showLoadingView();
        mPresenter.getClassBindingCourse(String.valueOf(courseId));
        // Live mode swaps the two button rows; otherwise the layout's own visibility is kept.
        if (isLive) {
            llTop.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
    }


    @Override
    public void showDataSuccess(LiveInteractiveEntity data) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> list) {
        showContentView();
        // setNewData replaces the whole list rather than appending to it.
        courseClassAdapter.setNewData(list);
    }

    @Override
    public void applyResult() {
        // Only swaps the loading view for the content; the class list is left as it is.
        showContentView();
    }

    @OnClick({R.id.live_qus, R.id.live_test, R.id.live_form, R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_share_rbt,
            R.id.course_detail_directory_advisory, R.id.course_detail_directory_question_rbt,
            R.id.rb_feedback, R.id.rb_share,
            R.id.rb_consult
    })
    public void onViewClicked(View view) {
        // Cases that need an account check for a guest first and, when one is found, open
        // LoginActivity with the base bundle instead of acting.
        switch (view.getId()) {
            case R.id.course_detail_directory_advisory:
                ((CourseDetailActivity) requireActivity()).openAdvisory();
                break;
            case R.id.course_detail_directory_download_rbt://下载
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    Bundle bundle = new Bundle();
                    // directoryEntity stays null until a DirectoryMessage with what 21 has
                    // arrived, and is then passed on as it is.
                    bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                    bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                    bundle.putInt(Constant.COURSEID, courseId);
                    // orderNo comes from the sticky share message; it stays null if that message
                    // has not been posted yet.
                    bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage != null ? courseDetailToOtherMessage.orderNo : null);
                    startActivity(DownloadSelectActivity.class, bundle);
                }
                break;
            case R.id.course_detail_directory_feedback_rbt://评价
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Reviewing needs the CourseDetailActivity host to report the course as bought.
                if (!((CourseDetailActivity) getActivity()).isBuy) {
                    showShortToast("请购买后再评价!");
                } else {
                    // Before any chapter event catalogId is null, so TextUtils.isEmpty is true and
                    // the review is refused; "0" is refused by the below-1 check.
                    if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                        showShortToast("只能向正在播放的章节问答专家提问");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                    intent.putExtra(Constant.COURSEID, courseId);
                    intent.putExtra(Constant.CATALOG_ID, Integer.parseInt(catalogId));
                    startActivity(intent);
                }
                break;
            case R.id.course_detail_directory_share_rbt://分享
                if (courseDetailToOtherMessage != null) {
                    // The share dialog is built from the sticky share message's URL, name,
                    // description and image.
                    BottomDialog bottomDialog = new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName, courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl);
                    bottomDialog.show(getActivity(), 0);
                }
                break;
            case R.id.course_detail_directory_question_rbt://提问
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("只能向正在播放的章节问答专家提问");
                } else {
                    // isQa 0 means the chapter takes no questions; any other value carries the
                    // teacher id plus one.
                    if (isQa == 0) {
                        showShortToast("该章节不允许提问!");
                    } else {
                        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PutQuestionActivity.class);
                        // Undoes the plus one from updateQus, e.g. isQa 8 sends teacher id 7.
                        intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                        if (courseType.equals("PACKAGE")) {
                            intent.putExtra("courseId", activity.packCourseId);
                            intent.putExtra("packageId", activity.courseId);
                        } else {
                            intent.putExtra("courseId", activity.courseId);
                        }
                        intent.putExtra("catalogId", catalogId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.live_qus:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Live mode uses the QaEvent fields and this fragment's own courseId; the teacher
                // id goes out unchanged, and catalogId goes out as an int, not as the String the
                // other question branches send.
                if (isLive) {
                    if (liveCatalogId < 1) {
                        showShortToast("只能向正在播放的章节问答专家提问");
                    } else {
                        if (!isLiveQa) {
                            showShortToast("该章节不允许提问!");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PutQuestionActivity.class);
                            intent.putExtra(Constant.TEACHERID_KEY, liveTeacherId);
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("catalogId", liveCatalogId);
                            startActivity(intent);
                        }
                    }
                    return;
                }

                // Outside live mode this button follows the same checks and intent as
                // course_detail_directory_question_rbt.
                CourseDetailActivity activity = (CourseDetailActivity) getActivity();
                if (TextUtils.isEmpty(catalogId) || Integer.parseInt(catalogId) < 1) {
                    showShortToast("只能向正在播放的章节问答专家提问");
                } else {
                    if (isQa == 0) {
                        showShortToast("该章节不允许提问!");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PutQuestionActivity.class);
                        intent.putExtra(Constant.TEACHERID_KEY, isQa - 1);
                        if (courseType.equals("PACKAGE")) {
                            intent.putExtra("courseId", activity.packCourseId);
                            intent.putExtra("packageId", activity.courseId);
                        } else {
                            intent.putExtra("courseId", activity.courseId);
                        }
                        intent.putExtra("catalogId", catalogId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rb_feedback:
                // Live review needs a login and then hands over to the LiveDetailNewAct host.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                ((LiveDetailNewAct) getActivity()).feedback();
                break;
            // Share and consult need no login and go straight to the LiveDetailNewAct host.
            case R.id.rb_share:
                ((LiveDetailNewAct) getActivity()).share();
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct) getActivity()).openAdvisory();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQus(UpdateQusEvent event) {
        // With questions on, teacherId 7 gives isQa 8; with them off, isQa becomes 0 whatever the
        // teacher id.
        if (event.isQa()) {
            isQa = event.getTeacherId() + 1;
        } else {
            isQa = 0;
        }
        // The chapter id is replaced whether or not questions are allowed.
        catalogId = String.valueOf(event.getCatalogId());
    }

    /**
     * Sticky, so the last DirectoryMessage posted before this fragment subscribed is still
     * delivered; only what 21 replaces directoryEntity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getParentActivityData(DirectoryMessage event) {
        if (event.what == 21) {
            directoryEntity = event.directoryEntity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDirCatalogId(Message message) {
        // Only messages with what 24 are used; obj must hold an Integer chapter id, arg1 the index
        // and arg2 the question value copied into isQa.
        if (message.what == 24) {
            int catalogId = (Integer) message.obj;
            index = message.arg1;
            isQa = message.arg2;
            this.catalogId = String.valueOf(catalogId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage event) {
        // Sticky like the directory message; messages with any other what value are ignored.
        if (event.what == 120) {
            courseDetailToOtherMessage = event;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQaEvent(QaEvent event){
        liveCatalogId = event.getLiveCatalogId();
        liveTeacherId = event.getLiveTeacherId();
        isLiveQa = event.isLiveQa();
    }
}
