/* Part of the stand-in for the app's REST backend: the courses as one catalogue. Each course is held once, in its
   area's record {type, subjectId, detail, ...}: recorded courses and packages in course.json (type from the detail's
   package flag), lives and small classes in live.json. The home, search and list rows and the order's goods are
   read from those records; memberships come from the orders area. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Courses {
    private Courses() {
    }

    /** A copy of the course record with this id, of either area, or null. */
    static JsonObject find(Store store, int id) {
        CourseHandlers.CourseData recorded = CourseHandlers.data(store);
        synchronized (recorded) {
            JsonObject c = CourseHandlers.course(recorded, id);
            if (c != null) return c.deepCopy();
        }
        LiveHandlers.LiveData live = LiveHandlers.data(store);
        synchronized (live) {
            JsonObject c = LiveHandlers.course(live, id);
            return c == null ? null : c.deepCopy();
        }
    }

    /** Every course as the lists show it; a live or small class starts with the lesson its detail shows. */
    static List<ContentData.Course> rows(Store store) {
        List<ContentData.Course> rows = new ArrayList<>();
        CourseHandlers.CourseData recorded = CourseHandlers.data(store);
        synchronized (recorded) {
            for (JsonObject c : recorded.courses) rows.add(row(c, null));
        }
        LiveHandlers.LiveData live = LiveHandlers.data(store);
        synchronized (live) {
            for (JsonObject c : live.courses) {
                JsonObject lesson = LiveHandlers.Detail.currentLesson(live, c.getAsJsonObject("detail").get("id").getAsInt());
                rows.add(row(c, lesson == null ? null : lesson.get("lessonStartTime").getAsString()));
            }
        }
        return rows;
    }

    /** The row of the course with this id, or null. */
    static ContentData.Course row(List<ContentData.Course> rows, int id) {
        for (ContentData.Course c : rows) {
            if (c.id == id) return c;
        }
        return null;
    }

    private static ContentData.Course row(JsonObject course, String liveTime) {
        JsonObject d = course.getAsJsonObject("detail");
        ContentData.Course r = new ContentData.Course();
        r.id = d.get("id").getAsInt();
        r.courseName = d.get("courseName").getAsString();
        r.courseTypeKey = course.has("type") ? course.get("type").getAsString()
                : d.has("package") && d.get("package").getAsBoolean() ? "PACKAGE" : "VIDEO";
        r.subjectId = course.has("subjectId") ? course.get("subjectId").getAsString() : null;
        JsonElement teachers = d.get("teacherList");
        if (teachers != null && teachers.getAsJsonArray().size() > 0) {
            r.teacherName = teachers.getAsJsonArray().get(0).getAsJsonObject().get("teacherName").getAsString();
        }
        r.liveTime = liveTime;
        r.studyNum = d.has("initBuyNum") ? d.get("initBuyNum").getAsInt() : 0;
        r.price = d.get("realPrice").getAsDouble();
        r.status = d.has("status") ? d.get("status").getAsInt() : 1;
        if (d.has("imageMap")) r.image = d.getAsJsonObject("imageMap").getAsJsonObject("mobileUrlMap").get("large").getAsString();
        return r;
    }

    static OrderData orders(Store store) {
        return store.area("orders", OrderData.class);
    }

    /** The user's membership runs now. */
    static boolean member(Store store, int userId) {
        return orders(store).isMember(userId);
    }

    /** A member course (memberCourse 1): a member takes it free, others are offered a membership. */
    static boolean memberCourse(JsonObject detail) {
        return detail.has("memberCourse") && detail.get("memberCourse").getAsInt() == 1;
    }
}
