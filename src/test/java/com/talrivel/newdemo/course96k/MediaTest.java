/*
 * Plays local and replay videos in LocalVideoPlayActivity. ShadowMediaPlayer takes each media
 * length from registered MediaInfo, and moving the main looper's clock forward advances playback.
 * The first test needs no backend: it plays an empty file at the download path and checks that the
 * back key hands back the position in seconds. The replay tests start their own BackendServer,
 * register the video's address, open the screen with replay extras, and check the study record the
 * screen posts after it is destroyed.
 */
package com.talrivel.newdemo.course96k;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.model.DownloadModel;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;
import stubserver.MediaHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local video job: a downloaded file plays and the screen hands back the position; a replay resumes and records. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void downloadedFilePlaysAndBackReturnsThePosition() throws Exception {
        File video = DownloadModel.getVideoFile("v501");
        // An empty file is enough, because ShadowMediaPlayer plays from the MediaInfo registered
        // for this path: 90000 ms long with no preparation delay.
        new FileOutputStream(video).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // As DownloadedNewActivity opens a downloaded video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayActivity.class)
                .putExtra(Constant.COURSE_NAME, "第一节").putExtra(Constant.DOWNLOAD_VIDEOCODE, "v501");
        LocalVideoPlayActivity player = Robolectric.buildActivity(LocalVideoPlayActivity.class, intent).setup().get();
        // 4 s of looper time moves playback to about 4000 ms. The window up to 4100 allows for the
        // looper's step size.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, player.videoView.getCenterPlay().getVisibility());
        int position = player.videoView.getCurrentPositionWhenPlaying();
        assertTrue(position >= 4000 && position < 4100);

        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        // A position of about 4000 ms is handed back as 4 whole seconds.
        assertEquals(4, shadowOf(player).getResultIntent().getIntExtra("time", 0));
    }

    /** Lets RxJava's io thread and OkHttp answer, then runs what they posted to the main looper. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms give the backend about one second of real time to answer before the
        // posted work runs.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A logged-in user opens replay r9 of the given length in ms, which starts at its 30th second, and plays it for 5 s or to its end. */
    private static ActivityController<LocalVideoPlayActivity> replay(BackendServer server, int length) throws Exception {
        // The user is logged in both ways the app reads: the stored id 1001 and a token the store
        // issued for that user.
        Address.HOST = server.url();
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1001);
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(1001));
        MediaHandlers.Video video = new MediaHandlers.Video();
        video.code = "r9";
        video.url = server.url() + "files/r9.mp4";
        MediaHandlers.data(server.store()).videos.add(video);
        // The media length is registered under the backend address, so playback works only if the
        // screen plays the address the backend returned.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(length, 0));
        // The extras of H5Activity's replay call for a "VIDEO" replay.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayActivity.class)
                .putExtra(Constant.COURSE_NAME, "回放").putExtra(Constant.DOWNLOAD_VIDEOCODE, "r9").putExtra("isLiveBack", true)
                .putExtra("duration", 30).putExtra("materialId", 64).putExtra("packCourseId", 62)
                .putExtra("courseId", 62).putExtra("catalogId", 63);
        // The duration extra of 30 is the start position in seconds, and settle() lets the address
        // lookup finish before playback time moves on.
        ActivityController<LocalVideoPlayActivity> controller = Robolectric.buildActivity(LocalVideoPlayActivity.class, intent).setup();
        settle();
        // 5 s of play from 30 s: with length 600000 this ends at about 35000 ms, and with length
        // 33000 it reaches the end after 3 s.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        return controller;
    }

    @Test
    public void replayPlaysTheBackendsAddressFromItsPositionAndPostsItsRecord() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ActivityController<LocalVideoPlayActivity> controller = replay(server, 600000);
            int position = controller.get().videoView.getCurrentPositionWhenPlaying();
            // 30 s start + 5 s played = 35000 ms.
            assertTrue(position >= 35000 && position < 35100);

            // Destroying the screen is what posts the study record, and settle() waits for that
            // request.
            controller.pause().stop().destroy();
            settle();
            Map<String, String> record = MediaHandlers.data(server.store()).studyRecords.get(0);
            assertEquals("LIVE", record.get("type"));
            assertEquals("62", record.get("courseId"));
            assertEquals("63", record.get("catalogId"));
            assertEquals("64", record.get("materialId"));
            // times is the 5 s watched, position is 35 s, and status is 1 for a replay not yet
            // finished.
            assertEquals("5", record.get("times"));
            assertEquals("35", record.get("position"));
            assertEquals("1", record.get("status"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void replayWatchedToItsEndStaysFinishedAfterLeaving() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            // With the 30 s start, a 33000 ms video ends during the 5 s of play.
            ActivityController<LocalVideoPlayActivity> controller = replay(server, 33000);
            settle();
            controller.pause().stop().destroy();
            settle();
            List<Map<String, String>> records = MediaHandlers.data(server.store()).studyRecords;
            // Exactly one record is expected, and its status 2 is not followed by a later,
            // unfinished record when the screen is destroyed.
            assertEquals(1, records.size());
            assertEquals("2", records.get(0).get("status"));
        } finally {
            server.stop();
        }
    }
}
