/*
 * Shows the description tab of a live-course detail screen, built from a LiveCourseDetailEntity
 * passed in the fragment arguments under "liveDetail". initView fills the title, teacher strip,
 * validity text, prices, learner count, service and activity rows once, and loads the HTML details
 * into a WebView created in code. If the rendered HTML grows taller than 400, the container is
 * clamped and a button opens the full text in a dialog. Coupons arrive asynchronously: the
 * presenter's coupon-list call lands in setCourseCoupon, and a successful take in
 * takeCouponSuccess requests the list again. onDestroy detaches and tears down the WebView.
 */
package com.talrivel.newdemo.v2.coursedetail.livefragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talrivel.newdemo.activity.ExpertDetailActivity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.OpenMemberActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.CourseDetailContract;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.entity.LiveCourseDetailEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.presenter.CourseDetailPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DemoWebViewHelper;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.util.HtmlFormat;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.newdemo.widget.CourseCouponDialog;
import com.talrivel.newdemo.widget.CourseInfoDialog;
import com.talrivel.newdemo.widget.DemoSafeWebView;
import com.talrivel.newdemo.widget.LiveActivityDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Acts as the CourseDetailContract view for CourseDetailPresenter, but only the coupon callbacks
 * and applyResult do any work here.
 */
public class LiveDetailNewDescV2Frg extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {

    @BindView(R.id.live_detail_name)
    TextView liveDetailName;
    @BindView(R.id.live_detail_teacher_list_view)
    RecyclerView liveDetailTeacherListView;
    @BindView(R.id.liveStudents)
    TextView liveStudents;
    @BindView(R.id.liveNewPrice)
    TextView liveNewPrice;
    @BindView(R.id.liveOldPrice)
    TextView liveOldPrice;
    @BindView(R.id.liveActivityLayout)
    LinearLayout liveActivityLayout;
    @BindView(R.id.liveActivityTv)
    TextView liveActivityTv;
    @BindView(R.id.liveActivityOpen)
    ImageView liveActivityOpen;
    @BindView(R.id.activityLine)
    View activityLine;
    @BindView(R.id.liveCouponLayout)
    LinearLayout liveCouponLayout;
    @BindView(R.id.liveCouponTv)
    TextView liveCouponTv;
    @BindView(R.id.liveCouponOpen)
    ImageView liveCouponOpen;
    @BindView(R.id.serviceLine)
    View serviceLine;
    @BindView(R.id.liveServiceLayout)
    LinearLayout liveServiceLayout;
    @BindView(R.id.liveServiceTv)
    TextView liveServiceTv;
    @BindView(R.id.liveValidType1)
    TextView liveValidType1;
    @BindView(R.id.liveValidType2)
    TextView liveValidType2;
    @BindView(R.id.memberProduct)
    TextView memberProduct;
    @BindView(R.id.openMember)
    TextView openMember;
    @BindView(R.id.joinMemberLayout)
    LinearLayout joinMemberLayout;
    @BindView(R.id.openLiveDetail)
    TextView openLiveDetail;
    @BindView(R.id.detailContentRoot)
    LinearLayout detailContentRoot;

    /**
     * Horizontal teacher list adapter; it keeps an empty layout when the course has no teachers.
     */
    private TeacherHeaderAdapter teacherAdapter;
    /**
     * Id of the course whose coupons are listed and re-fetched after a coupon is taken.
     */
    private int courseId;
    /**
     * Last coupon list from setCourseCoupon; it stays null until the first response arrives, and
     * the coupon button then shows a toast.
     */
    private List<CourseCouponEntity.EntityBean> couponData;
    LiveDetailNewV2Act activity;
    /**
     * Raw details HTML handed to CourseInfoDialog; it stays null when the course has no details.
     */
    private String details;
    /**
     * WebView built in initView rather than inflated, so onDestroy must remove and destroy it by
     * hand.
     */
    private DemoSafeWebView webView;
    /**
     * Set only when the course has at least one activity, so the activity button shows a toast
     * when it is null.
     */
    private List<LiveCourseDetailEntity.CourseInfoActivityBean> activityData;

