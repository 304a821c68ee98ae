/*
 * Shows one course's detail page and turns the user's purchase and membership state into price
 * labels and next actions. initView reads the course id, class id, course type and order number
 * from the arguments and builds the views. initData then asks the presenter for the course detail
 * and its coupon list. showCourseDetailData fills the price, title, teachers, validity, service
 * and activity views. It also copies consultation and free-state values into the hosting
 * CourseDetailV2Activity and posts EventBus messages to other screens. A sticky SetPlayerEvent
 * runs setPlayer, which uses the stored detail to pick a free or member order, the order screen,
 * an EventBus message or course activation.
 */
package com.talrivel.newdemo.v2.coursedetail.coursefragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.ActivationCourseActivity;
import com.talrivel.newdemo.activity.ExpertDetailActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.OpenMemberActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.CourseFrgToAcMessage;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.entity.SetPlayerEvent;
import com.talrivel.newdemo.presenter.CourseDetailPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DemoWebViewHelper;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.util.HtmlFormat;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.widget.CourseActivityDialog;
import com.talrivel.newdemo.widget.CourseCouponDialog;
import com.talrivel.newdemo.widget.CourseInfoDialog;
import com.talrivel.newdemo.widget.DemoSafeWebView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of CourseDetailContract, so the presenter's callbacks land in the
 * methods below. Several of them cast the host to CourseDetailV2Activity, so this fragment must
 * only be placed inside that activity.
 */
