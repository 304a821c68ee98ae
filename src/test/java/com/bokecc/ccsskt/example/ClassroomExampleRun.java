/*
 * Runs ClassroomExample twice, once in a room for platform 1 and once for platform 2, each with
 * its own Peer, and prints every step's result as the example reports it. After starting each run,
 * the test pumps the Robolectric main looper until the example signals done or two minutes pass. A
 * run that does not finish is only printed, never failed.
 */
package com.bokecc.ccsskt.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bokecc.ccsskt.example.base.TitleActivity;

import classroomserver.ClassroomServer;
import classroomserver.Peer;

/** Runs ClassroomExample against the classroom stand-in, in a room on each RTC engine, and prints each step's result (mvn test -Dtest=ClassroomExampleRun). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassroomExampleRun {
    @Test
    public void run() throws Exception {
        ClassroomServer server = ClassroomServer.start();
        // Points cc.api.base at this server before any example runs.
        System.setProperty("cc.api.base", server.url());
        for (int platform = 1; platform <= 2; platform++) {
            System.out.println("[example] room on platform " + platform + (platform == 1 ? " (Agora)" : " (Zego)"));
            // Room names follow the platform number, room1 and room2, and the run below joins that
            // same room.
            server.addRoom("room" + platform, 6, platform);
            Peer peer = new Peer(server.url());
            AtomicBoolean done = new AtomicBoolean();
            new ClassroomExample(Robolectric.buildActivity(TitleActivity.class).setup().get(), peer, (step, result) -> System.out.println("[example] " + step + ": " + result))
                    .run("room" + platform, "teacher1", "student1", () -> done.set(true));
            // Each pass advances the main looper's clock by 50 ms and sleeps 20 ms of real time so
            // background threads can move on; the 120000 ms deadline is measured in real time.
            for (long end = System.currentTimeMillis() + 120000; !done.get() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            System.out.println("[example] " + (done.get() ? "finished" : "did not finish"));
        }
        // Stopped only after both platforms have run, since both rooms live on this one server.
        server.stop();
    }
}
