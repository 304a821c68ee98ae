/* Part of the stand-in for the app's REST backend: the course-detail calls (api/course/...), the activation of a
   bought package (api/order/activateCourse) and the page count (api/study/savePageCount), answering from course.json
   (courses with their catalogs and materials, comments, coupons, classes, buy records). A coupon taken here is
   the user's coupon of the orders area. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CourseHandlers {
    static final int COMMENT_PAGE_SIZE = 10;

    /** The shape of course.json. A course is {subjectId, detail, customerUrl, shareUrl, courseInfoActivity,
        catalogList, packageCourseIds}; a buy record {userId, courseId, id, orderNo, status: 0 not yet activated, 1 active}. */
    public static final class CourseData {
        public List<JsonObject> courses = new ArrayList<>();
        public List<JsonObject> comments = new ArrayList<>();
        public List<JsonObject> coupons = new ArrayList<>();
        public List<JsonObject> classes = new ArrayList<>();
        public List<JsonObject> buys = new ArrayList<>();
        /** play sign -> {userId, courseId, catalogId} */
        public Map<String, JsonObject> playSigns = new HashMap<>();
        /** the forms of the page-count calls received */
        public List<Map<String, String>> pageCounts = new ArrayList<>();
    }

    public static CourseData data(Store store) {
        return store.area("course", CourseData.class);
    }

    static int num(Map<String, String> form, String name) {
        try {
            return Integer.parseInt(form.get(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject course(CourseData d, int id) {
        for (JsonObject c : d.courses) {
            if (c.getAsJsonObject("detail").get("id").getAsInt() == id) return c;
        }
        return null;
    }

    static JsonObject buy(CourseData d, int userId, int courseId) {
        for (JsonObject b : d.buys) {
            if (b.get("userId").getAsInt() == userId && b.get("courseId").getAsInt() == courseId) return b;
        }
        return null;
    }

    static boolean isFree(JsonObject course) {
        return Double.parseDouble(course.getAsJsonObject("detail").get("realPrice").getAsString()) == 0;
    }

    /** The chapter or section with this id in the course, or null. */
    static JsonObject catalog(JsonObject course, int catalogId) {
        for (JsonElement e : course.getAsJsonArray("catalogList")) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("id").getAsInt() == catalogId) return chapter;
            if (chapter.has("subCatalogList")) {
                for (JsonElement s : chapter.getAsJsonArray("subCatalogList")) {
                    if (s.getAsJsonObject().get("id").getAsInt() == catalogId) return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** POST api/course/getCourseDetail (userId, courseId) */
    static final class Detail implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                int courseId = num(form, "courseId");
                JsonObject course = course(d, courseId);
                if (course == null) return Handler.fail("课程不存在");
                JsonObject entity = course.getAsJsonObject("detail").deepCopy();
                JsonObject record = buy(d, num(form, "userId"), courseId);
                JsonObject buyStatus = new JsonObject();
                buyStatus.addProperty("buy", record != null);
                buyStatus.addProperty("free", isFree(course));
                boolean member = Courses.member(store, num(form, "userId"));
                buyStatus.addProperty("memberBut", Courses.memberCourse(entity) && !member);
                buyStatus.addProperty("member", member);
                if (record != null) buyStatus.add("record", record.deepCopy());
                entity.add("courseBuyStatus", buyStatus);
                int buyCount = 0;
                for (JsonObject b : d.buys) {
                    if (b.get("courseId").getAsInt() == courseId) buyCount++;
                }
                JsonObject profile = new JsonObject();
                profile.addProperty("buyCount", buyCount);
                entity.add("courseProfile", profile);
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                for (String key : new String[]{"customerUrl", "shareUrl", "courseInfoActivity"}) {
                    if (course.has(key)) answer.add(key, course.get(key).deepCopy());
                }
                answer.addProperty("sealSwitch", Courses.orders(store).sealSwitch);
                return answer;
            }
        }
    }

    /** POST api/course/getCourseDirectory (userId, courseId, packageId): a package lists each of its courses. */
    static final class Directory implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                JsonObject course = course(d, num(form, "courseId"));
                if (course == null) return Handler.fail("课程不存在");
                List<JsonObject> courses = new ArrayList<>();
                if (course.has("packageCourseIds")) {
                    for (JsonElement id : course.getAsJsonArray("packageCourseIds")) {
                        JsonObject c = course(d, id.getAsInt());
                        if (c != null) courses.add(c);
                    }
                } else {
                    courses.add(course);
                }
                JsonArray entity = new JsonArray();
                for (JsonObject c : courses) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", c.getAsJsonObject("detail").get("id").getAsInt());
                    bean.addProperty("courseName", c.getAsJsonObject("detail").get("courseName").getAsString());
                    JsonArray catalogList = new JsonArray();
                    for (JsonElement e : c.getAsJsonArray("catalogList")) {
                        JsonObject chapter = listed(e.getAsJsonObject());
                        chapter.addProperty("nodeType", chapter.get("materialId").getAsInt() > 0 ? 2 : 1);
                        if (chapter.has("subCatalogList")) {
                            JsonArray subs = new JsonArray();
                            for (JsonElement s : chapter.getAsJsonArray("subCatalogList")) subs.add(listed(s.getAsJsonObject()));
                            chapter.add("subCatalogList", subs);
                        }
                        catalogList.add(chapter);
                    }
                    bean.add("catalogList", catalogList);
                    JsonObject wrapper = new JsonObject();
                    wrapper.add("course", bean);
                    entity.add(wrapper);
                }
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                return answer;
            }
        }

        /** A catalog entry as the directory shows it: the material only says who answers questions. */
        private static JsonObject listed(JsonObject item) {
            JsonObject copy = item.deepCopy();
            JsonObject material = new JsonObject();
            if (item.has("material")) {
                JsonObject m = item.getAsJsonObject("material");
                material.add("teacherQuestion", m.has("teacherQuestion") ? m.get("teacherQuestion") : null);
                material.add("teacherId", m.has("teacherId") ? m.get("teacherId") : null);
            }
            copy.add("material", material);
            return copy;
        }
    }

    /** POST api/course/checkPlay (userId, packCourseId, catalogId, courseId, prevCatalogId) */
    static final class CheckPlay implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                int courseId = num(form, "courseId");
                JsonObject course = course(d, courseId);
                JsonObject packed = course(d, num(form, "packCourseId"));
                JsonObject item = packed == null ? null : catalog(packed, num(form, "catalogId"));
                if (course == null || item == null) return Handler.fail("没有该小节");
                int userId = num(form, "userId");
                boolean play = store.userById(userId) != null && (buy(d, userId, courseId) != null || isFree(course));
                boolean audition = item.has("audition") && item.get("audition").getAsInt() == 2;
                int status = course.getAsJsonObject("detail").get("status").getAsInt();
                JsonObject entity = new JsonObject();
                entity.addProperty("play", play);
                entity.addProperty("audition", audition);
                entity.addProperty("needBuy", status == 5 ? 3 : play || audition ? 0 : 1);
                if (play || audition) {
                    String sign = UUID.randomUUID().toString().replace("-", "");
                    JsonObject grant = new JsonObject();
                    grant.addProperty("userId", userId);
                    grant.addProperty("courseId", num(form, "packCourseId"));
                    grant.addProperty("catalogId", num(form, "catalogId"));
                    d.playSigns.put(sign, grant);
                    entity.addProperty("sign", sign);
                }
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                return answer;
            }
        }
    }

    /** POST api/course/getVideoPlayCode (userId, playSign): the material of a section checkPlay allowed. */
    static final class PlayCode implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                JsonObject grant = d.playSigns.get(form.get("playSign"));
                if (grant == null || grant.get("userId").getAsInt() != num(form, "userId")) {
                    return Handler.fail("课程未购买，请购买后学习");
                }
                JsonObject course = course(d, grant.get("courseId").getAsInt());
                JsonObject item = catalog(course, grant.get("catalogId").getAsInt()).deepCopy();
                JsonObject entity = new JsonObject();
                for (String key : new String[]{"id", "catalogName", "materialTypeKey", "livePlayState", "replay", "backCode",
                        "liveId", "recordid", "studyNum", "tliveParams", "material"}) {
                    if (item.has(key)) entity.add(key, item.get(key));
                }
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                if (item.has("liveAccount")) answer.add("liveAccount", item.get("liveAccount"));
                return answer;
            }
        }
    }

    /** POST api/course/getCourseCouponList (userId, courseId): the course's coupons the user hasn't taken. */
    static final class Coupons implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                JsonArray entity = new JsonArray();
                for (JsonObject c : d.coupons) {
                    if (c.get("courseId").getAsInt() == num(form, "courseId") && !taken(store, num(form, "userId"), c.get("id").getAsInt())) {
                        entity.add(c.deepCopy());
                    }
                }
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                return answer;
            }
        }
    }

    /** The user's coupon (used or not) that was taken from the course coupon of this id has this code. */
    static String couponCode(int couponId) {
        return "COURSE" + couponId;
    }

    static boolean taken(Store store, int userId, int couponId) {
        for (OrderData.Coupon c : store.area("orders", OrderData.class).coupons) {
            if (c.userId == userId && c.couponCode.equals(couponCode(couponId))) return true;
        }
        return false;
    }

    /** POST api/course/takeCourseCoupon (userId, couponId): the course coupon becomes one of the user's coupons. */
    static final class TakeCoupon implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                int userId = num(form, "userId");
                int couponId = num(form, "couponId");
                if (store.userById(userId) == null) return Handler.fail("请先登录");
                JsonObject coupon = null;
                for (JsonObject c : d.coupons) {
                    if (c.get("id").getAsInt() == couponId) coupon = c;
                }
                if (coupon == null) return Handler.fail("优惠券不存在");
                if (taken(store, userId, couponId)) return Handler.fail("您已领取过该优惠券");
                OrderData.Coupon mine = new OrderData.Coupon();
                mine.userId = userId;
                mine.couponCode = couponCode(couponId);
                mine.couponName = coupon.get("name").getAsString();
                mine.type = coupon.get("type").getAsInt();
                mine.limitAtion = coupon.get("limitAtion").getAsDouble();
                store.area("orders", OrderData.class).coupons.add(mine);
                return Handler.ok("领取成功");
            }
        }
    }

    /** POST api/course/createFreeOrder (userId, type, orderItems "courseId-COURSE-1", source, isClass): free enrolment,
        or a member's (type MEMBER) in a member course. */
    static final class FreeOrder implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                int userId = num(form, "userId");
                if (store.userById(userId) == null) return Handler.fail("请先登录");
                String[] item = String.valueOf(form.get("orderItems")).split("-");
                int courseId;
                try {
                    courseId = Integer.parseInt(item[0]);
                } catch (NumberFormatException e) {
                    return Handler.fail("订单内容有误");
                }
                JsonObject course = course(d, courseId);
                if (course == null) return Handler.fail("课程不存在");
                boolean byMembership = "MEMBER".equals(form.get("type")) && Courses.memberCourse(course.getAsJsonObject("detail"))
                        && Courses.member(store, userId);
                if (!byMembership && (!"FREE".equals(form.get("type")) || !isFree(course))) return Handler.fail("该课程不能免费报名");
                if (buy(d, userId, courseId) != null) return Handler.fail("您已报名该课程");
                bought(store, userId, courseId, "F" + System.currentTimeMillis());
                return Handler.ok("报名成功");
            }
        }
    }

    /** Gives the user the buy record of a course they enrolled in or paid for (a live or small class's in the live
        area); a package starts not activated (status 0). */
    static void bought(Store store, int userId, int courseId, String orderNo) {
        CourseData d = data(store);
        synchronized (d) {
            JsonObject course = course(d, courseId);
            if (course == null) {
                LiveHandlers.LiveData live = LiveHandlers.data(store);
                synchronized (live) {
                    if (LiveHandlers.course(live, courseId) != null) LiveHandlers.addBuy(live, userId, courseId, orderNo);
                }
                return;
            }
            if (buy(d, userId, courseId) != null) return;
            JsonObject b = new JsonObject();
            b.addProperty("userId", userId);
            b.addProperty("courseId", courseId);
            b.addProperty("id", d.buys.size() + 1);
            b.addProperty("orderNo", orderNo);
            b.addProperty("status", course.getAsJsonObject("detail").get("package").getAsBoolean() ? 0 : 1);
            d.buys.add(b);
        }
    }

    /** POST api/order/activateCourse (userId, recordId): activates the user's not yet activated buy record. */
    static final class Activate implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                for (JsonObject b : d.buys) {
                    if (b.get("userId").getAsInt() == num(form, "userId") && b.get("id").getAsInt() == num(form, "recordId")
                            && b.get("status").getAsInt() == 0) {
                        b.addProperty("status", 1);
                        return Handler.ok("激活成功");
                    }
                }
                return Handler.fail("没有可激活的课程");
            }
        }
    }

    /** POST api/course/getCourseComment (courseId, catalogId, page): ten a page, newest first as listed. */
    static final class Comments implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                String catalogId = form.get("catalogId");
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject c : d.comments) {
                    if (c.get("courseId").getAsInt() == num(form, "courseId")
                            && (catalogId == null || catalogId.isEmpty() || catalogId.equals(c.get("catalogId").getAsString()))) {
                        all.add(c);
                    }
                }
                int page = Math.max(1, num(form, "page"));
                int from = Math.min(all.size(), (page - 1) * COMMENT_PAGE_SIZE);
                int to = Math.min(all.size(), from + COMMENT_PAGE_SIZE);
                JsonArray list = new JsonArray();
                for (JsonObject c : all.subList(from, to)) list.add(c.deepCopy());
                JsonObject entity = new JsonObject();
                entity.addProperty("size", all.size());
                entity.addProperty("hasNextPage", to < all.size());
                entity.add("list", list);
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                return answer;
            }
        }
    }

    /** POST api/course/getClassBindingCourse (courseId): the classes the course is bound to. */
    static final class Classes implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                JsonArray entity = new JsonArray();
                for (JsonObject c : d.classes) {
                    if (c.get("courseId").getAsInt() == num(form, "courseId")) entity.add(c.deepCopy());
                }
                JsonObject answer = Handler.ok("ok");
                answer.add("entity", entity);
                return answer;
            }
        }
    }

    /** POST api/study/savePageCount (userId, pageIndex): counts a visit of a page. */
    static final class PageCount implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            CourseData d = data(store);
            synchronized (d) {
                d.pageCounts.add(new HashMap<>(form));
                return Handler.ok("ok");
            }
        }
    }
}
