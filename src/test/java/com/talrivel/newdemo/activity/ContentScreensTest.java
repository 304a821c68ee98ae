/*
 * Drives the content screens from search results, system messages, the small-class filter, a live
 * course's interactive tab and the discover tab, and checks which screen each row or button opens,
 * with which extras. Each test fills the emptied server areas, builds an activity, acts, calls
 * settle(), then pops the next started intent with started() and compares its target class and
 * extras. started() consumes one intent per call, so a test that triggers an unrelated launch
 * calls it once more to discard that launch before the intent it checks. Some flows chain
 * activities: an intent popped from one screen is fed to Robolectric.buildActivity to build the
 * next one, as in the paid exam and asking the live teacher.
 */
package com.talrivel.newdemo.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.community.ClassDetailsActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.LiveCourseListEntity;
import com.talrivel.newdemo.exam.acticity.ExamBeginAcitivity;
import com.talrivel.newdemo.exam.acticity.ExamMyHistoryActivity;
import com.talrivel.newdemo.fragment.DiscoverFragment;
import com.talrivel.newdemo.main.LiveDetailNewAct;
import com.talrivel.newdemo.main.LiveListNewAct;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.widget.LiveListFilterDropMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentData;
import stubserver.CourseHandlers;
import stubserver.ExamHandlers;
import stubserver.LiveHandlers;
import stubserver.OrderData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Content screens that open the course, exam and web screens: search, messages, small classes. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest extends ContentBackend {

    /**
     * Reads a TextView's current text as a String; the cast fails for any other kind of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's data items, leaving out an empty-view row that getItemCount() would
     * include.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /**
     * Types the keyword and fires the IME search action, as the keyboard's search key would, then
     * settles so the results are bound. ContentRulesTest reuses this helper.
     */
    static void search(SearchResultsActivity activity, String keyword) throws InterruptedException {
        EditText edit = activity.findViewById(R.id.searchResultsEdit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchFindsEachKindOfResultOrNothingAndOpensThem() throws Exception {
        // Seeds one match per result kind for 会计: the SMALL course 1, teacher 301, exam 501 and
        // article 5. 职场沟通 is there so the search has something to exclude.
        ownCoursesOnly();
        course(1, "会计小班课", "SMALL", "11", 5);
        course(2, "职场沟通", "VIDEO", "2", 1);
        ContentData.Teacher teacher = new ContentData.Teacher();
        teacher.id = 301;
        teacher.teacherName = "王明";
        teacher.depict = "会计讲师";
        teacher.isQuestion = 1;
        data.teachers.add(teacher);
        ExamHandlers.Paper exam = new ExamHandlers.Paper();
        exam.id = 501;
        exam.examName = "会计模拟卷";
        exams.papers.add(exam);
        data.articles.add(article(5, "会计考试报名", "<p>正文</p>"));
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();

        // A blank keyword is rejected with a toast, and the course section stays hidden.
        search(activity, "  ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.searchCourseContent).getVisibility());

        search(activity, "会计");
        assertEquals("共1条结果", text(activity, R.id.courseResultsNum));
        assertEquals("共1条结果", text(activity, R.id.teacherResultsNum));
        assertEquals("共1条结果", text(activity, R.id.examResultsNum));
        assertEquals("共1条结果", text(activity, R.id.newsResultsNum));
        // A SMALL course opens the classroom live detail screen with its id under
        // Constant.COURSEID.
        clickRow(activity, activity.findViewById(R.id.courseListView), 0);
        Intent course = started(activity);
        assertEquals(ClassroomLiveDetailV2Activity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra(Constant.COURSEID, 0));
        clickRow(activity, activity.findViewById(R.id.teacherListView), 0);
        Intent expert = started(activity);
        assertEquals(ExpertDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(301, expert.getIntExtra(Constant.TEACHERID_KEY, 0));
        clickRow(activity, activity.findViewById(R.id.newsListView), 0);
        assertEquals(5, started(activity).getIntExtra("articleId", 0));
        // With no user logged in, tapping an exam leads to the login screen instead of the exam.
        clickRow(activity, activity.findViewById(R.id.examListView), 0);
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());

        search(activity, "物理");
        assertEquals("共0条结果", text(activity, R.id.courseResultsNum));
        assertEquals("共0条结果", text(activity, R.id.newsResultsNum));
        RecyclerView courses = activity.findViewById(R.id.courseListView);
        assertEquals(0, rows(courses));
        // No data rows remain, yet the adapter reports one item: the row it shows for the empty
        // state.
        assertEquals(1, courses.getAdapter().getItemCount());
    }

    @Test
    public void anExamSignedUpForInSearchIsEntered() throws Exception {
        // Logs in so that tapping the exam offers registration instead of sending the user to the
        // login screen.
        login(1001);
        paper(505, "会计模拟卷");
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        search(activity, "会计");
        RecyclerView list = activity.findViewById(R.id.examListView);
        clickRow(activity, list, 0);
        settle();
        // The first tap on an exam not yet signed up for shows the "registrationDialog"
        // confirmation.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("registrationDialog");
        dialog.getDialog().findViewById(R.id.usual_dialog_positive).performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Once signed up, the same row starts the exam directly.
        clickRow(activity, list, 0);
        settle();
        assertEquals(ExamBeginAcitivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void aPaperPaidForFromSearchIsEntered() throws Exception {
        login(1001);
        ExamHandlers.Paper paper = paper(506, "会计付费卷");
        paper.sale = 1;
        paper.price = 30;
        // A balance of exactly the price, 30, lets the account payment cover the order.
        server.store().area("orders", OrderData.class).account(1001).balance = 30;
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        search(activity, "会计付费");
        RecyclerView list = activity.findViewById(R.id.examListView);
        clickRow(activity, list, 0);
        settle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("registrationDialog")).getDialog()
                .findViewById(R.id.usual_dialog_positive).performClick();
        // Confirming registration for a paper on sale opens the order screen. That intent is
        // popped and used to build the screen.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, started(activity)).setup().get();
        settle();
        assertEquals("会计付费卷", text(submit, R.id.commodity_name));
        // Selects payment from the account balance before submitting the order.
        submit.findViewById(R.id.pay_account_btn).performClick();
        settle();
        submit.findViewById(R.id.pay_now_btn).performClick();
        settle();
        // Submitting the order opens the confirmation screen, built from the intent the order
        // screen started.
        SureOrderActivity sure = Robolectric.buildActivity(SureOrderActivity.class, started(submit)).setup().get();
        settle();
        sure.findViewById(R.id.sure_order_pay).performClick();
        settle();
        // Searches again so the list reloads with the paper now paid for. The second tap then
        // starts the exam.
        search(activity, "会计付费");
        clickRow(activity, list, 0);
        settle();
        assertEquals(ExamBeginAcitivity.class.getName(), started(activity).getComponent().getClassName());
    }

    /** A paper of one question in the exam area. */
    private ExamHandlers.Paper paper(int id, String name) {
        // Exam papers are only added through this helper in these tests, and each carries question
        // id 1.
        ExamHandlers.Paper paper = new ExamHandlers.Paper();
        paper.id = id;
        paper.examName = name;
        paper.questionIds.add(1);
        exams.papers.add(paper);
        return paper;
    }

    /**
     * Every message points at SMALL course 40. Only afficheType varies, and it decides which
     * screen a tap opens.
     */
    private ContentData.Message message(int id, int userId, int type) {
        ContentData.Message m = new ContentData.Message();
        m.id = id;
        m.userId = userId;
        m.title = "消息" + id;
        m.afficheType = type;
        m.courseId = 40;
        m.courseType = "SMALL";
        return m;
    }

    @Test
    public void messagesPageAndEachTypeOpensItsScreen() throws Exception {
        login(1001);
        // User 1001 gets messages 1 to 9 with afficheType 3 to 11 and three more, 10 to 12.
        // Message 13 belongs to user 1002 and must not be listed.
        for (int i = 1; i <= 9; i++) {
            data.messages.add(message(i, 1001, 2 + i));
        }
        data.messages.add(message(10, 1001, 1));
        data.messages.add(message(11, 1001, 5));
        data.messages.add(message(12, 1001, 7));
        data.messages.add(message(13, 1002, 9));
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.systemMessageListView);
        // The first page holds 10 rows. Scrolling to the end loads the remaining 2 of user 1001's
        // 12 messages.
        assertEquals(10, rows(list));
        list.scrollToPosition(10);
        layout(activity);
        settle();
        assertEquals(12, rows(list));

        // The first row is message 12. Opening it sets the status of data.messages.get(11),
        // message 12, to 2 on the server, which confirms the order.
        clickRow(activity, list, 0);
        Intent h5 = started(activity);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals(5, h5.getIntExtra("tag", 0));
        assertEquals(Address.H5URL + Address.LIVE_SCHEDULE_URL, h5.getStringExtra("url"));
        settle();
        assertEquals(2, data.messages.get(11).status);
        // Rows 1, 2 and 5 are checked in descending-id order. Each opens a different screen, and
        // row 2's intent carries course 40.
        clickRow(activity, list, 1);
        assertEquals(ExamMyHistoryActivity.class.getName(), started(activity).getComponent().getClassName());
        clickRow(activity, list, 2);
        Intent course = started(activity);
        assertEquals(ClassroomLiveDetailV2Activity.class.getName(), course.getComponent().getClassName());
        assertEquals(40, course.getIntExtra(Constant.COURSEID, 0));
        clickRow(activity, list, 5);
        assertEquals(MyQuestionActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void smallClassesFilterByKindAndSort() throws Exception {
        // Two top kinds, each with one sub-kind. The two SMALL courses fall in different
        // sub-kinds, and the LIVE course must never show in this list.
        data.kinds.add(kind("1", "财会", "0"));
        data.kinds.add(kind("11", "会计", "1"));
        data.kinds.add(kind("2", "职场", "0"));
        data.kinds.add(kind("21", "沟通", "2"));
        ownCoursesOnly();
        course(1, "会计小班", "SMALL", "11", 3);
        course(2, "沟通小班", "SMALL", "21", 9);
        course(3, "会计直播", "LIVE", "11", 1);
        ClassroomLiveListActivity activity = Robolectric.buildActivity(ClassroomLiveListActivity.class).setup().get();
        settle();
        LiveListFilterDropMenu menu = activity.findViewById(R.id.list_filter_menu);
        // Only the two SMALL courses are listed; the LIVE course is left out.
        assertEquals(2, rows(menu.getListView()));

        activity.findViewById(R.id.filter_kind_tab).performClick();
        assertTrue(menu.isVisibility());
        RecyclerView kinds = activity.findViewById(R.id.filter_menu_list);
        // The kind menu shows six rows for the four seeded kinds. Row 3 is the one labelled 会计.
        assertEquals(6, kinds.getAdapter().getItemCount());
        // Picking a kind closes the menu, writes the kind's name on the tab, and narrows the list
        // to course 1.
        clickRow(activity, kinds, 3);
        settle();
        assertFalse(menu.isVisibility());
        assertEquals("会计", text(activity, R.id.filter_kind_tab));
        assertEquals(1, rows(menu.getListView()));

        activity.findViewById(R.id.filter_kind_tab).performClick();
        // Row 1 of the kind menu widens the filter again. The sort tab then fills the same
        // filter_menu_list with its own options, and row 2 is chosen there.
        clickRow(activity, kinds, 1);
        settle();
        activity.findViewById(R.id.filter_sort_tab).performClick();
        clickRow(activity, kinds, 2);
        settle();
        // After sorting, 沟通小班, with a study count of 9, comes ahead of 会计小班, with 3.
        assertEquals("沟通小班", ((LiveCourseListEntity.EntityBean.ListBean) ((BaseQuickAdapter) menu.getListView().getAdapter()).getData().get(0)).getCourseName());

        activity.findViewById(R.id.filter_kind_tab).performClick();
        // Back while the menu is open only closes the menu and leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(menu.isVisibility());
        assertFalse(activity.isFinishing());
        clickRow(activity, menu.getListView(), 0);
        Intent detail = started(activity);
        assertEquals(ClassroomLiveDetailV2Activity.class.getName(), detail.getComponent().getClassName());
        // The top row after sorting is course 2, passed to the detail screen under "courseId".
        assertEquals(2, detail.getIntExtra("courseId", 0));
    }

    @Test
    public void theInteractiveTabListsTheCoursesClassesAndAsksTheLiveTeacher() throws Exception {
        login(1001);
        // Records user 1001 as a buyer of live course 301 and ties the first seeded class to it.
        // This assumes the class area is seeded with at least one class.
        JsonObject buy = new JsonObject();
        buy.addProperty("userId", 1001);
        buy.addProperty("courseId", 301);
        LiveHandlers.data(server.store()).buys.add(buy);
        CourseHandlers.data(server.store()).classes.get(0).addProperty("courseId", 301);
        LiveDetailNewAct live = Robolectric.buildActivity(LiveDetailNewAct.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewAct.class).putExtra("courseId", 301)).setup().get();
        settle();
        ((ViewPager) live.findViewById(R.id.live_detail_viewpager)).setCurrentItem(3);
        settle();
        RecyclerView classes = live.findViewById(R.id.live_class_list_view);
        assertEquals(1, classes.getAdapter().getItemCount());
        clickRow(live, classes, 0);
        Intent details = started(live);
        assertEquals(ClassDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The class name comes from the seeded class record, not from this test.
        assertEquals("会计一班", details.getStringExtra(Constant.CLASS_NAME));

        live.findViewById(R.id.tv_joinBtn).performClick();
        settle();
        // Discards whatever the join button launched, so the next started() returns the intent
        // from the ask button.
        started(live);
        live.findViewById(R.id.live_qus).performClick();
        Intent ask = started(live);
        assertEquals(PutQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // The ask screen gets the live course's teacher, 11, and course 301.
        assertEquals(11, ask.getIntExtra(Constant.TEACHERID_KEY, 0));
        assertEquals(301, ask.getIntExtra("courseId", 0));
        PutQuestionActivity put = Robolectric.buildActivity(PutQuestionActivity.class, ask).setup().get();
        ((EditText) put.findViewById(R.id.put_question_edit)).setText("直播里的例题怎么做？");
        put.findViewById(R.id.put_question_submit).performClick();
        settle();
        // The server stores the question against course 301 with catalog id "3011".
        assertEquals("3011", data.questions.get(0).catalogId);
        assertEquals(301, data.questions.get(0).courseId);
    }

    @Test
    public void discoverRowsOpenTheCourseLiveSmallClassArticleAndTeacherLists() throws Exception {
        // Clicking main_two_lin switches the main screen to the discover tab. Its fragment is then
        // found among those the fragment manager holds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_two_lin).performClick();
        settle();
        View discover = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiscoverFragment) discover = fragment.getView();
        }
        assertEquals("发现", ((TextView) discover.findViewById(R.id.toolbar_public_title)).getText().toString());
        // The discover tab is top level, so its toolbar hides the back button.
        assertEquals(View.GONE, discover.findViewById(R.id.toolbar_public_back).getVisibility());
        // The rows and screens arrays line up by index. Each row click must start the screen at
        // the same position.
        int[] rows = {R.id.ll_discover_course, R.id.ll_discover_live, R.id.ll_discover_live_classroom, R.id.ll_discover_news, R.id.ll_discover_teacher};
        Class<?>[] screens = {CourseListActivity.class, LiveListNewAct.class, ClassroomLiveListActivity.class, InformationListActivity.class, TeacherActivity.class};
        for (int i = 0; i < rows.length; i++) {
            discover.findViewById(rows[i]).performClick();
            settle();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        // The "more" row starts no activity.
        discover.findViewById(R.id.ll_discover_more).performClick();
        assertEquals(null, started(main));
    }
}
