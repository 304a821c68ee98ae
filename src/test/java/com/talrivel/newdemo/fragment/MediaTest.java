/*
 * Runs the download flow end to end against a stub BackendServer that is started for each test.
 * The selection screen downloads a chosen video section. The fourth tab of MainActivity lists the
 * downloaded course, and that course's screen deletes both the video's file and its record. Setup
 * points Address.HOST at the server before any screen is built. settle lets background requests
 * finish and runs what they post to the main looper. layOut gives each list a size so that its
 * rows are bound before they are read.
 */
package com.talrivel.newdemo.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.DownloadSelectActivity;
import com.talrivel.newdemo.activity.DownloadedNewActivity;
import com.talrivel.newdemo.activity.MainActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.CourseDetailEntity;
import com.talrivel.newdemo.model.DownloadModel;
import com.talrivel.newdemo.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.MediaHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download job: chosen sections download, the download tab lists the course, its screen deletes a video. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * One server per test: it is started in startBackend and stopped in stopBackend.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        server = BackendServer.start(0);
        // Points the static host at this test's server, so it must be set before any activity is
        // built.
        Address.HOST = server.url();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private void settle() throws InterruptedException {
        // About one second in 50 ms steps: sleeping gives background threads time to finish, and
        // each idle runs the callbacks they posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(RecyclerView list) {
        // Without a measure and a layout, a RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void downloadedVideoIsListedAndDeleted() throws Exception {
        // Video code 77 is served by the stub server as files/5001.mp4.
        MediaHandlers.Video video = new MediaHandlers.Video();
        video.code = "77";
        video.url = server.url() + "files/5001.mp4";
        MediaHandlers.data(server.store()).videos.add(video);
        // Course 7 has two catalog entries: a VIDEO section whose material is 77, and an ARTICLE.
        CourseDetailEntity.DirectoryEntity directory = new Gson().fromJson("{\"entity\":[{\"course\":{\"id\":7,\"courseName\":\"会计基础\",\"catalogList\":["
                + "{\"id\":70,\"catalogName\":\"第一章 总论\",\"materialTypeKey\":\"VIDEO\",\"materialId\":77},"
                + "{\"id\":71,\"catalogName\":\"练习\",\"materialTypeKey\":\"ARTICLE\",\"materialId\":78}]}}]}", CourseDetailEntity.DirectoryEntity.class);

        // As LiveInteractiveFragment's download button opens the choice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSelectActivity.class)
                .putExtra(Constant.COURSEID, 7).putExtra(Constant.COURSE_DIR_DATA, directory)
                .putExtra(Constant.COURSE_DIR_INDEX, 0).putExtra(Constant.ORDER_NUM_KEY, "o-7");
        DownloadSelectActivity select = Robolectric.buildActivity(DownloadSelectActivity.class, intent).setup().get();
        RecyclerView sections = select.findViewById(R.id.download_select_list);
        layOut(sections);
        // Only the video section is offered, one of the two catalog entries.
        assertEquals(1, sections.getAdapter().getItemCount());
        // Selects the section first, then starts the download, since starting with nothing chosen
        // would download nothing.
        sections.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.download_select_start).performClick();
        settle();
        // After settling, the file for code 77 must exist with some content.
        assertTrue(DownloadModel.getVideoFile("77").length() > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth tab shows downloaded courses, and the row for running downloads is expected
        // to be hidden.
        main.findViewById(R.id.main_four_lin).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.my_downloading).getVisibility());
        RecyclerView courses = main.findViewById(R.id.downloaded_recyclerView);
        layOut(courses);
        View row = courses.findViewHolderForAdapterPosition(0).itemView;
        // The course name comes from the courseName in the directory JSON.
        assertEquals("会计基础", ((TextView) row.findViewById(R.id.item_downloaded_name)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadedNewActivity.class.getName(), opened.getComponent().getClassName());

        DownloadedNewActivity downloaded = Robolectric.buildActivity(DownloadedNewActivity.class, opened).setup().get();
        RecyclerView videos = downloaded.findViewById(R.id.downloaded_video_list);
        layOut(videos);
        assertEquals(1, videos.getAdapter().getItemCount());
        // Deleting the only video leaves course 7 with no downloads and removes the file itself.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_downloaded_video_delete).performClick();
        assertTrue(DownloadModel.getDownloaded("7").isEmpty());
        assertFalse(DownloadModel.getVideoFile("77").exists());
    }
}
