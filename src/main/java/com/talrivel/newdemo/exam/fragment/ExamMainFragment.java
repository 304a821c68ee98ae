package com.talrivel.newdemo.exam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gelitenight.waveview.library.WaveView;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.base.BaseFragment;
import com.talrivel.newdemo.contract.ExamMainNewContract;
import com.talrivel.newdemo.entity.ExamMajorTvEntity;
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
import com.talrivel.newdemo.widget.WaveHelper;

/**
 * 旧版考试首页：统计和水波球，科目目录、我的考试和四个练习入口；未登录时先去登录
 */
public class ExamMainFragment extends BaseFragment<ExamMainNewPresenter, ExamMajorTvEntity> implements ExamMainNewContract.View {
    /**
     * Views are bound by ButterKnife and are only usable after the layout is inflated.
     */
    @BindView(R.id.circle_waveview)
    WaveView circleWaveview;
    @BindView(R.id.exam_dir)
    ImageView examDir;
    @BindView(R.id.exam_time)
    ImageView examTime;
    @BindView(R.id.exam_totalNum)
    TextView examTotalNum;
    @BindView(R.id.exam_paperNum)
    TextView examPaperNum;
    @BindView(R.id.exam_rank)
    TextView examRank;
    @BindView(R.id.exam_right_percent)
    TextView examRightPercent;
    @BindView(R.id.exam_score)
    TextView examScore;

    private WaveHelper waveHelper;
    /**
     * Empty or null means no subject chosen yet. Point and wrong-question practice then route to
     * subject selection.
     */
    private String lastSelectSubjectIds;
    /**
     * Free-paper question counts, passed on unchanged. It stays null until data loads.
     */
    private String custom;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_exam_main;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public ExamMainNewPresenter getPresenter() {
        return new ExamMainNewPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // Attached before initData, so the first request already has a view to report to.
        mPresenter.attachView(this, getActivity());
        circleWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        circleWaveview.setBorder(5, Color.WHITE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getExamData();
    }

    @Override
    protected void doRetry() {
        mPresenter.getExamData();
    }

    @Override
    public void onMajorTvSuccess(ExamMajorTvEntity entity) {
    }

    @Override
    public void onExamDataSuccess(MyExamCountEntity entity) {
        MyExamCountEntity.EntityBean count = entity.getEntity();
        // Kept for the click handler, which reads these values later.
        lastSelectSubjectIds = count.getLastSelectSubjectIds();
        custom = count.getCustom();
        examTotalNum.setText(count.getTotalCount());
        examPaperNum.setText(count.getExamCount());
        examScore.setText(count.getAverageScore());
        examRightPercent.setText(count.getAveragePrecision());
        examRank.setText(count.getRank());
        // A percentage becomes a 0..1 fill level, so "85.5" gives 0.855. A null or non-numeric
        // value throws here, after the text fields are already set.
        showLevel((float) Double.parseDouble(count.getAveragePrecision()) / 100);
    }

    @Override
    public void showDataError(String msg) {
        // Clearing the subject sends the practice entries to subject selection. custom keeps any
        // earlier value.
        lastSelectSubjectIds = "";
        examTotalNum.setText("0");
        examPaperNum.setText("0");
        // The zero texts match the formats success shows: counts as "0", averages as "0.0".
        examScore.setText("0.0");
        examRightPercent.setText("0.0");
        examRank.setText("0");
        showLevel(0f);
    }

    private void showLevel(float level) {
        // The old animation is cancelled before a new one is created, so repeated loads never
        // leave two running on the same view.
        unRegisterSomething();
        waveHelper = new WaveHelper(circleWaveview, level);
        waveHelper.start();
    }

    @Override
    public void unRegisterSomething() {
        // waveHelper is not cleared, so a later call cancels the same helper again.
        if (waveHelper != null) {
            waveHelper.cancel();
        }
    }

    @OnClick({R.id.exam_dir, R.id.exam_time, R.id.test_sites, R.id.wrong_test, R.id.free_group, R.id.real_test})
    public void onViewClicked(View view) {
        // The login check runs before any entry, including the subject list and history.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return;
        }
        // Read at click time, so it reflects the latest load or error.
        boolean noSubject = TextUtils.isEmpty(lastSelectSubjectIds);
        switch (view.getId()) {
            case R.id.exam_dir:
                startActivity(ExamSubjectNewAct.class);
                break;
            case R.id.exam_time:
                startActivity(ExamMyHistoryActivity.class);
                break;
            case R.id.test_sites:
                if (noSubject) {
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    ExamPracticeActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.wrong_test:
                if (noSubject) {
                    startActivity(ExamSubjectNewAct.class);
                } else {
                    ExamErrorTestActivity.start(getActivity(), lastSelectSubjectIds);
                }
                break;
            case R.id.free_group:
                Bundle bundle = new Bundle();
                // custom may be null if no data has loaded yet.
                bundle.putString("custom", custom);
                startActivity(ExamFreeTestPaperActivity.class, bundle);
                break;
            case R.id.real_test:
                startActivity(ExamRealTopicTestActivity.class);
                break;
        }
    }
}
