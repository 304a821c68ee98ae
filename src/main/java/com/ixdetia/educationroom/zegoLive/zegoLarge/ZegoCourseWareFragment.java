/*
 * Shows lesson courseware in a whiteboard web view sized to a 16:9 box from the window width. When
 * there is no courseware it swaps that box for a placeholder. It also shows a page counter parsed
 * from web callbacks, and switches between a video surface and an audio icon for shared media.
 * initViews finds the views, sizes and loads the web view, then attaches the JavaScript bridge
 * only if setDate ran earlier. The full-screen, reload and snapshot buttons each accept at most
 * one click per 200 ms, and the full-screen click casts the host to LargeClassActivity. Resume,
 * pause and destroy are passed on to the web view, and the public setters assume initViews has
 * already run.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.base.BaseFragment;
import com.ixdetia.educationroom.bean.DocWebChangeBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import java.util.concurrent.TimeUnit;

public class ZegoCourseWareFragment extends BaseFragment {
    private X5WebView x5LargeViewWeb;//白板
    private ImageView to_screen_bt;//全屏按钮
    private LinearLayout llWhiteToolWeb;//白板父类
    private TextView tvLargeWebTotalPage;//web总页数
    private LinearLayout no_courseware_root;//无课件根布局
    private ImageView ivLoadWebView;//web重新加载按钮
    private TextureView textureMediaType;//标清视频
    private ImageView ivMediaAudioType;//音频播放样式
    private ImageView ivDownLoadView;//web下载截图
    /**
     * Window width from BaseTools, read in initViews before initWebView, which uses it both as the
     * web view width and as the base of its 16:9 height.
     */
    private int mapWidth;//手机的宽度
    private JsAndroidChangeInterface mJsAndroidChangeInterface;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_largeclass_courseware;
    }

    @Override
    protected void initViews(View view) {
        x5LargeViewWeb = (X5WebView) view.findViewById(R.id.land_student_view_web);//web
        to_screen_bt = (ImageView) view.findViewById(R.id.to_screen_bt);//全屏按钮
        llWhiteToolWeb = (LinearLayout) view.findViewById(R.id.ll_white_tool_web);
        no_courseware_root = (LinearLayout) view.findViewById(R.id.no_courseware_root);
        ivLoadWebView = (ImageView) view.findViewById(R.id.iv_load_web_view);
        textureMediaType = (TextureView) view.findViewById(R.id.texture_media_video_type);
        ivMediaAudioType = (ImageView) view.findViewById(R.id.iv_media_audio_type);
        ivDownLoadView = (ImageView) view.findViewById(R.id.iv_down_load_view);//Web图片保存
        tvLargeWebTotalPage = (TextView) view.findViewById(R.id.tv_large_web_total_page);//web总页数
        mapWidth = BaseTools.getWindowsWidth(getActivity());
        initWebView();//白板加载
        //白板
        setX5LargeViewWeb(x5LargeViewWeb);
        // Attaches the bridge only if setDate was called before the views were made; a later
        // setDate only stores the interface, since initViews is the only caller of this method.
        setAndroidJsWebChange();
        //防抖
        RxView.clicks(to_screen_bt)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    ((LargeClassActivity) getActivity()).showFullScreenLayout(true);
                });
        //web加载失败的按钮
        RxView.clicks(ivLoadWebView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Same path as the public reloadWebView, so the failure button and outside
                    // callers reload the page in the same way.
                    reloadWebView();
                });
        //web保存截图
        RxView.clicks(ivDownLoadView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> JsWebChangeAndroid.getInstance().setWebTakeSnapshot(x5LargeViewWeb, "0.92"));
    }

    /**
     * 初始化web
     */
    private void initWebView() {
        x5LargeViewWeb.setWebViewSettings();
        // The cast needs the web view's parent to be a RelativeLayout, and CENTER_IN_PARENT below
        // centres the 16:9 box inside it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) x5LargeViewWeb.getLayoutParams();
        // Integer math truncates, so a width of 1080 gives 1080 * 9 / 16 = 607 rather than 607.5.
        lp.height = mapWidth * 9 / 16;
        lp.width = mapWidth;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        x5LargeViewWeb.setLayoutParams(lp);
        int mapHeight = BaseTools.getWindowsHeight(getActivity());
        // Initial zoom is the smaller of 540 and the window height, divided by the larger, times
        // 100 and truncated, so it never exceeds 100: height 1920 gives 540/1920*100 = 28, height
        // 480 gives 480/540*100 = 88, and height 540 gives 100.
        if (mapHeight > 540) {
            int mHeight = (int) ((540f / mapHeight) * 100);
            x5LargeViewWeb.setInitialScale(mHeight);
        } else {
            int mHeight = (int) ((mapHeight / 540f) * 100);
            x5LargeViewWeb.setInitialScale(mHeight);
        }
        // Loads only after the settings, size and scale above have been applied.
        x5LargeViewWeb.loadWebVew();
    }

    /**
     * 设置web的js交互接口
     */
    private void setAndroidJsWebChange() {
        if (x5LargeViewWeb != null && mJsAndroidChangeInterface != null) {
            x5LargeViewWeb.setJavascriptInterface(mJsAndroidChangeInterface);
        }
    }

    /**
     * Takes effect only when called before initViews, because the interface is attached there and
     * nowhere else.
     */
    public void setDate(JsAndroidChangeInterface jsAndroidChangeInterface) {
        this.mJsAndroidChangeInterface = jsAndroidChangeInterface;
    }

    /**
     * @param show 是否无课件
     */
    public void switchNoCourseware(boolean show) {
        // Before initViews the views are still null, so the switch is skipped.
        if (no_courseware_root == null || llWhiteToolWeb == null) {
            return;
        }
        if (show) {
            no_courseware_root.setVisibility(View.VISIBLE);
            llWhiteToolWeb.setVisibility(View.GONE);
        } else {
            no_courseware_root.setVisibility(View.GONE);
            llWhiteToolWeb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.resumeTimers();
            x5LargeViewWeb.destroy();
        }
    }

    public void reloadWebView() {
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.localReload();
        }
    }

    public void setX5LargeViewWeb(X5WebView x5LargeViewWeb) {
        this.x5LargeViewWeb = x5LargeViewWeb;
    }

    public X5WebView getX5LargeViewWeb() {
        return x5LargeViewWeb;
    }


    /**
     * 显示web上的当前页数和总页数
     *
     * @param callbackContext 回掉数据
     */
    public void setWebTextPage(String callbackContext) {
        // Null or empty input is ignored, but malformed JSON makes Gson throw, and nothing here
        // catches it.
        if (!TextUtils.isEmpty(callbackContext)) {
            Gson gson = new Gson();
            DocWebChangeBean mSendDateBean = gson.fromJson(callbackContext, DocWebChangeBean.class);
            if (mSendDateBean != null) {
                int currentPage = mSendDateBean.getCurrentPage();
                int totalPage = mSendDateBean.getTotalPage();
                // A current page past the total raises the total, so current 5 with total 3 shows
                // 5 of 5.
                if (currentPage > totalPage) {
                    totalPage = currentPage;
                }
                // tvLargeWebTotalPage is used without a check, so this must run after initViews.
                String format = String.format(getResources().getString(R.string.doc_web_total_page), String.valueOf(currentPage), String.valueOf(totalPage));
                tvLargeWebTotalPage.setText(format);
                // A slide id of 0 hides the counter even though its text was still updated above.
                if (mSendDateBean.getSlideId() == 0) {
                    tvLargeWebTotalPage.setVisibility(View.GONE);
                } else {
                    tvLargeWebTotalPage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示打开的视频
     *
     * @param mZeGoRoomLiveHelp
     */
    public void mediaStartVideoType(ZegoRoomLiveHelp mZeGoRoomLiveHelp, VerifySdkBean mVerifySdkBean) {
        // There are no null checks, so this needs initViews to have run and a non-null helper and
        // bean; the texture and the bean's media id are handed to the helper.
        ivMediaAudioType.setVisibility(View.GONE);
        textureMediaType.setVisibility(View.VISIBLE);//播放标清的TextureView
        mZeGoRoomLiveHelp.openIdRemoteVideo(textureMediaType, mVerifySdkBean.getMediaId());//播放视频
    }

    /**
     * 显示打开音频
     */
    public void mediaStartAudioType() {
        // Only the texture is checked; the audio icon is assumed to exist once the texture does.
        if (textureMediaType != null) {
            textureMediaType.setVisibility(View.GONE);//播放标清的TextureView
            ivMediaAudioType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频的状态
     *
     * @param type mediaVideo 传入视频的是否Key
     */
    public void mediaVideoStop(String type) {
        // type must be non-null; any value other than the two keys leaves both views unchanged.
        if (type.equals("mediaVideo")) {
            if (textureMediaType != null) {
                textureMediaType.setVisibility(View.GONE);//播放标清的TextureView文字样式隐藏
            }
        } else if (type.equals("mediaAudio")) {
            ivMediaAudioType.setVisibility(View.GONE);//播放音频样式隐藏
        }
    }

    public void removeMedias() {
        // Hides both views only when both exist, so before initViews this does nothing.
        if (textureMediaType != null && ivMediaAudioType != null) {
            textureMediaType.setVisibility(View.GONE);//播放标清的TextureView文字样式隐藏
            ivMediaAudioType.setVisibility(View.GONE);//播放音频样式隐藏
        }
    }

    /**
     * 设置音频样式的显示或隐藏
     *
     * @param isShow 是否显示
     */
    public void setIvMediaAudioVisibility(boolean isShow) {
        if (ivMediaAudioType != null) {
            if (isShow) {
                ivMediaAudioType.setVisibility(View.VISIBLE);//播放音频样式显示
            } else {
                ivMediaAudioType.setVisibility(View.GONE);//播放音频样式隐藏
            }
        }
    }
}