    @Override
    public CourseDetailPresenter getPresenter() {
        // Each call builds a fresh presenter bound to the current host activity.
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected int getLayoutResource() {
        // Layout that holds every view bound with @BindView above.
        return R.layout.frg_live_detail_new_desc_v2;
    }

    @Override
    protected int injectTarget() {
        return R.id.live_detail_content_layout;
    }

    @Override
    protected void initView() {
        // The WebView is added as a child of detailContentRoot, so that container's height limits
        // how much of the details shows inline.
        webView = new DemoSafeWebView(requireActivity());
        detailContentRoot.addView(webView);
        //初始化WebView
        DemoWebViewHelper.initWebView(requireActivity(), webView);

        // Nested scrolling is off so the horizontal strip does not take scroll gestures from the
        // page it sits in.
        liveDetailTeacherListView.setNestedScrollingEnabled(false);
        liveDetailTeacherListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherHeaderAdapter();
        teacherAdapter.setEmptyView(R.layout.empty_teacher_view, liveDetailTeacherListView);
        liveDetailTeacherListView.setAdapter(teacherAdapter);

        // Throws if the arguments lack "liveDetail"; the host must put a LiveCourseDetailEntity
        // under that key before this runs.
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");
        courseId = liveCourseDetailEntity.getEntity().getId();
        //打开活动弹窗
        liveActivityOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityData is filled near the end of initView, but the listener reads it only
                // on click, after initView has finished.
                if (activityData != null && !activityData.isEmpty()) {
                    LiveActivityDialog dialog = new LiveActivityDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("activityData", (Serializable) activityData);
                    dialog.setArguments(bundle);
                    dialog.show(getChildFragmentManager(), "LiveActivityDialog");
                } else {
                    Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //打开优惠弹窗
        liveCouponOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user id equal to the default id means no one is logged in, so the user
                // is sent to login instead of the coupon dialog.
                if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else {
                    if (couponData != null && !couponData.isEmpty()) {
                        CourseCouponDialog dialog = new CourseCouponDialog();
                        dialog.setCouponData(couponData);
                        // Taking a coupon goes through the presenter; on success takeCouponSuccess
                        // reloads the list, which refreshes the text and couponData.
                        dialog.setOnTakeCouponListener((flowId) -> mPresenter.takeCourseCoupon(flowId));
                        dialog.show(getFragmentManager(), "CourseCouponDialog");
                    } else {
                        Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //查看课程详情
        openLiveDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseInfoDialog dialog = new CourseInfoDialog();
                Bundle bundle = new Bundle();
                // Passes the full, unclamped HTML so the dialog can show what the 400-high
                // container cuts off.
                bundle.putString("courseInfo", details);
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "CourseInfoDialog");
            }
        });
        //加载优惠列表
        mPresenter.getCourseCouponList(String.valueOf(courseId));
        liveDetailName.setText("【直播】" + liveCourseDetailEntity.getEntity().getCourseName());
        // The member upsell row appears only when the seal switch is not "1" and the buy status
        // has its member-button flag set.
        if(!"1".equals(liveCourseDetailEntity.getSealSwitch())){
            if (liveCourseDetailEntity.getEntity().getCourseBuyStatus() != null &&
                    liveCourseDetailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                joinMemberLayout.setVisibility(View.VISIBLE);
                if (liveCourseDetailEntity.getEntity().getCourseBuyStatus() != null &&
                        liveCourseDetailEntity.getEntity().getCourseBuyStatus().isMemberBut()) {
                    memberProduct.setText("开通会员可享受会员价格");
                    openMember.setText("立即开通");
                } else {
                    memberProduct.setText("会员可享受更多权益,点击续费会员!");
                    openMember.setText("立即续费");
                }
            }
        }

        // With a null teacher list the adapter keeps its empty view and no click listener is set.
        if (liveCourseDetailEntity.getEntity().getTeacherList() != null) {
            teacherAdapter.setNewData(liveCourseDetailEntity.getEntity().getTeacherList());
            teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Converts the clicked teacher into the ListBean that ExpertDetailActivity
                    // takes, copying the large mobile image URL only when an image map exists.
                    LiveCourseDetailEntity.EntityBean.TeacherListBean teacherData = (LiveCourseDetailEntity.EntityBean.TeacherListBean) adapter.getItem(position);
                    if (teacherData != null) {
                        ExperListEntity.EntityBean.ListBean teacherBean = new ExperListEntity.EntityBean.ListBean();
                        ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mobileUrlMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
                        if (teacherData.getImageMap() != null) {
                            mobileUrlMapBean.setLarge(teacherData.getImageMap().getMobileUrlMap().getLarge());
                        }
                        ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
                        imageMapBean.setMobileUrlMap(mobileUrlMapBean);
                        teacherBean.setImageMap(imageMapBean);
                        teacherBean.setTeacherName(teacherData.getTeacherName());
                        teacherBean.setDepict(teacherData.getDepict());
                        teacherBean.setUserNum(teacherData.getUserNum());
                        teacherBean.setQuestionNum(teacherData.getQuestionNum());
                        teacherBean.setQuestionFee(teacherData.getQuestionFee());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("teacherBean", teacherBean);
                        // The teacher id and the question flag travel as separate extras beside
                        // the serialized bean.
                        bundle.putInt(Constant.TEACHERID_KEY, teacherData.getId());
                        bundle.putInt(Constant.IS_QUESTION, teacherData.getIsQuestion());
                        startActivity(ExpertDetailActivity.class, bundle);
                    }
                }
            });
        }

        // With empty details the WebView loads nothing and details stays null.
        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getDetails())) {
            webView.setOnHeightChangedListener(new DemoSafeWebView.OnHeightChangedListener() {
                @Override
                public void onHeightChanged(int width, int height, int oldWidth, int oldHeight) {
                    // Once rendered content exceeds 400, the container is clamped to 400 and the
                    // "view details" button is shown; content at 400 or less keeps its natural
                    // height.
                    if (height > 400) {
                        // The change is posted 100 ms later rather than made inside the
                        // size-change callback, so the layout is edited outside the current pass.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openLiveDetail.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailContentRoot.getLayoutParams();
                                // Set in pixels as a layout height, so the inline preview is cut
                                // at this height whatever the screen density.
                                layoutParams.height = 400;
                                detailContentRoot.setLayoutParams(layoutParams);
                            }
                        }, 100);
                    }
                }
            });
            // HtmlFormat.getNewContent wraps the details before loading; a null base URL loads the
            // markup with no origin of its own.
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(liveCourseDetailEntity.getEntity().getDetails()), "text/html", "utf-8", null);
            details = liveCourseDetailEntity.getEntity().getDetails();
        }


        // Validity type 2 means fixed dates and fills liveValidType1; any other type means a day
        // count and fills liveValidType2.
        if (liveCourseDetailEntity.getEntity().getValidType() == 2) {

            // The two dates are wrapped as spans so only they are greyed, not the surrounding
            // sentence.
            SpannableString span1 = new SpannableString(liveCourseDetailEntity.getEntity().getDontBuyTime());
            SpannableString span2 = new SpannableString(liveCourseDetailEntity.getEntity().getValidTime());

            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            span1.setSpan(colorSpan1, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(colorSpan2, 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Example: 12 lessons, valid until date B, enrolment closing at date A gives "共12节 ·
            // 有效期：自购买之日起到B前可反复学习，A前可自由报名", then the update suffix.
            builder.append("共").append(String.valueOf(liveCourseDetailEntity.getEntity().getNodeNum()) + "节")
                    .append(" · 有效期：自购买之日起到").append(span2)
                    .append("前可反复学习，").append(span1)
                    .append("前可自由报名");

            // Appends the latest updated chapter name, or a fixed "no update" text when that field
            // is empty.
            if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(liveCourseDetailEntity.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            liveValidType1.setText(builder);
        } else {
            // Only the day count is greyed; e.g. 12 lessons and 365 days give "共12节 ·
            // 有效期：自购买之日起到365天内可反复学习 · 更新至：暂无更新" when no chapter is set.
            SpannableString span1 = new SpannableString(String.valueOf(liveCourseDetailEntity.getEntity().getValidDay()));
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.col_A2A2A2));
            span1.setSpan(colorSpan1, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(String.valueOf(liveCourseDetailEntity.getEntity().getNodeNum()) + "节")
                    .append(" · 有效期：自购买之日起到")
                    .append(span1)
                    .append("天内可反复学习");

            if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getFreshCatalog())) {
                builder.append(" · 更新至：");
                builder.append(liveCourseDetailEntity.getEntity().getFreshCatalog());
            } else {
                builder.append(" · 更新至：暂无更新");
            }
            liveValidType2.setText(builder);
        }


        // A real price of 0 or less shows "免费" in the teal color; a positive price is shown after
        // "¥" in the red color.
        if (liveCourseDetailEntity.getEntity().getRealPrice() > 0) {
            liveNewPrice.setText("¥" + liveCourseDetailEntity.getEntity().getRealPrice());
            liveNewPrice.setTextColor(getResources().getColor(R.color.col_fa574a));
        } else {
            liveNewPrice.setText("免费");
            liveNewPrice.setTextColor(getResources().getColor(R.color.col_46D3BC));
        }
        // The original price is always shown, struck through.
        liveOldPrice.setText("¥" + liveCourseDetailEntity.getEntity().getOrPrice());
        liveOldPrice.getPaint().setAntiAlias(true);
        // setFlags replaces every paint flag, so anti-aliasing is included again next to the
        // strike-through flag.
        liveOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The learner count is set only when a course profile exists; otherwise the layout's
        // default text stays.
        if (liveCourseDetailEntity.getEntity().getCourseProfile() != null) {
            // The parenthesized sum is computed before "人学习" is appended, so numeric counts add:
            // an initial 100 plus 23 buys shows "123人学习".
            liveStudents.setText((liveCourseDetailEntity.getEntity().getInitBuyNum() + liveCourseDetailEntity.getEntity().getCourseProfile().getBuyCount()) + "人学习");
        }

        if (!TextUtils.isEmpty(liveCourseDetailEntity.getEntity().getCourseService())) {
            liveServiceTv.setText(liveCourseDetailEntity.getEntity().getCourseService());
        } else {
            liveServiceTv.setText("暂无服务内容");
        }

        // Only the first activity's name appears in the row; the dialog opened by the activity
        // button gets the whole list.
        if (liveCourseDetailEntity.getCourseInfoActivity() == null || liveCourseDetailEntity.getCourseInfoActivity().isEmpty()) {
            liveActivityTv.setText("暂无活动");
        } else {
            liveActivityTv.setText(liveCourseDetailEntity.getCourseInfoActivity().get(0).getActivityName());
            activityData = liveCourseDetailEntity.getCourseInfoActivity();
        }
    }

    @Override
    protected void initData(Bundle b) {
        // Binds this fragment as the presenter's view so its callbacks reach setCourseCoupon and
        // takeCouponSuccess.
        mPresenter.attachView(this, getActivity());
        // Cast fails if the fragment is hosted by any activity other than LiveDetailNewV2Act.
        activity = (LiveDetailNewV2Act) getActivity();
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity countEntity) {

    }

    @Override
    public void applyResult() {
        // Switches the base fragment from its loading state to the content view.
        showContentView();
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity countEntity) {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity homeEntity) {

    }

    @Override
    public void showDataError(String codeNo) {

    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList) {
        // Shows content first, so the page leaves its loading state even when the list is null or
        // empty.
        showContentView();
        couponData = couponList;
        if (couponList != null && !couponList.isEmpty()) {
            // Only the first coupon is described: type 1 is a discount, e.g. limitAtion 8 gives
            // "优惠8折-折扣券，立即领取"; any other type is a fixed amount, e.g. 20 gives "减20元-定额券，立即领取".
            if (couponList.get(0).getType() == 1) {
                liveCouponTv.setText("优惠" + couponList.get(0).getLimitAtion() + "折-折扣券，立即领取");
            } else {
                liveCouponTv.setText("减" + couponList.get(0).getLimitAtion() + "元-定额券，立即领取");
            }
        } else {
            liveCouponTv.setText("暂无优惠劵");
        }
    }

    @Override
    public void takeCouponSuccess() {
        // Requests the list again rather than editing couponData in place, so the row and dialog
        // data follow the server's state.
        mPresenter.getCourseCouponList(String.valueOf(courseId));
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity playInfoEntity) {

    }

    @Override
    public void showBuyFeeResult(boolean b) {

    }

    @OnClick(R.id.openMember)
    public void onViewClicked(View view) {
        // Uses the same logged-out test as the coupon button: the default user id means the user
        // goes to login first.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            //未登录跳转登录界面
            startActivity(LoginActivity.class, bundleHere);
        } else {
            if (view.getId() == R.id.openMember) {
                startActivity(OpenMemberActivity.class);
            }
        }
    }

    /**
     * Static, so it holds no reference to the fragment; item clicks are handled by the listener
     * set in initView.
     */
    private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

        public TeacherHeaderAdapter() {
            super(R.layout.item_course_teacher);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
            ImageView coverUrlView = helper.getView(R.id.itemCourseTeacherImage);
            // Falls back to the default avatar when there is no image map; otherwise the large
            // mobile URL is loaded as a circle.
            if (item.getImageMap() != null) {
                GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), coverUrlView);
            } else {
                coverUrlView.setImageResource(R.drawable.me_default_avatar);
            }
            helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
            // Shows the teacher's course count after the "课程：" label.
            helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may already be unbound here, so the null check guards the removal.
        if (detailContentRoot != null) {
            detailContentRoot.removeView(webView);  // 把旧webview移开先。
        }
        if (webView != null) {
            // Stops loading, clears stored state, blanks the page and removes children before
            // destroy, so the WebView is destroyed while detached and idle.
            webView.stopLoading();
            webView.clearMatches();
            webView.clearHistory();
            webView.clearSslPreferences();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        // Cleared so the destroyed WebView is not used again.
        webView = null;
    }
}
