/*
 * Drives the large-class screen under Robolectric. The first test builds LargeClassActivity and
 * takes its courseware fragment through several steps: the web board's URL and size, a page change
 * sent through the board's JavaScript bridge, the full-screen button and back, video then audio
 * media, and the snapshot button. The second test logs a ZegoRoomLiveHelp into a room and out
 * again. Work in these paths reaches the views through the main looper, so each step idles it
 * before asserting.
 */
package com.ixdetia.educationroom;

import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoCourseWareFragment;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LargeClassTest {

    /** Courseware panel in its host: board page, page label from the board's bridge, full screen, media, snapshot. */
    @Test
    public void coursewarePanel() throws Exception {
        // The board address is this base URL plus /board/index.html, as the next assertion checks.
        RoomManager.getInstance().setBaseUrl("http://127.0.0.1:9");
        LargeClassActivity activity = Robolectric.buildActivity(LargeClassActivity.class).setup().get();
        ZegoCourseWareFragment fragment = activity.getCourseWareFragment();
        View root = fragment.getView();
        X5WebView web = root.findViewById(R.id.land_student_view_web);
        assertEquals("http://127.0.0.1:9/board/index.html", shadowOf(web).getLastLoadedUrl());
        // The board is sized as a 16:9 strip across the screen: a 480-pixel-wide display gives 480
        // * 9 / 16 = 270.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 9 / 16, web.getLayoutParams().height);

        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The bridge's class is not named in this test, so pageChange is found by reflection;
        // setAccessible lets the call through when that class is not public.
        Method pageChange = bridge.getClass().getMethod("pageChange", String.class);
        pageChange.setAccessible(true);
        // With currentPage 6 and totalPage 5 the label must read 6/6, which fixes how this payload
        // turns into the page label.
        pageChange.invoke(bridge, "{\"currentPage\":6,\"totalPage\":5,\"slideId\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = root.findViewById(R.id.tv_large_web_total_page);
        assertEquals("6/6", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());

        root.findViewById(R.id.to_screen_bt).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // From landscape, back returns to portrait and leaves the activity running instead of
        // closing it.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        ZegoRoomLiveHelp help = new ZegoRoomLiveHelp(RuntimeEnvironment.getApplication(), 1L, "sign");
        VerifySdkBean media = new VerifySdkBean();
        media.setMediaId("media-1");
        fragment.mediaStartVideoType(help, media);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.texture_media_video_type).getVisibility());
        // The helper was handed to the fragment so the test can see that the media id itself was
        // used as the rendered stream id.
        assertTrue(help.getRenderedStreamIds().contains("media-1"));
        fragment.mediaStartAudioType();
        assertEquals(View.GONE, root.findViewById(R.id.texture_media_video_type).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_media_audio_type).getVisibility());

        // the host's WebView has no size of its own here: give the board the size its layout asks for
        web.setRight(web.getLayoutParams().width);
        web.setBottom(web.getLayoutParams().height);
        // One click must leave exactly one image in the app's external Pictures directory.
        root.findViewById(R.id.iv_down_load_view).performClick();
        File[] shots = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
    }

    /** Engine room events reach the room helper through ZegoEngineEventHandler. */
    @Test
    public void engineEventsReachRoom() {
        ZegoRoomLiveHelp help = new ZegoRoomLiveHelp(RuntimeEnvironment.getApplication(), 1L, "sign");
        help.loginRoom("room-1", "user-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(help.isInRoom());
        help.logoutRoom("room-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(help.isInRoom());
    }
}
