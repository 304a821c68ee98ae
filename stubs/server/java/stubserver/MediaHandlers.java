/* Part of the stand-in for the app's REST backend: the media area (study records, video addresses) and
   the GETs a WebView, a player or a download makes: H5 pages under /h5/ (they read the msid login cookie and
   the query) and the files shipped in stubs/server/files under /files/. Data in media.json. */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaHandlers {
    public static final class Video {
        public String code;
        public String url;
    }

    public static final class Page {
        public String path;
        public String title;
        /** HTML of the body; {nickname} is the logged-in user's nickname, {NAME} the query parameter NAME. */
        public String body;
    }

    /** The shape of media.json. */
    public static final class Data {
        public List<Video> videos = Collections.synchronizedList(new ArrayList<>());
        public List<Page> pages = new ArrayList<>();
        public List<Map<String, String>> playRecords = Collections.synchronizedList(new ArrayList<>());
        public List<Map<String, String>> studyRecords = Collections.synchronizedList(new ArrayList<>());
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

    /** GET /h5/PATH?QUERY: the page, for the user of the msid cookie, with the query's values; h5/course/ID is the
        page "course" with that course's courseName and image. */
    static void page(HttpExchange exchange, Store store) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/h5/".length());
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> values = BackendServer.parseForm(query == null ? "" : query);
        if (path.matches("course/\\d+")) {
            ContentData.Course course = Courses.row(Courses.rows(store), Integer.parseInt(path.substring("course/".length())));
            if (course != null) {
                values.put("courseName", course.courseName);
                values.put("image", course.image);
                path = "course";
            }
        }
        for (Page page : data(store).pages) {
            if (page.path.equals(path)) {
                Store.User user = store.userForToken(cookie(exchange, "msid"));
                String body = page.body.replace("{nickname}", user == null ? "未登录" : user.nickname);
                for (Map.Entry<String, String> p : values.entrySet()) {
                    body = body.replace("{" + p.getKey() + "}", p.getValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
                }
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page.title + "</title></head><body>"
                        + body + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /** GET /files/NAME */
    static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes;
        try (InputStream in = Store.open("files/" + name)) {
            bytes = in.readAllBytes();
        } catch (NoSuchFileException e) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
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
