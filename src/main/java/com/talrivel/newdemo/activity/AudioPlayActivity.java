/*
 * Audio player for one catalog section, built on a DWIjkMediaPlayer. initData reads the course,
 * catalog and directory extras, flattens the directory into the sections list, sets the seek,
 * prepare, completion and error listeners, and starts async preparation. Once prepared, the player
 * seeks to the start position and plays. While it plays, timeRunnable counts seconds into times
 * and refreshes the progress bar. For sections not opened from video, study records go through
 * StudyRecordHelper and RecordStudyTools and are flushed in onDestroy. This page never switches
 * sections itself: it posts a CourseMessage on EventBus and closes.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.CourseMessage;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.widget.BottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频播放：播放课程目录中的一节（音频节，或从视频切换过来的同一节），单曲/列表循环，上一节/下一节和目录交给课程页播放。
 * 从视频切换来的（COURSE_TYPE_KEY 为 VIDEO）返回视频时带回 604 和播放位置；音频节自己记学习时间。
 */
public class AudioPlayActivity extends BaseActivity {
    /**
     * The result code that only backToVideo sets.
     */
    public static final int RESULT_BACK_TO_VIDEO = 604;

    @BindView(R.id.audio_play_title_back)
    ImageView audioPlayTitleBack;
    @BindView(R.id.audioplay_courseName)
    TextView audioplayCourseName;
    @BindView(R.id.audioplay_course_simg)
    SimpleDraweeView audioplayCourseSimg;
    @BindView(R.id.audio_seekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.audioplay_playing_time)
    TextView audioplayPlayingTime;
    @BindView(R.id.audioplay_all_time)
    TextView audioplayAllTime;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.audio_pause)
    ImageView audioPause;
    @BindView(R.id.audio_play_last)
    ImageView audioPlayLast;
    @BindView(R.id.audio_play_next)
    ImageView audioPlayNext;
    @BindView(R.id.audioplay_single_loop)
    ImageView audioplaySingleLoop;
    @BindView(R.id.audioplay_list_loop)
    ImageView audioplayListLoop;
    @BindView(R.id.audio_play_directory)
    ImageView audioPlayDirectory;
    @BindView(R.id.course_detail_directory_line)
    View courseDetailDirectoryLine;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.audio_play_back_to_videoplay)
    TextView audioPlayBackToVideoplay;
    @BindView(R.id.audio_play_line)
    View line;

    /**
     * One player per page, released in onDestroy.
     */
    private final DWIjkMediaPlayer player = new DWIjkMediaPlayer();
    private final Handler timeHandler = new Handler();
    /**
     * prepared gates seeking and playing. completed marks a natural end and is cleared by start().
     * Turning singleLoop or listLoop on turns the other off. fromVideo disables all study
     * recording.
     */
    private boolean prepared, completed, singleLoop, listLoop, fromVideo, isBuy, isQuestion;
    /**
     * times counts the seconds played on this page. startPosition is an offset in milliseconds,
     * applied once after preparation.
     */
    private int courseId, catalogId, packCourseId, materialId, teacherId, startPosition, times;
    private String courseName, orderNo, webUrl, isPhone;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Never null: a missing extra becomes an empty map, so its lookups return null and matching in
     * currentSection simply fails.
     */
    private HashMap<String, Integer> dirIndexInfo;
    private CourseDetailToOtherMessage shareMessage;
    /** 目录中可播放（音频、视频）的节：{DIR_LEVEL_1, DIR_LEVEL_2, DIR_LEVEL_3, 是否章节上的素材 1/0} */
    private final List<int[]> sections = new ArrayList<>();
    /**
     * Names in the same order and count as sections, used by the directory dialog and by
     * CourseMessage.
     */
    private final List<CharSequence> sectionNames = new ArrayList<>();

    /**
     * 播放中每秒一次：学习秒数加一、刷新进度，每 INTERVAL_SEND_RECORD 发一次播放记录
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            showProgress();
            // INTERVAL_SEND_RECORD is in milliseconds; if it were 30000, every 30th second would
            // send a record. It must be at least 1000, or the division gives 0 and the modulo
            // throws.
            if (!fromVideo && times % (Address.INTERVAL_SEND_RECORD / 1000) == 0) {
                saveRecordFlow(Constant.FINISH_NO);
            }
            // The runnable posts itself again, so the one-second tick keeps going until pause() or
            // onDestroy removes it.
            timeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Registered after preparation for sections not opened from video. On each helper interval it
     * stores the seconds played and the position in seconds with status 1. onDestroy replaces 1
     * with 2 when playback ended naturally.
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = () -> {
        StudyRecordHelper.getHelper().updateItem(times, 1);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, position() / 1000, 1);
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Intent intent = getIntent();
        courseName = intent.getStringExtra(Constant.COURSE_NAME);
        startPosition = intent.getIntExtra(Constant.COURSE_CURRENT_DURATION_KEY, 0);
        courseId = intent.getIntExtra(Constant.COURSEID, 0);
        catalogId = intent.getIntExtra(Constant.CATALOG_ID, 0);
        packCourseId = intent.getIntExtra(Constant.PACKCOURSE_ID, 0);
        materialId = intent.getIntExtra("materialId", 0);
        teacherId = intent.getIntExtra(Constant.TEACHERID_KEY, 0);
        isQuestion = intent.getBooleanExtra(Constant.IS_QUESTION, false);
        isBuy = intent.getBooleanExtra("IS_BUY", false);
        orderNo = intent.getStringExtra(Constant.ORDER_NUM_KEY);
        webUrl = intent.getStringExtra("WEB_URL");
        isPhone = intent.getStringExtra("isPhone");
        // True only when COURSE_TYPE_KEY equals VIDEO; any other type, or no type, counts as an
        // audio section.
        fromVideo = Constant.VIDEO.equals(intent.getStringExtra(Constant.COURSE_TYPE_KEY));
        directoryEntity = (CourseDetailEntity.DirectoryEntity) intent.getSerializableExtra(Constant.COURSE_DIR_DATA);
        Map<String, Integer> dirMap = (Map<String, Integer>) intent.getSerializableExtra(Constant.DIR_INDEX_INFO);
        dirIndexInfo = dirMap == null ? new HashMap<>() : new HashMap<>(dirMap);
        shareMessage = (CourseDetailToOtherMessage) intent.getSerializableExtra(Constant.SHARE_MESSAGE);

        audioplayCourseName.setText(courseName);
        String img = intent.getStringExtra(Constant.COURSE_IMG_KEY);
        if (!TextUtils.isEmpty(img)) {
            audioplayCourseSimg.setImageURI(Uri.parse(img));
        }
        // The return-to-video control and its divider appear only when the page was opened from
        // video.
        audioPlayBackToVideoplay.setVisibility(fromVideo ? View.VISIBLE : View.GONE);
        line.setVisibility(fromVideo ? View.VISIBLE : View.GONE);
        // Shows the play button until preparation starts playback.
        showPlaying(false);
        readSections();

        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks before preparation are ignored, because the bar has no duration-based max
                // yet.
                if (prepared) {
                    player.seekTo(seekBar.getProgress());
                    showProgress();
                }
            }
        });
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Applies the resume offset, for example 95000 ms resumes at 01:35.
            if (startPosition > 0) {
                player.seekTo(startPosition);
            }
            // The duration in milliseconds becomes the bar max, so progress values and seekTo use
            // the same unit.
            audioSeekBar.setMax((int) player.getDuration());
            audioplayAllTime.setText(time(player.getDuration()));
            if (!fromVideo) {
                // A package course id above 0 takes the place of the second id; otherwise courseId
                // is passed twice. The record flow and question paths below use the same rule.
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId > 0 ? packCourseId : courseId, catalogId, Constant.AUDIO, 1, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId > 0 ? packCourseId : courseId, catalogId, Constant.AUDIO, 1, 1, 1);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().startUpdateEngine();
            }
            start();
        });
        player.setOnCompletionListener(mp -> {
            // Single loop restarts from 0 without pausing, so the tick keeps running and completed
            // stays false.
            if (singleLoop) {
                player.seekTo(0);
                player.start();
                return;
            }
            // Without single loop, playback stops and completed is set. The play button then
            // restarts from 0, and onDestroy records status 2.
            pause();
            completed = true;
            if (listLoop) {
                // List loop asks the course page to play the next section and closes this page. On
                // the last section it only shows the "last" toast.
                playSection(1);
            }
        });
        // The SDK's own error callback may not arrive on the UI thread, so the toast is posted to
        // it.
        player.setOnDreamWinErrorListener(e -> runOnUiThread(() -> showShortToast(getString(R.string.media_audio_error))));
        player.setOnErrorListener((mp, what, extra) -> {
            pause();
            showShortToast(getString(R.string.media_audio_error));
            // Returning true reports the error as handled after pausing.
            return true;
        });
        player.setVideoPlayInfo(intent.getStringExtra(Constant.COURSE_URL_KEY), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", null, this);
        player.prepareAsync();
    }

    /**
     * 把目录展开成可播放节的顺序表
     */
    private void readSections() {
        // Without a directory the section list stays empty, so previous, next and the directory
        // dialog have nothing to offer.
        if (directoryEntity == null || directoryEntity.getEntity() == null) {
            return;
        }
        for (int i = 0; i < directoryEntity.getEntity().size(); i++) {
            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogs = directoryEntity.getEntity().get(i).getCourse().getCatalogList();
            for (int j = 0; catalogs != null && j < catalogs.size(); j++) {
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalog = catalogs.get(j);
                // A catalog's own material is listed before its sub-items, with -1 as level 3 and
                // flag 1. For example, entity 0, catalog 0, playable itself and with its third
                // sub-item playable, yields {0,0,-1,1} and then {0,0,2,0}.
                if (playable(catalog.getMaterialTypeKey())) {
                    sections.add(new int[]{i, j, -1, 1});
                    sectionNames.add(catalog.getCatalogName());
                }
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subs = catalog.getSubCatalogList();
                for (int k = 0; subs != null && k < subs.size(); k++) {
                    if (playable(subs.get(k).getMaterialTypeKey())) {
                        sections.add(new int[]{i, j, k, 0});
                        sectionNames.add(subs.get(k).getCatalogName());
                    }
                }
            }
        }
    }

    private static boolean playable(String materialType) {
        return Constant.AUDIO.equals(materialType) || Constant.VIDEO.equals(materialType);
    }

    private int currentSection() {
        // The current position comes from dirIndexInfo. DIR_LEVEL_3 is compared only for
        // sub-items, because catalog entries store -1 there.
        boolean isCatalog = Integer.valueOf(Constant.ISCATALOG_YES).equals(dirIndexInfo.get(Constant.DIR_LEVEL_ISCATALOG));
        for (int i = 0; i < sections.size(); i++) {
            int[] s = sections.get(i);
            if (Integer.valueOf(s[0]).equals(dirIndexInfo.get(Constant.DIR_LEVEL_1)) && Integer.valueOf(s[1]).equals(dirIndexInfo.get(Constant.DIR_LEVEL_2))
                    && (s[3] == 1) == isCatalog && (isCatalog || Integer.valueOf(s[2]).equals(dirIndexInfo.get(Constant.DIR_LEVEL_3)))) {
                return i;
            }
        }
        // Returns -1 when dirIndexInfo is empty or points at no playable entry.
        return -1;
    }

    /**
     * 让课程页播放相对当前第 offset 个节，本页关闭
     */
    private void playSection(int offset) {
        int current = currentSection();
        // For example, with 5 sections and the current one at index 4, offset 1 gives 5, which is
        // out of range, so the "last" toast shows. When the current position is unknown, the sign
        // of offset alone picks the "first" or "last" toast.
        if (current < 0 || current + offset < 0 || current + offset >= sections.size()) {
            showShortToast(getString(offset < 0 ? R.string.media_audio_first : R.string.media_audio_last));
            return;
        }
        openSection(current + offset);
    }

    private void openSection(int index) {
        int[] s = sections.get(index);
        CourseMessage message = new CourseMessage();
        message.flag = 24;
        message.courseName = sectionNames.get(index).toString();
        message.courseIndex = s[0];
        message.parentIndex = s[1];
        message.subIndex = s[2];
        // A catalog's own material is sent with subIndex -1 and isCatalog true, matching its entry
        // in sections.
        message.isCatalog = s[3] == 1;
        // This page closes and the course page is left to play the chosen section.
        finish();
        EventBus.getDefault().post(message);
    }

    private void start() {
        player.start();
        completed = false;
        showPlaying(true);
        // Removing the callback first keeps a single tick chain when start() is called while
        // already playing.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    private void pause() {
        player.pause();
        showPlaying(false);
        // Stops the second counter, so times grows only while audio plays.
        timeHandler.removeCallbacks(timeRunnable);
        showProgress();
    }

    private void showPlaying(boolean playing) {
        audioPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        audioPause.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    private int position() {
        return (int) player.getCurrentPosition();
    }

    private void showProgress() {
        audioSeekBar.setProgress(position());
        audioplayPlayingTime.setText(time(position()));
    }

    /**
     * Minutes do not wrap at 60, for example 3725000 ms prints 62:05.
     */
    private static String time(long ms) {
        return String.format(Locale.CHINA, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    private void saveRecordFlow(String finish) {
        // Every value is sent as a string, and the play position goes in seconds.
        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), Constant.AUDIO,
                finish, String.valueOf(packCourseId > 0 ? packCourseId : courseId), String.valueOf(materialId), String.valueOf(position() / 1000));
    }

    /**
     * 回到视频：604 带回目录位置、播放位置（毫秒）、节名、章节 id、本页学习秒数，isContinue 表示接着同一节播放
     */
    private void backToVideo() {
        Intent data = new Intent();
        data.putExtra(Constant.DIR_INDEX_INFO, dirIndexInfo);
        data.putExtra(Constant.AUDIO_VIDEO_DURATION, position());
        data.putExtra(Constant.COURSE_NAME, courseName);
        data.putExtra(Constant.CATALOG_ID, catalogId);
        data.putExtra("times", times);
        data.putExtra("isContinue", true);
        setResult(RESULT_BACK_TO_VIDEO, data);
        finish();
    }

    private boolean needLogin() {
        // A user id equal to USERDEFAULTID counts as signed out; the login page opens and the
        // requested action is skipped.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }

    @OnClick({R.id.audio_play_title_back, R.id.audio_play, R.id.audio_pause, R.id.audio_play_last, R.id.audio_play_next,
            R.id.audioplay_single_loop, R.id.audioplay_list_loop, R.id.audio_play_directory, R.id.course_detail_directory_download_rbt,
            R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_share_rbt, R.id.audio_play_back_to_videoplay,
            R.id.course_detail_directory_advisory, R.id.course_detail_directory_question_rbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audio_play_title_back:
            case R.id.audio_play_back_to_videoplay:
                // When opened from video, both back controls return the 604 result with the
                // position; otherwise they just close the page.
                if (fromVideo) {
                    backToVideo();
                } else {
                    finish();
                }
                break;
            case R.id.audio_play:
                if (prepared) {
                    // After a natural end, play restarts from 0 instead of from the end.
                    if (completed) {
                        player.seekTo(0);
                    }
                    start();
                }
                break;
            case R.id.audio_pause:
                pause();
                break;
            case R.id.audio_play_last:
                playSection(-1);
                break;
            case R.id.audio_play_next:
                playSection(1);
                break;
            case R.id.audioplay_single_loop:
                singleLoop = !singleLoop;
                listLoop = false;
                audioplaySingleLoop.setSelected(singleLoop);
                audioplayListLoop.setSelected(false);
                break;
            case R.id.audioplay_list_loop:
                listLoop = !listLoop;
                singleLoop = false;
                audioplayListLoop.setSelected(listLoop);
                audioplaySingleLoop.setSelected(false);
                break;
            case R.id.audio_play_directory:
                new AlertDialog.Builder(this)
                        .setItems(sectionNames.toArray(new CharSequence[0]), (dialog, which) -> openSection(which))
                        .show();
                break;
            case R.id.course_detail_directory_download_rbt:
                if (!needLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                    // If DIR_LEVEL_1 is missing, chapter 0 is used.
                    bundle.putInt(Constant.COURSE_DIR_INDEX, dirIndexInfo.containsKey(Constant.DIR_LEVEL_1) ? dirIndexInfo.get(Constant.DIR_LEVEL_1) : 0);
                    bundle.putInt(Constant.COURSEID, courseId);
                    bundle.putString(Constant.ORDER_NUM_KEY, orderNo);
                    startActivity(DownloadSelectActivity.class, bundle);
                }
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (!needLogin()) {
                    // Feedback needs a bought course and a catalog id of at least 1; otherwise a
                    // toast explains it.
                    if (isBuy && catalogId >= 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.COURSEID, courseId);
                        bundle.putInt(Constant.CATALOG_ID, catalogId);
                        startActivity(FeedBackActivity.class, bundle);
                    } else {
                        showShortToast(getString(R.string.media_audio_feedback_buy));
                    }
                }
                break;
            case R.id.course_detail_directory_share_rbt:
                if (shareMessage != null) {
                    new BottomDialog(shareMessage.shareUrl, shareMessage.courseName, shareMessage.courseDes, shareMessage.courseImageUrl).show(this, 0);
                }
                break;
            case R.id.course_detail_directory_advisory:
                if (TextUtils.isEmpty(webUrl)) {
                    showShortToast(getString(R.string.media_audio_no_advisory));
                } else if ("1".equals(isPhone)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", webUrl);
                    startActivity(AdvisoryActivity.class, bundle);
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl)));
                }
                break;
            case R.id.course_detail_directory_question_rbt:
                if (!needLogin()) {
                    // Asking a question needs the question option and a catalog id of at least 1.
                    // The id sent is the package course id when that is above 0.
                    if (isQuestion && catalogId >= 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.TEACHERID_KEY, teacherId);
                        bundle.putInt("courseId", packCourseId > 0 ? packCourseId : courseId);
                        bundle.putInt("catalogId", catalogId);
                        startActivity(PutQuestionActivity.class, bundle);
                    } else {
                        showShortToast(getString(R.string.media_audio_no_question));
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When opened from video, the hardware back key returns the 604 result instead of simply
        // closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromVideo) {
            backToVideo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        timeHandler.removeCallbacks(timeRunnable);
        // Records are finished only if preparation ran for a section not opened from video,
        // because onPrepared set them up only in that case.
        if (!fromVideo && prepared) {
            StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
            StudyRecordHelper.getHelper().stopUpdateEngine();
            // Status is 2 after a natural end and 1 otherwise. For example, leaving after 40 s of
            // play saves times as 40 with status 1.
            int status = completed ? 2 : 1;
            StudyRecordHelper.getHelper().updateItem(times, status);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, position() / 1000, status);
            StudyRecordHelper.getHelper().postRecord(Constant.AUDIO, false);
            saveRecordFlow(completed ? Constant.FINISH_YES : Constant.FINISH_NO);
        }
        // The player is released last, so the position() calls above can still read it.
        player.release();
        super.onDestroy();
    }
}
