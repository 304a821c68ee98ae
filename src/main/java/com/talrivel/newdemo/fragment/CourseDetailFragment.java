/*
 * Fills the course-details tab from the presenter's detail response: name, teachers, validity,
 * learner count, activities, description, service and price, plus the caption of the main button.
 * initData asks for the detail and the coupon list together; each answer arrives through its own
 * callback and is cached in detailEntity or couponData. Clicks act on that cached state: audition
 * and consult work without login, while buying, free sign-up, membership and coupons need a
 * signed-in user. A successful free sign-up or coupon claim reloads the matching data so the
 * screen reflects the new state.
 */
package com.talrivel.newdemo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.CourseDetailActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.OpenMemberActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.presenter.CourseDetailPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.widget.CourseCouponDialog;

import java.util.List;

/**
 * 课程详情页签（旧版）：课程名、讲师、有效期、学习人数、活动、简介、服务、价格；
 * 试听和学习进入课程播放页，未购买时去购买或免费报名；会员、咨询、领优惠券。
 */
public class CourseDetailFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @BindView(R.id.course_detail_course_name)
    TextView courseDetailCourseName;
    @BindView(R.id.course_detail_teachers)
    TextView courseTeachers;
    @BindView(R.id.validType1Tv)
    TextView validType1Tv;
    @BindView(R.id.validType2Tv)
    TextView validType2Tv;
    @BindView(R.id.course_detail_update_to)
    TextView courseDetailUpdateTo;
    @BindView(R.id.all_study_num)
    TextView allStudyNum;
    @BindView(R.id.course_detail_teacher_list_view)
    RecyclerView courseTeacherListView;
    @BindView(R.id.course_detail_activity_list_view)
    RecyclerView courseActivityListView;
    @BindView(R.id.course_detail_free_audition_rl)
    RelativeLayout courseDetailFreeAuditionRl;
    @BindView(R.id.course_detail_brief_content)
    TextView courseContent;
    @BindView(R.id.course_detail_service)
    TextView courseService;
    @BindView(R.id.go_play)
    TextView goPlay;
    @BindView(R.id.course_detail_is_free)
    TextView courseDetailIsFree;
    @BindView(R.id.member_msg)
    TextView memberMsg;
    @BindView(R.id.member_btn)
    LinearLayout memberBtn;
    @BindView(R.id.open_advisory)
    LinearLayout open_advisory;

    /**
     * Read from the fragment arguments in initView; used for every request and passed on to the
     * next screens.
     */
    private int courseId;
    /**
     * Passed unchanged to the player and order screens; this page does not read it otherwise.
     */
    private String courseType;
    /**
     * Null until the detail response arrives; the main button does nothing while it is null.
     */
    private CourseDetailEntity.DetailEntity detailEntity;
    /**
     * Null until the coupon list arrives; the coupon click treats null and empty the same way.
     */
    private List<CourseCouponEntity.EntityBean> couponData;
    private final BaseQuickAdapter<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX, BaseViewHolder> teacherAdapter =
            new BaseQuickAdapter<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX, BaseViewHolder>(R.layout.item_course_teacher) {
                @Override
                protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX item) {
                    ImageView image = helper.getView(R.id.itemCourseTeacherImage);
                    // The avatar is loaded only when the image map is present; otherwise the row
                    // shows whatever image the layout already holds.
                    if (item.getImageMap() != null) {
                        GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), image);
                    }
                    helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
                    helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
                }
            };
    private final BaseQuickAdapter<CourseDetailEntity.DetailEntity.CourseInfoActivityBean, BaseViewHolder> activityAdapter =
            new BaseQuickAdapter<CourseDetailEntity.DetailEntity.CourseInfoActivityBean, BaseViewHolder>(R.layout.layout_item_course_activity_list) {
                @Override
                protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.CourseInfoActivityBean item) {
                    // Each activity name is prefixed with " · " to read as a bullet line.
                    helper.setText(R.id.item_course_activity_name, " · " + item.getActivityName());
                }
            };

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected int injectTarget() {
        return R.id.course_detail_content;
    }

    @Override
    protected void initView() {
        // Uses requireActivity, so this throws if the fragment is not attached to an activity.
        mPresenter.attachView(this, requireActivity());
        // Bundle.getInt gives 0 when the argument is missing, and that 0 would then be used in the
        // requests.
        courseId = getArguments().getInt(Constant.COURSEID);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        courseTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        courseTeacherListView.setAdapter(teacherAdapter);
        courseActivityListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseActivityListView.setAdapter(activityAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view is cleared by showCourseDetailData or showDataError, which both call
        // showContentView.
        showLoadingView();
        mPresenter.getCourseDetail(String.valueOf(courseId));
        // Sent alongside the detail request; the coupon answer arrives separately through
        // setCourseCoupon.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    protected void doRetry() {
        // Retry repeats both requests along with the loading view.
        initData(null);
    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {
        showContentView();
        detailEntity = entity;
        CourseDetailEntity.DetailEntity.EntityBean course = entity.getEntity();
        // A missing buy status counts as neither bought nor free, which leads to the purchase
        // branch below.
        boolean buy = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isBuy();
        boolean free = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isFree();
        // Only a CourseDetailActivity host receives the bought flag and the consult target; under
        // any other host these are skipped.
        if (getActivity() instanceof CourseDetailActivity) {
            CourseDetailActivity activity = (CourseDetailActivity) getActivity();
            activity.isBuy = buy;
            // The consult URL and call flag are copied only when the response includes them;
            // otherwise the activity keeps its earlier values.
            if (entity.getCustomerUrl() != null) {
                activity.webUrl = entity.getCustomerUrl().getContext();
                activity.isPhoneCall = entity.getCustomerUrl().getType();
            }
        }
        courseDetailCourseName.setText(course.getCourseName());
        StringBuilder teachers = new StringBuilder();
        if (course.getTeacherList() != null) {
            for (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX teacher : course.getTeacherList()) {
                // Names are joined with "、": a list of A and B gives "讲师：A、B"; with no teacher
                // list the label shows only "讲师：".
                if (teachers.length() > 0) teachers.append("、");
                teachers.append(teacher.getTeacherName());
            }
            teacherAdapter.setNewData(course.getTeacherList());
        }
        courseTeachers.setText("讲师：" + teachers);
        // Validity type 2 shows a fixed-date window; any other type shows days from purchase.
        if (course.getValidType() == 2) {
            validType2Tv.setText("有效期：" + course.getValidTime() + "前可反复学习，" + course.getDontBuyTime() + "前可报名");
        } else {
            validType1Tv.setText("有效期：自购买之日起" + course.getValidDay() + "天内可反复学习");
        }
        // Only one of the two validity views is visible; the hidden one keeps any text it had
        // before.
        validType1Tv.setVisibility(course.getValidType() == 2 ? View.GONE : View.VISIBLE);
        validType2Tv.setVisibility(course.getValidType() == 2 ? View.VISIBLE : View.GONE);
        courseDetailUpdateTo.setText("共" + course.getNodeNum() + "节 · 更新至："
                + (TextUtils.isEmpty(course.getFreshCatalog()) ? "暂无更新" : course.getFreshCatalog()));
        int buyCount = course.getCourseProfile() == null ? 0 : course.getCourseProfile().getBuyCount();
        // Adds the initial count to real purchases, counting no profile as 0: 100 initial and 23
        // bought shows "123人在学习".
        allStudyNum.setText((course.getInitBuyNum() + buyCount) + "人在学习");
        if (entity.getCourseInfoActivity() != null) activityAdapter.setNewData(entity.getCourseInfoActivity());
        // The description is HTML and is rendered through Html.fromHtml; an empty one clears the
        // text.
        courseContent.setText(TextUtils.isEmpty(course.getDetails()) ? "" : Html.fromHtml(course.getDetails()));
        courseService.setText(TextUtils.isEmpty(course.getCourseService()) ? "暂无服务内容" : course.getCourseService());
        courseDetailIsFree.setText(free ? "免费" : "¥" + course.getRealPrice());
        // A bought course reads "开始学习" even when it is free; otherwise free beats paid.
        goPlay.setText(buy ? "开始学习" : free ? "免费报名" : "立即购买");
        boolean memberBut = course.getCourseBuyStatus() != null && course.getCourseBuyStatus().isMemberBut();
        // The membership button shows only when the buy status flags it.
        memberBtn.setVisibility(memberBut ? View.VISIBLE : View.GONE);
        memberMsg.setText("开通会员可享受会员价格");
    }

    @OnClick({R.id.course_detail_free_audition_rl, R.id.go_play, R.id.member_btn, R.id.open_advisory, R.id.take_coupon})
    public void onViewClicked(View view) {
        // The first switch handles the two actions that need no login and returns before the login
        // check.
        switch (view.getId()) {
            case R.id.open_advisory:
                ((CourseDetailActivity) requireActivity()).openAdvisory();
                return;
            case R.id.course_detail_free_audition_rl:
                openCourse();
                return;
        }
        // Every remaining button needs a signed-in user; the default id sends the user to login
        // with bundleHere.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.go_play:
                // Ignored until the detail response has been cached.
                if (detailEntity == null) return;
                CourseDetailEntity.DetailEntity.EntityBean.CourseBuyStatusBean status = detailEntity.getEntity().getCourseBuyStatus();
                // The same buy-status order as the button caption: bought opens the player, free
                // signs up, and anything else, including a missing status, opens the order screen.
                if (status != null && status.isBuy()) {
                    openCourse();
                } else if (status != null && status.isFree()) {
                    // The product string joins the course id, the course order type and 1 with
                    // dashes, so course 42 gives "42-" + ORDER_COURSE + "-1"; the answer comes
                    // back through showBuyFeeResult.
                    mPresenter.createFreeOrder("FREE", courseId + "-" + Constant.ORDER_COURSE + "-1", "APP", false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
                    bundle.putString(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE);
                    // The order screen gets the course id, the course type and the course order
                    // type.
                    startActivity(SubmitOrderActivity.class, bundle);
                }
                break;
            case R.id.member_btn:
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.take_coupon:
                // Also covers a coupon list that has not arrived yet.
                if (couponData == null || couponData.isEmpty()) {
                    showShortToast("暂无优惠劵");
                    return;
                }
                CourseCouponDialog couponDialog = new CourseCouponDialog();
                couponDialog.setCouponData(couponData);
                // Each claim goes to the presenter; success comes back through takeCouponSuccess.
                couponDialog.setOnTakeCouponListener(id -> mPresenter.takeCourseCoupon(id));
                couponDialog.show(getChildFragmentManager(), "CourseCouponDialog");
                break;
        }
    }

    /** 课程播放页：试听和已购课程的学习 */
    private void openCourse() {
        // Audition and study of a bought course both open the same player screen with the course
        // id and type.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, courseId);
        bundle.putString(Constant.COURSE_TYPE_KEY, courseType);
        startActivity(CourseDetailV2Activity.class, bundle);
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
        // A failed sign-up does nothing here; on success the detail is fetched again so the buy
        // status and button caption update.
        if (isSuccess) {
            showShortToast("报名成功");
            mPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> entity) {
        couponData = entity;
    }

    @Override
    public void takeCouponSuccess() {
        showShortToast("领取成功");
        // The coupon list is fetched again so the next dialog shows the updated coupons.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void showDataError(String msg) {
        // Also clears the loading view, so a failed detail request still leaves the page usable
        // behind the toast.
        showContentView();
        showShortToast(msg);
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {
    }
}
