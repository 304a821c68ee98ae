/*
 * Shows the signed-in user's exam statistics and current subject/major label, and routes each tap
 * to the matching exam screen. getPresenter must run before initView and initData, because both
 * use the presenter it creates. initData asks the presenter for the major label and the exam
 * figures, and the answers come back through onMajorTvSuccess, onExamDataSuccess or showDataError.
 * The same two requests run again after the subject picker returns OK and after a LoginEvent.
 * lastSelectSubjectIds, filled from the exam data, decides whether point practice and error
 * practice open directly or send the user to pick a subject first.
 */
package com.talrivel.newdemo.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.ExamMainNewContract;
import com.talrivel.newdemo.entity.ExamMajorTvEntity;
import com.talrivel.newdemo.entity.LoginEvent;
import com.talrivel.newdemo.exam.acticity.ExamErrorTestActivity;
import com.talrivel.newdemo.exam.acticity.ExamFreeTestPaperActivity;
import com.talrivel.newdemo.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.newdemo.exam.acticity.ExamPracticeActivity;
import com.talrivel.newdemo.exam.acticity.ExamRealTopicTestActivity;
import com.talrivel.newdemo.exam.acticity.ExamSubjectNewAct;
import com.talrivel.newdemo.exam.entity.MyExamCountEntity;
import com.talrivel.newdemo.presenter.ExamMainNewPresenter;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.widget.WaveHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamMainNewFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {
    /**
     * Request code passed to startActivityForResult for the subject picker; onActivityResult
     * refreshes only when this code comes back.
     */
    private static final int MAJOR = 1;
    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.to_subject_major)
    TextView toSubjectMajor;
    @BindView(R.id.circle_waveview)
    WaveView circleWaveview;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_score)
    TextView examScore;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.exam_time)
    LinearLayout exam_time;
    @BindView(R.id.test_sites)
    LinearLayout test_sites;
    @BindView(R.id.wrong_test)
    LinearLayout wrong_test;
    @BindView(R.id.free_group)
    LinearLayout free_group;
    @BindView(R.id.real_test)
    LinearLayout real_test;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;
    private WaveHelper waveHelper;

    private ExamMainNewPresenter examMainNewPresenter;
    /**
     * Empty or null until exam data arrives, and reset to "" by showDataError; while empty, the
     * practice and error buttons open the subject picker instead.
     */
    private String lastSelectSubjectIds;
    /**
     * Border colour and width are applied to the wave view in initView.
     */
    private int mBorderColor = Color.parseColor("#ffffff");
    private int mBorderWidth = 5;
    /**
     * Written by onMajorTvSuccess with the id of the first child subject of the first major.
     */
    private int childSubjectId = 0;
    /**
     * Copied from the exam data and handed to the free test paper screen under the key "custom";
     * it stays null if no exam data has loaded.
     */
    private String custom;


    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_exam_main_new;
    }

    @Override
    public void showDataError(String msg) {
        // Clearing the subject ids makes the practice buttons redirect to subject selection after
        // a failed load.
        lastSelectSubjectIds = "";
        examTotalNum.setText("0");
        examPaperNum.setText("0");
        examScore.setText("0.0");
        examRightPercent.setText("0.0");
        num.setText("0");
        // Level 0 leaves the wave circle empty, matching the zeroed figures.
        waveHelper = new WaveHelper(circleWaveview, 0f);
        waveHelper.start();
    }

    @Override
    protected void showFragment() {
        super.showFragment();
        // A guest (default user id) always sees the placeholder label, whatever was loaded before.
        if (localUserId == Constant.USERDEFAULTID) {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    protected void initView() {
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(mBorderWidth, mBorderColor);
        circleWaveview.setWaveColor(Color.parseColor("#300000CD"), Color.parseColor("#309400D3"));

        // The presenter field is set by getPresenter, so this line depends on that call having
        // already happened.
        examMainNewPresenter.attachView(this, getActivity());
        toolbarPublicBack.setVisibility(View.GONE);
        toolbarPublicTitle.setText("考试");
    }


    @Override
    public ExamMainNewPresenter getPresenter() {
        // Creates the presenter and keeps it, so initView, initData and the refresh paths all use
        // the same instance.
        examMainNewPresenter = new ExamMainNewPresenter(getActivity());
        return examMainNewPresenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @OnClick({R.id.test_sites, R.id.wrong_test, R.id.exam_time, R.id.to_subject_major, R.id.real_test, R.id.free_group})
    public void onViewClicked(View view) {
        // The user id is read again on each tap, so a login since the last load counts; a guest is
        // sent to login and no other action runs.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        switch (view.getId()) {
            case R.id.exam_time:
                startActivity(ExamMyHistoryActivity.class);
                break;
            //考点练习
            case R.id.test_sites:
                // Practice needs subject ids; without them a toast is shown and the subject picker
                // opens without a request code, so its result does not trigger a refresh.
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行考点练习", 0);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    ExamPracticeActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.to_subject_major:
                // Unlike the other buttons, this one waits for a result so the label and figures
                // can be refetched when a subject is chosen.
                startActivityForResult(new Intent(getActivity(), ExamSubjectNewAct.class), MAJOR);
                break;
            case R.id.wrong_test:
                if (TextUtils.isEmpty(lastSelectSubjectIds)) {
                    ToastUtil.show("需选择科目后进行错题练习", 0);
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    ExamErrorTestActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.real_test:
                startActivity(ExamRealTopicTestActivity.class);
                break;
            case R.id.free_group:
                Bundle bundle = new Bundle();
                // If exam data has not loaded yet, this puts a null "custom" value in the bundle.
                bundle.putString("custom", custom);
                startActivity(ExamFreeTestPaperActivity.class, bundle);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current figures unchanged.
        if (requestCode == MAJOR && resultCode == Activity.RESULT_OK) {
            examMainNewPresenter.getMajorTv();
            examMainNewPresenter.getExamData();
        }
    }

    @Override
    public void showDataSuccess(ExamMajorTvEntity entity) {

    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity entity) {
        // The label becomes "major/child" from the first major and its first child subject; for
        // example, major "A" with children "B" and "C" gives "A/B" and stores B's id. A guest, a
        // null list, an empty list or a first major without children all show the placeholder.
        localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // A missing or empty major list, or a first major without child subjects, shows the
        // placeholder label.
        if (entity.getEntity() != null) {
            if (localUserId == Constant.USERDEFAULTID) {
                toSubjectMajor.setText("科目/专业");
            } else if (entity.getEntity().isEmpty() || entity.getEntity().get(0).getChildSubjectList() == null
                    || entity.getEntity().get(0).getChildSubjectList().isEmpty()) {
                toSubjectMajor.setText("科目/专业");
            } else {
                toSubjectMajor.setText(entity.getEntity().get(0).getSubjectName() + "/" +
                        entity.getEntity().get(0).getChildSubjectList().get(0).getSubjectName());
                childSubjectId = entity.getEntity().get(0).getChildSubjectList().get(0).getId();
            }
        } else {
            toSubjectMajor.setText("科目/专业");
        }
    }

    @Override
    public void onExamDataSuccess(MyExamCountEntity entity) {
        // The subject ids are stored first, so they are already updated even if a later step here
        // fails.
        lastSelectSubjectIds = entity.getEntity().getLastSelectSubjectIds();
        examTotalNum.setText(entity.getEntity().getTotalCount());
        examPaperNum.setText(entity.getEntity().getExamCount());
        examScore.setText(entity.getEntity().getAverageScore());
        examRightPercent.setText(entity.getEntity().getAveragePrecision());
        num.setText(entity.getEntity().getRank());
        // Average precision is read as a percentage and scaled to a 0–1 wave level; "75.5" gives
        // 0.755. A non-numeric value makes parseDouble throw, and then custom below is not
        // updated.
        waveHelper = new WaveHelper(circleWaveview, (float) Double.parseDouble(entity.getEntity().getAveragePrecision()) / 100);
        waveHelper.start();
        custom = entity.getEntity().getCustom();
    }

    @Override
    protected void doRetry() {

    }

    /**
     * Only the most recently created wave helper is held, so only that helper's animation is
     * cancelled here.
     */
    @Override
    public void unRegisterSomething() {
        if (waveHelper != null) {
            waveHelper.cancel();
        }
    }

    /**
     * Runs on the main thread so the presenter callbacks that update views stay on the UI thread;
     * it refetches both the label and the figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRefresh(LoginEvent event) {
        examMainNewPresenter.getMajorTv();
        examMainNewPresenter.getExamData();
    }
}
