/*
 * Shows the details of one small-class live course. The course arrives as a LiveCourseDetailEntity
 * in the fragment arguments, and initView fills the price, schedule, stock, teacher row, service,
 * activity and HTML description views from it. It also starts a coupon fetch through the
 * presenter, and the result comes back through setCourseCoupon. Click handlers open the trial
 * video, the teacher detail screen, the description, coupon and activity dialogs, and the member
 * screen. The last three first require a logged-in user. onDestroy detaches and tears down the
 * WebView that initView created.
 */
package com.talrivel.newdemo.v2.coursedetail.classroomfragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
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
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.widget.CourseCouponDialog;
import com.talrivel.newdemo.widget.CourseInfoDialog;
import com.talrivel.newdemo.widget.DemoSafeWebView;
import com.talrivel.newdemo.widget.LiveActivityDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassroomLiveDetailV2Fragment extends BaseFragment<CourseDetailPresenter , CourseDetailEntity>
		implements CourseDetailContract.View {

	/**
	 * Created in code in initView, added to detailContentRoot, then destroyed and nulled in
	 * onDestroy.
	 */
	private DemoSafeWebView webView;
	@BindView(R.id.detailContentRoot)
	LinearLayout detailContentRoot;
	@BindView(R.id.openLiveDetail)
	TextView openLiveDetail;
	@BindView(R.id.class_play)
	LinearLayout classPlay;
	@BindView(R.id.live_detail_name)
	TextView liveDetailName;
	@BindView(R.id.live_time)
	TextView liveTime;
	@BindView(R.id.live_class_num)
	TextView liveClassNum;
	@BindView(R.id.live_stop_day)
	TextView liveStopDay;
	@BindView(R.id.joinMemberLayout)
	LinearLayout joinMemberLayout;
	@BindView(R.id.memberProduct)
	TextView memberProduct;
	@BindView(R.id.price_now)
	TextView priceNow;
	@BindView(R.id.price_old)
	TextView priceOld;
	@BindView(R.id.openMember)
	TextView openMember;
	@BindView(R.id.classroom_teacher_list_view)
	RecyclerView teacherListView;
	@BindView(R.id.live_position)
	TextView livePosition;

	@BindView(R.id.liveServiceTv)
	TextView liveServiceTv;
	@BindView(R.id.liveServiceLayout)
	LinearLayout liveServiceLayout;
	@BindView(R.id.liveCouponLayout)
	LinearLayout liveCouponLayout;
	@BindView(R.id.liveActivityLayout)
	LinearLayout liveActivityLayout;
	@BindView(R.id.liveCouponTv)
	TextView liveCouponTv;
	@BindView(R.id.liveActivityTv)
	TextView liveActivityTv;
	@BindView(R.id.timeLine)
	View timeLine;
	@BindView(R.id.serviceLine)
	View serviceLine;
	@BindView(R.id.activityLine)
	View activityLine;


	/**
	 * Filled at the very end of initView from the course's audition value and name; when it is
	 * empty, the play click only shows a toast.
	 */
	private String tryVideo;
	private String tryVideoName;
	private int courseId;
	private int status;
	/**
	 * Raw HTML description, handed to CourseInfoDialog under "courseInfo"; it stays null when the
	 * course has no details.
	 */
	private String details;


	/**
	 * Assigned in initData by casting the host activity, and used as the toast context in the play
	 * click handler.
	 */
	ClassroomLiveDetailV2Activity activity;

	/**
	 * Replaced on every setCourseCoupon call, so it always mirrors the latest fetch; null or empty
	 * makes the coupon click show a toast instead of the dialog.
	 */
	private List<CourseCouponEntity.EntityBean> couponData;
	/**
	 * Set only when the course has at least one activity, otherwise left null, which the activity
	 * click treats as "no activities".
	 */
	private List<LiveCourseDetailEntity.CourseInfoActivityBean> activityData;

	private TeacherHeaderAdapter teacherAdapter;

	@Override
	public CourseDetailPresenter getPresenter() {
		// The presenter is built on the host activity; initData attaches this fragment as its view
		// so the callbacks below can arrive.
		return new CourseDetailPresenter(getActivity());
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_live_detail_desc_layout_v2;

	}

	@Override
	protected int injectTarget() {
		return R.id.live_detail_content_layout;
	}

	@Override
	protected void initView() {

		webView = new DemoSafeWebView(requireActivity());

		detailContentRoot.addView(webView);

		DemoWebViewHelper.initWebView(requireActivity(), webView);

		// Turning off nested scrolling keeps this horizontal list from dispatching nested scroll
		// events to its parent.
		teacherListView.setNestedScrollingEnabled(false);

		teacherListView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
		teacherAdapter = new TeacherHeaderAdapter();
		// The list given to the adapter further down always holds at least one entry, because a
		// placeholder teacher is added when there are none.
		teacherAdapter.setEmptyView(R.layout.empty_teacher_view, teacherListView);

		teacherListView.setAdapter(teacherAdapter);

		// Precondition: the arguments must carry a LiveCourseDetailEntity under "liveDetail" with
		// a non-null entity, because everything below dereferences it.
		LiveCourseDetailEntity data = (LiveCourseDetailEntity) getArguments().get("liveDetail");

		courseId = data.getEntity().getId();

		// The reply lands in setCourseCoupon, which also switches the fragment to its content
		// view.
		mPresenter.getCourseCouponList(String.valueOf(courseId));

		openLiveDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CourseInfoDialog courseInfoDialog = new CourseInfoDialog();
				Bundle bundle = new Bundle();

				// details is read when the button is clicked, not when the listener is set, so the
				// dialog gets the value assigned later in initView.
				bundle.putString("courseInfo", details);
				courseInfoDialog.setArguments(bundle);
				courseInfoDialog.show(getChildFragmentManager(), "CourseInfoDialog");
			}
		});

		classPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both null and "" count as having no source, so the player screen is never opened
				// without a video code.
				if (TextUtils.isEmpty(tryVideo)){
					Toast.makeText(activity,"没有播放源",Toast.LENGTH_SHORT).show();
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString(Constant.COURSE_NAME, tryVideoName);
				bundle.putString(Constant.DOWNLOAD_VIDEOCODE, tryVideo);
				bundle.putBoolean("isLiveBack",true);
				startActivity(LocalVideoPlayActivity.class, bundle);
			}
		});

		// The member banner shows only when sealSwitch is not "1" and the buy status has the
		// member button flag, as on the other detail screens, so the "renew" branch below never runs.
		if (!"1".equals(data.getSealSwitch()) && data.getEntity().getCourseBuyStatus() != null && data.getEntity().getCourseBuyStatus().isMemberBut()) {
			joinMemberLayout.setVisibility(View.VISIBLE);

			if (data.getEntity().getCourseBuyStatus() != null && data.getEntity().getCourseBuyStatus().isMemberBut()) {
				memberProduct.setText("开通会员可享受会员价格");
				openMember.setText("立即开通");
			} else {
				memberProduct.setText("会员可享受更多权益,点击续费会员!");
				openMember.setText("立即续费");
			}
		}

		status = data.getEntity().getStatus();

		// Any real price above zero is shown with a currency prefix in one colour; zero or a
		// negative price shows the free label in another colour.
		if (data.getEntity().getRealPrice() > 0) {
			priceNow.setTextColor(getResources().getColor(R.color.col_fa574a));
			priceNow.setText("¥" + data.getEntity().getRealPrice());


		} else {
			priceNow.setTextColor(getResources().getColor(R.color.col_46D3BC));
			priceNow.setText("免费");
		}
		priceOld.setText("¥" + data.getEntity().getOrPrice());
		// setFlags replaces the paint's whole flag set with just the strike-through flag, which
		// draws the original price crossed out.
		priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


		liveDetailName.setText("【小班课】" + data.getEntity().getCourseName());

		String openTime = TextUtils.isEmpty(data.getEntity().getOpenTime()) ? "" : data.getEntity().getOpenTime();
		String endTime = TextUtils.isEmpty(data.getEntity().getEndTime()) ? "" : data.getEntity().getEndTime();
		// A time string of 16 or more characters is cut to its first 16 characters, and shorter
		// ones pass unchanged. A null or empty time becomes "", so with both times missing the
		// label reads " - ".
		if (!TextUtils.isEmpty(openTime) && openTime.length() > 15) {
			openTime = openTime.substring(0, 16);
		}
		if (!TextUtils.isEmpty(endTime) && endTime.length() > 15) {
			endTime = endTime.substring(0, 16);
		}
		liveTime.setText(openTime + " - " + endTime);

		// Appended after the time as a lecture count, e.g. a node count of 12 gives " · 共12讲".
		liveClassNum.setText(" · 共" + data.getEntity().getNodeNum() + "讲");

		// The value is parsed as an int. For example, "5" gives a "5 days until sale stops" text,
		// while "0", a negative number or an empty value all show the stopped-selling text.
		if (!TextUtils.isEmpty(data.getEntity().getLimitDay())) {
			if (Integer.parseInt(data.getEntity().getLimitDay()) > 0) {
				liveStopDay.setText("距离停售还有" + data.getEntity().getLimitDay() + "天");
			} else {
				liveStopDay.setText("此课已停售，请关注其它");
			}
		} else {
			liveStopDay.setText("此课已停售，请关注其它");
		}

		List<LiveCourseDetailEntity.EntityBean.TeacherListBean> teacherData = new ArrayList<>();

		// Teachers come first, then assistants, in their original order. The list counts as empty
		// only when both lists are null or empty.
		if ((data.getEntity().getTeacherList() != null && !data.getEntity().getTeacherList().isEmpty()) ||
				(data.getEntity().getAssistantList() != null && !data.getEntity().getAssistantList().isEmpty())) {

			if (data.getEntity().getTeacherList() != null) {
				for (LiveCourseDetailEntity.EntityBean.TeacherListBean teach : data.getEntity().getTeacherList()) {
					// This mutates the entity objects taken from the arguments, flagging each one
					// as a teacher or an assistant.
					teach.setTeacher(true);
					teacherData.add(teach);
				}

			}

			if (data.getEntity().getAssistantList() != null) {
				for (LiveCourseDetailEntity.EntityBean.TeacherListBean teach : data.getEntity().getAssistantList()) {
					teach.setTeacher(false);
					teacherData.add(teach);
				}
			}

		} else {
			// The placeholder has a non-null image map with an empty large URL, so the adapter
			// sends "" to Glide rather than falling back to the default avatar.
			LiveCourseDetailEntity.EntityBean.TeacherListBean teacher = new LiveCourseDetailEntity.EntityBean.TeacherListBean();
			teacher.setTeacherName("暂无讲师");
			teacher.setTeacher(true);
			LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX imageMapBeanX = new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX();
			LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX mobileUrlMapBeanX = new LiveCourseDetailEntity.EntityBean.TeacherListBean.ImageMapBeanX.MobileUrlMapBeanX();
			mobileUrlMapBeanX.setLarge("");
			imageMapBeanX.setMobileUrlMap(mobileUrlMapBeanX);
			teacher.setImageMap(imageMapBeanX);
			teacherData.add(teacher);
		}

		teacherAdapter.setNewData(teacherData);

		teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The placeholder row is clickable too, and it opens the expert screen with the
				// placeholder's fields.
				LiveCourseDetailEntity.EntityBean.TeacherListBean entity = (LiveCourseDetailEntity.EntityBean.TeacherListBean) adapter.getItem(position);
				if (entity != null) {

					ExperListEntity.EntityBean.ListBean teacherBean = new ExperListEntity.EntityBean.ListBean();

					ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean mobileUrlMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean.MobileUrlMapBean();
					// This only copies the fields that ExpertDetailActivity reads from its
					// "teacherBean" extra. A missing image map gives an empty URL; a present image
					// map is assumed to hold a non-null URL map.
					mobileUrlMapBean.setLarge(entity.getImageMap() != null ? entity.getImageMap().getMobileUrlMap().getLarge() : "");
					ExperListEntity.EntityBean.ListBean.ImageMapBean imageMapBean = new ExperListEntity.EntityBean.ListBean.ImageMapBean();
					imageMapBean.setMobileUrlMap(mobileUrlMapBean);

					teacherBean.setImageMap(imageMapBean);
					teacherBean.setTeacherName(entity.getTeacherName());
					teacherBean.setDepict(entity.getDepict());
					teacherBean.setUserNum(entity.getUserNum());
					teacherBean.setQuestionNum(entity.getQuestionNum());
					teacherBean.setQuestionFee(entity.getQuestionFee());
					Bundle bundle = new Bundle();
					bundle.putSerializable("teacherBean", teacherBean);
					bundle.putInt(Constant.TEACHERID_KEY, entity.getId());
					bundle.putInt(Constant.IS_QUESTION, entity.getIsQuestion());
					startActivity(ExpertDetailActivity.class, bundle);
				}
			}
		});

		// Same parsing pattern as the limit day: "3" shows three places left, while "0", a
		// negative number or an empty value all show the full text.
		if (!TextUtils.isEmpty(data.getEntity().getAvailableStock())) {
			if (Integer.parseInt(data.getEntity().getAvailableStock()) > 0) {
				livePosition.setText("剩余" + data.getEntity().getAvailableStock() + "个名额 · ");
			} else {
				livePosition.setText("名额已满 · ");
			}
		} else {
			livePosition.setText("名额已满 · ");
		}

		if (!TextUtils.isEmpty(data.getEntity().getDetails())) {
			details = data.getEntity().getDetails();
			// Collapse the description to 400px and show the "open detail" button when the content is taller
			webView.setOnHeightChangedListener(new DemoSafeWebView.OnHeightChangedListener() {
				@Override
				public void onHeightChanged(int visibleWidth, int visibleHeight, int oldWidth, int oldHeight) {
					// The listener can fire on every height change. Each report above 400 posts
					// another 100 ms delayed update that sets the same height and visibility, so
					// repeats leave the same result.
					if (visibleHeight > 400) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								openLiveDetail.setVisibility(View.VISIBLE);
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailContentRoot.getLayoutParams();
								layoutParams.height = 400;
								detailContentRoot.setLayoutParams(layoutParams);
							}
						}, 100);
					}
				}
			});

			// With a null base URL the HTML loads without an origin. The stored details are
			// rewritten by HtmlFormat.getNewContent before loading, while the dialog gets the
			// unrewritten text.
			webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(data.getEntity().getDetails()), "text/html", "utf-8", null);
		}

		if (!TextUtils.isEmpty(data.getEntity().getCourseService())) {
			liveServiceTv.setText(data.getEntity().getCourseService());
		} else {
			liveServiceTv.setText("暂无服务内容");
		}

		// Only the first activity's name labels the row, and the dialog later receives the whole
		// list.
		if (data.getCourseInfoActivity() != null && !data.getCourseInfoActivity().isEmpty()) {

			liveActivityTv.setText(data.getCourseInfoActivity().get(0).getActivityName());
			activityData = data.getCourseInfoActivity();
		} else {
			liveActivityTv.setText("暂无活动");
		}

		// Assigned last, so the play listener set earlier reads these fields at click time, not at
		// setup time.
		this.tryVideo = data.getEntity().getAudition();
		this.tryVideoName = data.getEntity().getCourseName();
	}

	@Override
	protected void doRetry() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Attaching here lets the presenter deliver results, including the coupon list that
		// initView requests, back to this fragment.
		mPresenter.attachView(this, getActivity());
		activity = (ClassroomLiveDetailV2Activity) getActivity();
	}

	@Override
	public void showDataSuccess(CourseDetailEntity entity) {

	}

	@Override
	public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {

	}

	@Override
	public void onPlayCodeSuccess(PlayInfoEntity entity) {

	}

	@Override
	public void setAdapter() {

	}

	@Override
	public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {

	}

	public void isBuy(boolean isBuy) {

	}

	@Override
	public void showDataError(String msg) {

	}

	@Override
	public void showBuyFeeResult(boolean isBuyFree) {

	}

	@Override
	public void applyResult() {
		showContentView();
	}

	@Override
	public void setCourseCoupon(List<CourseCouponEntity.EntityBean> entity) {

		// The content view is shown before the list is checked, so it also appears when there are
		// no coupons or the fetch returns null.
		showContentView();

		this.couponData = entity;

		if (entity != null && !entity.isEmpty()) {


			// Only the first coupon is summarised. Type 1 is worded as a discount rate, e.g. a
			// limitation of 8 gives "优惠8折…", and any other type is worded as a fixed amount off,
			// e.g. 20 gives "减20元…".
			if (entity.get(0).getType() == 1) {
				liveCouponTv.setText("优惠" + entity.get(0).getLimitAtion() + "折-折扣券，立即领取");
			} else {
				liveCouponTv.setText("减" + entity.get(0).getLimitAtion() + "元-定额券，立即领取");
			}
		} else {
			liveCouponTv.setText("暂无优惠劵");
		}
	}

	@Override
	public void takeCouponSuccess() {
		// Fetching again sends the new list through setCourseCoupon, which updates both the label
		// and couponData for the next dialog.
		mPresenter.getCourseCouponList(String.valueOf(courseId));
	}

	@OnClick({R.id.openMember, R.id.liveCouponOpen, R.id.liveActivityOpen})
	public void onViewClicked(View view) {

		// A stored user id equal to the default id means nobody is logged in. The click then only
		// opens the login screen, and none of the three actions runs.
		if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
			startActivity(LoginActivity.class, bundleHere);
		} else {

			switch (view.getId()) {
				case R.id.liveActivityOpen:

					if (activityData == null || activityData.isEmpty()) {
						Toast.makeText(requireActivity(), "暂无活动", Toast.LENGTH_SHORT).show();
						return;
					}

					LiveActivityDialog liveActivityDialog = new LiveActivityDialog();
					Bundle bundle = new Bundle();
					// The dialog reads the whole list, not only the first entry shown in the
					// label; the cast relies on the list object being serializable at runtime.
					bundle.putSerializable("activityData", (Serializable) activityData);
					liveActivityDialog.setArguments(bundle);
					liveActivityDialog.show(getChildFragmentManager(), "LiveActivityDialog");
					break;
				case R.id.liveCouponOpen:

					if (couponData == null || couponData.isEmpty()) {
						Toast.makeText(requireActivity(), "暂无优惠劵", Toast.LENGTH_SHORT).show();
						return;
					}
					CourseCouponDialog courseCouponDialog = new CourseCouponDialog();
					courseCouponDialog.setCouponData(couponData);
					// The dialog reports the chosen coupon id, and after the presenter takes it,
					// takeCouponSuccess reloads the list.
					courseCouponDialog.setOnTakeCouponListener(couponId -> mPresenter.takeCourseCoupon(couponId));
					// Unlike the other two dialogs, this one is shown through getFragmentManager()
					// rather than the child fragment manager.
					courseCouponDialog.show(getFragmentManager(), "CourseCouponDialog");

					break;
				case R.id.openMember:
					startActivity(OpenMemberActivity.class);
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The WebView is detached from its parent first, because destroy() expects a WebView that
		// is no longer in the view hierarchy.
		if (detailContentRoot != null ) {
			detailContentRoot.removeView(webView);
		}

		if (webView != null) {
			// Loading stops and history, cache and SSL choices are cleared before the blank page
			// loads and destroy() runs; the field is then nulled so no later code touches the
			// destroyed view.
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
	 * Binds one horizontal row item per teacher or assistant: a circular head image, the name, and
	 * a course count label.
	 */
	private static class TeacherHeaderAdapter extends BaseQuickAdapter<LiveCourseDetailEntity.EntityBean.TeacherListBean, BaseViewHolder> {

		public TeacherHeaderAdapter() {
			super(R.layout.item_course_teacher);
		}

		@Override
		protected void convert(BaseViewHolder helper, LiveCourseDetailEntity.EntityBean.TeacherListBean item) {
			ImageView itemCourseTeacherImage = helper.getView(R.id.itemCourseTeacherImage);

			if (item.getImageMap() != null) {
				// A non-null image map is assumed to hold a non-null URL map; only a null image
				// map falls back to the default avatar.
				GlideUtil.loadCircleHeadImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), itemCourseTeacherImage);
			} else {
				itemCourseTeacherImage.setImageResource(R.drawable.me_default_avatar);
			}
			helper.setText(R.id.itemCourseTeacherName, item.getTeacherName());
			helper.setText(R.id.itemCourseTeacherNum, "课程：" + item.getCourseNum());
		}
	}
}
