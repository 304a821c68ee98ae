/*
 * Shows the user's membership status and a paged list of membership purchase records, with
 * pull-down refresh and load-more. getPresenter stores the presenter that initView and every
 * request rely on, so it has to run first. initData, reloadActivity, the 1104 event and pull-down
 * all reset currentPage to 1 and request records, and all but pull-down also query the membership
 * status. The presenter answers through showIsMember, userMemberBuyRecordResult, applyResult and
 * showDataError. Those callbacks keep currentPage and isLoadMore consistent, and isLoadMore
 * decides whether a load-more gesture sends a request.
 */
package com.talrivel.newdemo.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.MyMemberAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.MyMemberContract;
import com.talrivel.newdemo.entity.UserMemberBuyRecord;
import com.talrivel.newdemo.entity.UserMemberEntity;
import com.talrivel.newdemo.entity.UserMemberListEntity;
import com.talrivel.newdemo.presenter.MyMemberPresenter;
import com.talrivel.newdemo.util.AppUtils;
import com.talrivel.newdemo.util.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the MVP view for MyMemberContract and as the delegate that receives
 * BGARefreshLayout gestures.
 */
public class MyMemberActivity extends BaseActivity<MyMemberPresenter, UserMemberListEntity> implements MyMemberContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.me_avator_simg)
    ImageView meAvatorSimg;
    @BindView(R.id.member_userName)
    TextView memberUserName;
    @BindView(R.id.member_last_time)
    TextView memberLastTime;
    @BindView(R.id.yes_open_layout)
    LinearLayout yesOpenLayout;
    @BindView(R.id.open_member_record)
    RecyclerView openMemberRecord;
    @BindView(R.id.state_member_view)
    BGARefreshLayout stateMemberRefresh;
    @BindView(R.id.goon_pay_member)
    TextView goonPayMember;
    @BindView(R.id.member_end)
    TextView memberEnd;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.no_open_layout)
    RelativeLayout noOpenLayout;
    @BindView(R.id.no_record)
    RelativeLayout noRecord;
    private MyMemberPresenter myMemberPresenter;
    private String userName;//用户姓名
    private String userAvatarUrl;//用户头像地址
    private MyMemberAdapter myMemberAdapter;
    /**
     * A 1-based page number, sent to the presenter as a string. Every fresh load resets it to 1,
     * and load-more raises it by one.
     */
    private int currentPage = 1;
    /**
     * When true, onBGARefreshLayoutBeginLoadingMore refuses to load. applyResult and an empty
     * first page set it; every page-1 request clears it.
     */
    private boolean isLoadMore;

    @Override
    protected View injectTarget() {
        // Gives the base class the refresh layout, looked up by its id.
        return findViewById(R.id.state_member_view);
    }

    @Override
    protected void reloadActivity() {
        // Repeats initData's requests without showing the loading view.
        currentPage = 1;
        myMemberPresenter.queryMyMember();
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        isLoadMore = false;
    }

    /**
     * 操作成功之后更新
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAgain(Message message) {
        // Only what == 1104 triggers a reload; any other message posted on the bus is ignored
        // here.
        switch (message.what) {
            case 1104:
                // Example: a 1104 message while page 3 is shown sets currentPage to 1, and the
                // next result then replaces the list instead of appending to it.
                currentPage = 1;
                myMemberPresenter.queryMyMember();
                myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
                isLoadMore = false;
                break;
        }
    }

    @Override
    public MyMemberPresenter getPresenter() {
        // A new presenter is made on each call and cached in the field, and initView and the
        // request methods use that cached instance.
        myMemberPresenter = new MyMemberPresenter(this);
        return myMemberPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_member;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        // Attaches this activity as the presenter's view before any request can call back into it.
        myMemberPresenter.attachView(this, this);
        userName = getIntent().getStringExtra(Constant.USER_NAME_KEY);
        userAvatarUrl = getIntent().getStringExtra(Constant.USER_HEAD_URL);
        // The true flag enables the load-more footer, which makes
        // onBGARefreshLayoutBeginLoadingMore reachable.
        stateMemberRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        stateMemberRefresh.setDelegate(this);
        openMemberRecord.setHasFixedSize(true);
        openMemberRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; userMemberBuyRecordResult fills it.
        myMemberAdapter = new MyMemberAdapter(R.layout.item_my_member_layout);
        openMemberRecord.setAdapter(myMemberAdapter);
    }

    /**
     * 获取会员用户数据结果
     *
     * @param userMemberEntity
     */
    @Override
    public void showIsMember(UserMemberEntity userMemberEntity) {
        // Three outcomes: no entity means never opened, a sealSwitch of "1" means the feature is
        // switched off, and anything else is decided by the date range below.
        if (userMemberEntity.getEntity() != null) {
            UserMemberEntity.EntityBean entity = userMemberEntity.getEntity();
            if (!userMemberEntity.getSealSwitch().equals("1")) {
                //是会员  判断是否在开通时间范围内
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowTime = dateFormat.format(new Date());
                if (AppUtils.isInDate(nowTime, entity.getBeginTime(), entity.getEndTime())) {
                    yesOpenLayout.setVisibility(View.VISIBLE);
                    noOpenLayout.setVisibility(View.GONE);
                    memberUserName.setText(userName);
                    memberLastTime.setText(userMemberEntity.getEntity().getEndTime());
                    // Even inside the date range, a validDay of 0 or less adds the expiry notice.
                    // For example, validDay 0 shows the member panel together with the renewal
                    // text.
                    if (userMemberEntity.getEntity().getValidDay() <= 0) {
                        memberEnd.setText("【会员已到期，续费可继续使用哦！】");
                        memberEnd.setVisibility(View.VISIBLE);
                    } else {
                        memberEnd.setVisibility(View.GONE);
                    }
                } else {
                    //是会员 但是没有在开通的范围时间内
                    yesOpenLayout.setVisibility(View.GONE);
                    noOpenLayout.setVisibility(View.VISIBLE);
                    tv1.setText("您还未开通会员");
                    tv2.setText("开通会员可以免费观看会员权限的课程");
                }
            } else {
                //关闭会员模块功能
                yesOpenLayout.setVisibility(View.GONE);
                noOpenLayout.setVisibility(View.VISIBLE);
                tv1.setText("会员功能已关闭");
                tv2.setText("你好，会员功能已关闭，感谢关注，后续请期待");
            }
        } else {
            //否 用户没开通
            yesOpenLayout.setVisibility(View.GONE);
            noOpenLayout.setVisibility(View.VISIBLE);
            tv1.setText("您还未开通会员");
            tv2.setText("开通会员可以免费观看会员权限的课程");
        }
    }

    /**
     * 获取购买的会员数据列表
     *
     * @param userMemberEntity
     */
    @Override
    public void userMemberBuyRecordResult(UserMemberBuyRecord userMemberEntity) {
        // Both animations are stopped whatever started the request, because this callback serves
        // pull-down, load-more and initial loads.
        stateMemberRefresh.endRefreshing();
        stateMemberRefresh.endLoadingMore();
        // Only an empty first page counts as having no records. It hides the list, turns off
        // pull-down and sets isLoadMore so load-more stops. An empty later page goes to the else
        // branch and appends nothing.
        if (userMemberEntity.getEntity().getList().isEmpty() && currentPage == 1) {
            //没有数据
            stateMemberRefresh.setPullDownRefreshEnable(false);
            isLoadMore = true;
            showDiyView(R.drawable.diy_account_empty, "没有开通记录哦~~~");
            stateMemberRefresh.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
        } else {
            stateMemberRefresh.setVisibility(View.VISIBLE);
            noRecord.setVisibility(View.GONE);
            stateMemberRefresh.setPullDownRefreshEnable(true);
            isLoadMore = false;
            // Page 1 replaces the adapter's data; any later page is appended after the rows
            // already shown.
            if (currentPage == 1) {
                myMemberAdapter.setNewData(userMemberEntity.getEntity().getList());
            } else {
                myMemberAdapter.addData(userMemberEntity.getEntity().getList());
            }
        }
    }

    @Override
    public void showEmptyView(String message) {
        // Defers entirely to BaseActivity.
        super.showEmptyView(message);
    }

    @Override
    public void showDataSuccess(UserMemberListEntity userMemberListEntity) {

    }

    @Override
    protected void initData() {
        // Shows the loading view first and then sends both requests; the callbacks above replace
        // that view with content.
        showLoadingView();
        currentPage = 1;
        myMemberPresenter.queryMyMember();
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        isLoadMore = false;
    }

    /**
     * 已经到达最后一页  无法继续加载更多
     */
    @Override
    public void applyResult() {
        // Called when the last page has been passed, so further load-more gestures return false
        // without a request.
        isLoadMore = true;
        stateMemberRefresh.endRefreshing();
        stateMemberRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String message) {
        // The "record_null" message switches to the not-opened panel instead of showing a toast.
        if (message.equals("record_null")){
            yesOpenLayout.setVisibility(View.GONE);
            noOpenLayout.setVisibility(View.VISIBLE);
        }else {
            showShortToast(message);
        }
        // Undoes the increment from onBGARefreshLayoutBeginLoadingMore. For example, a failed
        // request for page 3 leaves currentPage at 2; page 1 is never lowered to 0.
        if (currentPage > 1) {
            currentPage--;
        }
        stateMemberRefresh.endRefreshing();
        stateMemberRefresh.endLoadingMore();
    }

    @OnClick({R.id.goon_pay_member, R.id.member_list_back, R.id.open_now})
    public void onViewClicked(View view) {
        // goon_pay_member and open_now both open OpenMemberActivity, and member_list_back closes
        // this screen.
        switch (view.getId()) {
            case R.id.goon_pay_member:
                startActivity(OpenMemberActivity.class);
                break;
            case R.id.member_list_back:
                finish();
                break;
            case R.id.open_now:
                startActivity(OpenMemberActivity.class);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads only the purchase records; the membership status shown above the list
        // is not queried again.
        currentPage = 1;
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no loading is under way, so it shows no
        // loading-more state.
        if (isLoadMore) {
            return false;
        }
        // The page number is raised before the request and is lowered again in showDataError if
        // the request fails, so a retry asks for the same page.
        currentPage++;
        myMemberPresenter.userMemberBuyRecord(String.valueOf(currentPage));
        return true;
    }
}