public class CourseDetailV2Fragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.courseNewPrice)
    TextView courseNewPrice;
    @BindView(R.id.courseOldPrice)
    TextView courseOldPrice;
    @BindView(R.id.pledgeLine)
    View pledgeLine;
    @BindView(R.id.courseStudents)
    TextView courseStudents;
    @BindView(R.id.openDetail)
    TextView openDetail;
    @BindView(R.id.course_detail_teacher_list_view)
    RecyclerView courseTeacherListView;
    @BindView(R.id.detailContentRoot)
    LinearLayout detailContentRoot;
    @BindView(R.id.course_detail_service)
    TextView courseService;
    @BindView(R.id.courseValidType1)
    TextView validType1Tv;
    @BindView(R.id.courseValidType2)
    TextView validType2Tv;
    @BindView(R.id.courseOpenActivity)
    ImageView courseOpenActivity;
    @BindView(R.id.courseDetailCoupon)
    TextView courseDetailCoupon;

    @BindView(R.id.courseDetailActivityTv)
    TextView courseDetailActivityTv;

    @BindView(R.id.coupon_layout)
    LinearLayout couponLayout;

    private TeacherHeaderAdapter teacherAdapter;
    /**
     * Created in code rather than bound, so onDestroy can detach and destroy it; it is null once
     * onDestroy has run.
     */
    private DemoSafeWebView webView;
    /**
     * Single Message instance, created in initView with what 1101 and posted again by setPlayer
     * each time with obj set to isbuy. This fragment also subscribes to Message in updateAgain,
     * which ignores every what other than 1104.
     */
    private Message message;
    /**
     * Filled field by field in showCourseDetailData and posted sticky. Fields are never cleared,
     * so a later response with empty details or no image map keeps the earlier courseDes or
     * courseImageUrl.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    /**
     * Taken from the detail's customer url type and mirrored into the host activity alongside
     * consultationUrl.
     */
    private String isPhoneCall;
    /**
     * Raw HTML course description, set in showCourseDetailData and handed unchanged to
     * CourseInfoDialog under the key "courseInfo" when openDetail is tapped.
     */
    private String details;
    private String consultationUrl;
    private int courseId;
    /**
     * Updated only when the response carries a buy status, so a response without one keeps the
     * previous value (false at first).
     */
    private boolean isbuy;//是否购买状态
    /**
     * Set to true for non-buyers when the seal switch is 2 and the course is a member course. No
     * line shown here sets it back to false. setPlayer uses it to take the member path.
     */
    private boolean memberFlag;//会员是否可用状态
    private String classId;
    private String orderNo;
    /**
     * True when the CLASS_ID_KEY argument is non-empty; passed to every createFreeOrder call.
     */
    private boolean isClass;
    /**
     * Comes from the arguments. It picks the title prefix in showCourseDetailData and is forwarded
     * to SubmitOrderActivity.
     */
    private String courseType;
    @BindView(R.id.joinCourseMember)
    TextView joinMember;
    @BindView(R.id.courseMemberProduct)
    TextView memberProduct;
    @BindView(R.id.joinCourseMemberLayout)
    LinearLayout joinCourseMemberLayout;
    @BindView(R.id.activity_layout)
    LinearLayout activityLayout;
    @BindView(R.id.activityLine)
    View activityLine;
    @BindView(R.id.pledge_layout)
    LinearLayout pledgeLayout;

    /**
     * Last detail response. While it is non-null, initData skips the detail request, and setPlayer
     * does nothing until it is set.
     */
    private CourseDetailEntity.DetailEntity detailEntity;
    /**
     * courseNum and useNum are copied from the detail only to be forwarded to SubmitOrderActivity.
     * They stay 0 if reading them throws.
     */
    private int courseNum;
    private int useNum;

    /**
     * Set only when the detail has a non-empty activity list. It decides whether tapping
     * courseOpenActivity opens the dialog or only shows a toast.
     */
    private List<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> activityData;
    /**
     * Replaced by every coupon-list response, including null. The coupon_layout click checks it
     * before opening the dialog.
     */
    List<CourseCouponEntity.EntityBean> couponData;

    public void toast(String msg) {
        // Uses requireActivity, so calling it while the fragment is detached throws
        // IllegalStateException.
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        // Builds a new presenter on every call. initView attaches this view to mPresenter before
        // any request is made.
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so after the user logs in elsewhere, the login checks in
        // showCourseDetailData and onViewClicked see the new id. Constant.USERDEFAULTID marks a
        // logged-out user.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_detail_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.courseDetailContent;
    }

    @Override
    protected void initView() {
        // The WebView is added to detailContentRoot so that its height can later be capped through
        // that container's layout params.
        webView = new DemoSafeWebView(requireActivity());
        detailContentRoot.addView(webView);
        DemoWebViewHelper.initWebView(requireActivity(), webView);

        // Attaching must come before initData, which is what sends the first presenter requests.
        mPresenter.attachView(this, requireActivity());
        // getArguments() must be non-null here. A missing COURSEID key yields 0, and that value is
        // then sent as the course id in every request.
        courseId = getArguments().getInt(Constant.COURSEID);
        classId = getArguments().getString(Constant.CLASS_ID_KEY);
        isClass = !TextUtils.isEmpty(classId);
        courseType = getArguments().getString(Constant.COURSE_TYPE_KEY);
        orderNo = getArguments().getString(Constant.ORDER_NUM_KEY);
        message = new Message();
        message.what = 1101;
        courseDetailToOtherMessage = new CourseDetailToOtherMessage();
        courseDetailToOtherMessage.what = 120;
        // Turning off nested scrolling keeps the horizontal teacher row from passing its scroll
        // along to a scrolling parent.
        courseTeacherListView.setNestedScrollingEnabled(false);
        courseTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherHeaderAdapter();
        // The empty view is shown until setNewData delivers a non-empty teacher list.
        teacherAdapter.setEmptyView(R.layout.empty_teacher_view, courseTeacherListView);
        courseTeacherListView.setAdapter(teacherAdapter);
        // Shows the full description in a dialog, because the inline WebView may be clipped to 400
        // px by the height listener below.
        openDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseInfoDialog infoDialog = new CourseInfoDialog();
                Bundle bundle = new Bundle();
                bundle.putString("courseInfo", details);
                infoDialog.setArguments(bundle);
                infoDialog.show(getChildFragmentManager(), "CourseInfoDialog");
            }
        });
        courseOpenActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityData != null && !activityData.isEmpty()) {
                    CourseActivityDialog infoDialog = new CourseActivityDialog();
                    Bundle bundle = new Bundle();
                    // The cast is needed because Bundle.putSerializable takes a Serializable,
                    // while the field is declared as a List.
                    bundle.putSerializable("activityData", (Serializable) activityData);
                    infoDialog.setArguments(bundle);
                    infoDialog.show(getChildFragmentManager(), "CourseActivityDialog");
                } else {
                    //暂无活动
                    Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void doRetry() {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check lets initData run
        // more than once safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The detail is only fetched while none is stored, but the coupon list is requested on
        // every call.
        if (detailEntity == null) {
            mPresenter.getCourseDetail(String.valueOf(courseId));
        }
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void setAdapter() {
        // DO NOTHING
    }


    @Override
    public void showDataSuccess(CourseDetailEntity entity) {

    }

    @Override
    public void showDataError(String error) {
        // Only an error text equal to the logout string resource opens the host's logout dialog;
        // every other error is shown as a toast.
        if (getResources().getString(R.string.logout).equals(error)) {
            ((CourseDetailV2Activity) (getActivity())).showLogoutDialog();
        } else {
            showShortToast(error);
        }
    }

    /**
     * 课程介绍数据·课程反馈数据回调
     *
     * @param feedBackEntity feedBackEntity
     */
    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity) {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity courseDetailEntity) {
        CourseDetailV2Activity activity = (CourseDetailV2Activity) requireActivity();
        // Kept local and separate from isbuy; it only feeds the off-line check just below.
        boolean buy = false;
        if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
            buy = courseDetailEntity.getEntity().getCourseBuyStatus().isBuy();
        }
        int status = courseDetailEntity.getEntity().getStatus();
        // Statuses 2 and 3 make the host call popOffLine unless the user bought the course. For
        // example, status 3 with no buy status gives buy false, so popOffLine runs.
        if ((status == 2 || status == 3) && !buy) {
            activity.popOffLine();
        }
        String details = courseDetailEntity.getEntity().getDetails();
        boolean free = false;
        if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
            free = courseDetailEntity.getEntity().getCourseBuyStatus().isFree();
        }
        // The host reads the free state as the string "yes" or "no", not as a boolean.
        if (free) {
            activity.isFreeStr = "yes";
        } else {
            activity.isFreeStr = "no";
        }

        // The consultation url and its type are stored here and also pushed into the host
        // activity's webUrl and isPhoneCall fields.
        consultationUrl = courseDetailEntity.getCustomerUrl().getContext();
        isPhoneCall = courseDetailEntity.getCustomerUrl().getType();
        if (getActivity() != null) {
            ((CourseDetailV2Activity) getActivity()).webUrl = consultationUrl;
            ((CourseDetailV2Activity) getActivity()).isPhoneCall = isPhoneCall;
        }

        if (!TextUtils.isEmpty(details)) {
            // Html.fromHtml turns the HTML into styled text, and String.valueOf keeps only its
            // plain characters for courseDes.
            courseDetailToOtherMessage.courseDes = String.valueOf(Html.fromHtml(details));
        }

        if (courseDetailEntity.getEntity().getImageMap() != null) {
            courseDetailToOtherMessage.courseImageUrl = courseDetailEntity.getEntity().getImageMap().getMobileUrlMap().getSmall();
        }

        courseDetailToOtherMessage.courseName = courseDetailEntity.getEntity().getCourseName();
        courseDetailToOtherMessage.shareUrl = courseDetailEntity.getShareUrl();

        if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
            if (courseDetailEntity.getEntity().getCourseBuyStatus().getRecord() != null) {
                courseDetailToOtherMessage.orderNo = courseDetailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
            }
        }

        // A sticky post lets subscribers that register after this moment still receive the latest
        // course summary.
        EventBus.getDefault().postSticky(courseDetailToOtherMessage);

        // Stored before the price branches, which read both courseDetailEntity and detailEntity;
        // from here on they are the same object.
        detailEntity = courseDetailEntity;
        if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
            isbuy = courseDetailEntity.getEntity().getCourseBuyStatus().isBuy();
        }
        // setFlags replaces every paint flag with only anti-alias and strike-through, so the old
        // price is always shown struck out.
        courseOldPrice.setText("¥" + courseDetailEntity.getEntity().getOrPrice());
        courseOldPrice.getPaint().setAntiAlias(true);//抗锯齿
        courseOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        // col_46D3BC is used only for free courses; every other case, including a missing buy
        // status, uses col_fa574a.
        if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
            if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {//免费色值处理
                courseNewPrice.setTextColor(getResources().getColor(R.color.col_46D3BC));
            } else {
                courseNewPrice.setTextColor(getResources().getColor(R.color.col_fa574a));
            }
        } else {
            courseNewPrice.setTextColor(getResources().getColor(R.color.col_fa574a));
        }
        // Each non-free branch prints the real price; the seal-switch checks only decide whether
        // memberFlag is set. For example, a logged-out user, a paid course, seal switch 2 and
        // memberCourse 1 gives "¥" plus the real price and memberFlag true.
        if (localUserId == Constant.USERDEFAULTID) {//用户未登录
            if (courseDetailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                courseNewPrice.setText("免费");
            } else {
                if (courseDetailEntity.getSealSwitch() == 2) {
                    if (courseDetailEntity.getEntity().getMemberCourse() == 1) {
                        courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                        memberFlag = true;
                    } else {
                        courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                    }
                } else {
                    courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                }
            }
        } else {//用户已登录
            if (isbuy) {//购买了课程
                if (courseDetailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    courseNewPrice.setText("免费");
                } else {
                    courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                }
                // For a package, the activity is only told about the order and the question
                // teacher once the purchase record's status is not 0. A single course sends the
                // message whenever a buy status is present.
                if (detailEntity.getEntity().isPackageX()) {//判断该课程是否是套餐
                    // For a package, the message is sent only when the purchase record's status is
                    // not 0. Its teacherId is the first question teacher, or 0 when there is none.
                    if (courseDetailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() != 0) {
                        int isQuestion = handleTeacherList(courseDetailEntity.getEntity().getTeacherList());
                        CourseFrgToAcMessage message = new CourseFrgToAcMessage();
                        message.orderNo = courseDetailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                        message.what = 1102;
                        message.teacherId = isQuestion;
                        EventBus.getDefault().post(message);
                    }
                } else if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
                    // A single course sends the order number and question teacher whenever a buy
                    // status is present, whatever the record status.
                    int isQuestion = handleTeacherList(courseDetailEntity.getEntity().getTeacherList());
                    CourseFrgToAcMessage message = new CourseFrgToAcMessage();
                    message.orderNo = courseDetailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    message.what = 1102;
                    message.teacherId = isQuestion;
                    EventBus.getDefault().post(message);
                }

            } else {
                if (courseDetailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    courseNewPrice.setText("免费");
                } else {
                    if (courseDetailEntity.getSealSwitch() == 2) {
                        if (courseDetailEntity.getEntity().getMemberCourse() == 1) {
                            courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                            memberFlag = true;
                        } else {
                            courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                        }
                    } else {
                        courseNewPrice.setText("¥" + courseDetailEntity.getEntity().getRealPrice());
                    }
                }
            }
        }

        // The membership row is made visible only when the seal switch is not 1 and isMemberBut()
        // is true. Otherwise its visibility is left as the layout sets it.
        if (courseDetailEntity.getSealSwitch() != 1) {
            if (courseDetailEntity.getEntity().getCourseBuyStatus() != null && courseDetailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                joinCourseMemberLayout.setVisibility(View.VISIBLE);
                //判断此时是续费状态还是未开通状态
                if (courseDetailEntity.getEntity().getCourseBuyStatus() != null) {
                    if (courseDetailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                        memberProduct.setText("开通会员可享受会员价格");
                        joinMember.setText("立即开通");
                    } else {
                        memberProduct.setText("会员可享受更多权益,点击续费会员!");
                        joinMember.setText("立即续费");
                    }
                }
            }
        }

        // Unknown types fall to the default prefix. courseType must not be null, because switching
        // on a null String throws NullPointerException.
        switch (courseType) {
            case "PACKAGE":
                courseName.setText("【套餐】" + detailEntity.getEntity().getCourseName());
                break;
            case "LIVE":
                courseName.setText("【直播】" + detailEntity.getEntity().getCourseName());
                break;
            case "SMALL":
                courseName.setText("【小班课】" + detailEntity.getEntity().getCourseName());
                break;
            case "ARTICLE":
                courseName.setText("【文章】" + detailEntity.getEntity().getCourseName());
                break;
            case "COLUMNS":
                courseName.setText("【专栏】" + detailEntity.getEntity().getCourseName());
                break;
            default:
                courseName.setText("【录播】" + detailEntity.getEntity().getCourseName());
                break;
        }
        if (detailEntity.getEntity().getTeacherList() != null) {
            // The item listener is set again on every detail response; each tap reads the current
            // item from the adapter.
            teacherAdapter.setNewData(detailEntity.getEntity().getTeacherList());
            teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The teacher row item is copied field by field into the ListBean shape that
                    // ExpertDetailActivity reads. The teacher id and isQuestion travel as separate
                    // bundle extras.
                    CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX item = (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX) adapter.getItem(position);
                    if (item != null) {
                        ExperListEntity.EntityBean.ListBean teacherBean = new ExperListEntity.EntityBean.ListBean();
                        ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean sMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                        sMapBean.setLarge(item.getImageMap().getMobileUrlMap().getLarge());
                        ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                        imageMapBean.setMobileUrlMap(sMapBean);
                        teacherBean.setImageMap(imageMapBean);
                        teacherBean.setTeacherName(item.getTeacherName());
                        teacherBean.setDepict(item.getDepict());
                        teacherBean.setUserNum(item.getUserNum());
                        teacherBean.setQuestionNum(item.getQuestionNum());
                        teacherBean.setQuestionFee(item.getQuestionFee());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("teacherBean", teacherBean);
                        bundle.putInt(Constant.TEACHERID_KEY, item.getId());
                        bundle.putInt(Constant.IS_QUESTION, item.getIsQuestion());
                        startActivity(ExpertDetailActivity.class, bundle);
                    }
                }
            });
        }
        this.details = detailEntity.getEntity().getDetails();
        if (!TextUtils.isEmpty(this.details)) {
            // When a single height change grows the WebView by more than 400, openDetail is shown
            // after 100 ms and the container is clamped to 400 px. For example, 0 to 1200 gives a
            // deltaY of 1200 and clamps; a growth of 300 leaves it full height.
            webView.setOnHeightChangedListener(new DemoSafeWebView.OnHeightChangedListener() {
                @Override
                public void onHeightChanged(int deltaX, int deltaY, int oldY, int y) {
                    if (deltaY > 400) {
                        // new Handler() binds to the Looper of the thread that calls
                        // onHeightChanged, and the clamp runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDetail.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailContentRoot.getLayoutParams();
                                params.height = 400;
                                detailContentRoot.setLayoutParams(params);
                            }
                        }, 100);
                    }
                }
            });
            // A null base URL means relative links in the description have nothing to resolve
            // against. HtmlFormat.getNewContent rewrites the HTML before it is loaded.
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(this.details), "text/html", "utf-8", null);
        }
        // If reading either count throws, the stack trace is printed and the fields keep their
        // previous values, which are 0 at first.
        try {
            courseNum = detailEntity.getEntity().getCourseNum();
            useNum = detailEntity.getEntity().getUseNum();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(detailEntity.getEntity().getCourseService())) {
            courseService.setText(detailEntity.getEntity().getCourseService());
        } else {
            courseService.setText("暂无服务内容");
        }

        // Only the first activity's name is shown in the row; the whole list is kept for
        // CourseActivityDialog.
        if (detailEntity.getCourseInfoActivity() != null && !detailEntity.getCourseInfoActivity().isEmpty()) {
            courseDetailActivityTv.setText(detailEntity.getCourseInfoActivity().get(0).getActivityName());
            activityData = detailEntity.getCourseInfoActivity();
        } else {
            courseDetailActivityTv.setText("暂无活动");
        }


        // validType 2 writes into validType2Tv, with the end date and sign-up deadline in grey.
        // Any other value writes into validType1Tv, counted in days. For example, nodeNum 12,
        // validDay "365" and no fresh catalog give "共12节 · 有效期：自购买之日起到365天内可反复学习 · 更新至：暂无更新", with
        // 365 in grey.
        if (detailEntity.getEntity().getValidType() == 2) {
            SpannableString spannableString = new SpannableString(detailEntity.getEntity().getDontBuyTime());
            SpannableString spUnit = new SpannableString(detailEntity.getEntity().getValidTime());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spUnit.setSpan(colorSpan1, 0, spUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(String.valueOf(detailEntity.getEntity().getNodeNum()));
            builder.append("节 · 有效期：自购买之日起到").append(spUnit).append("前可反复学习，").append(spannableString).append("前可自由报名");
            if (!TextUtils.isEmpty(detailEntity.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(detailEntity.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            validType2Tv.setText(builder);
        } else {
            SpannableString spannableString = new SpannableString(detailEntity.getEntity().getValidDay());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(String.valueOf(detailEntity.getEntity().getNodeNum()));
            builder.append("节 · 有效期：自购买之日起到").append(spannableString).append("天内可反复学习");
            if (!TextUtils.isEmpty(detailEntity.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(detailEntity.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            validType1Tv.setText(builder);
        }
        // The student count is left untouched when the course profile is absent.
        if (courseDetailEntity.getEntity().getCourseProfile() != null) {
            courseStudents.setText(courseDetailEntity.getEntity().getInitBuyNum() + courseDetailEntity.getEntity().getCourseProfile().getBuyCount() + "人在学习");
        }

    }


    /**
     * Only a Message with what 1104 triggers a new detail request; this also runs even while
     * detailEntity is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0)
    public void updateAgain(Message messgae) {
        if (messgae.what == 1104) {
            mPresenter.getCourseDetail(String.valueOf(courseId));
        }
    }

    @OnClick({R.id.joinCourseMember, R.id.coupon_layout})
    public void onViewClicked(View view) {
        // Logged-out users go to LoginActivity with bundleHere instead of opening the coupon
        // dialog or the membership page.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.coupon_layout:
                if (couponData != null && !couponData.isEmpty()) {
                    CourseCouponDialog couponDialog = new CourseCouponDialog();
                    couponDialog.setCouponData(couponData);
                    // A successful take leads to takeCouponSuccess, which reloads the list so the
                    // label and couponData show the new state.
                    couponDialog.setOnTakeCouponListener(id -> mPresenter.takeCourseCoupon(id));
                    // Shown with getFragmentManager rather than the child manager that the other
                    // two dialogs use.
                    couponDialog.show(getFragmentManager(), "CourseCouponDialog");
                } else {
                    Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.joinCourseMember:
                startActivity(OpenMemberActivity.class);
                break;
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns the id of the first teacher whose isQuestion is 1, or 0 for a null list or when no
     * teacher matches. For example, teachers (5, 0), (8, 1), (9, 1) return 8.
     */
    private int handleTeacherList(List<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX> mEntryList) {
        if (mEntryList != null) {
            for (CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX teacherListBeanX : mEntryList) {
                if (teacherListBeanX.getIsQuestion() == 1) {
                    return teacherListBeanX.getId();
                }
            }
        }
        return 0;
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> entityList) {
        // The label describes only the first coupon: type 1 is a discount and any other type a
        // fixed amount. For example, type 1 with a limit of 8 gives "优惠8折-折扣券，立即领取".
        showContentView();
        couponData = entityList;
        if (entityList != null && !entityList.isEmpty()) {
            if (entityList.get(0).getType() == 1) {//折扣券
                courseDetailCoupon.setText("优惠" + entityList.get(0).getLimitAtion() + "折-折扣券，立即领取");
            } else {//定额券
                courseDetailCoupon.setText("减" + entityList.get(0).getLimitAtion() + "元-定额券，立即领取");
            }
        } else {
            courseDetailCoupon.setText("暂无优惠劵");
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Reloading after a take refreshes both the coupon label and the list the dialog will
        // show.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity obj) {
    }

    @Override
    public void applyResult() {
        showContentView();
    }


    @Override
    public void showBuyFeeResult(boolean b) {
        // false refreshes the host and requests the detail again; true shows the sign-up toast and
        // finishes the host activity.
        if (!b) {
            //刷新状态
            ((CourseDetailV2Activity) requireActivity()).refreshDetail();
            mPresenter.getCourseDetail(String.valueOf(courseId));
        } else {
            //免费报名成功
            ToastUtil.showShort("报名成功，快去加入班级吧");
            getActivity().finish();
        }
    }

    /**
     * 根据条件设置播放
     */
    private void setPlayer() {
        // The sticky SetPlayerEvent can arrive right when the fragment registers, before any
        // detail exists; in that case nothing happens.
        if (detailEntity == null)
            return;

        if (!isbuy) {//未购买  去选课
            // Order key in the form id-ORDER_COURSE-1; for example, course 42 gives "42-" +
            // Constant.ORDER_COURSE + "-1".
            StringBuilder builder = new StringBuilder();
            builder.append(courseId);
            builder.append("-");
            builder.append(Constant.ORDER_COURSE);
            builder.append("-");
            builder.append("1");
            // Member-priced courses create a MEMBER order for users whose buy status says they are
            // members; everyone else is sent to open a membership.
            if (memberFlag) {
                if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isMember()) {
                    mPresenter.createFreeOrder("MEMBER", builder.toString(), "APP", isClass);
                } else {
                    startActivity(OpenMemberActivity.class);
                }
            } else {

                if (detailEntity.getEntity() != null) {
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                        mPresenter.createFreeOrder("FREE", builder.toString(), "APP", isClass);
                    } else {
                        startActivity(SubmitOrderActivity.class, BundleFactory.builder().putData(Constant.COURSEID, courseId)
                                .putData(Constant.COURSE_TYPE_KEY, courseType)
                                .putData(Constant.COURSE_NUM, courseNum)
                                .putData(Constant.USE_NUM, useNum)
                                .putData(Constant.CLASS_ID_KEY, classId)
                                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end());
                    }
                }
            }
        } else {//购买了课程  去激活或者去选课
            // Record status 1 posts an EventBus message: the shared what-1101 message for free
            // courses, or a new what-1102 message carrying the order number for paid ones. Any
            // other status opens ActivationCourseActivity with the record id.
            if (detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 1) {//1选课
                if (detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    // what is set again because the same Message instance is reused on every call.
                    message.what = 1101;
                    message.obj = isbuy;//购买了该课程
                    EventBus.getDefault().post(message);
                } else {//付费课程

                    //去选课  选择老师
                    Message msg = new Message();
                    msg.what = 1102;
                    msg.obj = detailEntity.getEntity().getCourseBuyStatus().getRecord().getOrderNo();
                    EventBus.getDefault().post(msg);
                }

            } else {//去激活
                Intent intent = new Intent();
                intent.putExtra(Constant.ORDER_NUM, detailEntity.getEntity().getCourseBuyStatus().getRecord().getId());
                intent.putExtra(Constant.COURSE_NAME, detailEntity.getEntity().getCourseName());
                intent.putExtra(Constant.COURSEID, courseId);
                intent.setClass(getActivity(), ActivationCourseActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * As a sticky subscriber, a SetPlayerEvent posted before registration is delivered as soon as
     * initData registers, and again on any later registration while that event stays sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setPlayerEvent(SetPlayerEvent entity) {
        setPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its parent before loading stops, its state is cleared,
        // about:blank is loaded and destroy() is called. Nulling the field afterwards makes any
        // later use fail at once.
        if (detailContentRoot != null) {
            detailContentRoot.removeView(webView);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        webView = null;
    }


    /**
     * Static so it holds no reference to the fragment. Each row binds a circular teacher image,
     * shown only when an image map exists, plus the teacher's name and course count.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX,
            BaseViewHolder> {

        public TeacherHeaderAdapter() {
            super(R.layout.item_course_teacher);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DetailEntity.EntityBean.TeacherListBeanX item) {
            ImageView image = helper.getView(R.id.itemCourseTeacherImage);
            if (item.getImageMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), image);
            }
            helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
            helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
        }
    }
}
