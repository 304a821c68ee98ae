/* Part of the stand-in for the app's REST backend: the live and small-class course detail calls (api/live/...),
   answering from live.json (courses with their lessons and play codes, enrolments). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LiveHandlers {
    static final String LOGOUT = "登录已失效，请重新登录";

    private LiveHandlers() {
    }

    /** The shape of live.json. A course is {type: LIVE|SMALL, subjectId, detail (the screen's entity without
        courseBuyStatus), customerUrl, customerType, shareUrl, courseInfoActivity}; a lesson {courseId, entity (the play
        code's entity: id, catalogName, lessonStartTime, lessonEndTime, livePlayState, replay, materialTypeKey,
        backCode, liveId, recordid, material, tliveParams), liveAccount, player}; an enrolment {userId, courseId, orderNo}. */
    public static final class LiveData {
        public List<JsonObject> courses = new ArrayList<>();
        public List<JsonObject> lessons = new ArrayList<>();
        public List<JsonObject> buys = new ArrayList<>();
    }

    public static LiveData data(Store store) {
        return store.area("live", LiveData.class);
    }

    static JsonObject course(LiveData d, int id) {
        for (JsonObject c : d.courses) {
            if (c.getAsJsonObject("detail").get("id").getAsInt() == id) return c;
        }
        return null;
    }

    static boolean bought(LiveData d, int userId, int courseId) {
        for (JsonObject b : d.buys) {
            if (b.get("userId").getAsInt() == userId && b.get("courseId").getAsInt() == courseId) return true;
        }
        return false;
    }

    /** The user of the form's userId: null when it is not a number above 0; a number of no user has lost its session. */
    static Object user(Map<String, String> form, Store store) {
        int id = CourseHandlers.num(form, "userId");
        if (id < 1) return null;
        Store.User user = store.userById(id);
        return user == null ? LOGOUT : user;
    }

    /** POST api/live/getLiveDetailData and api/live/getClassroomLiveDetail (userId, courseId) */
    static final class Detail implements Handler {
        private final String type;

        Detail(String type) {
            this.type = type;
        }

        @Override
        public Object handle(Map<String, String> form, Store store) {
            Object user = user(form, store);
            if (LOGOUT.equals(user)) return Handler.fail(LOGOUT);
            LiveData d = data(store);
            synchronized (d) {
                int courseId = CourseHandlers.num(form, "courseId");
                JsonObject course = course(d, courseId);
                if (course == null || !type.equals(course.get("type").getAsString())) return Handler.fail("课程不存在");
                JsonObject entity = course.getAsJsonObject("detail").deepCopy();
                int buyCount = 0;
                for (JsonObject b : d.buys) {
                    if (b.get("courseId").getAsInt() == courseId) buyCount++;
                }
                JsonObject buyStatus = new JsonObject();
                buyStatus.addProperty("isBuy", user != null && bought(d, ((Store.User) user).id, courseId));
                buyStatus.addProperty("memberBut", Courses.memberCourse(entity) && (user == null || !Courses.member(store, ((Store.User) user).id)));
                entity.add("courseBuyStatus", buyStatus);
                JsonObject profile = new JsonObject();
                profile.addProperty("buyCount", buyCount);
                entity.add("courseProfile", profile);
                if (entity.has("stock")) entity.addProperty("availableStock", String.valueOf(entity.get("stock").getAsInt() - buyCount));
                JsonObject lesson = currentLesson(d, courseId);
                if (lesson != null) entity.add("liveCourseCatalog", lesson);
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                for (String key : new String[]{"customerUrl", "customerType", "shareUrl", "courseInfoActivity"}) {
                    if (course.has(key)) answer.add(key, course.get(key));
                }
                answer.addProperty("sealSwitch", Courses.orders(store).sealSwitch);
                return answer;
            }
        }

        /** The lesson on air (or open early), else the next one to come, else the last one. */
        static JsonObject currentLesson(LiveData d, int courseId) {
            JsonObject onAir = null, next = null, last = null;
            for (JsonObject l : d.lessons) {
                if (l.get("courseId").getAsInt() != courseId) continue;
                JsonObject e = l.getAsJsonObject("entity");
                int state = e.get("livePlayState").getAsInt();
                if ((state == 1 || state == 4) && onAir == null) onAir = e;
                if (state == 2 && next == null) next = e;
                last = e;
            }
            JsonObject e = onAir != null ? onAir : next != null ? next : last;
            if (e == null) return null;
            JsonObject lesson = new JsonObject();
            for (String key : new String[]{"id", "catalogName", "lessonStartTime", "lessonEndTime", "livePlayState", "replay"}) {
                if (e.has(key)) lesson.add(key, e.get(key));
            }
            JsonObject material = new JsonObject();
            JsonObject m = e.has("material") ? e.getAsJsonObject("material") : new JsonObject();
            if (m.has("teacher")) material.add("teacher", m.get("teacher"));
            if (m.has("assistant")) material.add("assistant", m.get("assistant"));
            lesson.add("material", material);
            return lesson;
        }
    }

    /** POST api/live/getVideoPlayCode (userId, courseId, catalogId, packCourseId, prevCatalogId): the lesson's room or
        replay, for an enrolled user. */
    static final class PlayCode implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            Object user = user(form, store);
            if (user == null || LOGOUT.equals(user)) return Handler.fail(LOGOUT);
            LiveData d = data(store);
            synchronized (d) {
                int courseId = CourseHandlers.num(form, "courseId");
                if (!bought(d, ((Store.User) user).id, courseId)) return Handler.fail("请先报名购买");
                for (JsonObject l : d.lessons) {
                    if (l.get("courseId").getAsInt() == courseId
                            && l.getAsJsonObject("entity").get("id").getAsInt() == CourseHandlers.num(form, "catalogId")) {
                        JsonObject answer = Handler.ok("ok");
                        answer.add("entity", l.getAsJsonObject("entity").deepCopy());
                        if (l.has("liveAccount")) answer.add("liveAccount", l.get("liveAccount"));
                        if (l.has("player")) answer.add("player", l.get("player"));
                        return answer;
                    }
                }
                return Handler.fail("暂无可播放内容");
            }
        }
    }

    /** POST api/live/createFreeOrder (userId, type FREE, orderItems "courseId-COURSE-1", source) */
    static final class FreeOrder implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            Object user = user(form, store);
            if (user == null || LOGOUT.equals(user)) return Handler.fail(LOGOUT);
            String[] item = String.valueOf(form.get("orderItems")).split("-");
            LiveData d = data(store);
            synchronized (d) {
                JsonObject course = item[0].matches("\\d+") ? course(d, Integer.parseInt(item[0])) : null;
                if (course == null || !"FREE".equals(form.get("type"))) return Handler.fail("课程不存在");
                if (course.getAsJsonObject("detail").get("realPrice").getAsDouble() > 0) return Handler.fail("该课程需购买");
                int userId = ((Store.User) user).id;
                int courseId = Integer.parseInt(item[0]);
                addBuy(d, userId, courseId, form.get("orderItems"));
                return Handler.ok("报名成功");
            }
        }
    }

    /** Gives the user the buy record of a live or small class, once. */
    static void addBuy(LiveData d, int userId, int courseId, String orderNo) {
        if (bought(d, userId, courseId)) return;
        JsonObject buy = new JsonObject();
        buy.addProperty("userId", userId);
        buy.addProperty("courseId", courseId);
        buy.addProperty("orderNo", orderNo);
        d.buys.add(buy);
    }
}
