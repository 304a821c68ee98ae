/* Part of the stand-in for the app's REST backend: the home page calls (api/home/...). The sections name
   courses by id from home.json and take each course's row from its record (Courses); subjects and articles come
   from the content area (content.json), the last play from the media area's play records, unread counts from the
   content area's messages. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeHandlers {
    private HomeHandlers() {
    }

    /** The shape of home.json: course ids per section (a null list is answered as null), banners
        {imageMap:{url}, redirectType, pageUrl, courseId} and free lives {courseName, liveTime, playType, roomId,
        studentCode, liveAccount, tliveParams}. */
    public static final class HomeData {
        public List<Integer> hotLiveIds = new ArrayList<>();
        public List<Integer> smallClassIds = new ArrayList<>();
        public List<Integer> choiceCourseIds = new ArrayList<>();
        public List<Integer> hotCourseIds = new ArrayList<>();
        public List<JsonObject> banners = new ArrayList<>();
        public List<JsonObject> freeLives = new ArrayList<>();
    }

    public static HomeData data(Store store) {
        return store.area("home", HomeData.class);
    }

    static JsonObject answer(JsonElement entity) {
        JsonObject o = Handler.ok("ok");
        o.add("entity", entity);
        return o;
    }

    static JsonObject imageMap(String image) {
        JsonObject urls = new JsonObject();
        urls.addProperty("large", image);
        JsonObject map = new JsonObject();
        map.add("mobileUrlMap", urls);
        return map;
    }

    /** [{dataTypeMap:{id, courseName, courseTypeKey, teacherName, liveBeginTime, realPrice, imageMap}}] of the
        courses with these ids (Courses' rows); hot courses also carry the course's status. */
    static JsonElement section(List<Integer> ids, List<ContentData.Course> rows, boolean status) {
        if (ids == null) return JsonNull.INSTANCE;
        JsonArray list = new JsonArray();
        for (int id : ids) {
            ContentData.Course c = Courses.row(rows, id);
            if (c == null) continue;
            JsonObject map = new JsonObject();
            map.addProperty("id", c.id);
            map.addProperty("courseName", c.courseName);
            map.addProperty("courseTypeKey", c.courseTypeKey);
            map.addProperty("teacherName", c.teacherName);
            map.addProperty("liveBeginTime", c.liveTime);
            map.addProperty("realPrice", c.price);
            map.add("imageMap", imageMap(c.image));
            JsonObject item = new JsonObject();
            item.add("dataTypeMap", map);
            if (status) item.addProperty("status", c.status);
            list.add(item);
        }
        return list;
    }

    /** POST api/home/getLiveCourseListData: hot lives, small classes, choice and hot courses. */
    static Object liveCourseList(Map<String, String> form, Store store) {
        HomeData home = data(store);
        List<ContentData.Course> rows = Courses.rows(store);
        JsonObject entity = new JsonObject();
        synchronized (home) {
            entity.add("hotLiveCourseList", section(home.hotLiveIds, rows, false));
            entity.add("smallClassList", section(home.smallClassIds, rows, false));
            entity.add("choiceCourseList", section(home.choiceCourseIds, rows, false));
            entity.add("hotCourseList", section(home.hotCourseIds, rows, true));
        }
        return answer(entity);
    }

    /** POST api/home/getMajorList: the top subjects and the newest five articles. */
    static Object majorList(Map<String, String> form, Store store) {
        ContentData content = ContentHandlers.data(store);
        JsonArray subjects = new JsonArray();
        JsonArray articles = new JsonArray();
        synchronized (content) {
            for (ContentData.Kind k : content.kinds) {
                if (!"0".equals(k.parentId)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("id", Integer.parseInt(k.id));
                s.addProperty("subjectName", k.subjectName);
                subjects.add(s);
            }
            List<ContentData.Article> newest = new ArrayList<>(content.articles);
            newest.sort((a, b) -> String.valueOf(b.createTime).compareTo(String.valueOf(a.createTime)));
            for (ContentData.Article a : newest.subList(0, Math.min(5, newest.size()))) {
                JsonObject map = new JsonObject();
                map.addProperty("id", a.id);
                map.addProperty("title", a.title);
                JsonObject item = new JsonObject();
                item.add("dataTypeMap", map);
                articles.add(item);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("subjectList", subjects);
        entity.add("articleList", articles);
        return answer(entity);
    }

    /** POST api/home/getFreeLive */
    static Object freeLive(Map<String, String> form, Store store) {
        HomeData home = data(store);
        synchronized (home) {
            JsonArray list = new JsonArray();
            for (JsonObject live : home.freeLives) list.add(live.deepCopy());
            return answer(list);
        }
    }

    /** POST api/home/getBanner */
    static Object banner(Map<String, String> form, Store store) {
        HomeData home = data(store);
        synchronized (home) {
            JsonArray list = new JsonArray();
            for (JsonObject b : home.banners) list.add(b.deepCopy());
            return answer(list);
        }
    }

    static Store.User user(Map<String, String> form, Store store) {
        String userId = form.get("userId");
        return userId == null || !userId.matches("\\d+") ? null : store.userById(Integer.parseInt(userId));
    }

    /** POST api/home/getUserUnReadMsg (userId): the user's unread messages; an unknown user's session has ended. */
    static Object unreadMsg(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return Handler.fail("登录已失效，请重新登录");
        ContentData content = ContentHandlers.data(store);
        int unread = 0;
        synchronized (content) {
            for (ContentData.Message m : content.messages) {
                if (m.userId == user.id && m.status == 1) unread++;
            }
        }
        JsonObject o = Handler.ok("ok");
        o.addProperty("entity", unread);
        return o;
    }

    /** POST api/home/getPlayHistory (userId): the course and section of the user's last play record, and where it
        stopped (position in seconds as h/m/s); entity null when there is none. */
    static Object playHistory(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return Handler.fail("登录已失效，请重新登录");
        Map<String, String> last = null;
        List<Map<String, String>> records = MediaHandlers.data(store).playRecords;
        synchronized (records) {
            for (Map<String, String> r : records) {
                if (String.valueOf(user.id).equals(r.get("userId"))) last = r;
            }
        }
        if (last == null) return answer(JsonNull.INSTANCE);
        ContentData.Course c = Courses.row(Courses.rows(store), CourseHandlers.num(last, "courseId"));
        if (c == null) return answer(JsonNull.INSTANCE);
        JsonObject buyCourse = new JsonObject();
        buyCourse.addProperty("id", c.id);
        buyCourse.addProperty("courseName", c.courseName);
        buyCourse.addProperty("courseTypeKey", c.courseTypeKey);
        buyCourse.add("imageMap", imageMap(c.image));
        int catalogId = CourseHandlers.num(last, "catalogId");
        JsonObject catalog = new JsonObject();
        catalog.addProperty("id", catalogId);
        CourseHandlers.CourseData courses = CourseHandlers.data(store);
        synchronized (courses) {
            JsonObject detail = CourseHandlers.course(courses, c.id);
            JsonObject section = detail == null ? null : CourseHandlers.catalog(detail, catalogId);
            catalog.addProperty("catalogName", section == null ? "" : section.get("catalogName").getAsString());
        }
        int position = Math.max(0, CourseHandlers.num(last, "position"));
        JsonObject duration = new JsonObject();
        duration.addProperty("h", String.valueOf(position / 3600));
        duration.addProperty("m", String.valueOf(position / 60 % 60));
        duration.addProperty("s", String.valueOf(position % 60));
        JsonObject entity = new JsonObject();
        entity.add("buyCourse", buyCourse);
        entity.add("courseCatalog", catalog);
        entity.add("durationMap", duration);
        return answer(entity);
    }
}
