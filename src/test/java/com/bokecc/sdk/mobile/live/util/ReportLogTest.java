/*
 * Checks two things. The report pipeline must turn a login reply and a heartbeat into log lines
 * that end up in files under ApplicationData.logPath. ClobSeriliazer must write a Clob as one
 * quoted JSON string, and null as null.
 */
package com.bokecc.sdk.mobile.live.util;

import android.app.Application;
import android.os.Looper;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.sdk.mobile.live.util.json.serializer.ClobSeriliazer;
import com.bokecc.sdk.mobile.live.util.json.serializer.JSONSerializer;
import com.bokecc.sdk.mobile.live.util.report.ReportLogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.sql.rowset.serial.SerialClob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportLogTest {

    /**
     * Joins the contents of every file in the log directory; a missing directory makes listFiles
     * return null, which gives an empty string.
     */
    private static String log() throws Exception {
        StringBuilder all = new StringBuilder();
        File[] files = new File(ApplicationData.logPath).listFiles();
        for (File f : files == null ? new File[0] : files) {
            all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return all.toString();
    }

    /** Login and heartbeat reports reach CCLogManager with the viewer id and the resolved node ip. */
    @Test
    public void reportsAreLogged() throws Exception {
        ReportLogUtils reports = ReportLogUtils.getInstance();
        reports.init("key-1", (Application) RuntimeEnvironment.getApplication());
        reports.setBaseData("room-1", "app-1", 2);
        reports.startLogin();
        // The viewer id comes from datas.viewer.id in this login reply and is expected in the log
        // as userid.
        reports.reportLogin("{\"success\":true,\"msg\":\"\",\"datas\":{\"viewer\":{\"id\":\"viewer-9\"}}}");
        // The first argument is expected in the log as nodeip.
        reports.reportHeartbeat("127.0.0.1", 5, 1, 3, 1, 100, "ok");
        // Waits at most 20 tries of 50 ms, about 1 s, for the heartbeat line, idling the main
        // looper each time so posted writes can run; the loop stops early once the line is there.
        for (int i = 0; i < 20 && !log().contains("heartbeat"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String log = log();
        assertTrue(log, log.contains("event=join") && log.contains("code=200") && log.contains("userid=viewer-9"));
        assertTrue(log, log.contains("event=heartbeat") && log.contains("nodeip=127.0.0.1") && log.contains("roomid=room-1"));
    }

    /** A Clob is written as one JSON string, null as null. */
    @Test
    public void clobIsWrittenAsJsonString() throws Exception {
        JSONSerializer serializer = new JSONSerializer();
        ClobSeriliazer.instance.write(serializer, new SerialClob("say \"hi\"".toCharArray()), null, null, 0);
        // The inner quotes come out escaped with a backslash, and the whole text is wrapped in
        // quotes.
        assertEquals("\"say \\\"hi\\\"\"", serializer.toString());
        JSONSerializer none = new JSONSerializer();
        // A null Clob is written as the bare literal null.
        ClobSeriliazer.instance.write(none, null, null, null, 0);
        assertEquals("null", none.toString());
    }
}
