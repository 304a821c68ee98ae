/* Part of the stand-in for the app's REST backend: the content calls (api/search, api/message, api/course/getCourseList
   and getKindList, api/article, api/question, api/user/dateCheckIn), answering from content.json and the courses'
   rows (Courses); search's exam papers and sign-ups are the exam area's. Lists page by 10. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ContentHandlers {
    static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    static ContentData data(Store store) {
        return store.area("content", ContentData.class);
    }

    static int num(Map<String, String> form, String name) {
        try {
            return Integer.parseInt(form.get(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String text(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value.trim();
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min((Math.max(page, 1) - 1) * PAGE_SIZE, all.size());
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    /** {hasNextPage, list} for one page of rows. */
    static JsonObject pageOf(List<?> all, int page, java.util.function.Function<Object, JsonElement> row) {
        JsonArray list = new JsonArray();
        for (Object o : page(all, page)) {
            list.add(row.apply(o));
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("hasNextPage", Math.max(page, 1) * PAGE_SIZE < all.size());
        entity.add("list", list);
        return entity;
    }

    static JsonObject ok(JsonElement entity) {
        JsonObject answer = Handler.ok("成功");
        answer.add("entity", entity);
        return answer;
    }

    static JsonObject imageMap(String url) {
        JsonObject urls = new JsonObject();
        urls.addProperty("large", url);
        urls.addProperty("small", url);
        JsonObject map = new JsonObject();
        map.add("mobileUrlMap", urls);
        return map;
    }

    /** A record as JSON, with its picture as imageMap. */
    static JsonObject withImage(Object record, String image) {
        JsonObject o = GSON.toJsonTree(record).getAsJsonObject();
        o.add("imageMap", imageMap(image));
        return o;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static boolean contains(String value, String keyword) {
        return value != null && value.contains(keyword);
    }

    static ContentData.Question question(ContentData d, int id) {
        for (ContentData.Question q : d.questions) {
            if (q.id == id) return q;
        }
        return null;
    }

    /** POST api/search/globalSearch (userId, keyword): courses, teachers, exam papers and articles whose names hold the keyword. */
    static final class GlobalSearch implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            String keyword = text(form, "keyword");
            if (keyword.isEmpty()) return Handler.fail("请输入关键词");
            int userId = num(form, "userId");
            ContentData d = data(store);
            JsonObject entity = new JsonObject();
            JsonArray courses = new JsonArray(), teachers = new JsonArray(), exams = new JsonArray(), articles = new JsonArray();
            for (ContentData.Course c : Courses.rows(store)) {
                if (contains(c.courseName, keyword)) courses.add(withImage(c, c.image));
            }
            synchronized (d) {
                for (ContentData.Teacher t : d.teachers) {
                    if (contains(t.teacherName, keyword) || contains(t.depict, keyword)) teachers.add(withImage(t, t.image));
                }
                for (ContentData.Article a : d.articles) {
                    if (contains(a.title, keyword)) articles.add(GSON.toJsonTree(a));
                }
            }
            ExamHandlers.ExamData papers = ExamHandlers.data(store);
            synchronized (papers) {
                for (ExamHandlers.Paper p : papers.papers) {
                    if (!contains(p.examName, keyword)) continue;
                    JsonObject status = new JsonObject();
                    status.addProperty("buy", ExamHandlers.ordered(papers, userId, p.id));
                    status.addProperty("freeBuyBut", p.sale != 1);
                    status.addProperty("payType", p.sale == 1 ? null : "FREE");
                    status.addProperty("recordId", p.id);
                    JsonObject exam = new JsonObject();
                    exam.addProperty("id", p.id);
                    exam.addProperty("examName", p.examName);
                    exam.addProperty("sale", p.sale);
                    exam.add("examBuyStatus", status);
                    exams.add(exam);
                }
            }
            entity.add("courseList", courses);
            entity.add("teacherList", teachers);
            entity.add("examPaperList", exams);
            entity.add("articleList", articles);
            return ok(entity);
        }
    }

    /** POST api/search/createFreeExamOrder (userId, recordId, payType, shopData "examId-EXAM-1", orderForm): signs the user up. */
    static final class CreateFreeExamOrder implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int examId;
            try {
                examId = Integer.parseInt(text(form, "shopData").split("-")[0]);
            } catch (NumberFormatException e) {
                return Handler.fail("订单数据有误");
            }
            return ExamHandlers.signUp(store, store.userById(num(form, "userId")), examId);
        }
    }

    /** POST api/message/getSystemMessageList (userId, page): the user's messages, newest first. */
    static final class MessageList implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            if (store.userById(userId) == null) return Handler.fail("请先登录");
            ContentData d = data(store);
            List<ContentData.Message> mine = new ArrayList<>();
            synchronized (d) {
                for (ContentData.Message m : d.messages) {
                    if (m.userId == userId) mine.add(m);
                }
                mine.sort(Comparator.comparingInt((ContentData.Message m) -> m.id).reversed());
                return ok(pageOf(mine, num(form, "page"), GSON::toJsonTree));
            }
        }
    }

    /** POST api/message/confirmMessage (userId, messageId): marks the message read. */
    static final class ConfirmMessage implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId"), messageId = num(form, "messageId");
            ContentData d = data(store);
            synchronized (d) {
                for (ContentData.Message m : d.messages) {
                    if (m.id == messageId && m.userId == userId) {
                        m.status = 2;
                        return Handler.ok("已读");
                    }
                }
            }
            return Handler.fail("消息不存在");
        }
    }

    /** POST api/message/deleteMessage (userId, messageIds "id,id,..."). */
    static final class DeleteMessage implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            List<String> ids = Arrays.asList(text(form, "messageIds").split(","));
            ContentData d = data(store);
            synchronized (d) {
                d.messages.removeIf(m -> m.userId == userId && ids.contains(String.valueOf(m.id)));
            }
            return Handler.ok("删除成功");
        }
    }

    /** POST api/course/getCourseList (subjectId, courseType, orderType, page): a kind holds its own courses and its
        sub-kinds'; orderType 1 newest start first, 2 most learners first, else by id. Empty subjectId/courseType: all. */
    static final class CourseList implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            String subjectId = text(form, "subjectId"), courseType = text(form, "courseType");
            List<ContentData.Course> rows = Courses.rows(store);
            ContentData d = data(store);
            synchronized (d) {
                List<String> kinds = new ArrayList<>();
                kinds.add(subjectId);
                for (ContentData.Kind k : d.kinds) {
                    if (subjectId.equals(k.parentId)) kinds.add(k.id);
                }
                List<ContentData.Course> found = new ArrayList<>();
                for (ContentData.Course c : rows) {
                    if ((courseType.isEmpty() || courseType.equals(c.courseTypeKey))
                            && (subjectId.isEmpty() || kinds.contains(c.subjectId))) {
                        found.add(c);
                    }
                }
                int orderType = num(form, "orderType");
                if (orderType == 1) {
                    found.sort(Comparator.comparing((ContentData.Course c) -> c.liveTime == null ? "" : c.liveTime).reversed());
                } else if (orderType == 2) {
                    found.sort(Comparator.comparingInt((ContentData.Course c) -> c.studyNum).reversed());
                } else {
                    found.sort(Comparator.comparingInt(c -> c.id));
                }
                return ok(pageOf(found, num(form, "page"), c -> withImage(c, ((ContentData.Course) c).image)));
            }
        }
    }

    /** POST api/course/getKindList (): kinds grouped by parent id, "0" holding the top kinds. */
    static final class KindList implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            JsonObject entity = new JsonObject();
            entity.add("0", new JsonArray());
            ContentData d = data(store);
            synchronized (d) {
                for (ContentData.Kind k : d.kinds) {
                    if (!entity.has(k.parentId)) entity.add(k.parentId, new JsonArray());
                    JsonObject kind = new JsonObject();
                    kind.addProperty("id", k.id);
                    kind.addProperty("subjectName", k.subjectName);
                    entity.getAsJsonArray(k.parentId).add(kind);
                }
            }
            return ok(entity);
        }
    }

    /** POST api/article/getInformationList (articleId): the article (its view count goes up) with up to 5 others as
        recommendations. */
    static final class Article implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int articleId = num(form, "articleId");
            ContentData d = data(store);
            synchronized (d) {
                ContentData.Article article = null;
                JsonArray recommend = new JsonArray();
                for (ContentData.Article a : d.articles) {
                    if (a.id == articleId) {
                        article = a;
                    } else if (recommend.size() < 5) {
                        recommend.add(withImage(a, a.image));
                    }
                }
                if (article == null) return Handler.fail("文章不存在");
                article.clickNum++;
                JsonObject entity = withImage(article, article.image);
                JsonObject context = new JsonObject();
                context.addProperty("context", article.context);
                entity.add("articleContext", context);
                entity.add("recommendList", recommend);
                JsonObject answer = ok(entity);
                answer.addProperty("shareUrl", article.shareUrl);
                return answer;
            }
        }
    }

    /** POST api/article/getArticleList (page): articles newest first, as {recommendList, hasNextPage}. */
    static final class ArticleList implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            ContentData d = data(store);
            synchronized (d) {
                List<ContentData.Article> all = new ArrayList<>(d.articles);
                all.sort(Comparator.comparingInt((ContentData.Article a) -> a.id).reversed());
                JsonObject entity = pageOf(all, num(form, "page"), a -> withImage(a, ((ContentData.Article) a).image));
                entity.add("recommendList", entity.remove("list"));
                return ok(entity);
            }
        }
    }

    static JsonObject questionJson(ContentData.Question q, int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", q.id);
        o.addProperty("content", q.content);
        o.addProperty("teacherName", q.teacherName);
        o.addProperty("createTime", q.createTime);
        o.addProperty("commentNum", q.comments.size());
        o.addProperty("likeNum", q.likeUsers.size());
        o.addProperty("like", q.likeUsers.contains(userId));
        return o;
    }

    /** POST api/question/getMyQuestionList (userId, page): the user's questions, newest first. */
    static final class MyQuestions implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            if (store.userById(userId) == null) return Handler.fail("请先登录");
            ContentData d = data(store);
            synchronized (d) {
                List<ContentData.Question> mine = new ArrayList<>();
                for (ContentData.Question q : d.questions) {
                    if (q.userId == userId) mine.add(q);
                }
                mine.sort(Comparator.comparingInt((ContentData.Question q) -> q.id).reversed());
                return ok(pageOf(mine, num(form, "page"), q -> questionJson((ContentData.Question) q, userId)));
            }
        }
    }

    /** POST api/question/getQuestionDetail (userId, questionId, page): the question and a page of its answers. */
    static final class QuestionDetail implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            ContentData d = data(store);
            synchronized (d) {
                ContentData.Question q = question(d, num(form, "questionId"));
                if (q == null) return Handler.fail("问题不存在");
                JsonObject entity = pageOf(q.comments, num(form, "page"), GSON::toJsonTree);
                entity.add("question", questionJson(q, userId));
                return ok(entity);
            }
        }
    }

    /** POST api/question/putQuestion (userId, teacherId, courseId, packageId, catalogId, content). */
    static final class PutQuestion implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            Store.User user = store.userById(num(form, "userId"));
            if (user == null) return Handler.fail("请先登录");
            String content = text(form, "content");
            if (content.isEmpty()) return Handler.fail("请输入您的问题");
            ContentData d = data(store);
            synchronized (d) {
                ContentData.Question q = new ContentData.Question();
                for (ContentData.Question other : d.questions) {
                    q.id = Math.max(q.id, other.id);
                }
                q.id++;
                q.userId = user.id;
                q.teacherId = num(form, "teacherId");
                q.teacherName = "讲师";
                for (ContentData.Teacher t : d.teachers) {
                    if (t.id == q.teacherId) q.teacherName = t.teacherName;
                }
                q.courseId = num(form, "courseId");
                q.packageId = num(form, "packageId");
                q.catalogId = text(form, "catalogId");
                q.content = content;
                q.createTime = now("yyyy-MM-dd HH:mm");
                d.questions.add(q);
            }
            return Handler.ok("提问成功");
        }
    }

    /** POST api/question/commentQuestion (userId, questionId, content): an answer under the user's nickname. */
    static final class CommentQuestion implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            Store.User user = store.userById(num(form, "userId"));
            if (user == null) return Handler.fail("请先登录");
            String content = text(form, "content");
            if (content.isEmpty()) return Handler.fail("请输入评论内容");
            ContentData d = data(store);
            synchronized (d) {
                ContentData.Question q = question(d, num(form, "questionId"));
                if (q == null) return Handler.fail("问题不存在");
                ContentData.Comment c = new ContentData.Comment();
                c.id = q.comments.size() + 1;
                c.userName = user.nickname;
                c.content = content;
                c.createTime = now("yyyy-MM-dd HH:mm");
                q.comments.add(c);
            }
            return Handler.ok("评论成功");
        }
    }

    /** POST api/question/likeQuestion (userId, questionId): likes, or takes a like back. */
    static final class LikeQuestion implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            Store.User user = store.userById(num(form, "userId"));
            if (user == null) return Handler.fail("请先登录");
            ContentData d = data(store);
            synchronized (d) {
                ContentData.Question q = question(d, num(form, "questionId"));
                if (q == null) return Handler.fail("问题不存在");
                if (!q.likeUsers.remove(Integer.valueOf(user.id))) q.likeUsers.add(user.id);
            }
            return Handler.ok("成功");
        }
    }

    /** POST api/question/getQaGains (userId, page): total and withdrawable earnings and a page of records. */
    static final class QaGains implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            if (store.userById(userId) == null) return Handler.fail("请先登录");
            ContentData d = data(store);
            synchronized (d) {
                List<ContentData.Gain> mine = new ArrayList<>();
                double all = 0, ready = 0;
                for (ContentData.Gain g : d.gains) {
                    if (g.userId != userId) continue;
                    mine.add(g);
                    all += g.price;
                    if (!g.cashed) ready += g.price;
                }
                mine.sort(Comparator.comparingInt((ContentData.Gain g) -> g.id).reversed());
                JsonObject entity = pageOf(mine, num(form, "page"), GSON::toJsonTree);
                entity.addProperty("allGains", all);
                entity.addProperty("readyCash", ready);
                return ok(entity);
            }
        }
    }

    /** POST api/question/cashQaGains (userId): withdraws every earning not yet withdrawn. */
    static final class CashQaGains implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            if (store.userById(userId) == null) return Handler.fail("请先登录");
            ContentData d = data(store);
            synchronized (d) {
                boolean any = false;
                for (ContentData.Gain g : d.gains) {
                    if (g.userId == userId && !g.cashed) {
                        g.cashed = true;
                        any = true;
                    }
                }
                return any ? Handler.ok("提现成功") : Handler.fail("暂无可提现的收益");
            }
        }
    }

    /** POST api/user/dateCheckIn (userId): records today once and tells the run of days in a row. */
    static final class DateCheckIn implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int userId = num(form, "userId");
            if (store.userById(userId) == null) return Handler.fail("请先登录");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            ContentData d = data(store);
            synchronized (d) {
                List<String> days = new ArrayList<>();
                for (ContentData.CheckIn c : d.checkIns) {
                    if (c.userId == userId) days.add(c.date);
                }
                Calendar calendar = Calendar.getInstance();
                if (days.contains(day.format(calendar.getTime()))) return Handler.fail("今天已经签到过了");
                ContentData.CheckIn checkIn = new ContentData.CheckIn();
                checkIn.userId = userId;
                checkIn.date = day.format(calendar.getTime());
                d.checkIns.add(checkIn);
                int run = 0;
                do {
                    run++;
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                } while (days.contains(day.format(calendar.getTime())));
                return Handler.ok("签到成功，已连续签到" + run + "天");
            }
        }
    }
}
