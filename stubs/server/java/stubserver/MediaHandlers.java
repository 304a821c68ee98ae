/* Part of the stand-in for the app's REST backend: the media area (study records, video addresses) and
   the GETs a WebView or a download makes: H5 pages under /h5/ (they read the msid login cookie) and
   files under /files/ (added by tests, or shipped in stubs/server/files). Data in media.json. */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaHandlers {
    public static final class Video {
        public String code;
        public String url;
    }

    public static final class Page {
        public String path;
        public String title;
        /** HTML of the body; {nickname} is the logged-in user's nickname. */
        public String body;
    }

    /** The shape of media.json; files are added by calls of the tests. */
    public static final class Data {
        public List<Video> videos = Collections.synchronizedList(new ArrayList<>());
        public List<Page> pages = new ArrayList<>();
        public List<Map<String, String>> playRecords = Collections.synchronizedList(new ArrayList<>());
        public List<Map<String, String>> studyRecords = Collections.synchronizedList(new ArrayList<>());
        public Map<String, byte[]> files = new ConcurrentHashMap<>();
    }

    private MediaHandlers() {
    }

    public static Data data(Store store) {
        return store.area("media", Data.class);
    }

    /** Keeps the record of a logged-in user. */
    private static Object record(Map<String, String> form, Store store, List<Map<String, String>> into) {
        String userId = form.get("userId");
        if (userId == null || !userId.matches("\\d+") || store.userById(Integer.parseInt(userId)) == null) {
            return Handler.fail("请先登录");
        }
        into.add(new LinkedHashMap<>(form));
        return Handler.ok("保存成功");
    }

    /** POST api/study/savePlayRecordFlow */
    static final class SavePlayRecordFlow implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            return record(form, store, data(store).playRecords);
        }
    }

    /** POST api/study/postStudyRecord */
    static final class PostStudyRecord implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            return record(form, store, data(store).studyRecords);
        }
    }

    /** POST api/media/getVideoUrl: the playable address of a video code. */
    static final class GetVideoUrl implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            synchronized (data(store).videos) {
                for (Video video : data(store).videos) {
                    if (video.code.equals(form.get("videoCode"))) {
                        JsonObject o = Handler.ok("ok");
                        o.addProperty("entity", video.url);
                        return o;
                    }
                }
            }
            return Handler.fail("视频不存在");
        }
    }

    /** GET /h5/PATH: the page, for the user of the msid cookie. */
    static void page(HttpExchange exchange, Store store) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/h5/".length());
        for (Page page : data(store).pages) {
            if (page.path.equals(path)) {
                Store.User user = store.userForToken(cookie(exchange, "msid"));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page.title + "</title></head><body>"
                        + page.body.replace("{nickname}", user == null ? "未登录" : user.nickname) + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** GET /files/NAME */
    static void file(HttpExchange exchange, Store store) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = data(store).files.get(name);
        if (bytes == null) {
            try (InputStream in = Store.open("files/" + name)) {
                bytes = in.readAllBytes();
            } catch (NoSuchFileException e) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
        }
        send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", bytes);
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] nv = pair.trim().split("=", 2);
                if (nv.length == 2 && nv[0].equals(name)) return nv[1];
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
