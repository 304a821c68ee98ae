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

/** Runs ClassroomExample against the classroom stand-in and prints each step's result (mvn test -Dtest=ClassroomExampleRun). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassroomExampleRun {
    @Test
    public void run() throws Exception {
        ClassroomServer server = ClassroomServer.start();
        server.addRoom("room1", 6);
        System.setProperty("cc.api.base", server.url());
        Peer peer = new Peer(server.url());
        AtomicBoolean done = new AtomicBoolean();
        new ClassroomExample(Robolectric.buildActivity(TitleActivity.class).setup().get(), peer, (step, result) -> System.out.println("[example] " + step + ": " + result))
                .run("room1", "teacher1", "student1", () -> done.set(true));
        for (long end = System.currentTimeMillis() + 120000; !done.get() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
        System.out.println("[example] " + (done.get() ? "finished" : "did not finish"));
    }
}
