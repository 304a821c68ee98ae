/*
 * Shows one article with a list of recommended articles. initData reads articleId from the intent,
 * attaches the presenter and asks it for that article by a string id. showDataSuccess, the View
 * callback, fills in the title, time, view count and rich-text body. It then shows either the
 * recommendation list or a no-data panel. Tapping a recommendation opens a new instance of this
 * activity for that item, and the share controls open a BottomDialog built from the loaded entity.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.adapter.InformationDetailsAdapter;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.InformationListFragmentContract;
import com.talrivel.newdemo.entity.InformationListEntity;
import com.talrivel.newdemo.presenter.InformationListFragmentPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.widget.BottomDialog;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class InformationDetailsActivity extends BaseActivity<InformationListFragmentPresenter, InformationListEntity> implements InformationListFragmentContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_headline)
    ImageView tvHeadline;
    @BindView(R.id.ll_informatino_details)
    LinearLayout llInformatinoDetails;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_share)
    TextView btn_share;
    @BindView(R.id.tv_richText)
    TextView tvRichText;
    @BindView(R.id.nodata_lin)
    LinearLayout nodata_lin;

    //推荐列表
    @BindView(R.id.recommendation)
    TextView recommendation;
    @BindView(R.id.info_share)
    ImageView infoShare;
    @BindView(R.id.rcl)
    RecyclerView rcl;
    /**
     * Recommendations from the last successful load; an empty list means the no-data panel is
     * shown instead of the list.
     */
    private List<InformationListEntity.EntityBean.RecommendListBean> tuijianList;
    private int articleId;
    private InformationListFragmentPresenter presenter;
    private InformationDetailsAdapter adapter;
    /**
     * Set in showDataSuccess and read by the share clicks and item clicks; it stays null until the
     * first successful load.
     */
    private InformationListEntity dataEntity;


    @Override
    public int getLayoutId() {
        return R.layout.activity_information_details;
    }


    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_informatino_details);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {

        // A missing extra gives 0, which is still sent to the presenter as "0".
        articleId = getIntent().getIntExtra("articleId", 0);
        // The presenter field is assigned only in getPresenter, so getPresenter must have run
        // before this line or it throws NullPointerException.
        presenter.attachView(this, this);
        presenter.getInformationList(String.valueOf(articleId));

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    @Override
    public void showDataSuccess(InformationListEntity datasEntity) {
        InformationListEntity.EntityBean entity = datasEntity.getEntity();
        // The count is followed by a suffix; for example, a click count of 120 shows as "120浏览".
        tvCount.setText(entity.getClickNum() + "浏览");
        tvTime.setText(entity.getCreateTime());
        tvTitle.setText(entity.getTitle());
        // RichText renders the article body string into the TextView, so formatting in the content
        // appears instead of raw markup.
        RichText.from(datasEntity.getEntity().getArticleContext().getContext()).into(tvRichText);
        dataEntity = datasEntity;
        tuijianList = datasEntity.getEntity().getRecommendList();
        // An empty list swaps in the no-data panel; a null list would throw at this size check.
        if (tuijianList.size() == 0) {
            nodata_lin.setVisibility(View.VISIBLE);
            rcl.setVisibility(View.GONE);
        } else {
            nodata_lin.setVisibility(View.GONE);
            rcl.setVisibility(View.VISIBLE);
            // A vertical layout manager that also refuses horizontal scrolling.
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rcl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcl.setLayoutManager(llm);
            adapter = new InformationDetailsAdapter(R.layout.item_information_list, tuijianList);
            adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
            // With isFirstOnly(true), the load animation plays only the first time each item
            // appears, not on every rebind while scrolling.
            adapter.isFirstOnly(true);
            adapter.setOnItemClickListener(this);
            rcl.setAdapter(adapter);

        }
        // These are made visible on every successful load, whether or not there are
        // recommendations.
        btn_share.setVisibility(View.VISIBLE);
        recommendation.setVisibility(View.VISIBLE);

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.info_share,R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        // The info_share case returns early while nothing has loaded. Both share cases pass the
        // share URL, title, brief introduction and large mobile image to BottomDialog.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_share:
                new BottomDialog(dataEntity.getShareUrl(), dataEntity.getEntity().getTitle(), dataEntity.getEntity().getBriefIntroduction(), dataEntity.getEntity().getImageMap().getMobileUrlMap().getLarge()).
                        show(this, 0);
                break;
            case R.id.info_share:
                if (dataEntity == null) break;
                new BottomDialog(dataEntity.getShareUrl(), dataEntity.getEntity().getTitle(), dataEntity.getEntity().getBriefIntroduction(), dataEntity.getEntity().getImageMap().getMobileUrlMap().getLarge()).
                        show(this, 0);
                break;

        }

    }


    /**
     * position indexes the entity's recommend list, the same list the adapter was built from. Item
     * N therefore opens the Nth recommendation's id in a new activity placed on top of this one.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("articleId", dataEntity.getEntity().getRecommendList().get(position).getId());
        intent.setClass(InformationDetailsActivity.this, InformationDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public InformationListFragmentPresenter getPresenter() {
        // Each call creates a new presenter and stores it in the field that initData and the View
        // callbacks rely on.
        presenter = new InformationListFragmentPresenter(this);
        return presenter;
    }
}
