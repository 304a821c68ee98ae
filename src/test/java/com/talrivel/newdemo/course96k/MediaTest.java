package com.talrivel.newdemo.course96k;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.talrivel.newdemo.model.DownloadModel;
import com.talrivel.newdemo.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media issue's local video job: a downloaded file plays and the screen hands back the position. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void downloadedFilePlaysAndBackReturnsThePosition() throws Exception {
        File video = DownloadModel.getVideoFile("v501");
        new FileOutputStream(video).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // As DownloadedNewActivity opens a downloaded video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoPlayActivity.class)
                .putExtra(Constant.COURSE_NAME, "第一节").putExtra(Constant.DOWNLOAD_VIDEOCODE, "v501");
        LocalVideoPlayActivity player = Robolectric.buildActivity(LocalVideoPlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, player.videoView.getCenterPlay().getVisibility());
        int position = player.videoView.getCurrentPositionWhenPlaying();
        assertTrue(position >= 4000 && position < 4100);

        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        assertEquals(4, shadowOf(player).getResultIntent().getIntExtra("time", 0));
    }
}
