/*
 * Robolectric tests that open the article, teacher, question and course-list screens with the
 * extras their callers pass, after seeding the inherited backend data. Each test builds an
 * activity, calls settle() so the backend replies reach the main thread, then reads views by id or
 * clicks rows and inspects the intent the screen started. The order of steps matters within a
 * test, because a screen's lists stay empty until its replies are settled. The question test
 * chains screens: it builds each next activity from the very intent the previous screen started,
 * so extras have to survive each hop.
 */
package com.talrivel.newdemo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.entity.ExperListEntity;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.newdemo.v2.coursedetail.LiveDetailNewV2Act;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The content jobs (articles, questions, teachers, course lists), each opened the way its caller opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends ContentBackend {

    /**
     * Casts the view with the given id to a TextView and returns its text as a String, so it only
     * suits ids of text views; any other view type fails the cast.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsItsTextRecommendationsAndShare() throws Exception {
        // Three articles are seeded so that opening article 1 leaves the other two as its
        // recommendations, which the item count of 2 below expects.
        data.articles.add(article(1, "会计考试报名", "<p>报名从三月开始</p>"));
        data.articles.add(article(2, "备考计划", "<p>三个月</p>"));
        data.articles.add(article(3, "高频考点", "<p>合同法</p>"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("articleId", 1);
        InformationDetailsActivity article = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        settle();
        assertEquals("会计考试报名", text(article, R.id.tv_title));
        // The count line of the article just opened is expected to read 1 followed by the view
        // label.
        assertEquals("1浏览", text(article, R.id.tv_count));
        assertTrue(text(article, R.id.tv_richText).contains("报名从三月开始"));
        assertEquals(View.VISIBLE, article.findViewById(R.id.btn_share).getVisibility());
        RecyclerView recommend = article.findViewById(R.id.rcl);
        assertEquals(2, recommend.getAdapter().getItemCount());
        // Clicking the first recommendation row must start the article page again with articleId
        // 2, so the list keeps the seeded order and leaves out the open article.
        clickRow(article, recommend, 0);
        assertEquals(2, started(article).getIntExtra("articleId", 0));

        // Share opens a dialog; choosing WeChat in the test environment, where no WeChat client is
        // installed, must give the toast asking to install it.
        article.findViewById(R.id.btn_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wechat).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOfAnArticleThatDidNotLoadDoesNothing() throws Exception {
        // Article 9 is never seeded, so the page has nothing loaded; pressing info_share must
        // leave the latest dialog null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("articleId", 9);
        InformationDetailsActivity article = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        settle();
        article.findViewById(R.id.info_share).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void askAQuestionFromTheTeacherPageAndFindItUnderMyQuestions() throws Exception {
        // Logs in as user 1001, the id the stored question must carry further down.
        login(1001);
        ContentData.Teacher teacher = new ContentData.Teacher();
        teacher.id = 301;
        teacher.teacherName = "王明";
        data.teachers.add(teacher);
        // The bean carries the name and description the expert page shows from its extra; the
        // teacher id travels separately under TEACHERID_KEY, and with IS_QUESTION set to 1 the ask
        // button is expected to start PutQuestionActivity.
        ExperListEntity.EntityBean.ListBean bean = new ExperListEntity.EntityBean.ListBean();
        bean.setTeacherName("王明");
        bean.setDepict("注册会计师");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertDetailActivity.class)
                .putExtra("teacherBean", bean).putExtra(Constant.TEACHERID_KEY, 301).putExtra(Constant.IS_QUESTION, 1);
        ExpertDetailActivity expert = Robolectric.buildActivity(ExpertDetailActivity.class, intent).setup().get();
        assertEquals("注册会计师", text(expert, R.id.expert_detail_depict));
        expert.findViewById(R.id.expert_detail_ask).performClick();
        Intent ask = started(expert);
        assertEquals(PutQuestionActivity.class.getName(), ask.getComponent().getClassName());

        // The form is built from the intent the expert page started, unchanged, so the stored
        // teacherId 301 and teacherName below prove that the expert page passed both on.
        PutQuestionActivity put = Robolectric.buildActivity(PutQuestionActivity.class, ask).setup().get();
        ((EditText) put.findViewById(R.id.put_question_edit)).setText("成本法和权益法怎么区分？");
        put.findViewById(R.id.put_question_submit).performClick();
        settle();
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the form must finish itself, and the backend must hold exactly
        // one question.
        assertTrue(put.isFinishing());
        assertEquals(1, data.questions.size());
        ContentData.Question question = data.questions.get(0);
        assertEquals(1001, question.userId);
        assertEquals(301, question.teacherId);
        assertEquals("王明", question.teacherName);

        // Built with no extras, the screen lists the logged-in user's questions; its single row
        // must open the detail with the stored question's id.
        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        settle();
        RecyclerView list = mine.findViewById(R.id.content_list_view);
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        clickRow(mine, list, 0);
        assertEquals(question.id, started(mine).getIntExtra("questionId", 0));
    }

    @Test
    public void teachersPageToTheSecondPageAndOpenATeacher() throws Exception {
        // Twelve teachers with ids 301 to 312; i % 2 gives odd-numbered teachers isQuestion 1 and
        // even ones 0, so row 0 (teacher 301) has isQuestion 1.
        for (int i = 1; i <= 12; i++) {
            ContentData.Teacher teacher = new ContentData.Teacher();
            teacher.id = 300 + i;
            teacher.teacherName = "讲师" + i;
            teacher.isQuestion = i % 2;
            data.teachers.add(teacher);
        }
        TeacherActivity host = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        settle();
        // The host screen shows only the first 10 of the 12, the same page size the list screen
        // starts with.
        assertEquals(10, ((BaseQuickAdapter) ((RecyclerView) host.findViewById(R.id.chexper_rec)).getAdapter()).getData().size());

        TeacherListAct activity = Robolectric.buildActivity(TeacherListAct.class).setup().get();
        settle();
        assertEquals("业内名师", text(activity, R.id.toolbar_public_title));
        RecyclerView list = activity.findViewById(R.id.chexper_rec);
        assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        ((BGARefreshLayout) activity.findViewById(R.id.chooselesson_exper_refresh)).beginLoadingMore();
        settle();
        assertEquals(12, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Row 11 is the last one, teacher 312, whose name and id the detail intent must carry.
        clickRow(activity, list, 11);
        Intent detail = started(activity);
        assertEquals(ExpertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(312, detail.getIntExtra(Constant.TEACHERID_KEY, 0));
        assertEquals("讲师12", ((ExperListEntity.EntityBean.ListBean) detail.getSerializableExtra("teacherBean")).getTeacherName());
        // Scrolling to row 0 and running layout makes its view holder exist again, so its question
        // button can be clicked.
        list.scrollToPosition(0);
        layout(activity);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_exper_question).performClick();
        // No login happened in this test, so the question button must send the user to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void courseListRowsOpenTheirCourseByType() throws Exception {
        // Seeds three courses with ids 1 to 3 of types VIDEO, LIVE and SMALL; the loop expects
        // them as rows 0 to 2 in that order.
        ownCoursesOnly();
        course(1, "会计精讲", "VIDEO", "11", 3);
        course(2, "会计直播", "LIVE", "11", 2);
        course(3, "会计小班课", "SMALL", "11", 1);
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        settle();
        RecyclerView list = courses.findViewById(R.id.content_list_view);
        // Row i must open screens[i], VIDEO to CourseDetailV2Activity, LIVE to LiveDetailNewV2Act
        // and SMALL to ClassroomLiveDetailV2Activity, with COURSEID equal to i + 1.
        Class<?>[] screens = {CourseDetailV2Activity.class, LiveDetailNewV2Act.class, ClassroomLiveDetailV2Activity.class};
        for (int i = 0; i < screens.length; i++) {
            clickRow(courses, list, i);
            Intent detail = started(courses);
            assertEquals(screens[i].getName(), detail.getComponent().getClassName());
            assertEquals(i + 1, detail.getIntExtra(Constant.COURSEID, 0));
        }
    }
}
