/*
 * Drives the course detail screen: it loads course details and the directory through
 * CourseDirPlayPresenter, shows an introduction page and a directory page under a tab strip, and
 * plays the selected item. The selection lives in changeDirUIMap as course, chapter and section
 * indices plus a chapter-or-section flag. startCourse turns that selection into a catalog id and
 * asks the presenter to check playback, and onPlayCodeSuccess then routes by material type to the
 * embedded video player, the audio, document or PDF pages, or a live or replay room. Fragments and
 * other pages talk to it through EventBus events and activity results, and it broadcasts selection
 * changes back the same way. Watching time is counted in times by a one-second Runnable and
 * reported to RecordStudyTools on a repeating interval and at stop, complete, switch and destroy,
 * while StudyRecordHelper keeps a parallel local record.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.livemodule.utils.ReplayEvent;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdetia.educationroom.Interface.RoomErrorInterface;
import com.ixdetia.educationroom.JoinEducationActivity;
import com.ixdetia.educationroom.RoomManager;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.AdvisoryActivity;
import com.talrivel.newdemo.activity.AudioPlayActivity;
import com.talrivel.newdemo.activity.DocDetailActivity;
import com.talrivel.newdemo.activity.FeedBackActivity;
import com.talrivel.newdemo.activity.H5Activity;
import com.talrivel.newdemo.activity.LoginActivity;
import com.talrivel.newdemo.activity.PDFViewActivity;
import com.talrivel.newdemo.activity.PutQuestionActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.base.BaseActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.contract.CourseDirPlayContract;
import com.talrivel.newdemo.course96k.LocalVideoPlayActivity;
import com.talrivel.newdemo.entity.AddRecordTimeEntity;
import com.talrivel.newdemo.entity.AddStudyUpdateEvent;
import com.talrivel.newdemo.entity.CheckDownloadEvent;
import com.talrivel.newdemo.entity.CheckExamEvent;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.entity.CourseDetailToOtherMessage;
import com.talrivel.newdemo.entity.CourseFrgToAcMessage;
import com.talrivel.newdemo.entity.CourseMessage;
import com.talrivel.newdemo.entity.CourseShareEvent;
import com.talrivel.newdemo.entity.DirectoryMessage;
import com.talrivel.newdemo.entity.OpenCommentEvent;
import com.talrivel.newdemo.entity.OpenDownloadEvent;
import com.talrivel.newdemo.entity.PlayCodeInfoEntity;
import com.talrivel.newdemo.entity.PlayInfoEntity;
import com.talrivel.newdemo.entity.SelectDefinition;
import com.talrivel.newdemo.entity.SelectSpeed;
import com.talrivel.newdemo.entity.SetPlayerEvent;
import com.talrivel.newdemo.entity.UpdateQusEvent;
import com.talrivel.newdemo.exam.acticity.ExamBeginAcitivity;
import com.talrivel.newdemo.presenter.CourseDirPlayPresenter;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.DensityUtil;
import com.talrivel.newdemo.util.GlideUtil;
import com.talrivel.newdemo.util.MultiUtils;
import com.talrivel.newdemo.util.NSKUtils;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.util.RecordStudyTools;
import com.talrivel.newdemo.util.StringUtils;
import com.talrivel.newdemo.util.StudyRecordHelper;
import com.talrivel.newdemo.util.ToastUtil;
import com.talrivel.newdemo.util.UriUtils;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.CourseDetailDirectoryV2Fragment;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.CourseDetailFeedbackV2Fragment;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.CourseDetailV2Fragment;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.CourseIntroductionFragment;
import com.talrivel.newdemo.v2.coursedetail.coursefragment.LiveInteractiveV2Fragment;
import com.talrivel.newdemo.videoplayhelper.VideoPlayer;
import com.talrivel.newdemo.videoplayhelper.VideoPlayerHelper;
import com.talrivel.newdemo.videoplayhelper.VideoPlayerListener;
import com.talrivel.newdemo.widget.CoursePayPop;
import com.talrivel.newdemo.widget.CourseTabLayout;
import com.talrivel.newdemo.widget.GotoCourseExamPop;
import com.talrivel.newdemo.widget.HotspotSeekBar;
import com.talrivel.newdemo.widget.OffLineCoursePop;
import com.talrivel.newdemo.widget.SampleControlVideo;
import com.talrivel.newdemo.widget.SelectDefinitionDialog;
import com.talrivel.newdemo.widget.SelectSpeedDialog;
import com.talrivel.newdemo.widget.SlideViewPager;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks, the resolved-url and error callbacks, next-lesson and
 * audio-switch clicks from the control view, and the exam-dialog click. Each of these feeds the
 * same selection and playback flow.
 */
