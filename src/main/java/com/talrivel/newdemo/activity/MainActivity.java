/*
 * Main screen with five bottom tabs. Each tab click calls switchTab, which marks the chosen tab's
 * icon as selected and colours its title, hides the fragment on screen, then shows the cached
 * fragment or creates and adds one on the first visit. Fragments live in a five-slot array indexed
 * by tab, so a fragment, once created, is reused and keeps its state while hidden. currentTab
 * records which slot is showing and starts at -1, so the first switch hides nothing.
 */
package com.talrivel.newdemo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.fragment.DownloadFragment;
import com.talrivel.newdemo.fragment.DiscoverFragment;
import com.talrivel.newdemo.main.ExamMainNewFragment;
import com.talrivel.newdemo.main.StudyNewFragment;

/**
 * 首页：底部五个标签切换 main_fragment 中的页面（首页、发现、题库、下载、我的）。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    @BindView(R.id.main_one_img)
    ImageView mainOneImg;
    @BindView(R.id.main_one_tv)
    TextView mainOneTv;
    @BindView(R.id.main_one_lin)
    LinearLayout mainOneLin;
    @BindView(R.id.main_two_img)
    ImageView mainTwoImg;
    @BindView(R.id.main_two_tv)
    TextView mainTwoTv;
    @BindView(R.id.main_two_lin)
    LinearLayout mainTwoLin;
    @BindView(R.id.main_three_img)
    ImageView mainThreeImg;
    @BindView(R.id.main_three_tv)
    TextView mainThreeTv;
    @BindView(R.id.main_three_lin)
    LinearLayout mainThreeLin;
    @BindView(R.id.main_four_img)
    ImageView mainFourImg;
    @BindView(R.id.main_four_tv)
    TextView mainFourTv;
    @BindView(R.id.main_four_lin)
    LinearLayout mainFourLin;
    @BindView(R.id.main_five_img)
    ImageView mainFiveImg;
    @BindView(R.id.main_five_tv)
    TextView mainFiveTv;
    @BindView(R.id.main_five_lin)
    LinearLayout mainFiveLin;

    /**
     * Slots match tab indices 0 to 4. A slot stays null until its tab is first opened, and slot 4
     * always stays null because newTabFragment has no case for it.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means nothing is shown yet; switchTab only hides a fragment when this is 0 or more.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    protected void initData() {
        // Opening tab 0 here creates and adds the first fragment.
        switchTab(0);
    }

    /**
     * 标签页的 Fragment；还没有的标签页返回 null，切过去时 main_fragment 为空
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new StudyNewFragment();
            case 1:
                return new DiscoverFragment();
            case 2:
                return new ExamMainNewFragment();
            case 3:
                // The download tab takes its fragment from DownloadFragment.getInstance instead of
                // constructing a new one.
                return DownloadFragment.getInstance();
            default:
                return null;
        }
    }

    private void switchTab(int index) {
        // Both arrays are in tab order, so index i lines up with fragments[i] and with the numbers
        // used in onViewClicked.
        ImageView[] images = {mainOneImg, mainTwoImg, mainThreeImg, mainFourImg, mainFiveImg};
        TextView[] titles = {mainOneTv, mainTwoTv, mainThreeTv, mainFourTv, mainFiveTv};
        for (int i = 0; i < images.length; i++) {
            images[i].setSelected(i == index);
            titles[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_color : R.color.main_tab_normal));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null check covers a previously selected tab with an empty slot (tab 4), which has
        // nothing to hide.
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        // Example: the first tap on tab 2 finds the slot empty, creates an ExamMainNewFragment and
        // adds it; a later tap finds it and only shows it again.
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_fragment, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change is lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // Updated even when the new slot is null, so a later switch finds nothing to hide and
        // leaves the already hidden fragment alone.
        currentTab = index;
    }

    @OnClick({R.id.main_one_lin, R.id.main_two_lin, R.id.main_three_lin, R.id.main_four_lin, R.id.main_five_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_one_lin:
                switchTab(0);
                break;
            case R.id.main_two_lin:
                switchTab(1);
                break;
            case R.id.main_three_lin:
                switchTab(2);
                break;
            case R.id.main_four_lin:
                switchTab(3);
                break;
            case R.id.main_five_lin:
                switchTab(4);
                break;
        }
    }
}
