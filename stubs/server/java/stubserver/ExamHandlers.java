/* Part of the stand-in for the app's REST backend: the exam calls (api/exam/...), answering from exams.json
   (subjects, points, questions with answers and explanations, papers, course exams) and keeping exam records:
   a record holds the questions drawn for one exam with the user's answers, and is scored when handed in. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ExamHandlers {
    public static final int TYPE_POINT = 1, TYPE_ERROR = 2, TYPE_PAPER = 3, TYPE_CUSTOM = 4, TYPE_COURSE = 5;
    private static final int QUESTION_PAGE_SIZE = 20;
    private static final Gson GSON = new Gson();

    /** The shape of exams.json. */
    public static final class ExamData {
        public List<Major> subjects = new ArrayList<>();
        public List<Point> points = new ArrayList<>();
        public List<Question> questions = new ArrayList<>();
        public List<Paper> papers = new ArrayList<>();
        public List<CourseExam> courseExams = new ArrayList<>();
        /** 自由组卷可选的题数，逗号分隔 */
        public String customCounts = "";
        public List<UserSubject> userSubjects = new ArrayList<>();
        /** 试卷报名/购买 */
        public List<PaperOrder> orders = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        public List<Correction> corrections = new ArrayList<>();
    }

    public static final class Major {
        public int id;
        public String subjectName;
        public List<Subject> childSubjectList = new ArrayList<>();
    }

    public static final class Subject {
        public int id;
        public String subjectName;
    }

    public static final class Point {
        public int id, subjectId, parentId;
        public String pointName;
    }

    public static final class Option {
        public String optOrder, optContent;
    }

    /** qstType 1 单选，2 多选，3 判断；isAsr 是正确答案（选项字母） */
    public static final class Question {
        public int id, subjectId, pointId, qstType;
        public String qstContent, qstImg, isAsr, qstAnalyze;
        public List<Option> options = new ArrayList<>();
        public double score;
    }

    public static final class Paper {
        public int id, subjectId, sale, limitTime;
        public String examName, year;
        public double price;
        public List<Integer> questionIds = new ArrayList<>();
    }

    public static final class CourseExam {
        public int courseId, catalogId;
        public String examName, scorePercent;
        public List<Integer> questionIds = new ArrayList<>();
    }

    public static final class UserSubject {
        public int userId;
        public String subjectIds;
    }

    public static final class PaperOrder {
        public int userId, paperId;
    }

    /** One question of a record: id is the questionRecordId; right and userScore are set at hand-in. */
    public static final class Answer {
        public int id, questionId;
        public String userAnswer = "";
        public Boolean right;
        public double userScore;
    }

    /** status 0 答题中，1 已交卷；accuracy 是得分率（%），examTime 是用时（秒） */
    public static final class Record {
        public int id, userId, type, paperId, courseId, catalogId, limitTime, status, examTime, accuracy;
        public String examName, subjectIds, createTime, updateTime;
        public double score, totalScore;
        public List<Answer> answers = new ArrayList<>();
    }

    public static final class Correction {
        public int userId, questionRecordId;
        public String content;
    }

    private ExamHandlers() {
    }

    // ---- scoring ----

    /** The letters of an answer, upper case, each once, in order: "ca" and "A,C" both give "AC". */
    static String normalize(String answer) {
        Set<Character> letters = new TreeSet<>();
        for (char c : (answer == null ? "" : answer).toUpperCase(Locale.ROOT).toCharArray()) {
            if (c >= 'A' && c <= 'Z') letters.add(c);
        }
        StringBuilder sb = new StringBuilder();
        for (char c : letters) sb.append(c);
        return sb.toString();
    }

    /**
     * Hands a record in: an answer is right when its letters are exactly the right ones and earns the question's
     * score; a multiple-choice answer holding only right letters but not all of them earns half and is not right;
     * anything else (no answer too) earns 0. accuracy = score / total score, in whole percent.
     */
    static void handIn(ExamData d, Record r) {
        double score = 0, total = 0;
        for (Answer a : r.answers) {
            Question q = question(d, a.questionId);
            String user = normalize(a.userAnswer), right = normalize(q.isAsr);
            a.right = !user.isEmpty() && user.equals(right);
            boolean partial = !a.right && q.qstType == 2 && !user.isEmpty() && containsAll(right, user);
            a.userScore = a.right ? q.score : partial ? q.score / 2 : 0;
            score += a.userScore;
            total += q.score;
        }
        r.score = score;
        r.totalScore = total;
        r.accuracy = total == 0 ? 0 : (int) Math.round(score * 100 / total);
        r.status = 1;
        r.updateTime = now();
    }

    private static boolean containsAll(String letters, String part) {
        for (char c : part.toCharArray()) {
            if (letters.indexOf(c) < 0) return false;
        }
        return true;
    }

    /**
     * The user's wrong questions: over the handed-in records in order, a question whose latest answer was not
     * right. Mode 1 keeps question order, 2 shuffles, 3 puts the most often missed first.
     */
    static List<Integer> wrongQuestions(ExamData d, int userId, Set<Integer> subjects, String mode) {
        Map<Integer, Boolean> latest = new LinkedHashMap<>();
        Map<Integer, Integer> misses = new HashMap<>();
        for (Record r : d.records) {
            if (r.userId != userId || r.status != 1) continue;
            for (Answer a : r.answers) {
                latest.put(a.questionId, a.right);
                if (!a.right) misses.merge(a.questionId, 1, Integer::sum);
            }
        }
        List<Integer> wrong = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> e : latest.entrySet()) {
            if (!e.getValue() && (subjects.isEmpty() || subjects.contains(question(d, e.getKey()).subjectId))) {
                wrong.add(e.getKey());
            }
        }
        Collections.sort(wrong);
        if ("2".equals(mode)) {
            Collections.shuffle(wrong);
        } else if ("3".equals(mode)) {
            wrong.sort((a, b) -> misses.get(b) - misses.get(a));
        }
        return wrong;
    }

    // ---- helpers ----

    static ExamData data(Store store) {
        return store.area("exams", ExamData.class);
    }

    private static Question question(ExamData d, int id) {
        for (Question q : d.questions) {
            if (q.id == id) return q;
        }
        throw new IllegalStateException("no question " + id);
    }

    private static int num(Map<String, String> form, String name, int fallback) {
        try {
            return Integer.parseInt(form.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Set<Integer> ids(String text) {
        Set<Integer> ids = new HashSet<>();
        for (String part : (text == null ? "" : text).split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // blank or "null": no id
            }
        }
        return ids;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Store.User user(Map<String, String> form, Store store) {
        return store.userById(num(form, "userId", -1));
    }

    private static JsonObject ok(Object entity) {
        JsonObject answer = Handler.ok("");
        answer.add("entity", entity instanceof JsonElement ? (JsonElement) entity : GSON.toJsonTree(entity));
        return answer;
    }

    private static JsonObject page(int page, int count, List<?> all, JsonArray list) {
        JsonObject entity = new JsonObject();
        entity.addProperty("page", page);
        entity.addProperty("totalPage", Math.max(1, (all.size() + count - 1) / count));
        entity.add("list", list);
        return entity;
    }

    private static <T> List<T> slice(List<T> all, int page, int count) {
        int from = Math.min(all.size(), (page - 1) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    private static Record record(ExamData d, Map<String, String> form, Store.User user) {
        int id = num(form, "examRecordId", -1);
        for (Record r : d.records) {
            if (r.id == id && user != null && r.userId == user.id) return r;
        }
        return null;
    }

    private static Answer answer(Record r, int questionRecordId) {
        for (Answer a : r.answers) {
            if (a.id == questionRecordId) return a;
        }
        return null;
    }

    private static Record newRecord(ExamData d, int userId, int type, String examName, List<Integer> questionIds) {
        Record r = new Record();
        for (Record old : d.records) r.id = Math.max(r.id, old.id);
        r.id++;
        r.userId = userId;
        r.type = type;
        r.examName = examName;
        r.createTime = r.updateTime = now();
        for (int qid : questionIds) {
            Answer a = new Answer();
            a.id = r.id * 1000 + r.answers.size() + 1;
            a.questionId = qid;
            r.answers.add(a);
        }
        d.records.add(r);
        return r;
    }

    private static Set<Integer> userSubjects(ExamData d, int userId) {
        for (UserSubject s : d.userSubjects) {
            if (s.userId == userId) return ids(s.subjectIds);
        }
        return new HashSet<>();
    }

    static boolean ordered(ExamData d, int userId, int paperId) {
        for (PaperOrder o : d.orders) {
            if (o.userId == userId && o.paperId == paperId) return true;
        }
        return false;
    }

    private static int questionCount(ExamData d, Point point) {
        int n = 0;
        for (Question q : d.questions) {
            if (q.pointId == point.id) n++;
        }
        for (Point child : d.points) {
            if (child.parentId == point.id) n += questionCount(d, child);
        }
        return n;
    }

    private static void addPointTree(ExamData d, int pointId, Set<Integer> into) {
        into.add(pointId);
        for (Point p : d.points) {
            if (p.parentId == pointId) addPointTree(d, p.id, into);
        }
    }

    private static JsonObject recordSummary(Record r) {
        JsonObject o = GSON.toJsonTree(r).getAsJsonObject();
        o.remove("answers");
        return o;
    }

    private static Object noUser() {
        return Handler.fail("请先登录");
    }

    // ---- calls ----

    /** api/exam/getTestSite (courseId = subject ids): the subjects' points with their sub-points. */
    static Object getTestSite(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Set<Integer> subjects = ids(form.get("courseId"));
            JsonArray entity = new JsonArray();
            for (Point p : d.points) {
                if (p.parentId != 0 || !subjects.contains(p.subjectId)) continue;
                JsonObject point = pointJson(d, p);
                JsonArray sons = new JsonArray();
                for (Point son : d.points) {
                    if (son.parentId == p.id) sons.add(pointJson(d, son));
                }
                point.add("sonLoresetPoint", sons);
                entity.add(point);
            }
            return ok(entity);
        }
    }

    private static JsonObject pointJson(ExamData d, Point p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("pointName", p.pointName);
        o.addProperty("questionNum", questionCount(d, p));
        return o;
    }

    /** api/exam/startPointExam (userId, subjectIds, catalogIds = point ids): a record of the points' questions. */
    static Object startPointExam(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Set<Integer> points = new HashSet<>();
            for (int id : ids(form.get("catalogIds"))) addPointTree(d, id, points);
            Set<Integer> subjects = ids(form.get("subjectIds"));
            List<Integer> questionIds = new ArrayList<>();
            for (Question q : d.questions) {
                if (points.contains(q.pointId) && (subjects.isEmpty() || subjects.contains(q.subjectId))) questionIds.add(q.id);
            }
            if (questionIds.isEmpty()) return Handler.fail("该考点暂无试题");
            String name = "考点练习";
            for (Point p : d.points) {
                if (ids(form.get("catalogIds")).contains(p.id)) name = p.pointName + " 考点练习";
            }
            return ok(newRecord(d, user.id, TYPE_POINT, name, questionIds).id);
        }
    }

    /** api/exam/startErrorExam (userId, mode, subject): a record of the user's wrong questions. */
    static Object startErrorExam(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            List<Integer> wrong = wrongQuestions(d, user.id, ids(form.get("subject")), form.get("mode"));
            if (wrong.isEmpty()) return Handler.fail("暂无错题");
            return ok(newRecord(d, user.id, TYPE_ERROR, "错题再练", wrong).id);
        }
    }

    /** api/exam/getExamHistory (userId, type: 0 all, page, count): the user's records, newest first. */
    static Object getExamHistory(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            int type = num(form, "type", 0), page = Math.max(1, num(form, "page", 1)), count = Math.max(1, num(form, "count", 10));
            List<Record> mine = new ArrayList<>();
            for (Record r : d.records) {
                if (r.userId == user.id && (type == 0 || r.type == type)) mine.add(0, r);
            }
            JsonArray list = new JsonArray();
            for (Record r : slice(mine, page, count)) list.add(recordSummary(r));
            return ok(page(page, count, mine, list));
        }
    }

    /** api/exam/getExamReport (userId, examRecordId): score, score rate, points and per-question scores. */
    static Object getExamReport(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null) return Handler.fail("没有这条考试记录");
            if (r.status != 1) return Handler.fail("尚未交卷");
            Map<Integer, int[]> byPoint = new LinkedHashMap<>();
            JsonArray cards = new JsonArray();
            for (Answer a : r.answers) {
                Question q = question(d, a.questionId);
                int[] rightOfAll = byPoint.computeIfAbsent(q.pointId, k -> new int[2]);
                rightOfAll[0] += a.right ? 1 : 0;
                rightOfAll[1]++;
                JsonObject card = new JsonObject();
                card.addProperty("questionRecordId", a.id);
                card.addProperty("questionScore", q.score);
                card.addProperty("userScore", a.userScore);
                cards.add(card);
            }
            JsonObject points = new JsonObject();
            for (Point p : d.points) {
                int[] n = byPoint.get(p.id);
                if (n != null) points.addProperty(String.valueOf(p.id), p.pointName + "：答对 " + n[0] + "/" + n[1] + " 题");
            }
            JsonObject examRecord = recordSummary(r);
            examRecord.add("allPointMap", points);
            JsonObject cardData = new JsonObject();
            cardData.add("cardDataList", cards);
            JsonObject entity = new JsonObject();
            entity.add("examRecord", examRecord);
            entity.add("cardData", cardData);
            return ok(entity);
        }
    }

    /** api/exam/startAgainExam (userId, examRecordId): a new record with the same questions. */
    static Object startAgainExam(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        ExamData d = data(store);
        synchronized (d) {
            Record old = record(d, form, user);
            if (old == null) return Handler.fail("没有这条考试记录");
            List<Integer> questionIds = new ArrayList<>();
            for (Answer a : old.answers) questionIds.add(a.questionId);
            Record r = newRecord(d, user.id, old.type, old.examName, questionIds);
            r.paperId = old.paperId;
            r.courseId = old.courseId;
            r.catalogId = old.catalogId;
            r.limitTime = old.limitTime;
            return ok(r.id);
        }
    }

    /**
     * api/exam/getExamQuestion (userId, type, examRecordId, page): one page of a record's questions; type 1 for
     * answering, type 2 (handed-in records only) adds the right answer, explanation and score of each.
     */
    static Object getExamQuestion(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null) return Handler.fail("没有这条考试记录");
            boolean analysis = num(form, "type", 1) == 2;
            if (analysis && r.status != 1) return Handler.fail("交卷后才能查看解析");
            int page = Math.max(1, num(form, "page", 1));
            JsonArray list = new JsonArray();
            for (Answer a : slice(r.answers, page, QUESTION_PAGE_SIZE)) {
                Question q = question(d, a.questionId);
                JsonObject o = new JsonObject();
                o.addProperty("questionRecordId", a.id);
                o.addProperty("qstType", q.qstType);
                o.addProperty("qstContent", q.qstContent);
                o.addProperty("qstImg", q.qstImg);
                o.addProperty("score", q.score);
                o.add("options", GSON.toJsonTree(q.options));
                o.addProperty("userAnswer", a.userAnswer);
                if (analysis) {
                    o.addProperty("isAsr", q.isAsr);
                    o.addProperty("qstAnalyze", q.qstAnalyze);
                    o.addProperty("right", a.right);
                    o.addProperty("userScore", a.userScore);
                }
                list.add(o);
            }
            JsonObject entity = page(page, QUESTION_PAGE_SIZE, r.answers, list);
            entity.add("questionList", entity.remove("list"));
            entity.add("examRecord", recordSummary(r));
            return ok(entity);
        }
    }

    /** api/exam/getExamListData (userId, productId, subjectId, page, count): papers of the subject (or of the user's subjects). */
    static Object getExamListData(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Set<Integer> subjects = ids(form.get("subjectId"));
            if (subjects.isEmpty()) subjects = userSubjects(d, user.id);
            List<Paper> papers = new ArrayList<>();
            for (Paper p : d.papers) {
                if (subjects.isEmpty() || subjects.contains(p.subjectId)) papers.add(p);
            }
            int page = Math.max(1, num(form, "page", 1)), count = Math.max(1, num(form, "count", 20));
            JsonArray list = new JsonArray();
            for (Paper p : slice(papers, page, count)) {
                JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
                o.remove("questionIds");
                o.addProperty("questionNum", p.questionIds.size());
                o.addProperty("buy", ordered(d, user.id, p.id));
                list.add(o);
            }
            return ok(page(page, count, papers, list));
        }
    }

    /** api/exam/createFreeOrder (userId, productId, subjectId, productType): signs the user up for a free paper. */
    static Object createFreeOrder(Map<String, String> form, Store store) {
        return signUp(store, user(form, store), num(form, "productId", -1));
    }

    /** Signs the user up for a free paper; search's sign-up is this one too. */
    static Object signUp(Store store, Store.User user, int paperId) {
        if (user == null) return noUser();
        Paper p = paper(store, paperId);
        if (p == null) return Handler.fail("没有这份试卷");
        if (p.sale == 1) return Handler.fail("收费试卷需购买");
        bought(store, user.id, p.id);
        return Handler.ok("报名成功");
    }

    /** The paper of this id, or null. */
    static Paper paper(Store store, int paperId) {
        ExamData d = data(store);
        synchronized (d) {
            for (Paper p : d.papers) {
                if (p.id == paperId) return p;
            }
            return null;
        }
    }

    /** Signs the user up for a paper they took free or paid for, once. */
    static void bought(Store store, int userId, int paperId) {
        ExamData d = data(store);
        synchronized (d) {
            if (ordered(d, userId, paperId)) return;
            PaperOrder o = new PaperOrder();
            o.userId = userId;
            o.paperId = paperId;
            d.orders.add(o);
        }
    }

    /** api/exam/startTrueExam (userId, examId): a record of a paper the user has signed up for or bought. */
    static Object startTrueExam(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            for (Paper p : d.papers) {
                if (p.id != num(form, "examId", -1)) continue;
                if (!ordered(d, user.id, p.id)) return Handler.fail(p.sale == 1 ? "请先购买该试卷" : "请先报名该试卷");
                Record r = newRecord(d, user.id, TYPE_PAPER, p.examName, p.questionIds);
                r.paperId = p.id;
                r.limitTime = p.limitTime;
                r.subjectIds = String.valueOf(p.subjectId);
                return ok(r.id);
            }
            return Handler.fail("没有这份试卷");
        }
    }

    /** api/exam/startExam (userId, examRecordId): the record's name, type, state, time used and limit. */
    static Object startExam(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null) return Handler.fail("没有这条考试记录");
            JsonObject entity = recordSummary(r);
            entity.addProperty("questionNum", r.answers.size());
            return ok(entity);
        }
    }

    /**
     * api/exam/getNewCourseExam (courseId, catalogId, userId): the catalog's practice as a record (the user's
     * unfinished one, else a new one); entity null when the catalog has none.
     */
    static Object getNewCourseExam(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            int courseId = num(form, "courseId", -1), catalogId = num(form, "catalogId", -1);
            for (CourseExam c : d.courseExams) {
                if (c.courseId != courseId || c.catalogId != catalogId) continue;
                Store.User user = user(form, store);
                if (user == null) return noUser();
                Record r = null;
                for (Record old : d.records) {
                    if (old.userId == user.id && old.type == TYPE_COURSE && old.status == 0
                            && old.courseId == courseId && old.catalogId == catalogId) r = old;
                }
                if (r == null) {
                    r = newRecord(d, user.id, TYPE_COURSE, c.examName, c.questionIds);
                    r.courseId = courseId;
                    r.catalogId = catalogId;
                }
                JsonObject entity = new JsonObject();
                entity.addProperty("id", r.id);
                entity.addProperty("examName", c.examName);
                entity.addProperty("scorePercent", c.scorePercent);
                return ok(entity);
            }
            return ok(JsonNull.INSTANCE);
        }
    }

    /** api/exam/saveCourseExam (courseId, catalogId, userId, examRecordId): hands a course practice in. */
    static Object saveCourseExam(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null || r.courseId != num(form, "courseId", -1) || r.catalogId != num(form, "catalogId", -1)) {
                return Handler.fail("没有这次随堂练习");
            }
            if (r.status == 1) return Handler.fail("已交卷");
            handIn(d, r);
            return Handler.ok("交卷成功");
        }
    }

    /** api/exam/getExamCard (userId, examRecordId): each question's number, whether answered and (handed in) right. */
    static Object getExamCard(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null) return Handler.fail("没有这条考试记录");
            JsonArray cards = new JsonArray();
            for (int i = 0; i < r.answers.size(); i++) {
                Answer a = r.answers.get(i);
                JsonObject card = new JsonObject();
                card.addProperty("questionRecordId", a.id);
                card.addProperty("sort", i + 1);
                card.addProperty("answered", !normalize(a.userAnswer).isEmpty());
                card.addProperty("right", a.right);
                cards.add(card);
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("examRecordId", r.id);
            entity.addProperty("status", r.status);
            entity.add("cardList", cards);
            return ok(entity);
        }
    }

    /** api/exam/saveQuestionRecord (userId, examRecordId, questionRecordId, userAnswer): keeps one answer. */
    static Object saveQuestionRecord(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null) return Handler.fail("没有这条考试记录");
            if (r.status == 1) return Handler.fail("已交卷，不能再作答");
            Answer a = answer(r, num(form, "questionRecordId", -1));
            if (a == null) return Handler.fail("没有这道题");
            a.userAnswer = form.get("userAnswer") == null ? "" : form.get("userAnswer");
            r.updateTime = now();
            return Handler.ok("保存成功");
        }
    }

    /** api/exam/saveExamRecord (userId, examRecordId, examTime, status): keeps the time used; status 1 hands in. */
    static Object saveExamRecord(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            Record r = record(d, form, user(form, store));
            if (r == null) return Handler.fail("没有这条考试记录");
            if (r.status == 1) return Handler.fail("已交卷");
            r.examTime = Math.max(r.examTime, num(form, "examTime", 0));
            r.updateTime = now();
            if ("1".equals(form.get("status"))) handIn(d, r);
            return Handler.ok("1".equals(form.get("status")) ? "交卷成功" : "已保存进度");
        }
    }

    /** api/exam/getMajorTv (userId): the user's chosen subjects under their majors; entity null when none. */
    static Object getMajorTv(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Set<Integer> chosen = userSubjects(d, user.id);
            JsonArray majors = new JsonArray();
            for (Major m : d.subjects) {
                JsonArray children = new JsonArray();
                for (Subject s : m.childSubjectList) {
                    if (chosen.contains(s.id)) children.add(GSON.toJsonTree(s));
                }
                if (children.size() == 0) continue;
                JsonObject major = new JsonObject();
                major.addProperty("id", m.id);
                major.addProperty("subjectName", m.subjectName);
                major.add("childSubjectList", children);
                majors.add(major);
            }
            return ok(majors.size() == 0 ? JsonNull.INSTANCE : majors);
        }
    }

    /**
     * api/exam/getExamData (userId): over the handed-in records: questions done, exams, average score and score
     * rate (one decimal), rank by average score among users (0 before the first exam); also the chosen subjects
     * and the question counts offered for free papers.
     */
    static Object getExamData(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Map<Integer, double[]> byUser = new HashMap<>();
            int questions = 0;
            double rates = 0;
            for (Record r : d.records) {
                if (r.status != 1) continue;
                double[] sumAndCount = byUser.computeIfAbsent(r.userId, k -> new double[2]);
                sumAndCount[0] += r.score;
                sumAndCount[1]++;
                if (r.userId == user.id) {
                    questions += r.answers.size();
                    rates += r.accuracy;
                }
            }
            double[] mine = byUser.get(user.id);
            int rank = 0;
            if (mine != null) {
                rank = 1;
                for (double[] other : byUser.values()) {
                    if (other[0] / other[1] > mine[0] / mine[1]) rank++;
                }
            }
            int exams = mine == null ? 0 : (int) mine[1];
            StringBuilder chosen = new StringBuilder();
            for (int id : new TreeSet<>(userSubjects(d, user.id))) chosen.append(chosen.length() == 0 ? "" : ",").append(id);
            JsonObject entity = new JsonObject();
            entity.addProperty("lastSelectSubjectIds", chosen.toString());
            entity.addProperty("totalCount", String.valueOf(questions));
            entity.addProperty("examCount", String.valueOf(exams));
            entity.addProperty("averageScore", String.format(Locale.ROOT, "%.1f", exams == 0 ? 0 : mine[0] / exams));
            entity.addProperty("averagePrecision", String.format(Locale.ROOT, "%.1f", exams == 0 ? 0 : rates / exams));
            entity.addProperty("rank", String.valueOf(rank));
            entity.addProperty("custom", d.customCounts);
            return ok(entity);
        }
    }

    /** api/exam/getSubjectList: every major with its subjects. */
    static Object getSubjectList(Map<String, String> form, Store store) {
        ExamData d = data(store);
        synchronized (d) {
            return ok(d.subjects);
        }
    }

    /** api/exam/saveExamSubject (userId, subjectIds): the subjects the user's exams draw from. */
    static Object saveExamSubject(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Set<Integer> known = new HashSet<>();
            for (Major m : d.subjects) {
                for (Subject s : m.childSubjectList) known.add(s.id);
            }
            Set<Integer> chosen = ids(form.get("subjectIds"));
            if (chosen.isEmpty() || !known.containsAll(chosen)) return Handler.fail("请选择科目");
            d.userSubjects.removeIf(s -> s.userId == user.id);
            UserSubject s = new UserSubject();
            s.userId = user.id;
            s.subjectIds = form.get("subjectIds");
            d.userSubjects.add(s);
            return Handler.ok("保存成功");
        }
    }

    /** api/exam/createCustomExam (userId, count): a record of up to count random questions of the user's subjects. */
    static Object createCustomExam(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Set<Integer> subjects = userSubjects(d, user.id);
            if (subjects.isEmpty()) return Handler.fail("请先选择科目");
            List<Integer> pool = new ArrayList<>();
            for (Question q : d.questions) {
                if (subjects.contains(q.subjectId)) pool.add(q.id);
            }
            if (pool.isEmpty()) return Handler.fail("所选科目暂无试题");
            Collections.shuffle(pool);
            List<Integer> picked = slice(pool, 1, Math.max(1, num(form, "count", 10)));
            return ok(newRecord(d, user.id, TYPE_CUSTOM, "自由组卷（" + picked.size() + "题）", picked).id);
        }
    }

    /** api/exam/questionCorrection (userId, questionRecordId, content): a user's report of a faulty question. */
    static Object questionCorrection(Map<String, String> form, Store store) {
        Store.User user = user(form, store);
        if (user == null) return noUser();
        ExamData d = data(store);
        synchronized (d) {
            Correction c = new Correction();
            c.userId = user.id;
            c.questionRecordId = num(form, "questionRecordId", -1);
            c.content = form.get("content");
            d.corrections.add(c);
            return Handler.ok("感谢纠错，我们会尽快核实");
        }
    }
}