public class CourseDetailV2Activity extends BaseActivity<CourseDirPlayPresenter, CourseDetailEntity>
        implements CourseDirPlayContract.View, NSKUtils.NskStandardResultUrlListener, SampleControlVideo.OnClickNextCourseListener, SampleControlVideo.AudioClickListener, GotoCourseExamPop.OnGotoCourseExamClickListener {

    /**
     * 按钮区域
     */
    @BindView(R.id.coursePay)
    TextView coursePay;
    @BindView(R.id.courseComment)
    TextView courseComment;
    @BindView(R.id.courseDownload)
    TextView courseDownload;
    /**
     * ViewPager
     */
    @BindView(R.id.courseDetailViewPager)
    SlideViewPager courseDetailViewPager;
    @BindView(R.id.courseQa)
    TextView courseQa;
    @BindView(R.id.courseAdvisory)
    TextView courseAdvisory;
    @BindView(R.id.courseDetailTabLayout)
    CourseTabLayout courseDetailTabLayout;
    @BindView(R.id.course_detail_title)
    RelativeLayout courseDetailTitle;
    @BindView(R.id.course_detail_line)
    View courseDetailLine;
    @BindView(R.id.course_detail_bottom)
    FrameLayout courseDetailBottom;
    @BindView(R.id.courseDetailContent)
    LinearLayout courseDetailContent;
    @BindView(R.id.courseAdvisoryBuy)
    TextView courseAdvisoryBuy;
    @BindView(R.id.courseInviteBuy)
    TextView courseInviteBuy;
    @BindView(R.id.tv_video)
    TextureView videoTv;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.courseDetailAppBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    //播放控制
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_video_time)
    TextView tv_video_time;
    @BindView(R.id.sb_progress)
    HotspotSeekBar sb_progress;
    @BindView(R.id.tv_play_definition)
    TextView tv_play_definition;
    @BindView(R.id.tv_play_speed)
    TextView tv_play_speed;
    @BindView(R.id.iv_video_full_screen)
    ImageView iv_video_full_screen;

    @BindView(R.id.sb_portrait_progress)
    HotspotSeekBar sb_portrait_progress;

    @BindView(R.id.tv_portrait_current_time)
    TextView tv_portrait_current_time;
    @BindView(R.id.tv_portrait_video_time)
    TextView tv_portrait_video_time;

    //封面区域
    @BindView(R.id.tv_cover)
    ImageView tv_cover;
    @BindView(R.id.rl_play_video)
    FrameLayout playVideoLayout;
    @BindView(R.id.ll_portrait_progress)
    LinearLayout ll_portrait_progress;
    @BindView(R.id.ll_landscape_progress)
    LinearLayout ll_landscape_progress;
    //标题区域
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.ll_title_and_audio)
    LinearLayout ll_title_and_audio;

    //加载区域
    @BindView(R.id.ll_load_video)
    LinearLayout ll_load_video;
    //禁播区域
    @BindView(R.id.ll_play_error)
    LinearLayout ll_play_error;
    @BindView(R.id.tv_error_info)
    TextView tv_error_info;
    @BindView(R.id.tv_operation)
    TextView tv_operation;
    @BindView(R.id.ll_volume)
    LinearLayout ll_volume;
    @BindView(R.id.pb_volume)
    ProgressBar pb_volume;
    @BindView(R.id.ll_brightness)
    LinearLayout ll_brightness;
    @BindView(R.id.pb_brightness)
    ProgressBar pb_brightness;
    @BindView(R.id.tv_slide_progress)
    TextView tv_slide_progress;
    @BindView(R.id.iv_lock_or_unlock)
    ImageView iv_lock_or_unlock;
    @BindView(R.id.tv_cover_layout)
    FrameLayout tv_cover_layout;
    @BindView(R.id.ll_progress_and_fullscreen)
    LinearLayout ll_progress_and_fullscreen;

    public int currentPlayTotal = 0;

    /**
     * Same instance that getPresenter returns; kept so the view can call getCourseDetail,
     * getCourseDirectory, checkPlay and getVideoPlayCode directly.
     */
    private CourseDirPlayPresenter courseDirPlayPresenter;
    /**
     * Course or package id from the intent; DEFAULT_COURSEID means none was passed. Every request
     * and record below is keyed by it.
     */
    public int courseId;
    /**
     * Compared with Constant.PACKAGE, and with the literal "PACKAGE" in qaTeacher, to decide
     * whether packCourseId is passed on. A null value throws at those equals calls.
     */
    public String courseType;
    private String teacherName;
    private String courseImgUrl;
    private String courseName;
    /**
     * Order number from the intent, replaced by purchase events with what 1102. It is forwarded in
     * the fragments' arguments and in the audio bundles.
     */
    private String orderNo;
    /**
     * Latest directory from showCourseDirData. Every index in changeDirUIMap is resolved against
     * it, so it must be set before startCourse, fromDirFirst or getNextCatalogId run.
     */
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Reused sticky event object, created in initData and refilled and re-posted on each directory
     * response.
     */
    private DirectoryMessage directoryMessage;


    /***************用户控制数据***************************/
    public boolean isBuy;
    //课程详情接口返回的购买状态
    private boolean isbuy;
    //会员课程标记
    private boolean memberFlag;
    /**
     * Question ids carried by the last directory CourseMessage; read only for logging in
     * checkExamEvent.
     */
    private String qusIds;
    /**
     * Resolved stream address that nskStandardResultUrl hands to the player.
     */
    private String videoUrl;
    /**
     * Raw play url from the play-code response; it goes to the audio page when the user switches
     * from video to audio.
     */
    private String videoCode;
    /**
     * Makes the jump to the directory tab for bought courses happen on the first detail response
     * only, not on the reloads from onRestart or refreshDetail.
     */
    private boolean setOnce = true;
    /**
     * Current directory selection keyed by DIR_LEVEL_1 (course index), DIR_LEVEL_2 (chapter
     * index), DIR_LEVEL_3 (section index, -1 when the chapter itself is chosen) and
     * DIR_LEVEL_ISCATALOG (chapter or section). It is created on the first directory response and
     * read by startCourse. The same map object is sent in message 1103 and in the audio bundles.
     */
    private Map<String, Integer> changeDirUIMap;
    /**
     * Share data taken from sticky event 120. It stays null until that event arrives, and until
     * then the invite buttons return without doing anything.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    public String isFreeStr = "";
    /**
     * Advisory target. openAdvisory opens webUrl in AdvisoryActivity when isPhoneCall is "1" and
     * dials it otherwise. Both values are also copied into the audio bundles.
     */
    public String isPhoneCall, webUrl;
    /**
     * Whether the selected item allows questions to the teacher. It is set together with teacherId
     * whenever the selection changes, and qaTeacher checks it.
     */
    private boolean isqa;
    private int adapterNowPos;
    //判断recyclerView滑动还是TabLayout触发的下方列表滑动
    private boolean isScrolling;
    //标签页只初始化一次
    private boolean init;
    /**
     * With isLevel_2, tempCatalogIndex and tempSubCatalogIndex, records which quiz item
     * getNextCatalogId reached. onGotoCourseExamClick uses them to move the selection onto that
     * item when the exam prompt is confirmed.
     */
    private boolean isLevel_3;
    private boolean isLevel_2;
    private int tempCatalogIndex;
    private int tempSubCatalogIndex;
    private int teacherId;
    /**
     * Set when the video completes, so onDestroy reports the final record as finished instead of
     * unfinished. It is reset when a new video play code arrives.
     */
    private boolean playEnd;
    /**
     * Id of the item just before the selection in directory order. It is sent with checkPlay and
     * is 0 at the very first item.
     */
    private int prevCatalogId = 0;
    private GotoCourseExamPop gotoCourseExamPop;
    private boolean isPause;
    //***********新推播放需要集成的内容**************
    private AudioManager audioManager;
    //当前音量
    private int currentVolume;
    //当前亮度
    private int currentBrightness;
    //当前是否锁屏
    private boolean isLock;
    //最大音量
    private int maxVolume;
    //最大亮度
    private int maxBrightness = 100;
    //加个是否继续学习的判断
    private boolean isContinue;
    //默认竖屏
    private boolean isFullScreen;
    //当前视频宽高
    private int videoWidth;
    /**
     * Video size from onPrepared. resizePlayer and the aspect-ratio helpers do nothing while the
     * size is still 0.
     */
    private int videoHeight;
    //竖屏高度
    private double portraitHeight;
    /**
     * Touch state for full-screen gestures. down* is where the finger landed, last* is where the
     * previous adjustment was applied, and up* is where the finger lifted.
     */
    private float downX;
    private float downY;
    float lastX;
    private float lastY;
    private float upX;
    private float upY;
    /**
     * Splits the player area: touches that start right of it adjust volume, and touches left of it
     * adjust brightness.
     */
    private int halfWidth = 0;
    //控制触摸屏幕屏幕的最大音量或亮度值
    private int controlChange = 70;
    private boolean isChangeBrightness = false;
    private float xMove, yMove;
    private float absxMove, absyMove;
    //当前播放进度
    private long slideProgress;
    //播放器
    VideoPlayer videoPlayer;
    //视频总时间
    private long videoDuration = 0;
    //控制隐藏
    private int controlHide = 6;
    /**
     * The auto-hide countdown and the progress refresh each run on their own java.util.Timer,
     * replaced whenever they restart.
     */
    private Timer hideTimer;
    private ControlHideTask controlHideTask;
    //视频进度计时器
    private Timer timer;
    private VideoTask videoTask;
    //播放器播放标签
    private final String VIDEO_TAG = "videoTag";
    private boolean isPlay;
    private String classId;
    /**
     * Catalog id of the current video item. Video study records, the exam start, feedback and
     * questions all use it, and qaTeacher treats a value below 1 as nothing selected.
     */
    int catalogId;
    /**
     * Resume position in milliseconds brought back from the audio page. When non-zero it takes
     * priority over the history and server positions in nskStandardResultUrl, and a new directory
     * click clears it.
     */
    private int audioCurrentDuration;
    /**
     * Start position in milliseconds from the intent. nskStandardResultUrl uses it once and then
     * clears it.
     */
    private long playHisToryTime;
    /**
     * Catalog id from the intent to reopen; it is consumed on the first directory response.
     */
    private int playHisToryCatalogId;
    // 当前清晰度
    private int currentDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    //当前清晰度集合
    private Map<String, Integer> definitions;
    //当前播放速度
    private float currentSpeed = 1.0f;
    /**
     * Request code for the audio page. That page answers with result code 604 and sends back the
     * selection and position.
     */
    private int REQUESTCODE = 603;
    private int LIVE_REQUEST_CODE = 100;
    /**
     * Keeps play requests from overlapping. startCourse proceeds only while it is true and clears
     * it; the check, play-code, error and prepared paths set it back.
     */
    public boolean playClick = true;

    /**
     * 当前播放的播放器位置
     */
    private int playerPosition;

    private int LIVE_BACK_REQUEST_CODE = 200;
    /*******视频播放计时************/
    Handler timeHandler = new Handler();
    /**
     * Seconds watched on the current item, advanced by timeRunnable. Reports at stop points are
     * saved only once it reaches 30, and it is reset whenever a new item starts.
     */
    int times;
    /**
     * Reposts itself every second until removed. Besides counting, it samples the player position
     * in seconds into playerPosition, which onDestroy and the interval listener report.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            times++;
            playerPosition = videoPlayer.getCurrentPosition() / 1000;
            Log.i(VIDEO_TAG, "tick times=" + times);
            timeHandler.postDelayed(this, 1000);
        }
    };

    //播放模式

    /**
     * true为视频
     * false为直播
     */
    boolean isVideo = true;

    /*******视频播放计时改为定时请求接口保存数据************/

    /**
     * 标记请求不同类型的学习记录
     */
    Handler sendHandler = new Handler();
    /**
     * 计时间隔
     */
    int sendInterval = Address.INTERVAL_SEND_RECORD;
    /**
     * Periodic progress report every sendInterval milliseconds, always marked unfinished. It
     * returns without rescheduling when the stored user id is below 1 or when the relevant catalog
     * id or courseId is below 1. For single courses it first fills packCourseId with courseId. For
     * live and replay it sends times in place of a player position.
     */
    Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) return;
            if (packCourseId < 1) packCourseId = (int) courseId;
            if ((isVideo ? catalogId : liveCatalogId) < 1 || courseId < 1) return;
            int playerPosition = videoPlayer.getCurrentPosition() / 1000;
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            if (isVideo) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "VIDEO", Constant.FINISH_NO
                        , String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(playerPosition));
            } else {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", Constant.FINISH_NO
                        , String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(times));
            }
            sendHandler.postDelayed(this, sendInterval);
        }
    };

    /**
     * Id of the sub-course that holds the selection, taken from the directory in startCourse. A
     * value of 0 or below means none, and reports then use courseId.
     */
    public int packCourseId;
    /**
     * Material id of the last play-code response; every study record sends it.
     */
    public int materialId;
    /**
     * 全屏切换，视频容器宽高参数
     */
    FrameLayout.LayoutParams videoTvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER);
    /**
     * Saved play position in seconds from the play-code response. It is multiplied by 1000 for the
     * video start position and passed as is to the replay pages.
     */
    private int duration;
    /**
     * Catalog id of the current live or replay item. Live reports use it, while video reports use
     * catalogId.
     */
    private int liveCatalogId;
    /**
     * 横屏时视频区域高度
     */
    private int landScapeHeight;
    /**
     * 横屏时全屏的marginTop
     */
    private int landScapeMarginTop;

    /**
     * 学习记录定时更新监听
     */
    private final StudyRecordHelper.OnIntervalListener intervalListener = new StudyRecordHelper.OnIntervalListener() {
        // Called by StudyRecordHelper on its own interval to push the current times and
        // playerPosition into the local record with state 1, the value used while watching. State
        // 2 is used at completion or room exit. The listener is added in onResume and at each live
        // start, and removed in onPause.
        @Override
        public void onUpdateInterval() {
            StudyRecordHelper.getHelper().updateItem(times, 1);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 1);
        }
    };


    /**
     * Hands the base class the content container by id.
     */
    @Override
    protected View injectTarget() {
        return findViewById(R.id.courseDetailContent);
    }

    /**
     * Besides giving the layout, it keeps the screen on while this page lives; onDestroy clears
     * the flag.
     */
    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕保持亮
        return R.layout.activity_course_detail_v2;
    }

    /**
     * Creates the presenter and keeps the returned instance in courseDirPlayPresenter for direct
     * calls.
     */
    @Override
    public CourseDirPlayPresenter getPresenter() {
        this.courseDirPlayPresenter = new CourseDirPlayPresenter(this);
        return this.courseDirPlayPresenter;
    }

    /**
     * Sets up the page before any data arrives. getIntentData must run before initVideoPlayer,
     * because initVideoPlayer reads courseImgUrl to set the cover.
     */
    @Override
    protected void initView() {
        RecordStudyTools.getInstance().savePageCount("2");
        this.courseDirPlayPresenter.attachView(this, this);

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Later resizes change this same videoTvParams object.
        videoTv.setLayoutParams(videoTvParams);
        // The landscape and portrait heights are computed once here and reused by setLandScape and
        // setPortrait.
        landScapeHeight = DensityUtil.getScreenVideoWidth(this);
        portraitHeight = DensityUtil.getVideoHeight(this);

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = (int) DensityUtil.getVideoHeight(this);
        videoLayout.setLayoutParams(params);

        // 获取intent里面的数据
        getIntentData();
        gotoCourseExamPop = new GotoCourseExamPop(CourseDetailV2Activity.this);
        gotoCourseExamPop.setOnGotoCourseExamClickListener(this);

        initVideoPlayer();
    }

    private void getIntentData() {
        courseId = this.getIntent().getIntExtra(Constant.COURSEID, Constant.DEFAULT_COURSEID);
        // An invalid id only shows the empty view; the rest of setup still runs with this value.
        if (courseId == Constant.DEFAULT_COURSEID) {
            this.showEmptyView("没有有效的课程");
        }
        courseType = this.getIntent().getStringExtra(Constant.COURSE_TYPE_KEY);
        teacherName = this.getIntent().getStringExtra(Constant.COURSE_TEACHER);
        courseImgUrl = this.getIntent().getStringExtra(Constant.COURSE_IMG_KEY);
        courseName = this.getIntent().getStringExtra(Constant.COURSE_NAME);
        orderNo = this.getIntent().getStringExtra(Constant.ORDER_NUM_KEY);
        // Both history values default to 0, which means there is nothing to restore.
        playHisToryCatalogId = this.getIntent().getIntExtra("catalogId", 0);
        playHisToryTime = this.getIntent().getLongExtra(Constant.COURSE_PLAY_HISTORY_TIME, 0);
        classId = this.getIntent().getStringExtra(Constant.CLASS_ID_KEY);
    }

    /**
     * Builds the tab strip and the pager once; later detail responses stop at the guard. Four tab
     * titles map onto two pages: tab 1 is the directory page, while tabs 0, 2 and 3 all show the
     * introduction page scrolled to list positions 0, 1 and 2.
     */
    private void initTablayout() {
        if (init) return;
        init = true;
        // The string array must hold at least four entries.
        String[] courseDetailTabs = this.getResources().getStringArray(R.array.courseDetailTopTab);
        List<String> courseDetailTabList = new ArrayList<>();
        courseDetailTabList.add(courseDetailTabs[0]);
        courseDetailTabList.add(courseDetailTabs[1]);
        courseDetailTabList.add(courseDetailTabs[2]);
        courseDetailTabList.add(courseDetailTabs[3]);


        // One argument bundle is shared by every fragment; the comment and interactive flags are
        // always true.
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, this.courseId);
        bundle.putString(Constant.CLASS_ID_KEY, classId);
        bundle.putString(Constant.COURSE_TYPE_KEY, this.courseType);
        bundle.putBoolean("comment", true);
        bundle.putBoolean("interactive", true);
        // orderNo is added only when it is non-empty, so fragments see no key rather than an empty
        // string.
        if (orderNo != null && !TextUtils.isEmpty(orderNo))
            bundle.putString(Constant.ORDER_NUM_KEY, orderNo);


        List<Fragment> courseDetailFragments = new ArrayList<>();

        CourseDetailDirectoryV2Fragment courseDirectoryFragment = new CourseDetailDirectoryV2Fragment();
        CourseDetailV2Fragment courseDetailFragment = new CourseDetailV2Fragment();
        CourseDetailFeedbackV2Fragment courseFeedbackFragment = new CourseDetailFeedbackV2Fragment();
        LiveInteractiveV2Fragment liveInteractiveFragment = new LiveInteractiveV2Fragment();

        courseDetailFragment.setArguments(bundle);
        courseFeedbackFragment.setArguments(bundle);
        courseDirectoryFragment.setArguments(bundle);
        liveInteractiveFragment.setArguments(bundle);

        CourseIntroductionFragment courseIntroductionFragment = new CourseIntroductionFragment();
        courseIntroductionFragment.setArguments(bundle);

        //课程介绍
        courseDetailFragments.add(courseIntroductionFragment);
        //章节
        courseDetailFragments.add(courseDirectoryFragment);


        // Keeping both pages alive lets the tab and scroll listeners below reach into the
        // introduction fragment's list directly.
        courseDetailViewPager.setOffscreenPageLimit(courseDetailFragments.size());
        courseDetailViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return courseDetailFragments.get(position);

            }

            @Override
            public int getCount() {
                return courseDetailFragments.size();
            }
        });
        //至此标头初始化完成
        courseDetailTabLayout.setTabTitle(courseDetailTabList.toArray(new String[0]));
        // A tab click stops any running fling, selects the page, and for introduction tabs scrolls
        // the list so the matching item is at the top.
        courseDetailTabLayout.setOnTabClickListener(new CourseTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                //通过针对position的判断，更改ViewPager（滑动锁定）和appbar(expand折叠)
                //设置RecyclerView定位,在Adapter的课程详情位置上面的分别是0,1,2,3,此案例如此,不适合其他
                LinearLayoutManager courseDetailManager = (LinearLayoutManager) courseIntroductionFragment.courseDetailListView.getLayoutManager();
                courseIntroductionFragment.courseDetailListView.stopScroll();
                // Clearing isScrolling before the scroll made by code keeps onScrolled from
                // mapping that jump back onto the tab strip.
                isScrolling = false;
                switch (position) {
                    case 0:
                        courseDetailViewPager.setCurrentItem(0);
                        courseDetailManager.scrollToPositionWithOffset(0, 0);
                        courseDetailManager.setStackFromEnd(false);
                        // While a video is active the header stays expanded so the player remains
                        // visible. The list has already been positioned before this return.
                        if (videoPlayer.isActive()) return;
                        appBarLayout.setExpanded(false);
                        break;
                    case 1:
                        courseDetailViewPager.setCurrentItem(1);
                        if (videoPlayer.isActive()) return;
                        appBarLayout.setExpanded(false);
                        break;
                    case 2:
                        courseDetailViewPager.setCurrentItem(0);
                        courseDetailManager.scrollToPositionWithOffset(1, 0);
                        courseDetailManager.setStackFromEnd(false);
                        if (videoPlayer.isActive()) return;
                        appBarLayout.setExpanded(false);
                        break;
                    case 3:

                        courseDetailViewPager.setCurrentItem(0);
                        courseDetailManager.scrollToPositionWithOffset(2, 0);
                        courseDetailManager.setStackFromEnd(false);
                        if (videoPlayer.isActive()) return;
                        appBarLayout.setExpanded(false);
                        break;
                    default:
                        break;
                }

            }
        });
        // Keeps the tab strip in step with the introduction list, but only after the user has
        // dragged the list.
        courseIntroductionFragment.courseDetailListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag sets the flag, and it stays set until the next tab click.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    isScrolling = true;


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean acd = isScrolling;
                if (acd) {
                    int nowPos;
                    LinearLayoutManager nowManger = (LinearLayoutManager) recyclerView.getLayoutManager();
                    nowPos = nowManger.findFirstVisibleItemPosition();
                    adapterNowPos = nowPos;
                    // List item 0 maps to tab 0 and item n to tab n+1, skipping the directory tab:
                    // first visible item 1 selects tab 2, and item 2 selects tab 3.
                    if (nowPos == 0) {
                        courseDetailTabLayout.setCurrentTab(adapterNowPos);
                    } else {
                        //点击的tab是课程详情,recyclerView的课程详情的children要+1
                        courseDetailTabLayout.setCurrentTab(adapterNowPos + 1);
                    }
                }
            }

        });

    }

    /**
     * Sets brightness for this window only, scaling a 0 to 100 value to the 0.0 to 1.0 range, so
     * 70 becomes 0.7. The system setting is left untouched.
     */
    private void changeBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams mWindowLayoutParams = window.getAttributes();
        float f = brightness / 100.0f;
        mWindowLayoutParams.screenBrightness = f;
        window.setAttributes(mWindowLayoutParams);
    }

    /**
     * Creates the player wrapper on the texture view and wires every control. The volume and
     * brightness bars start from the current system values, so gestures adjust from where the
     * device already is.
     */
    private void initVideoPlayer() {
        sb_progress.setHotspotShown(false);
        sb_portrait_progress.setHotspotShown(false);
        // init
        videoPlayer = new VideoPlayerHelper(new DWIjkMediaPlayer(), videoTv, playerListener);
        // Without an intent image, showCourseDetailData fills the cover later from the course
        // detail.
        if (!TextUtils.isEmpty(courseImgUrl)) {
            SimpleDraweeView coverView = new SimpleDraweeView(this);
            coverView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
            videoPlayer.setCover(coverView);
            GlideUtil.loadImage(this, courseImgUrl, tv_cover);
        }
        // 声音音量调节相关
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        pb_volume.setMax(maxVolume);
        pb_volume.setProgress(currentVolume);

        // 设置亮度
        currentBrightness = MultiUtils.getSystemBrightness(this);
        pb_brightness.setMax(maxBrightness);
        pb_brightness.setProgress(currentBrightness);

        // 播放器容器添加事件
        playVideoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFullScreen) return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        lastX = downX;
                        lastY = downY;
                        slideProgress = videoPlayer.getCurrentPosition();
                        // Recomputed on every touch-down from the current screen video width.
                        halfWidth = DensityUtil.getScreenVideoWidth(CourseDetailV2Activity.this) / 2;
                        if (downX > halfWidth) {
                            isChangeBrightness = false;
                            controlChange = 70;
                        } else {
                            isChangeBrightness = true;
                            controlChange = 15;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float curX = event.getX();
                        float curY = event.getY();
                        float diffX = curX - lastX;
                        float diffY = curY - lastY;
                        float absDiffX = Math.abs(diffX);
                        float absDiffY = Math.abs(diffY);
                        // A vertical step needs more than controlChange pixels of travel since the
                        // last applied step. Because last* moves only when a step is applied, slow
                        // drags add up. Example for brightness at 15 px per step: a 47 px upward
                        // move gives 47/15 = 3 steps, so brightness 50 becomes 53.
                        if (absDiffY > absDiffX && absDiffY > controlChange && !isLock) {
                            lastX = curX;
                            lastY = curY;
                            if (isChangeBrightness) {
                                int scrollBrightness = (int) (absDiffY / controlChange);
                                // Downward movement (positive diffY) lowers the value and upward
                                // movement raises it. The result is clamped to 0 to maxBrightness.
                                if (diffY > 0)
                                    currentBrightness -= scrollBrightness;
                                else
                                    currentBrightness += scrollBrightness;
                                if (currentBrightness < 0) currentBrightness = 0;
                                if (currentBrightness > maxBrightness)
                                    currentBrightness = maxBrightness;
                                ll_brightness.setVisibility(View.VISIBLE);
                                ll_volume.setVisibility(View.GONE);
                                changeBrightness(CourseDetailV2Activity.this, currentBrightness);
                                pb_brightness.setProgress(currentBrightness);
                            } else {
                                // Volume is read again from AudioManager first, so changes made
                                // with hardware keys are respected. At 70 px per step, a 150 px
                                // upward drag adds 2 steps.
                                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                int scrollVolume = (int) (absDiffY / controlChange);
                                if (diffY > 0)
                                    currentVolume -= scrollVolume;
                                else
                                    currentVolume += scrollVolume;
                                if (currentVolume < 0) currentVolume = 0;
                                if (currentVolume > maxVolume) currentVolume = maxVolume;
                                ll_volume.setVisibility(View.VISIBLE);
                                ll_brightness.setVisibility(View.GONE);
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                                pb_volume.setProgress(currentVolume);
                            }
                        } else if (absDiffX > absDiffY && absDiffX > 5 && !isLock) {
                            lastX = curX;
                            lastY = curY;
                            int screenWidth = DensityUtil.getScreenVideoWidth(CourseDetailV2Activity.this);
                            long scrollProgress = (long) (absDiffX * videoDuration / screenWidth);
                            if (diffX > 0) slideProgress += scrollProgress;
                            else slideProgress -= scrollProgress;
                            if (slideProgress > videoDuration)
                                slideProgress = videoDuration;
                            if (slideProgress < 0)
                                slideProgress = 0;
                            String totalTime = MultiUtils.millsecondsToMinuteSecondStr(videoDuration);
                            String currentTime = MultiUtils.millsecondsToMinuteSecondStr(slideProgress);
                            String showTime = currentTime + "/" + totalTime;
                            tv_slide_progress.setVisibility(View.VISIBLE);
                            tv_slide_progress.setText(showTime);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        xMove = upX - downX;
                        yMove = upY - downY;
                        absxMove = Math.abs(xMove);
                        absyMove = Math.abs(yMove);
                        // Seeks only when the total horizontal travel since touch-down is over 50
                        // px and at least as large as the vertical travel. Shorter or mainly
                        // vertical gestures leave the position alone, and a locked screen never
                        // seeks.
                        if (absxMove >= absyMove && absxMove > 50) {
                            if (isLock) return false;
                            tv_slide_progress.setVisibility(View.GONE);
                            videoPlayer.seekTo((int) slideProgress);
                        }
                        break;
                }
                return false;
            }
        });
        // 进度条拖动跳转
        sb_progress.setOnSeekBarChangeListener(new HotspotSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HotspotSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(HotspotSeekBar seekBar, float progress) {
                int position = (int) (progress * videoPlayer.getDuration());
                videoPlayer.seekTo(position);
            }
        });

        sb_portrait_progress.setOnSeekBarChangeListener(new HotspotSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HotspotSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(HotspotSeekBar seekBar, float progress) {
                int position = (int) (progress * videoPlayer.getDuration());
                videoPlayer.seekTo(position);
            }
        });

        // 全屏下播放控制显示逻辑
        playVideoLayout.setOnClickListener(new View.OnClickListener() {
            // Taps toggle the controls. While locked, only the lock icon comes back, so the lock
            // can be released without showing the other controls.
            @Override
            public void onClick(View v) {
                if (ll_title_and_audio.getVisibility() == View.VISIBLE) hideViews();
                else {
                    iv_lock_or_unlock.setVisibility(View.VISIBLE);
                    if (isLock) {
                        iv_lock_or_unlock.setImageResource(R.drawable.iv_lock);
                        iv_lock_or_unlock.setVisibility(View.VISIBLE);
                    } else {
                        iv_lock_or_unlock.setImageResource(R.drawable.iv_unlock);
                        showViews();
                    }
                }
            }
        });

        // Locking hides the controls and makes the gesture branches above ignore moves; unlocking
        // shows the controls again.
        iv_lock_or_unlock.setOnClickListener(view ->{
            if (isLock) {
                isLock = false;
                iv_lock_or_unlock.setImageResource(R.drawable.iv_unlock);
                showViews();
            } else {
                isLock = true;
                iv_lock_or_unlock.setImageResource(R.drawable.iv_lock);
                hideViews();
            }
        });

        iv_play_pause.setOnClickListener(view -> videoPlayer.playOrPause());

        // The back icon is visible only in full screen, and it returns to portrait instead of
        // leaving the page.
        iv_back.setOnClickListener(view -> {
            iv_video_full_screen.setImageResource(R.drawable.videoplayer_full_screen);
            setPortrait();
        });

        iv_video_full_screen.setOnClickListener(view -> {
            if (isFullScreen) {
                iv_video_full_screen.setImageResource(R.drawable.videoplayer_full_screen);
                setPortrait();
            } else {
                iv_video_full_screen.setImageResource(R.drawable.videoplayer_full_screen_out);
                setLandScape();
            }
        });

        tv_play_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViews();
                // The chosen speed is stored in currentSpeed so a definition switch can apply it
                // again.
                new SelectSpeedDialog(context, currentSpeed, new SelectSpeed() {
                    @Override
                    public void selectedSpeed(float name) {
                        videoPlayer.setSpeed(name);
                        currentSpeed = name;
                    }
                }).show();
            }
        });

        tv_play_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching definition rebuilds the stream. The position is saved first, the
                // player is reset and given the surface again, the new code becomes the default
                // for later loads, and the stored speed is applied again. The loading overlay
                // stays up until onPrepared hides it; an IOException is only printed.
                new SelectDefinitionDialog(context, currentDefinition, definitions, new SelectDefinition() {
                    @Override
                    public void selectedDefinition(String name, int code) {
                        tv_play_definition.setText(name);
                        try {
                            currentDefinition = code;
                            videoPlayer.savePosition(videoPlayer.getCurrentPosition());
                            ll_load_video.setVisibility(View.VISIBLE);
                            hideOtherOperations();
                            videoPlayer.getPlayer().reset();
                            videoPlayer.getPlayer().setSurface(videoPlayer.getSurface());
                            videoPlayer.getPlayer().setDefaultDefinition(code);//设置切换后的默认值以修改下次默认清晰度
                            videoPlayer.getPlayer().setDefinition(context, code);//设置切换的清晰度
                            videoPlayer.getPlayer().setSpeed(currentSpeed);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            }
        });

        // 点击播放警告再次播放
        tv_cover_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry tap on the cover warning area, handled inside the player wrapper.
                videoPlayer.playClick();
            }
        });
        // The audio and next buttons use the same handlers that the control view calls through its
        // listener interfaces.
        findViewById(R.id.tv_switch_audio).setOnClickListener(v -> onClick(v, 0));
        findViewById(R.id.tv_next_course).setOnClickListener(v -> onClickNextCourse());
    }


    /**
     * true gives the header SCROLL and EXIT_UNTIL_COLLAPSED flags so it can collapse with the
     * lists; false clears the flags. The player callbacks pass !isActive(), so the header is held
     * open while a video is active and can collapse again once playback pauses or ends.
     */
    private void banAppBarScroll(boolean isCanBan) {
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        if (isCanBan) {
            mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mAppBarChildAt.setLayoutParams(mAppBarParams);
        } else mAppBarParams.setScrollFlags(0);
    }

    /**
     * Starts every level at 0, then fromDirFirst moves the selection to the first item with
     * material. It is called only while the map is still null, so later directory reloads keep the
     * user's selection.
     */
    private void initDirUIMap() {
        changeDirUIMap = new HashMap<>();
        changeDirUIMap.put(Constant.DIR_LEVEL_1, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_2, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, 0);
        //初始化为课程第一小节
        fromDirFirst();
    }

    /**
     * The DirectoryMessage must exist before the detail request, because the response leads to
     * showCourseDirData, which fills and posts it.
     */
    @Override
    protected void initData() {
        directoryMessage = new DirectoryMessage();
        // 调接口展示课程信息详情
        this.courseDirPlayPresenter.getCourseDetail(String.valueOf(this.courseId));
    }

    /**
     * Receives android.os.Message events: 1101 carries a Boolean purchase flag and 1102 an order
     * number, and either one starts the current selection. The 1103 and 1104 messages this
     * activity posts itself also arrive here and match neither check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailIsBuy(Message message) {
        if (message.what == 1101) {
            this.isBuy = (boolean) message.obj;
            startCourse();
        } else if (message.what == 1102) {
            this.orderNo = (String) message.obj;
            startCourse();
        }

    }

    /**
     * Public entry point for reloading. The guard in initTablayout and the setOnce flag keep a
     * reload from rebuilding the tabs or switching tabs again.
     */
    public void refreshDetail() {
        this.courseDirPlayPresenter.getCourseDetail(String.valueOf(this.courseId));
    }

    /**
     * Fills the cover if the intent had none, builds the tabs once, requests the directory, then
     * sets the pay button. Its text is more than a label: onViewClicked compares it with the
     * status strings to decide what a tap does, so those strings must stay identical in both
     * places.
     */
    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity) {
        if (TextUtils.isEmpty(courseImgUrl)) {
            courseImgUrl = detailEntity.getEntity().getImageMap().getMobileUrlMap().getLarge();
            SimpleDraweeView coverView = new SimpleDraweeView(this);
            coverView.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, courseImgUrl));
            videoPlayer.setCover(coverView);
            GlideUtil.loadImage(this, courseImgUrl, tv_cover);
        }
        initTablayout();
        this.courseDirPlayPresenter.getCourseDirectory(String.valueOf(this.courseId), String.valueOf(this.courseId));
        // isbuy reflects this response only. The separate isBuy field is changed by purchase
        // events, and it is the one the download, feedback and audio paths read.
        if (null != detailEntity.getEntity().getCourseBuyStatus()) {
            isbuy = detailEntity.getEntity().getCourseBuyStatus().isBuy();
        }
        // Guests and users who have not bought see the same labels. Free courses get the free
        // enrolment text. When the seal switch is 2 and the course is a member course, the member
        // prompt appears and memberFlag is set. Every other case gets the plain enrolment text.
        if (localUserId == Constant.USERDEFAULTID) {
            if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                coursePay.setText("免费报名");
            } else if (detailEntity.getSealSwitch() == 2) {
                if (detailEntity.getEntity().getMemberCourse() == 1) {
                    coursePay.setText("会员课程，立即开通学习");
                    memberFlag = true;
                } else {
                    coursePay.setText("马上报名");
                }
            } else {
                coursePay.setText("马上报名");
            }
        } else {
            if (isbuy) {
                // A bought package whose purchase record status is 0 shows the activate label. Any
                // other bought course hides the pay, advisory-buy and invite-buy buttons and opens
                // the directory tab on the first response.
                if (detailEntity.getEntity().isPackageX()) {
                    if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().getRecord().getStatus() == 0) {
                        coursePay.setText("立即激活");
                    } else {
                        coursePay.setVisibility(View.GONE);
                        courseAdvisoryBuy.setVisibility(View.GONE);
                        courseInviteBuy.setVisibility(View.GONE);
                        if (setOnce) {
                            courseDetailViewPager.setCurrentItem(1);
                            courseDetailTabLayout.setCurrentTab(1);
                        }
                        setOnce = false;
                    }
                } else {
                    coursePay.setVisibility(View.GONE);
                    courseAdvisoryBuy.setVisibility(View.GONE);
                    courseInviteBuy.setVisibility(View.GONE);
                    if (setOnce) {
                        courseDetailViewPager.setCurrentItem(1);
                        courseDetailTabLayout.setCurrentTab(1);
                    }
                    setOnce = false;
                }

            } else {
                if (detailEntity.getEntity().getCourseBuyStatus() != null && detailEntity.getEntity().getCourseBuyStatus().isFree()) {
                    coursePay.setText("免费报名");
                } else if (detailEntity.getSealSwitch() == 2) {
                    if (detailEntity.getEntity().getMemberCourse() == 1) {
                        coursePay.setText("会员课程，立即开通学习");
                        memberFlag = true;
                    } else {
                        coursePay.setText("马上报名");
                    }
                } else {
                    coursePay.setText("马上报名");
                }
            }
        }

        // The course status then overrides the label: 2 and 3 show removed from sale, 4 sold out
        // and 5 sale stopped. Statuses 0 and 1, and any other value, keep the label chosen above.
        switch (detailEntity.getEntity().getStatus()) {
            case 0:
            case 1:
                break;
            case 2:
            case 3:
                coursePay.setText("课程已下架");
                break;

            case 4:
                coursePay.setText("课程已售罄");
                break;

            case 5:
                coursePay.setText("课程已停售");
                break;
        }
    }

    /**
     * Sends the directory to the directory fragment as a sticky event with what 21, so a fragment
     * that registers later still receives it. The selection map is created only on the first
     * non-null directory.
     */
    @Override
    public void showCourseDirData(CourseDetailEntity.DirectoryEntity directoryEntity) {
        if (null != directoryEntity) {
            this.directoryEntity = directoryEntity;
            //直接往directory碎片传数据
            this.directoryMessage.what = 21;
            this.directoryMessage.courseType = this.courseType;
            this.directoryMessage.teacherName = this.teacherName;
            this.directoryMessage.courseId = this.courseId;
            this.directoryMessage.directoryEntity = this.directoryEntity;
            EventBus.getDefault().postSticky(this.directoryMessage);
            if (changeDirUIMap == null) initDirUIMap();
        } else {
            EventBus.getDefault().postSticky(this.directoryMessage);
        }
        //有播放历史时定位到对应章节
        if (playHisToryCatalogId != 0) {
            findCurrentPlayCatalog();
            playHisToryCatalogId = 0;
        }
    }

    /**
     * Errors containing the not-purchased text open the pay popup, which leads to order
     * submission. The logout string opens the logout dialog, and anything else becomes a toast.
     * errorMsg must not be null.
     */
    @Override
    public void showDataError(String errorMsg) {
        if (errorMsg.contains("未购买")) {

            CoursePayPop coursePayPop = new CoursePayPop(CourseDetailV2Activity.this);
            coursePayPop.setOnPayClickListener(() -> {
                ToastUtil.showShort("购买");
                startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                        .putData(Constant.COURSEID, Integer.valueOf(this.courseId))
                        .putData(Constant.COURSE_TYPE_KEY, courseType)
                        .putData(Constant.CLASS_ID_KEY, classId)
                        .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                        .end());
            });
            coursePayPop.showPopupWindow();
        } else if (this.getResources().getString(R.string.logout).equals(errorMsg)) {
            showLogoutDialog();
        } else {
            showShortToast(errorMsg);
        }

    }

    /**********************************************/
    private void findCurrentPlayCatalog() {
        // Searches every course's chapters, then each chapter's sections, for playHisToryCatalogId
        // and posts a CourseMessage with flag 24 for the match; a chapter match carries subIndex
        // -1 and isCatalog true. With MAIN thread mode and a post from the main thread,
        // getChildFragmentData runs before post returns, so the item starts at once. Each break
        // leaves only the innermost loop.
        if (null != directoryEntity) {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeans = directoryEntity.getEntity();
            for (int i = 0; i < entityBeans.size(); i++) {
                CourseDetailEntity.DirectoryEntity.EntityBean entityBean = entityBeans.get(i);
                if (entityBean.getCourse() != null) {
                    List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogListBeans = entityBean.getCourse().getCatalogList();
                    if (null != catalogListBeans) {
                        for (int j = 0; j < catalogListBeans.size(); j++) {
                            if (playHisToryCatalogId == catalogListBeans.get(j).getId()) {
                                CourseMessage courseMessage = new CourseMessage();
                                courseMessage.flag = 24;
                                courseMessage.id = playHisToryCatalogId;
                                courseMessage.courseName = catalogListBeans.get(j).getCatalogName();
                                courseMessage.parentIndex = j;
                                courseMessage.subIndex = -1;
                                courseMessage.courseIndex = i;
                                courseMessage.isCatalog = true;
                                EventBus.getDefault().post(courseMessage);
                                break;
                            } else {
                                if (null != catalogListBeans.get(j).getSubCatalogList()) {
                                    for (int k = 0; k < catalogListBeans.get(j).getSubCatalogList().size(); k++) {
                                        CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = catalogListBeans.get(j).getSubCatalogList().get(k);
                                        if (playHisToryCatalogId == subCatalogListBean.getId()) {
                                            CourseMessage courseMessage = new CourseMessage();
                                            courseMessage.flag = 24;
                                            courseMessage.id = playHisToryCatalogId;
                                            courseMessage.courseName = subCatalogListBean.getCatalogName();
                                            courseMessage.parentIndex = j;
                                            courseMessage.subIndex = k;
                                            courseMessage.courseIndex = i;
                                            courseMessage.isCatalog = false;
                                            EventBus.getDefault().post(courseMessage);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The check failed, so the playClick guard is set back and the user can try again.
     */
    @Override
    public void checkPlayError() {
        playClick = true;
    }

    /**
     * Turns the selection map into a catalog id and asks the presenter whether it may play; the
     * answer arrives in checkPlaySuccess or checkPlayError. It also sets packCourseId, isqa,
     * teacherId and prevCatalogId. The guard is cleared before the request and restored on every
     * failure path here.
     */
    private void startCourse() {
        // 先根据二级课程目录判断是否可以播放，如果可以跳到三级获取需要的信息，以后点击一级列表然后调用不同的接口
        if (playClick) {
            try {
                //容错处理
                if (changeDirUIMap.get(Constant.DIR_LEVEL_1) == -1 || changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == -1) {
                    showShortToast("没有有效的课程!");
                    return;
                }
                playClick = false;
                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean courseBean;
                int levelId;
                try {
                    courseBean = directoryEntity.getEntity().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_1))).getCourse();
                    packCourseId = courseBean.getId();
                    // A flag of 0 selects the chapter itself by its level-2 index; any other value
                    // selects section DIR_LEVEL_3 of chapter DIR_LEVEL_2.
                    if (changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG) == 0) {
                        levelId = Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2));
                        levelId = courseBean.getCatalogList().get(levelId).getId();
                        // catalogId only changes for VIDEO material. Audio, live and article
                        // sections keep the previous catalogId; the timed video record uploads use
                        // it, and live ones use liveCatalogId.
                        if (courseBean.getCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2))).getMaterialTypeKey().equals("VIDEO")) {
                            catalogId = levelId;
                        }
                        isqa = courseBean.getCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2))).getMaterial().isTeacherQuestion();
                        teacherId = courseBean.getCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2))).getMaterial().getTeacherId();
                        // levelId goes back to the index here because it was overwritten with the
                        // chapter id above. It becomes the id again after the previous-item
                        // lookup.
                        levelId = Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2));
                        //获取上个播放的id
                        if (levelId == 0) {
                            prevCatalogId = 0;
                        } else {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = courseBean.getCatalogList().get(levelId - 1);
                            if (catalogListBean.getSubCatalogList() != null)
                                prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                            else prevCatalogId = catalogListBean.getId();
                        }
                        levelId = courseBean.getCatalogList().get(levelId).getId();
                    } else {
                        int levelIdTwo, levelIdThree;

                        levelIdTwo = Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2));
                        levelIdThree = Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_3));
                        levelId = courseBean.getCatalogList().get(levelIdTwo).getSubCatalogList().get(levelIdThree).getId();
                        if (courseBean.getCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2))).getSubCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_3))).getMaterialTypeKey().equals("VIDEO")) {
                            catalogId = levelId;
                        }
                        isqa = courseBean.getCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2))).getSubCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_3))).getMaterial().isTeacherQuestion();
                        teacherId = courseBean.getCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_2))).getSubCatalogList().get(Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_3))).getMaterial().getTeacherId();

                        levelIdThree = Objects.requireNonNull(this.changeDirUIMap.get(Constant.DIR_LEVEL_3));
                        //获取上个播放的id
                        if (levelIdThree == 0) {
                            if (levelIdTwo == 0) {
                                prevCatalogId = 0;
                            } else {
                                CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = courseBean.getCatalogList().get(levelIdTwo - 1);
                                if (catalogListBean.getSubCatalogList() != null)
                                    prevCatalogId = catalogListBean.getSubCatalogList().get(catalogListBean.getSubCatalogList().size() - 1).getId();
                                else prevCatalogId = catalogListBean.getId();
                            }
                        } else {
                            prevCatalogId = courseBean.getCatalogList().get(levelIdTwo).getSubCatalogList().get(levelIdThree - 1).getId();
                        }
                    }
                    // checkPlay receives the sub-course id, the item id, the course id and the
                    // previous id, in that order.
                    this.courseDirPlayPresenter.checkPlay(String.valueOf(this.packCourseId),
                            String.valueOf(levelId), String.valueOf(courseId), String.valueOf(prevCatalogId));
                    //通知其他页数据
                    changeDirUIState();
                    //设置问答区数据
                    EventBus.getDefault().post(new UpdateQusEvent(isqa, teacherId, levelId));

                } catch (Exception e) {
                    // Any lookup failure inside, such as an index outside a list or a null list,
                    // restores the guard and reports that there is no valid course.
                    playClick = true;
                    Logger.i(e.getMessage());
                    showShortToast("没有有效的课程!");
                }
            } catch (Exception e) {
                // The outer catch covers failures before the guard is cleared, such as a map that
                // does not exist yet because no directory has arrived.
                playClick = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the guard back first, so every outcome below allows another attempt. The play code is
     * requested with the returned sign only when no purchase is needed and playing or audition is
     * allowed. Otherwise it shows the stopped-sale toast, the pay popup (with the expiry title on
     * code 2), or a prompt to finish the previous lesson.
     */
    @Override
    public void checkPlaySuccess(PlayInfoEntity playInfoEntity) {
        boolean isPlay = playInfoEntity.getEntity().isPlay();
        boolean isAudition = playInfoEntity.getEntity().isAudition();
        int isNeedBuy = playInfoEntity.getEntity().getNeedBuy();
        playClick = true;
        //isNeedBuy: 0 可以播放 2 过期 3 课程停售 其他需要购买
        if (isNeedBuy == 3) {
            Toast.makeText(mContext, "课程已停售", Toast.LENGTH_SHORT).show();
        } else if (isNeedBuy != 0) {
            CoursePayPop coursePayPop = new CoursePayPop(CourseDetailV2Activity.this);
            coursePayPop.setOnPayClickListener(() ->
                    startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                            .putData(Constant.COURSEID, Integer.valueOf(this.courseId))
                            .putData(Constant.COURSE_TYPE_KEY, this.courseType)
                            .putData(Constant.CLASS_ID_KEY, classId)
                            .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                            .end()));
            if (isNeedBuy == 2) {
                coursePayPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
            }
            coursePayPop.showPopupWindow();
        } else {
            //调用课程详细信息，获取此课程编码
            if (isPlay || isAudition) {
                this.courseDirPlayPresenter.getVideoPlayCode(playInfoEntity.getEntity().getSign());
            } else {
                ToastUtil.showShort("请先完成上一节的学习");
            }

        }
    }

    /**
     * 定位到目录中第一个有素材的小节
     */
    private void fromDirFirst() {
        // Picks the first item with material: for each course in order, the first chapter with
        // materialId above 0, or else the first such section inside that chapter. DIR_LEVEL_1 is
        // written for every course visited. If nothing qualifies, the map keeps these partial
        // values; a null list throws, and the exception is only logged.
        try {
            List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeans = directoryEntity.getEntity();
            for (int i = 0; i < entityBeans.size(); i++) {
                this.changeDirUIMap.put(Constant.DIR_LEVEL_1, i);
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subCatalogListBeans = null;
                List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> CatalogListBeans = directoryEntity.getEntity().get(i).getCourse().getCatalogList();
                for (int j = 0; j < CatalogListBeans.size(); j++) {
                    if (CatalogListBeans.get(j).getMaterialId() > 0) {
                        this.changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                        this.changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        return;
                    } else {
                        subCatalogListBeans = CatalogListBeans.get(j).getSubCatalogList();
                        for (int k = 0; k < subCatalogListBeans.size(); k++) {
                            if (subCatalogListBeans.get(k).getMaterialId() > 0) {
                                this.changeDirUIMap.put(Constant.DIR_LEVEL_2, j);
                                this.changeDirUIMap.put(Constant.DIR_LEVEL_3, k);
                                this.changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                return;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            Logger.i(e.getMessage());
        }
    }

    /**
     * 根据素材类型进入对应的播放页面
     */
    @Override
    public void onPlayCodeSuccess(PlayCodeInfoEntity playCodeInfoEntity) {
        // Routes the play-code response by material type. It stores materialId and the saved
        // position first, since every branch reports with them. Video plays in place, while audio,
        // live, replay and documents open other pages. Those branches set playClick back here; the
        // video branch leaves that to onPrepared or nskStandardError.
        String videoCatalogType = playCodeInfoEntity.getEntity().getMaterialTypeKey();
        materialId = playCodeInfoEntity.getEntity().getMaterial().getId();
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null)
            duration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration();
        // Video holds the header open and expanded so the player stays in view, then passes the
        // play url straight to nskStandardResultUrl, which starts the player.
        if (videoCatalogType.equals(Constant.VIDEO)) {
            playEnd = false;
            banAppBarScroll(false);
            appBarLayout.setExpanded(true);
            videoCode = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();
            courseName = playCodeInfoEntity.getEntity().getCatalogName();
            tv_video_title.setText(courseName);
            nskStandardResultUrl(videoCode);
        } else if (videoCatalogType.equals(Constant.AUDIO)) {
            //音频直接跳转播放页
            playClick = true;
            moveToAudioPlay(playCodeInfoEntity);
        } else if (videoCatalogType.equals(Constant.LIVE)) {
            //调直播链接，进入直播页
            playClick = true;
            int playType = playCodeInfoEntity.getEntity().getLivePlayState();
            int replay = playCodeInfoEntity.getEntity().getReplay();
            // liveCatalogId is set before the room is chosen, so every live timing path reports
            // against it.
            liveCatalogId = playCodeInfoEntity.getEntity().getId();
            // Play state 3 with replay 1 opens the recording, and play state 1 opens the running
            // live room. Other states do nothing beyond setting liveCatalogId.
            if (playType == 3 && replay == 1) {
                //当直播的是回放的时候
                if ("VIDEO".equals(videoCatalogType)) {
                    //调本地播放页面
                    String name = playCodeInfoEntity.getEntity().getCatalogName();
                    String code = playCodeInfoEntity.getEntity().getBackCode();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.COURSE_NAME, name);
                    bundle.putString(Constant.DOWNLOAD_VIDEOCODE, code);
                    bundle.putBoolean("isLiveBack", true);
                    bundle.putInt("duration", duration);
                    bundle.putInt("materialId", materialId);
                    bundle.putInt("packCourseId", packCourseId <= 0 ? courseId : packCourseId);
                    bundle.putInt("courseId", courseId);
                    bundle.putInt("catalogId", playCodeInfoEntity.getEntity().getId());
                    startActivity(LocalVideoPlayActivity.class, bundle);
                    isVideo = false;
                } else if ("LIVE".equals(videoCatalogType)) {
                    // 参数 回放账号，房间号，直播id,回放id,用户名，密码
                    String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY).replaceAll("\\d+", "*");
                    enterReplayRoom(playCodeInfoEntity.getLiveAccount(),
                            playCodeInfoEntity.getEntity().getMaterial().getRoomId(), playCodeInfoEntity.getEntity().getLiveId(), playCodeInfoEntity.getEntity().getRecordid(), TextUtils.isEmpty(userName) ? "Android用户" : userName, playCodeInfoEntity.getEntity().getMaterial().getStudentCode());
                }

            } else if (playType == 1) {
                // Material play type "CC" logs in through enterLiveRoom with the room id and the
                // student code. Any other type opens the room described by the tlive parameters
                // through open3TRoom.
                if ("CC".equals(playCodeInfoEntity.getEntity().getMaterial().getPlayType())) {
                    String userName = PreferencesUtils.getString(this, Constant.USER_NAME_KEY);
                    enterLiveRoom(playCodeInfoEntity.getEntity().getMaterial().getRoomId(), playCodeInfoEntity.getEntity().getMaterial().getStudentCode(), TextUtils.isEmpty(userName) ? "Android用户" : userName, playCodeInfoEntity.getLiveAccount());
                } else
                    open3TRoom(playCodeInfoEntity.getEntity().getTliveParams().getRoomId(), playCodeInfoEntity.getEntity().getTliveParams().getUserId(), playCodeInfoEntity.getEntity().getTliveParams().getExpiresIn(),
                            playCodeInfoEntity.getEntity().getTliveParams().getSafeKey(), playCodeInfoEntity.getEntity().getTliveParams().getTimeStamp());
            }

        } else if (videoCatalogType.equals(Constant.ARTICLE)) {
            //如果是文档类型直接跳转
            playClick = true;
            // PDF articles open the first entry of the PDF list, and nothing opens if the list is
            // missing or empty. Other article types go to the document page.
            if ("pdf".equals(playCodeInfoEntity.getEntity().getMaterial().getArticleType())) {
                if (playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList() != null
                        && !playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList().isEmpty()) {
                    //调用PDFViewActivity
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList().get(0).getUrl());
                    intent.putExtra("PDF_NAME", playCodeInfoEntity.getEntity().getMaterial().getArticlePdfList().get(0).getName());
                    intent.putExtra(Constant.COURSEID, courseId);
                    intent.putExtra(Constant.CATALOG_ID, playCodeInfoEntity.getEntity().getId());
                    intent.putExtra(Constant.ORDER_NUM_KEY, packCourseId);
                    intent.putExtra("materialId", playCodeInfoEntity.getEntity().getMaterial().getId());
                    startActivity(intent);
                }
            } else {
                moveToDocPage(playCodeInfoEntity);
            }
            // Article items are recorded locally with duration 1 as soon as they open, and the
            // update engine starts to send them.
            StudyRecordHelper.getHelper().insertItem(this.courseId, packCourseId <= 0 ? (long) this.courseId : packCourseId, playCodeInfoEntity.getEntity().getId(), "ARTICLE", 1L, playCodeInfoEntity.getEntity().getMaterial().getId(), 1);
            StudyRecordHelper.getHelper().insertRecord(this.courseId, packCourseId <= 0 ? (long) this.courseId : packCourseId, playCodeInfoEntity.getEntity().getId(), "ARTICLE", 1L, 1, 1L);
            StudyRecordHelper.getHelper().startUpdateEngine();
        }

    }

    /**
     * Handles directory clicks (flag 24), which findCurrentPlayCatalog also posts. It copies the
     * indices into the map and starts the item. audioCurrentDuration is cleared so a new click
     * does not resume at a position brought back from the audio page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildFragmentData(CourseMessage courseMessage) {
        if (courseMessage.flag == 24) {
            this.courseName = courseMessage.courseName;
            this.changeDirUIMap.put(Constant.DIR_LEVEL_1, courseMessage.courseIndex);
            if (courseMessage.isCatalog) {
                this.changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
            } else {
                this.changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
            }
            this.changeDirUIMap.put(Constant.DIR_LEVEL_2, courseMessage.parentIndex);
            this.changeDirUIMap.put(Constant.DIR_LEVEL_3, courseMessage.subIndex);
            audioCurrentDuration = 0;
            qusIds = courseMessage.qusIds;
            startCourse();
        }

    }

    /**
     * Keeps the share data from sticky event 120 for the invite buttons and for the document and
     * audio pages.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage courseDetailToOtherMessage) {
        if (courseDetailToOtherMessage.what == 120) {
            //本页分享信息来自粘性事件
            this.courseDetailToOtherMessage = courseDetailToOtherMessage;
        }
    }

    /**
     * Purchase confirmation from a fragment: marks the course as bought and keeps its order number
     * and teacher id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetailInfoIsBuy(CourseFrgToAcMessage message) {
        if (message.what == 1102) {
            this.isBuy = true;
            this.orderNo = message.orderNo;
            this.teacherId = message.teacherId;
        }
    }

    /**
     * Handles only non-audio downloads. Guests go to login, buyers open the file in the PDF
     * viewer, and everyone else gets the pay popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckDownloadEvent(CheckDownloadEvent event) {
        if (!event.isAudio()) {
            if (localUserId != Constant.USERDEFAULTID) {
                if (isBuy) {
                    Intent intent = new Intent(this, PDFViewActivity.class);
                    intent.putExtra("PDF_URL", event.getUrl());
                    intent.putExtra("PDF_NAME", event.getName());
                    startActivity(intent);

                } else {

                    CoursePayPop coursePayPop = new CoursePayPop(CourseDetailV2Activity.this);
                    coursePayPop.setOnPayClickListener(() ->
                            startActivity(SubmitOrderActivity.class, BundleFactory.builder()
                                    .putData(Constant.COURSEID, Integer.valueOf(this.courseId))
                                    .putData(Constant.COURSE_TYPE_KEY, courseType)
                                    .putData(Constant.CLASS_ID_KEY, classId)
                                    .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE)
                                    .end()));
                    coursePayPop.showPopupWindow();
                }
            } else {
                startActivity(LoginActivity.class, bundleHere);
            }
        }
    }

    /**
     * Passes everything the document page needs to show and record the article, including the ids
     * used for study records and the share data.
     */
    private void moveToDocPage(PlayCodeInfoEntity playCodeInfoEntity) {
        Log.i("yzLog", playCodeInfoEntity.getEntity().getCatalogName());
        startActivity(DocDetailActivity.class, BundleFactory.builder()
                .putData(Constant.COURSE_NAME, playCodeInfoEntity.getEntity().getCatalogName())
                .putData(Constant.COURSE_URL_KEY, playCodeInfoEntity.getEntity().getMaterial().getPlayUrl())
                .putData(Constant.COURSE_IMG_KEY, this.courseImgUrl)
                .putData(Constant.COURSE_TIME, playCodeInfoEntity.getEntity().getMaterial().getCreateTime())
                .putData(Constant.COURSE_STU_NUM, Integer.valueOf(playCodeInfoEntity.getEntity().getStudyNum()))
                .putData(Constant.COURSE_CONTENT, playCodeInfoEntity.getEntity().getMaterial().getArticleContext())
                .putData(Constant.COURSEID, Integer.valueOf(this.courseId))
                .putData(Constant.CATALOG_ID, Integer.valueOf(playCodeInfoEntity.getEntity().getId()))
                .putData(Constant.ORDER_NUM_KEY, Integer.valueOf(this.packCourseId))
                .putData("materialId", Integer.valueOf(playCodeInfoEntity.getEntity().getMaterial().getId()))
                .putData(Constant.SHARE_MESSAGE, this.courseDetailToOtherMessage)
                .end());
    }

    /**
     * Opens the audio page without asking for a result. The resume point is the saved seconds
     * times 1000, so 95 becomes 95000 ms; with no saved record it is 1000 ms rather than 0. The
     * sub-course id goes along only for package courses, and 0 otherwise.
     */
    private void moveToAudioPlay(PlayCodeInfoEntity playCodeInfoEntity) {
        videoCode = playCodeInfoEntity.getEntity().getMaterial().getPlayUrl();
        courseName = playCodeInfoEntity.getEntity().getCatalogName();
        int playDuration = 0;
        if (playCodeInfoEntity.getEntity().getCoursePlayRecord() != null) {
            playDuration = playCodeInfoEntity.getEntity().getCoursePlayRecord().getDuration() * 1000;
        }
        Bundle audioBundle = BundleFactory.builder()
                .putData(Constant.COURSE_NAME, courseName)
                .putData(Constant.COURSE_CURRENT_DURATION_KEY, playDuration == 0 ? 1000 : playDuration)
                .putData(Constant.COURSE_URL_KEY, videoCode).putData(Constant.COURSE_IMG_KEY, this.courseImgUrl)
                .putData(Constant.COURSEID, this.courseId)
                .putData(Constant.CATALOG_ID, playCodeInfoEntity.getEntity().getId())
                .putData(Constant.COURSE_DIR_DATA, this.directoryEntity).putData(Constant.ORDER_NUM_KEY, this.orderNo)
                .putData(Constant.COURSE_TYPE_KEY, Constant.AUDIO)
                .putData("IS_BUY", this.isBuy)
                .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                .putData(Constant.SHARE_MESSAGE, this.courseDetailToOtherMessage)
                .end();
        if (this.courseType.equals(Constant.PACKAGE)) {
            audioBundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            audioBundle.putInt(Constant.PACKCOURSE_ID, 0);
        }
        audioBundle.putString("WEB_URL", webUrl);
        audioBundle.putString("isPhone", isPhoneCall);
        audioBundle.putInt("materialId", playCodeInfoEntity.getEntity().getMaterial().getId());
        startActivity(AudioPlayActivity.class, audioBundle);
    }

    /**
     * Confirms the quiz prompt that getNextCatalogId raised. It moves the selection onto the quiz
     * item using the stored flags and indices, then opens the exam for catalogId, which
     * getNextCatalogId already set to that item. Only the first branch broadcasts the new
     * selection. For non-package courses the sub-course id is -1.
     */
    @Override
    public void onGotoCourseExamClick() {
        if (isLevel_3 && tempCatalogIndex == 0) {
            this.changeDirUIMap.put(Constant.DIR_LEVEL_3, tempSubCatalogIndex);
            changeDirUIState();
        } else if (isLevel_2 && !isLevel_3) {
            this.changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            this.changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
            this.changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
        } else if (isLevel_2 && isLevel_3) {
            this.changeDirUIMap.put(Constant.DIR_LEVEL_2, tempCatalogIndex);
            this.changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
            this.changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.COURSEID, this.courseId);
        bundle.putInt(Constant.CATALOG_ID, catalogId);
        if (this.courseType.equals(Constant.PACKAGE)) {
            bundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
        } else {
            bundle.putInt(Constant.PACKCOURSE_ID, -1);
        }
        bundle.putBoolean("Course", true);
        startActivity(ExamBeginAcitivity.class, bundle);
        gotoCourseExamPop.dismiss();
    }

    /**
     * Broadcasts the selection to the fragments as Message 1103. The map itself is sent, not a
     * copy, so receivers see any later change made here.
     */
    private void changeDirUIState() {
        Message message = new Message();
        message.what = 1103;
        message.obj = this.changeDirUIMap;
        EventBus.getDefault().post(message);
    }

    /**
     * Starts the player on the resolved url. The start position is picked in this order: a
     * position brought back from the audio page, then the one-time history time from the intent,
     * then the server record in seconds times 1000 (120 becomes 120000 ms).
     */
    @Override
    public void nskStandardResultUrl(String url) {
        videoUrl = url;
        Log.i(VIDEO_TAG, "96K解析后地址:" + videoUrl);
        videoPlayer.centerPlayVisibility(View.GONE);
        ll_load_video.setVisibility(View.VISIBLE);
        tv_cover_layout.setVisibility(View.GONE);
        if (audioCurrentDuration != 0) {
            videoPlayer.play(videoUrl, courseName, audioCurrentDuration);
        } else {
            if (playHisToryTime != 0) {
                videoPlayer.play(videoUrl, courseName, (int) playHisToryTime);
                playHisToryTime = 0;
            } else videoPlayer.play(videoUrl, courseName, duration * 1000);
        }
        // Records that a play history now exists.
        PreferencesUtils.putBoolean(this, Constant.LASTHITORY, true);
    }

    /**
     * Url resolution failed, so the message is shown and the play guard is set back.
     */
    @Override
    public void nskStandardError(String message) {
        showShortToast(message);
        playClick = true;
    }

    /**
     * 直播回放状态回调,用于学习计时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveResult(ReplayEvent event) {
        // Replay status from the replay page drives timing: 1 starts fresh, 2 resumes both
        // runnables, 3 pauses them, and 4 stops and reports. A fresh start removes pending
        // callbacks first, so repeated starts never run two counters at once.
        switch (event.getStatus()) {
            case 1:
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(VIDEO_TAG, "liveBackRoomWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(this.courseId, packCourseId <= 0 ? (long) this.courseId : packCourseId, liveCatalogId, "LIVE", 1L, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(this.courseId, packCourseId <= 0 ? (long) this.courseId : packCourseId, liveCatalogId, "LIVE", 1L, 1, 1L);
                StudyRecordHelper.getHelper().startUpdateEngine();
                break;
            case 2:
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                break;
            case 3:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                break;
            case 4:
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
                // A final finished record is sent only after at least 30 seconds. The local record
                // is updated with state 2 and posted whenever any time was counted.
                if (times >= 30) {
                    RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", Constant.FINISH_YES,
                            String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(times));
                    Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                }
                if (times > 0) {
                    StudyRecordHelper.getHelper().updateItem(times, 2);
                    StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, 2);
                    StudyRecordHelper.getHelper().postRecord("LIVE", false);
                }
                times = 0;
                break;
        }
    }

    /**
     * Handles three results: the audio page (REQUESTCODE with result 604), the live room, and the
     * replay page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 604 && requestCode == REQUESTCODE) {
            try {
                // Returning from audio restores its selection, position, name, catalog id and
                // counted seconds. isContinue tells onPrepared to keep times and skip opening new
                // local records, so the listening time carries over into the video. Any failure
                // while reading the result pauses the player.
                changeDirUIMap = (HashMap<String, Integer>) data.getSerializableExtra(Constant.DIR_INDEX_INFO);
                audioCurrentDuration = data.getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);
                courseName = data.getStringExtra(Constant.COURSE_NAME);
                catalogId = data.getIntExtra(Constant.CATALOG_ID, 0);
                times = data.getIntExtra("times", 0);
                isContinue = data.getBooleanExtra("isContinue", false);
                changeDirUIState();
                startCourse();

            } catch (Exception e) {
                videoPlayer.pause();
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == LIVE_REQUEST_CODE) {
            //当进入直播返回时操作,此时计时器需要停止工作
            Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, 2);
            StudyRecordHelper.getHelper().postRecord("LIVE", false);

        } else if (resultCode == RESULT_OK && requestCode == LIVE_BACK_REQUEST_CODE) {
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            Log.i(VIDEO_TAG, "liveBackWatch：stop_" + times + "s");
            // The replay page may return its own play time. A final record is sent with that time
            // as the position when it is at least 30; otherwise times is used, under the same
            // 30-second threshold. Without any returned data, the local record is closed with
            // state 1 instead.
            int currTime = 0;
            if (data != null) currTime = data.getIntExtra("time", 0);
            else {
                StudyRecordHelper.getHelper().updateItem(times, 1);
                StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, 1);
                StudyRecordHelper.getHelper().postRecord("LIVE", false);
            }

            if (currTime >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(currTime));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            } else if (times >= 30) {
                RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", Constant.FINISH_YES,
                        String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(times));
                Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
            }
        }
    }

    /**
     * 区分判断用户点击目录是播放哪个,如果是上下一节,向上取值的时候,必须考虑是二级还是三级,是否为最大值,为最大值,则二级+1,三级0,否则三级+1
     * 大前提是,有效的材料播放
     */

    private void getNextCatalogId() {
        // Moves the selection to the item after the current one and sets catalogId, isqa and
        // teacherId for it. A quiz item (no material but with question ids) does not move the
        // selection; it stores the quiz position and opens the exam prompt instead. An item with
        // neither shows a no-content toast. At the last section of the last chapter nothing
        // changes.
        Integer catalogType, level1, level2, level3;
        level1 = changeDirUIMap.get(Constant.DIR_LEVEL_1);
        level2 = changeDirUIMap.get(Constant.DIR_LEVEL_2);
        level3 = changeDirUIMap.get(Constant.DIR_LEVEL_3);
        catalogType = changeDirUIMap.get(Constant.DIR_LEVEL_ISCATALOG);
        List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeans = directoryEntity.getEntity();
        List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean> subs = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList();
        // Example: a chapter chosen by itself with no sections has subCount 0. The rule below
        // turns level3 into -1, which equals subCount - 1, so the walk moves on to the next
        // chapter.
        int subCount = subs == null ? 0 : subs.size();
        // A chapter played by itself without sections goes on as after a chapter's last section.
        if (catalogType == Constant.ISCATALOG_YES && subCount == 0) {
            catalogType = Constant.ISCATALOG_NO;
            level3 = -1;
        }
        /***********************************************/
        if (catalogType == Constant.ISCATALOG_NO) {
            // Not yet the last section, so the next section in the same chapter is tried.
            if (level3 < (subCount - 1)) {
                //走三级的判断
                //先判断下一个目录是否有效
                level3 += 1;
                if (entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterialId() > 0) {
                    catalogId = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getId();
                    isqa = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterial().isTeacherQuestion();
                    teacherId = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterial().getTeacherId();
                    changeDirUIMap.put(Constant.DIR_LEVEL_3, level3);
                    //通知其他页数据
                    changeDirUIState();

                } else if (
                        (entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterialId() == 0) &&
                                (!TextUtils.isEmpty(entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getQuestionIds()))) {
                    isLevel_3 = true;
                    //记录需要进入测验的小节
                    tempSubCatalogIndex = level3;
                    /*********************/
                    catalogId = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getId();
                    isqa = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterial().isTeacherQuestion();
                    teacherId = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(level3).getMaterial().getTeacherId();
                    gotoCourseExamPop.showPopupWindow();
                } else {
                    showShortToast("该小节没有上传内容!");
                }

            } else if (level3 == (subCount - 1)) {
                //走二级的判断
                //1,最后一节已完成其小节,执行下一个大章节,并且小节不为0
                if (level2 < (entityBeans.get(level1).getCourse().getCatalogList().size() - 1)) {
                    //2,播放下个大章节
                    level2 += 1;
                    // The next chapter plays itself when it has material, becomes a quiz when it
                    // has only question ids, and otherwise its first section is tried by the same
                    // rules. A chapter without sections ends in the catch and shows the
                    // invalid-course toast.
                    CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean catalogListBean = entityBeans.get(level1).getCourse().getCatalogList().get(level2);
                    if (catalogListBean.getMaterialId() > 0) {
                        //3,大章节直接播放
                        catalogId = catalogListBean.getId();
                        isqa = catalogListBean.getMaterial().isTeacherQuestion();
                        teacherId = catalogListBean.getMaterial().getTeacherId();
                        changeDirUIMap.put(Constant.DIR_LEVEL_2, level2);
                        changeDirUIMap.put(Constant.DIR_LEVEL_3, -1);
                        changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_YES);
                        changeDirUIState();
                    } else if ((catalogListBean.getMaterialId()) == 0 && !TextUtils.isEmpty(catalogListBean.getQuestionIds())) {
                        //调考试
                        //走一级章节的提升
                        isLevel_3 = false;
                        isLevel_2 = true;
                        tempCatalogIndex = level2;
                        tempSubCatalogIndex = -1;
                        /*********************/
                        catalogId = catalogListBean.getId();
                        isqa = catalogListBean.getMaterial().isTeacherQuestion();
                        teacherId = catalogListBean.getMaterial().getTeacherId();
                        gotoCourseExamPop.showPopupWindow();
                    } else {
                        //三级目录进行播放
                        try {
                            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = catalogListBean.getSubCatalogList().get(0);
                            if (subCatalogListBean.getMaterialId() > 0) {
                                catalogId = subCatalogListBean.getId();
                                isqa = subCatalogListBean.getMaterial().isTeacherQuestion();
                                teacherId = subCatalogListBean.getMaterial().getTeacherId();
                                changeDirUIMap.put(Constant.DIR_LEVEL_2, level2);
                                changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                                changeDirUIState();
                            } else if (subCatalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                                //调考试
                                //走一级大章节的提升
                                isLevel_3 = true;
                                isLevel_2 = true;
                                tempCatalogIndex = level2;
                                tempSubCatalogIndex = 0;
                                /*********************/
                                catalogId = subCatalogListBean.getId();
                                isqa = subCatalogListBean.getMaterial().isTeacherQuestion();
                                teacherId = subCatalogListBean.getMaterial().getTeacherId();
                                gotoCourseExamPop.showPopupWindow();
                            } else {
                                //不是有效的课程,直接提示
                                showShortToast("该小节没有上传内容!");
                            }


                        } catch (Exception e) {

                            e.printStackTrace();
                            showShortToast("没有有效的课程!");
                        }
                    }

                }

            }
        } else if (catalogType == Constant.ISCATALOG_YES) {
            // After a chapter-level item that has sections, the next item is sub-section 0 of the
            // same chapter.
            CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean.SubCatalogListBean subCatalogListBean = entityBeans.get(level1).getCourse().getCatalogList().get(level2).getSubCatalogList().get(0);
            if (subCatalogListBean.getMaterialId() > 0) {
                catalogId = subCatalogListBean.getId();
                isqa = subCatalogListBean.getMaterial().isTeacherQuestion();
                teacherId = subCatalogListBean.getMaterial().getTeacherId();
                changeDirUIMap.put(Constant.DIR_LEVEL_2, level2);
                changeDirUIMap.put(Constant.DIR_LEVEL_3, 0);
                changeDirUIMap.put(Constant.DIR_LEVEL_ISCATALOG, Constant.ISCATALOG_NO);
                //通知其他页数据
                changeDirUIState();
            } else if (subCatalogListBean.getMaterialId() == 0 && !TextUtils.isEmpty(subCatalogListBean.getQuestionIds())) {
                isLevel_3 = true;
                isLevel_2 = true;
                tempCatalogIndex = level2;
                tempSubCatalogIndex = 0;
                /*********************/
                catalogId = subCatalogListBean.getId();
                isqa = subCatalogListBean.getMaterial().isTeacherQuestion();
                teacherId = subCatalogListBean.getMaterial().getTeacherId();
                gotoCourseExamPop.showPopupWindow();
            } else {
                showShortToast("该小节没有上传内容!");
            }
        }
    }

    /**
     * Coming back to the page reloads the detail and reads the user id again, so purchase and
     * login changes made on other pages show up. Message 1104 tells the other subscribers to
     * refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.courseDirPlayPresenter.getCourseDetail(String.valueOf(this.courseId));
        localUserId = PreferencesUtils.getInt(this, Constant.USERIDKEY);
        Message message = new Message();
        message.what = 1104;
        EventBus.getDefault().post(message);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(CourseDetailEntity courseDetailEntity) {

    }

    /**
     * Needs a selected item (catalogId of at least 1) that allows questions. For package courses
     * the question is filed under the sub-course, and the package id is sent separately.
     */
    public void qaTeacher() {
        if (catalogId < 1) {
            showShortToast("请选择章节后再提问!");
            return;
        }
        if (!isqa) {
            showShortToast("该章节不允许提问!");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PutQuestionActivity.class);
        intent.putExtra(Constant.TEACHERID_KEY, teacherId);
        if (courseType.equals("PACKAGE")) {
            intent.putExtra("courseId", packCourseId);
            intent.putExtra("packageId", courseId);
        } else {
            intent.putExtra("courseId", courseId);
        }

        intent.putExtra("catalogId", catalogId);
        startActivity(intent);
    }

    /**
     * Posts an exam check for the given indices; the last two flags are always false and true.
     */
    private void checkExamEvent(int parentIndex, int subIndex, String examQusIds, boolean isday, boolean isLevel_3) {
        Log.i("wtf", "ActqusIds:" + this.qusIds);
        EventBus.getDefault().post(new CheckExamEvent(parentIndex, subIndex, examQusIds, isday, isLevel_3, false, true));
    }

    /**
     * Back is disabled, so the only way out is the finish button, which closes this page.
     */
    public void popOffLine() {
        OffLineCoursePop offLineCoursePop = new OffLineCoursePop(CourseDetailV2Activity.this);
        offLineCoursePop.setBackPressEnable(false);
        offLineCoursePop.showPopupWindow();
        offLineCoursePop.setOnFinishClickListener(() -> finish());
    }

    /**
     * Uses the event-driven isBuy, not the flag from the detail response.
     */
    public void feedback() {
        if (isBuy) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            intent.putExtra(Constant.COURSEID, courseId);
            intent.putExtra(Constant.CATALOG_ID, catalogId);
            startActivity(intent);

        } else {
            showShortToast("请购买后再评价!");
        }
    }

    @Override
    public void childOnResume() {
        isPause = true;
    }

    /**
     * Resumes the player and listens for StudyRecordHelper ticks again; onPause undoes both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.resume();
        StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
    }

    /**
     * Only the video counter stops here. For live and replay isVideo is false, so counting goes on
     * while the room page covers this one, and the room's end handlers stop it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
        videoPlayer.pause();
        isPause = true;
        if (isVideo) timeHandler.removeCallbacks(timeRunnable);
    }

    /**
     * Restarts the local record engine when another page asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddStudyUpdate(AddStudyUpdateEvent event) {
        StudyRecordHelper.getHelper().startUpdateEngine();
    }

    /**
     * Releases the player and both timers, then unregisters. removeAllStickyEvents clears every
     * sticky event on the default bus, including the directory and share events, so a later
     * instance of this page does not receive old ones.
     */
    @Override
    public void unRegisterSomething() {
        videoPlayer.release();
        cancelVideoTimer();
        cancelControlHideView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * 切换课程时保存上一节的学习记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addRecordTime(AddRecordTimeEntity entity) {
        // Saves an unfinished record for the item described by the entity, usually the one just
        // left, when at least 30 seconds were counted. A materialId of 0 falls back to the current
        // one, and the position is read from the player now.
        if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) return;
        int playerPosition = videoPlayer.getCurrentPosition() / 1000;
        if (times >= 30) {
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(entity.getCourseId()), String.valueOf(entity.getCatalogId()), String.valueOf(times), "VIDEO", Constant.FINISH_NO,
                    String.valueOf(entity.getPackCourseId() == 0 ? entity.getCourseId() : entity.getPackCourseId()),
                    String.valueOf(entity.getMaterialId() == 0 ? materialId : entity.getMaterialId()), String.valueOf(playerPosition));
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
        }
    }

    /**
     * Stops both runnables first, so no tick runs on a page that is being destroyed. Guests stop
     * there. For everyone else, a last video record is sent when 30 seconds were counted, marked
     * finished if the video completed. Then the local engine stops and its record is posted with
     * the final flag set to true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        timeHandler.removeCallbacksAndMessages(null);
        sendHandler.removeCallbacksAndMessages(null);
        if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) return;
        if (times >= 30 && isVideo) {
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "VIDEO", playEnd ? Constant.FINISH_YES : Constant.FINISH_NO,
                    String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(playerPosition));
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
        }
        StudyRecordHelper.getHelper().stopUpdateEngine();
        StudyRecordHelper.getHelper().clearOnIntervalListener();
        StudyRecordHelper.getHelper().updateItem(times, 1);
        StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 1);
        StudyRecordHelper.getHelper().postRecord("VIDEO", true);
    }

    /**
     * In full screen, the back key only returns to portrait and is consumed; otherwise it behaves
     * as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //全屏时返回键先退出全屏
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            iv_video_full_screen.setImageResource(R.drawable.videoplayer_full_screen);
            setPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwarded to the player wrapper, the same call the next button makes.
     */
    @Override
    public void onClickNextCourse() {
        videoPlayer.nextClick();
    }

    @Override
    public void applyResult() {

    }

    /**
     * Audio-switch click from the control view; the position argument is not used.
     */
    @Override
    public void onClick(View view, int position) {
        videoPlayer.audioClick();
    }

    @Override
    protected void reloadActivity() {

    }

    /**
     * Requests storage, camera, microphone and phone-state permissions first. Only when all are
     * granted is the room listener installed and the room opened. That listener owns live timing
     * for this room type: success starts counting, and exit stops it and reports.
     */
    private void open3TRoom(String roomId, String userId, String expiresIn, String safeKey, String timeStamp) {
        RxPermissions rxPermissions = new RxPermissions(CourseDetailV2Activity.this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            RoomManager.getInstance().setRoomErrorInterface(new RoomErrorInterface() {
                                @Override
                                public void onRoomError(int errno) {
                                    // The error callback only shows the error number.
                                    Toast.makeText(context, "进入直播间失败-" + errno, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRoomSuccess(String type) {
                                    // Same start sequence as the other live paths: mark the source
                                    // as live, reset times, replace any pending runnables, and
                                    // open local records.
                                    isVideo = false;
                                    times = 0;
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    timeHandler.postDelayed(timeRunnable, 1000);
                                    sendHandler.postDelayed(sendRunnable, sendInterval);
                                    Log.i(VIDEO_TAG, "liveWatch start");
                                    StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                                    StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId, "LIVE", 1L, materialId, 1);
                                    StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId, "LIVE", 1L, 1, 1L);
                                    StudyRecordHelper.getHelper().startUpdateEngine();
                                }

                                @Override
                                public void onRoomExit(String type) {
                                    timeHandler.removeCallbacks(timeRunnable);
                                    sendHandler.removeCallbacks(sendRunnable);
                                    Log.i(VIDEO_TAG, "liveWatch：stop_" + times + "s");
                                    // The remote finished record needs at least 30 seconds; the
                                    // local record is always closed with state 2.
                                    if (times >= 30) {
                                        RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(liveCatalogId), String.valueOf(times), "LIVE", Constant.FINISH_YES,
                                                String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(times));
                                        Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + times);
                                    }
                                    StudyRecordHelper.getHelper().updateItem(times, 2);
                                    StudyRecordHelper.getHelper().updateRecord(liveCatalogId, times, times, 2);
                                    StudyRecordHelper.getHelper().postRecord("LIVE", false);
                                }

                                @Override
                                public PopupWindow showShareWindow(Activity activity, String shareTitle, String shareContent, String shareUrl, String url, String logo, String shareCourseId) {
                                    // No share window is supplied.
                                    return null;
                                }
                            });
                            if (TextUtils.isEmpty(roomId)) {
                                Toast.makeText(mContext, "房间Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(userId)) {
                                Toast.makeText(mContext, " 用户Id不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Rejects the request when expiresIn is empty, which also covers all
                            // three credentials being empty. expiresIn is then parsed as an int,
                            // and a non-numeric value throws.
                            if (TextUtils.isEmpty(expiresIn)) {
                                Toast.makeText(mContext, " 数据不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = JoinEducationActivity.createIntent(CourseDetailV2Activity.this, userId, safeKey, timeStamp, Integer.parseInt(expiresIn), roomId);
                            startActivity(intent);
                        } else
                            Toast.makeText(context, "进入直播间需要您授权使用相关权限", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 进入直播
     */
    private void enterLiveRoom(String roomId, String viewerToken, String userName, String userId) {
        // Logs in with the room id, user id, viewer name and token before opening the live page
        // for a result. Counting starts at login, not when video appears, and stops in
        // onActivityResult under LIVE_REQUEST_CODE. View updates inside the callbacks go through
        // runOnUiThread.
        showLoadingView();
        LoginInfo info = new LoginInfo();
        info.setRoomId(roomId);
        info.setUserId(userId);
        info.setViewerName(userName);
        info.setViewerToken(viewerToken);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            //登录成功
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                runOnUiThread(() -> showContentView());
                Intent intent = new Intent(CourseDetailV2Activity.this, LivePlayActivity.class);
                startActivityForResult(intent, LIVE_REQUEST_CODE);
                isVideo = false;
                times = 0;
                timeHandler.removeCallbacks(timeRunnable);
                sendHandler.removeCallbacks(sendRunnable);
                timeHandler.postDelayed(timeRunnable, 1000);
                sendHandler.postDelayed(sendRunnable, sendInterval);
                Log.i(VIDEO_TAG, "liveWatch start");
                StudyRecordHelper.getHelper().removeOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().addOnIntervalListener(intervalListener);
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId, "LIVE", 1L, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, liveCatalogId, "LIVE", 1L, 1, 1L);
                runOnUiThread(() -> {
                    showContentView();
                    StudyRecordHelper.getHelper().startUpdateEngine();
                });
            }

            @Override
            public void onException(DWLiveException e) {
                // A failed login only hides the loading view and logs the error.
                runOnUiThread(() -> showContentView());
                Log.i(VIDEO_TAG, "登录失败" + e.getLocalizedMessage());
            }
        }, info);
        DWLive.getInstance().startLogin();
    }

    /**
     * 进入直播回放
     */
    private void enterReplayRoom(String ccId, String roomId, String liveId, String recordId, String userName, String password) {
        // Logs in to the replay with the account, room, live and record ids, the viewer name and
        // the password, then opens the replay page for LIVE_BACK_REQUEST_CODE with the saved
        // position. Timing for replays starts later, on the page's status 1 event in onLiveResult.
        showLoadingView();
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(ccId);
        info.setRoomId(roomId);
        info.setLiveId(liveId);
        info.setRecordId(recordId);
        info.setViewerName(userName);
        info.setViewerToken(password);
        Log.i("wtf", "ccId：" + ccId);
        Log.i("wtf", "roomId：" + roomId);
        Log.i("wtf", "liveId：" + liveId);
        Log.i("wtf", "recordId：" + recordId);
        Log.i("wtf", "userName：" + userName);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    showContentView();
                    Toast.makeText(context, "回放失败", Toast.LENGTH_SHORT).show();
                });

                Log.i(VIDEO_TAG, "登录回放失败：" + e.getMessage());

            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> showContentView());
                Bundle mBundle = new Bundle();
                mBundle.putInt("duration", duration);
                startActivityForResult(ReplayPlayActivity.class, mBundle, LIVE_BACK_REQUEST_CODE);
                isVideo = false;
            }
        }, info);
        DWLiveReplay.getInstance().startLogin();
    }

    /******************************新加操作区**********************************************/

    /**
     * 1,问答点击
     * 2,评论
     * 4,下载
     * 5,购买
     */

    @OnClick({R.id.courseAdvisory, R.id.courseComment, R.id.courseDetailBack, R.id.courseDetailShare,
            R.id.courseDownload, R.id.courseInvite, R.id.courseInviteBuy, R.id.coursePay, R.id.courseQa})
    public void onViewClicked(View view) {
        // Bottom and header buttons. Comment, download, share and pay are passed to fragments as
        // sticky events, so a fragment still receives them if it registers after the post. Guests
        // are sent to login for comment, download, questions and pay.
        switch (view.getId()) {
            case R.id.courseAdvisory:
                openAdvisory();
                break;
            case R.id.courseComment:
                if (localUserId != Constant.USERDEFAULTID) {
                    EventBus.getDefault().postSticky(new OpenCommentEvent());
                } else {
                    startActivity(LoginActivity.class, bundleHere);
                }

                break;
            case R.id.courseDownload:
                if (localUserId != Constant.USERDEFAULTID) {
                    EventBus.getDefault().postSticky(new OpenDownloadEvent());
                } else {
                    startActivity(LoginActivity.class, bundleHere);
                }

                break;
            case R.id.courseDetailBack:
                finish();
                break;
            case R.id.courseDetailShare:
                EventBus.getDefault().postSticky(new CourseShareEvent());
                break;
            case R.id.courseInvite:
            case R.id.courseInviteBuy:
                //邀请弹窗
                if (null == courseDetailToOtherMessage) return;

                // Invite opens an H5 poster page built from the course image. The share url is
                // used both as the link and as the share image url.
                Bundle inviteBundle = new Bundle();
                inviteBundle.putInt("tag", 7);
                inviteBundle.putString("shareUrl",
                        (courseDetailToOtherMessage.shareUrl));
                inviteBundle.putString("title", courseDetailToOtherMessage.courseName);
                inviteBundle.putString("info", courseDetailToOtherMessage.courseDes);
                inviteBundle.putString("shareImageUrl", courseDetailToOtherMessage.shareUrl);
                inviteBundle.putString("url", Address.H5URL + Address.appendPosterUrl(1, courseImgUrl, "邀请您一起去看课", courseDetailToOtherMessage.shareUrl, ""));
                startActivity(H5Activity.class, inviteBundle);
                break;
            case R.id.courseQa:
                //跳转提问页面
                if (localUserId != Constant.USERDEFAULTID) {
                    qaTeacher();
                } else {
                    startActivity(LoginActivity.class, bundleHere);
                }
                break;
            case R.id.coursePay:
                //根据课程状态提示或进入播放
                switch (coursePay.getText().toString()) {
                    // Matched against the status labels set in showCourseDetailData. Any other
                    // label posts SetPlayerEvent for logged-in users.
                    case "课程已停售":
                        Toast.makeText(this, "课程已停售", Toast.LENGTH_SHORT).show();
                        break;
                    case "课程已下架":
                        Toast.makeText(this, "课程已下架", Toast.LENGTH_SHORT).show();
                        break;
                    case "课程已售罄":
                        Toast.makeText(this, "课程已售罄", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (localUserId != Constant.USERDEFAULTID) {
                            EventBus.getDefault().postSticky(new SetPlayerEvent());
                        } else {
                            startActivity(LoginActivity.class, bundleHere);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * An empty webUrl shows a no-advisory toast. When webUrl has a value, isPhoneCall must not be
     * null: "1" opens the advisory page, and anything else opens the dialer with webUrl as the
     * number.
     */
    public void openAdvisory() {
        // 打开咨询
        if (!TextUtils.isEmpty(webUrl)) {
            if (isPhoneCall.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", webUrl);
                startActivity(AdvisoryActivity.class, bundle);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + webUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            showShortToast("暂时没有咨询");
        }
    }

    /*********************************视频播放部分*******************************/

    /**
     * 播放器的监听
     */
    private final VideoPlayerListener playerListener = new VideoPlayerListener() {
        // Marks the video as playing and sets the guard back. Unless the user is returning from
        // the audio page (isContinue), times is reset and new local records are opened; isContinue
        // applies to one load only. Both runnables restart, the definition label is matched from
        // the player's map, the overlays are hidden, and the progress timer and auto-hide
        // countdown start.
        @Override
        public void onPrepared(int videoHeight, int videoWidth) {
            Log.i(VIDEO_TAG, "onPrepared");
            isPlay = true;
            playClick = true;
            isVideo = true;
            videoDuration = videoPlayer.getDuration();
            if (!isContinue) {
                times = 0;
                StudyRecordHelper.getHelper().insertItem(courseId, packCourseId <= 0 ? courseId : packCourseId, catalogId, "VIDEO", 1L, materialId, 1);
                StudyRecordHelper.getHelper().insertRecord(courseId, packCourseId <= 0 ? courseId : packCourseId, catalogId, "VIDEO", 1L, 1, 1L);
            }
            isContinue = false;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
            StudyRecordHelper.getHelper().startUpdateEngine();
            Log.i(VIDEO_TAG, "videoWatch：start");

            // 支持多清晰度进行一些逻辑初始化操作
            definitions = videoPlayer.getPlayer().getDefinitions();
            if (definitions != null) {
                // Finds the name whose code equals currentDefinition; with no match the label
                // keeps its old text.
                for (String name : definitions.keySet()) {
                    Integer value = definitions.get(name);
                    if (currentDefinition == value) {
                        tv_play_definition.setText(name);
                    }
                }
            }

            CourseDetailV2Activity.this.videoHeight = videoHeight;
            CourseDetailV2Activity.this.videoWidth = videoWidth;
            ll_load_video.setVisibility(View.GONE);
            ll_play_error.setVisibility(View.GONE);
            tv_cover_layout.setVisibility(View.GONE);
            tv_video_time.setText(StringUtils.millsecondsToMinuteSecondStr(videoPlayer.getDuration()));
            tv_portrait_video_time.setText(StringUtils.millsecondsToMinuteSecondStr(videoPlayer.getDuration()));
            showOtherOperations();
            startVideoTimer();
            controlHideView();
        }

        @Override
        public void onLayoutSizeChanged(int videoHeight, int videoWidth) {
        }

        @Override
        public void onPlayError(int error) {
            // Stops both runnables and shows the error panel. Code 104 shows the
            // authorization-failure text, and any other code a generic one.
            Log.i(VIDEO_TAG, "onPlayError");
            playClick = true;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            if (error == 104) tv_error_info.setText("授权验证失败");
            else tv_error_info.setText("播放异常");
            ll_load_video.setVisibility(View.GONE);
            ll_play_error.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            // Offers a retry that shows the loading overlay again and restarts playback.
            tv_error_info.setText("播放出现异常");
            ll_load_video.setVisibility(View.GONE);
            ll_play_error.setVisibility(View.VISIBLE);
            tv_operation.setText("重试");
            tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_load_video.setVisibility(View.VISIBLE);
                    ll_play_error.setVisibility(View.GONE);
                    videoPlayer.playRestart();
                }
            });
        }

        @Override
        public void onSwitchFullScreen(boolean isFull, int videoWidth, int videoHeight) {
        }

        @Override
        public void onPlayClick() {
            // Center play tap: guests go to login, and everyone else starts the current selection.
            Log.i(VIDEO_TAG, "onPlayClick");
            if (localUserId == Constant.USERDEFAULTID) startActivity(LoginActivity.class, bundleHere);
            else startCourse();
        }

        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onPause() {
            // Only the seconds counter pauses here. sendRunnable keeps reporting, with times
            // frozen.
            Log.i(VIDEO_TAG, "onPause");
            iv_play_pause.setImageResource(R.drawable.iv_play);
            banAppBarScroll(!videoPlayer.isActive());
            timeHandler.removeCallbacks(timeRunnable);
        }

        @Override
        public void onResume() {
            Log.i(VIDEO_TAG, "onResume");
            iv_play_pause.setImageResource(R.drawable.iv_pause);
            banAppBarScroll(!videoPlayer.isActive());
            // Restarts the seconds counter and marks the source as video again.
            timeHandler.postDelayed(timeRunnable, 1000);
            isVideo = true;
        }

        @Override
        public void onComplete() {
            // Stops counting. For logged-in users with valid ids, it sends a finished record with
            // the full duration as the position, closes the local record with state 2 and resets
            // times. playEnd makes a later onDestroy report the item as finished too.
            Log.i(VIDEO_TAG, "onComplete");
            playClick = true;
            banAppBarScroll(!videoPlayer.isActive());
            iv_play_pause.setImageResource(R.drawable.iv_play);
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            if (PreferencesUtils.getInt(mContext, Constant.USERIDKEY) < 1) return;
            // For single courses, packCourseId falls back to courseId before the ids are checked.
            if (packCourseId < 1) packCourseId = (int) courseId;
            if (catalogId < 1 || courseId < 1) return;
            playEnd = true;
            int playerPosition = videoPlayer.getDuration() / 1000;
            RecordStudyTools.getInstance().savePlayRecordFlow(String.valueOf(courseId), String.valueOf(catalogId), String.valueOf(times), "VIDEO", Constant.FINISH_YES,
                    String.valueOf(packCourseId == 0 ? courseId : packCourseId), String.valueOf(materialId), String.valueOf(playerPosition));
            Log.i(VIDEO_TAG, "sendRecord：times=" + times + "_playerPosition=" + playerPosition);
            StudyRecordHelper.getHelper().stopUpdateEngine();
            StudyRecordHelper.getHelper().updateItem(times, 2);
            StudyRecordHelper.getHelper().updateRecord(catalogId, times, playerPosition, 2);
            StudyRecordHelper.getHelper().postRecord("VIDEO", false);
            times = 0;
        }

        @Override
        public void onNextClick() {
            // The current ids are copied before getNextCatalogId changes catalogId, so the record
            // for the item being left is saved with its own ids. getNextCatalogId moves the
            // selection only when the next item is playable, and startCourse then checks whatever
            // the selection holds. If getNextCatalogId throws, nothing is saved and timing is left
            // as it was.
            int currCourseId = courseId;
            int currCatalogId = catalogId;
            int currPackCourseId = packCourseId;
            int currMaterialId = materialId;
            try {
                getNextCatalogId();
                startCourse();
            } catch (Exception e) {
                showShortToast("下一个课程不是有效的课程!");
                e.printStackTrace();
                return;
            }
            addRecordTime(new AddRecordTimeEntity(currCourseId, currCatalogId, currPackCourseId, 0L, currMaterialId));
            // Counting restarts from zero for the new item.
            times = 0;
            timeHandler.removeCallbacks(timeRunnable);
            sendHandler.removeCallbacks(sendRunnable);
            timeHandler.postDelayed(timeRunnable, 1000);
            sendHandler.postDelayed(sendRunnable, sendInterval);
        }

        @Override
        public void onAudioClick() {
            //切换到音频播放,播放超过2秒才生效
            int currentPosition = videoPlayer.getCurrentPosition();
            // Switching to audio needs more than 2000 ms of playback. The audio page is opened for
            // a result, so onActivityResult can bring back the selection and position. The
            // sub-course id is -1 for single courses.
            if (currentPosition > 2000) {
                Bundle audioBundle = BundleFactory.builder()
                        .putData(Constant.COURSE_URL_KEY, videoCode)
                        .putData(Constant.COURSE_CURRENT_DURATION_KEY, currentPosition)
                        .putData(Constant.COURSE_IMG_KEY, courseImgUrl)
                        .putData(Constant.COURSE_DIR_DATA, directoryEntity)
                        .putData(Constant.COURSE_NAME, courseName)
                        .putData(Constant.COURSE_TYPE_KEY, Constant.VIDEO)
                        .putData(Constant.STU_TIME, videoPlayer.getCurrentPosition())
                        .putData(Constant.CATALOG_ID, catalogId)
                        .putData(Constant.COURSEID, courseId)
                        .putData(Constant.ORDER_NUM_KEY, orderNo)
                        .putData("IS_BUY", isBuy)
                        .putData(Constant.DIR_INDEX_INFO, changeDirUIMap)
                        .putData(Constant.SHARE_MESSAGE, courseDetailToOtherMessage)
                        .end();
                if (courseType.equals(Constant.PACKAGE)) {
                    audioBundle.putInt(Constant.PACKCOURSE_ID, packCourseId);
                } else {
                    audioBundle.putInt(Constant.PACKCOURSE_ID, -1);
                }
                audioBundle.putString("WEB_URL", webUrl);
                audioBundle.putString("isPhone", isPhoneCall);
                audioBundle.putBoolean(Constant.IS_QUESTION, isqa);
                audioBundle.putInt(Constant.TEACHERID_KEY, teacherId);
                audioBundle.putInt(Constant.CATALOG_ID, catalogId);
                startActivityForResult(AudioPlayActivity.class, audioBundle, REQUESTCODE);
            }
        }

        @Override
        public void onBuffering(boolean start) {
            // When buffering ends, any error panel is cleared too.
            if (start) ll_load_video.setVisibility(View.VISIBLE);
            else {
                ll_play_error.setVisibility(View.GONE);
                ll_load_video.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fits the video to the portrait width with a height cap of 200 dp. Example on a 1080 px wide
     * screen at density 3 (cap 600 px) with a 1280x720 video: 1080*720/1280 = 607 exceeds 600, so
     * the width becomes 1280*600/720 = 1066 and the height 600.
     */
    private void setPortVideo() {
        if (this.videoHeight > 0) {
            ViewGroup.LayoutParams params = videoTv.getLayoutParams();
            int maxHeight = MultiUtils.dipToPx(this, 200.0f);
            int screenWidth = MultiUtils.getScreenWidth(this);
            int screenHeight = MultiUtils.getScreenHeight(this);
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            int showHeight = screenWidth * videoHeight / videoWidth;
            if (showHeight > maxHeight) {
                screenWidth = videoWidth * maxHeight / videoHeight;
            } else {
                maxHeight = showHeight;
            }
            params.height = maxHeight;
            params.width = screenWidth;
            videoTv.setLayoutParams(params);
        }
    }

    /**
     * Fits the video to the long side of the screen. Example: a 1920x1080 screen and a 1280x720
     * video give 1080*1280/720 = 1920, which fits, so the view is 1920x1080. A wider video is held
     * to 1920 wide, and its height shrinks by the same ratio.
     */
    private void setLandScapeVideo() {
        if (this.videoHeight > 0) {
            ViewGroup.LayoutParams params = videoTv.getLayoutParams();
            int shortSide = MultiUtils.getScreenWidth(this);
            int longSide = MultiUtils.getScreenHeight(this);
            int screenWidth = MultiUtils.getScreenWidth(this);
            int screenHeight = MultiUtils.getScreenHeight(this);
            if (screenWidth > screenHeight) {
                longSide = screenWidth;
                shortSide = screenHeight;
            }
            int showWidth = shortSide * videoWidth / videoHeight;
            if (showWidth > longSide) {
                shortSide = videoHeight * longSide / videoWidth;
            } else {
                longSide = showWidth;
            }
            params.height = shortSide;
            params.width = longSide;
            videoTv.setLayoutParams(params);
        }
    }

    /**
     * 进入全屏
     */
    private void setLandScape() {
        // Enters full screen: hides the page chrome, shows the back, lock and landscape progress
        // controls, sets the full-screen flag and landscape orientation, and gives the player area
        // landScapeHeight.
        isFullScreen = true;
        courseDetailTitle.setVisibility(View.GONE);
        courseDetailLine.setVisibility(View.GONE);
        courseDetailBottom.setVisibility(View.GONE);
        courseDetailContent.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        iv_lock_or_unlock.setVisibility(View.VISIBLE);
        ll_landscape_progress.setVisibility(View.VISIBLE);
        ll_portrait_progress.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = landScapeHeight;
        videoLayout.setLayoutParams(params);

        resizePlayer(videoWidth, videoHeight, landScapeHeight);
    }

    /**
     * 进入竖屏
     */
    private void setPortrait() {
        // Leaves full screen and always unlocks, because the lock icon is hidden in portrait and
        // could not be released there.
        isFullScreen = false;
        courseDetailTitle.setVisibility(View.VISIBLE);
        courseDetailLine.setVisibility(View.VISIBLE);
        courseDetailBottom.setVisibility(View.VISIBLE);
        courseDetailContent.setVisibility(View.VISIBLE);

        isLock = false;
        iv_lock_or_unlock.setImageResource(R.drawable.iv_unlock);
        iv_back.setVisibility(View.GONE);
        iv_lock_or_unlock.setVisibility(View.GONE);
        ll_landscape_progress.setVisibility(View.GONE);
        ll_portrait_progress.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.height = (int) portraitHeight;
        videoLayout.setLayoutParams(params);

        resizePlayer(videoWidth, videoHeight, portraitHeight);
    }

    /**
     * Shows the progress and title bars; the button shows the pause icon only while the player is
     * active.
     */
    private void showOtherOperations() {
        ll_progress_and_fullscreen.setVisibility(View.VISIBLE);
        ll_title_and_audio.setVisibility(View.VISIBLE);
        if (videoPlayer.isActive()) iv_play_pause.setImageResource(R.drawable.iv_pause);

        ll_title_and_audio.setBackgroundColor(getResources().getColor(R.color.play_ope_bac_color));
    }


    /**
     * INVISIBLE keeps the bars' space so the layout does not shift, while the gesture panels are
     * removed entirely.
     */
    private void hideOtherOperations() {
        ll_progress_and_fullscreen.setVisibility(View.INVISIBLE);
        ll_title_and_audio.setVisibility(View.INVISIBLE);
        ll_volume.setVisibility(View.GONE);
        ll_brightness.setVisibility(View.GONE);
        tv_slide_progress.setVisibility(View.GONE);
    }

    /**
     * 控制条隐藏计时器
     */
    class ControlHideTask extends TimerTask {
        /**
         * Runs every second on the timer thread and moves the count onto the UI thread. The count
         * starts at 6 and the first tick fires at once, so the controls hide about five seconds
         * after the countdown starts. The timer keeps running after that, and showViews sets the
         * count back to 6 for another countdown.
         */
        @Override
        public void run() {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controlHide--;
                        if (controlHide == 0) {
                            hideViews();
                        }
                    }
                });
            }
        }
    }

    /**
     * Updates both time labels and both progress bars once a second on the UI thread; it skips the
     * update once the activity is finishing.
     */
    class VideoTask extends TimerTask {
        @Override
        public void run() {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_current_time.setText(StringUtils.millsecondsToMinuteSecondStr(videoPlayer.getCurrentPosition()));
                        tv_portrait_current_time.setText(StringUtils.millsecondsToMinuteSecondStr(videoPlayer.getCurrentPosition()));
                        sb_progress.setProgress(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
                        sb_portrait_progress.setProgress(videoPlayer.getCurrentPosition(), videoPlayer.getDuration());
                    }
                });
            }
        }
    }

    /**
     * A cancelled Timer cannot be reused, so both the timer and its task are replaced each time.
     */
    private void controlHideView() {
        cancelControlHideView();
        controlHide = 6;
        hideTimer = new Timer();
        controlHideTask = new ControlHideTask();
        hideTimer.schedule(controlHideTask, 0, 1000);
    }

    private void cancelControlHideView() {
        if (hideTimer != null) hideTimer.cancel();
        if (controlHideTask != null) controlHideTask.cancel();
    }

    private void showViews() {
        controlHide = 6;
        showOtherOperations();
        if (isFullScreen) iv_lock_or_unlock.setVisibility(View.VISIBLE);
        else iv_lock_or_unlock.setVisibility(View.GONE);
    }

    private void hideViews() {
        hideOtherOperations();
        iv_lock_or_unlock.setVisibility(View.GONE);
    }

    /**
     * Called from onPrepared. Any earlier timer is cancelled first, so only one updater runs.
     */
    private void startVideoTimer() {
        cancelVideoTimer();
        timer = new Timer();
        videoTask = new VideoTask();
        timer.schedule(videoTask, 0, 1000);
    }

    private void cancelVideoTimer() {
        if (timer != null) timer.cancel();
        if (videoTask != null) videoTask.cancel();
    }

    /**************************************************************************************/

    /**
     * 调整播放Size
     */
    private void resizePlayer(int width, int height, double wHeight) {

        // Sets the shared layout params' width to keep the video's aspect ratio at the target
        // height. Example: 1280x720 at 607.5 px high gives 1280*607.5/720 = 1080 px. Nothing
        // changes while the video size is still 0.
        if (width != 0 && height != 0) {
            FrameLayout.LayoutParams videoTvParams = this.videoTvParams;
            double showWidth = (width * wHeight) / height;
            videoTvParams.width = (int) showWidth;
            Log.i("wtf", "height：" + wHeight);
            Log.i("wtf", "width：" + showWidth);
        }

    }
}
