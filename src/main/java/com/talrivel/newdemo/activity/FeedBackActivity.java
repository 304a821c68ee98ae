/*
 * Collects three seek-bar ratings and a text review for one course catalog and submits them
 * through FeedBackPresenter. Submitting disables the button and sends the request. On success,
 * applyResult shows a toast, posts RefreshCourseFeedBackEvent on EventBus and closes the screen.
 * On error, showDataError re-enables the button so the user can try again.
 */
package com.talrivel.newdemo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.contract.FeedBackContract;
import com.talrivel.newdemo.entity.PublicEntity;
import com.talrivel.newdemo.entity.RefreshCourseFeedBackEvent;
import com.talrivel.newdemo.presenter.FeedBackPresenter;
import com.talrivel.newdemo.util.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程评价：课程质量、老师讲解、综合三项评分（0~5）和评价内容，提交后关闭。
 * 由课程和直播详情页带 COURSEID、CATALOG_ID 打开
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter, PublicEntity> implements FeedBackContract.View {
    @BindView(R.id.replay_course_back)
    ImageView replayCourseBack;
    @BindView(R.id.quality_seekBar)
    SeekBar qualitySeekBar;
    @BindView(R.id.teacher_talk_seekBar)
    SeekBar teacherTalkSeekBar;
    @BindView(R.id.complex_seekBar)
    SeekBar complexSeekBar;
    @BindView(R.id.replay_edit)
    EditText replayEdit;
    @BindView(R.id.replay_put_btn)
    TextView replayPutBtn;

    /**
     * Set only in getPresenter. initView dereferences it, so getPresenter has to run before
     * initView.
     */
    private FeedBackPresenter feedBackPresenter;
    private int courseId;
    private int catalogId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    public FeedBackPresenter getPresenter() {
        feedBackPresenter = new FeedBackPresenter(this);
        return feedBackPresenter;
    }

    @Override
    protected void initView() {
        feedBackPresenter.attachView(this, this);
    }

    @Override
    protected void initData() {
        // Without extras, courseId falls back to DEFAULT_COURSEID and catalogId to 0.
        courseId = getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        catalogId = getIntent().getIntExtra(Constant.CATALOG_ID, 0);
    }

    @Override
    protected void reloadActivity() {
    }

    @OnClick({R.id.replay_course_back, R.id.replay_put_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.replay_course_back:
                finish();
                break;
            case R.id.replay_put_btn:
                // The text is trimmed, so a review of only spaces counts as empty and is not sent.
                String content = replayEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入评价内容");
                    return;
                }
                // The button stays disabled until a result comes back, so repeated taps do not
                // send the same review again.
                replayPutBtn.setEnabled(false);
                // Each rating is the bar's raw progress, sent in the order quality, teacher,
                // overall.
                feedBackPresenter.putFeedBack(courseId, catalogId, qualitySeekBar.getProgress(),
                        teacherTalkSeekBar.getProgress(), complexSeekBar.getProgress(), content);
                break;
            default:
                break;
        }
    }

    @Override
    public void applyResult() {
        showShortToast("评价成功");
        EventBus.getDefault().post(new RefreshCourseFeedBackEvent());
        finish();
    }

    @Override
    public void showDataError(String msg) {
        // Re-enabled only on error; on success the screen closes instead.
        replayPutBtn.setEnabled(true);
        showShortToast(msg);
    }
}
