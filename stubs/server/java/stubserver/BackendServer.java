/* Stand-in for the app's REST backend, which can't be had: a small HTTP server on loopback that answers
   DemoApi's calls from an in-memory Store loaded from data.json. One Handler per call, registered below. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        handlers.put("/api/user/login", new LoginHandler());
        handlers.put("/api/res/pu/pv/genPvLogs", new PvLogHandler());
        handlers.put("/api/study/savePlayRecordFlow", new MediaHandlers.SavePlayRecordFlow());
        handlers.put("/api/study/postStudyRecord", new MediaHandlers.PostStudyRecord());
        handlers.put("/api/media/getVideoUrl", new MediaHandlers.GetVideoUrl());
        handlers.put("/api/account/sendMobileCode", new AccountHandlers.SendMobileCode());
        handlers.put("/api/account/sendEmailCode", new AccountHandlers.SendEmailCode());
        handlers.put("/api/account/checkMobileCode", new AccountHandlers.CheckCode("mobile"));
        handlers.put("/api/account/checkEmailCode", new AccountHandlers.CheckCode("email"));
        handlers.put("/api/account/register", new AccountHandlers.Register());
        handlers.put("/api/account/resetPassword", new AccountHandlers.ResetPassword());
        handlers.put("/api/account/completeInformation", new AccountHandlers.CompleteInformation());
        handlers.put("/api/account/bindingMobile", new AccountHandlers.Bind("mobile"));
        handlers.put("/api/account/bindingEmail", new AccountHandlers.Bind("email"));
        handlers.put("/api/account/getUserInfo", new AccountHandlers.GetUserInfo());
        handlers.put("/api/account/updateUserInfo", new AccountHandlers.UpdateUserInfo());
        handlers.put("/api/account/updatePassword", new AccountHandlers.UpdatePassword());
        handlers.put("/api/account/cancelAccount", new AccountHandlers.CancelAccount());
        handlers.put("/api/account/checkVersion", new AccountHandlers.CheckVersion());
        handlers.put("/api/account/putFeedBack", new AccountHandlers.PutFeedBack());
        handlers.put("/api/account/getVocationList", new AccountHandlers.GetVocationList());
        handlers.put("/api/account/saveUserSubjects", new AccountHandlers.SaveUserSubjects());
        handlers.put("/api/course/getCourseDetail", new CourseHandlers.Detail());
        handlers.put("/api/course/getCourseDirectory", new CourseHandlers.Directory());
        handlers.put("/api/course/checkPlay", new CourseHandlers.CheckPlay());
        handlers.put("/api/course/getVideoPlayCode", new CourseHandlers.PlayCode());
        handlers.put("/api/course/getCourseCouponList", new CourseHandlers.Coupons());
        handlers.put("/api/course/takeCourseCoupon", new CourseHandlers.TakeCoupon());
        handlers.put("/api/course/createFreeOrder", new CourseHandlers.FreeOrder());
        handlers.put("/api/course/getCourseComment", new CourseHandlers.Comments());
        handlers.put("/api/course/getClassBindingCourse", new CourseHandlers.Classes());
        handlers.put("/api/search/globalSearch", new ContentHandlers.GlobalSearch());
        handlers.put("/api/search/createFreeExamOrder", new ContentHandlers.CreateFreeExamOrder());
        handlers.put("/api/message/getSystemMessageList", new ContentHandlers.MessageList());
        handlers.put("/api/message/confirmMessage", new ContentHandlers.ConfirmMessage());
        handlers.put("/api/message/deleteMessage", new ContentHandlers.DeleteMessage());
        handlers.put("/api/course/getCourseList", new ContentHandlers.CourseList());
        handlers.put("/api/course/getKindList", new ContentHandlers.KindList());
        handlers.put("/api/article/getInformationList", new ContentHandlers.Article());
        handlers.put("/api/article/getArticleList", new ContentHandlers.ArticleList());
        handlers.put("/api/question/getMyQuestionList", new ContentHandlers.MyQuestions());
        handlers.put("/api/question/getQuestionDetail", new ContentHandlers.QuestionDetail());
        handlers.put("/api/question/putQuestion", new ContentHandlers.PutQuestion());
        handlers.put("/api/question/commentQuestion", new ContentHandlers.CommentQuestion());
        handlers.put("/api/question/likeQuestion", new ContentHandlers.LikeQuestion());
        handlers.put("/api/question/getQaGains", new ContentHandlers.QaGains());
        handlers.put("/api/question/cashQaGains", new ContentHandlers.CashQaGains());
        handlers.put("/api/user/dateCheckIn", new ContentHandlers.DateCheckIn());
        handlers.put("/api/exam/getTestSite", ExamHandlers::getTestSite);
        handlers.put("/api/exam/startPointExam", ExamHandlers::startPointExam);
        handlers.put("/api/exam/startErrorExam", ExamHandlers::startErrorExam);
        handlers.put("/api/exam/getExamHistory", ExamHandlers::getExamHistory);
        handlers.put("/api/exam/getExamReport", ExamHandlers::getExamReport);
        handlers.put("/api/exam/startAgainExam", ExamHandlers::startAgainExam);
        handlers.put("/api/exam/getExamQuestion", ExamHandlers::getExamQuestion);
        handlers.put("/api/exam/getExamListData", ExamHandlers::getExamListData);
        handlers.put("/api/exam/createFreeOrder", ExamHandlers::createFreeOrder);
        handlers.put("/api/exam/startTrueExam", ExamHandlers::startTrueExam);
        handlers.put("/api/exam/startExam", ExamHandlers::startExam);
        handlers.put("/api/exam/getNewCourseExam", ExamHandlers::getNewCourseExam);
        handlers.put("/api/exam/saveCourseExam", ExamHandlers::saveCourseExam);
        handlers.put("/api/exam/getExamCard", ExamHandlers::getExamCard);
        handlers.put("/api/exam/saveQuestionRecord", ExamHandlers::saveQuestionRecord);
        handlers.put("/api/exam/saveExamRecord", ExamHandlers::saveExamRecord);
        handlers.put("/api/exam/getMajorTv", ExamHandlers::getMajorTv);
        handlers.put("/api/exam/getExamData", ExamHandlers::getExamData);
        handlers.put("/api/exam/getSubjectList", ExamHandlers::getSubjectList);
        handlers.put("/api/exam/saveExamSubject", ExamHandlers::saveExamSubject);
        handlers.put("/api/exam/createCustomExam", ExamHandlers::createCustomExam);
        handlers.put("/api/exam/questionCorrection", ExamHandlers::questionCorrection);
        handlers.put("/api/order/getOrderData", OrderHandlers.forUser(OrderHandlers::getOrderData));
        handlers.put("/api/order/getCommodityPrice", OrderHandlers.forUser(OrderHandlers::getCommodityPrice));
        handlers.put("/api/order/createAppOrder", OrderHandlers.forUser(OrderHandlers::createAppOrder));
        handlers.put("/api/order/goToPay", OrderHandlers.forUser(OrderHandlers::goToPay));
        handlers.put("/api/order/paySuccess", OrderHandlers.forUser(OrderHandlers::paySuccess));
        handlers.put("/api/order/getMyOrder", OrderHandlers.forUser(OrderHandlers::getMyOrder));
        handlers.put("/api/order/getOrderDetail", OrderHandlers.forUser(OrderHandlers::getOrderDetail));
        handlers.put("/api/order/getMyCoupon", OrderHandlers.forUser(OrderHandlers::getMyCoupon));
        handlers.put("/api/order/activateCourse", new CourseHandlers.Activate());
        handlers.put("/api/member/queryMyMember", OrderHandlers.forUser(OrderHandlers::queryMyMember));
        handlers.put("/api/member/userMemberBuyRecord", OrderHandlers.forUser(OrderHandlers::userMemberBuyRecord));
        handlers.put("/api/member/getMemberList", OrderHandlers::getMemberList);
        handlers.put("/api/study/savePageCount", new CourseHandlers.PageCount());
        handlers.put("/api/teacher/getExperListData", new ExperHandlers.ExperList());
        handlers.put("/api/agent/bindAgentAccount", new AccountHandlers.BindAgentAccount());
        handlers.put("/api/live/getLiveCourseCatalog", new LiveV1Handlers.Catalog());
        handlers.put("/api/agent/openExtension", new PromotionHandlers.OpenExtension());
        handlers.put("/api/agent/openAgentUser", new PromotionHandlers.OpenAgentUser());
        handlers.put("/api/agent/queryAgentUserAccount", new PromotionHandlers.QueryAgentUserAccount());
        handlers.put("/api/agent/countAvailableIncome", new PromotionHandlers.CountAvailableIncome());
        handlers.put("/api/agent/settlementIncomeInfo", new PromotionHandlers.SettlementIncomeInfo());
        handlers.put("/api/agent/querySettlementList", new PromotionHandlers.QuerySettlementList());
        handlers.put("/api/agent/querySettlementInfo", new PromotionHandlers.QuerySettlementInfo());
        handlers.put("/api/agent/queryChildAgentUserList", new PromotionHandlers.QueryChildAgentUserList());
        handlers.put("/api/home/getLiveCourseListData", HomeHandlers::liveCourseList);
        handlers.put("/api/home/getMajorList", HomeHandlers::majorList);
        handlers.put("/api/home/getFreeLive", HomeHandlers::freeLive);
        handlers.put("/api/home/getBanner", HomeHandlers::banner);
        handlers.put("/api/home/getUserUnReadMsg", HomeHandlers::unreadMsg);
        handlers.put("/api/home/getPlayHistory", HomeHandlers::playHistory);
        handlers.put("/api/live/getLiveDetailData", new LiveHandlers.Detail("LIVE"));
        handlers.put("/api/live/getClassroomLiveDetail", new LiveHandlers.Detail("SMALL"));
        handlers.put("/api/live/getVideoPlayCode", new LiveHandlers.PlayCode());
        handlers.put("/api/live/createFreeOrder", new LiveHandlers.FreeOrder());
        handlers.put("/api/agent/getPromoteSetting", PromotionHandlers::promoteSetting);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = Store.load();
        store.url = url();
        store.area("orders", OrderData.class).bought = order -> {
            int id = Integer.parseInt(order.shopData.split("-")[0]);
            if ("EXAM".equals(order.orderType)) ExamHandlers.bought(store, order.userId, id);
            else CourseHandlers.bought(store, order.userId, id, order.orderNo);
        };
        http.createContext("/", this::serve);
        http.createContext("/h5/", exchange -> MediaHandlers.page(exchange, store));
        http.createContext("/files/", MediaHandlers::file);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = handlers.get(path);
        Object answer;
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                answer = Handler.fail("no such call: " + path);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = Handler.fail("POST only");
            } else {
                answer = handler.handle(parseForm(readAll(exchange.getRequestBody())), store);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = Handler.fail(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
