/*
 * Checks, by driving Robolectric-built screens against the replacement server, the rules the
 * content screens follow when they filter, page, count, withdraw, check in, remember searches and
 * delete. Each test fills the areas that ContentBackend empties, builds one activity, and
 * alternates a click or scroll with settle(), so that the request on the io thread and the
 * main-looper work it posts both finish before the next assertion. Several tests also read the
 * server's own lists afterwards, which shows the change reached the backend and not only the
 * screen.
 */
package com.talrivel.newdemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.course96k.download.entity.SearchRecord;
import com.talrivel.newdemo.entity.LiveCourseListEntity;
import com.talrivel.newdemo.main.LiveListNewAct;
import com.talrivel.newdemo.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.ContentData;

import static org.junit.Assert.assertEquals;

/** The rules the content screens rest on: kind and type filters with paging, like and comment, withdrawing, check-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest extends ContentBackend {

    /**
     * Reads a TextView's current text as a String; the cast fails if the id names any other kind
     * of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's data items rather than getItemCount(), so an empty-view row is not
     * counted.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /**
     * Kind 1 has one sub-kind, 11. Twelve VIDEO courses and one LIVE course sit under 11, and one
     * course sits under the other top kind, 2.
     */
    @Test
    public void aKindListsItsSubKindsCoursesPageByPageAndTheLiveListOnlyLives() throws Exception {
        data.kinds.add(kind("1", "财会", "0"));
        data.kinds.add(kind("11", "会计", "1"));
        data.kinds.add(kind("2", "职场", "0"));
        // Removes the seeded courses first, so the row counts below depend only on the courses
        // added here.
        ownCoursesOnly();
        for (int i = 1; i <= 12; i++) {
            course(i, "会计课" + i, "VIDEO", "11", i);
        }
        course(20, "职场课", "VIDEO", "2", 1);
        course(21, "会计直播", "LIVE", "11", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra(Constant.COURSEID, 1).putExtra(Constant.COURSE_NAME, "财会");
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        settle();
        assertEquals("财会", text(courses, R.id.toolbar_public_title));
        RecyclerView list = courses.findViewById(R.id.content_list_view);
        // Only the first page of 10 comes back before any scrolling.
        assertEquals(10, rows(list));
        // Scrolling to position 10 and laying the screen out binds the end of the list, which
        // triggers loading the next page.
        list.scrollToPosition(10);
        layout(courses);
        settle();
        // The 13 rows are the twelve VIDEO courses plus the LIVE course under sub-kind 11. The
        // course under kind 2 stays out, so a kind lists its sub-kinds' courses, lives included.
        assertEquals(13, rows(list));

        LiveListNewAct lives = Robolectric.buildActivity(LiveListNewAct.class).setup().get();
        settle();
        RecyclerView liveList = lives.findViewById(R.id.content_list_view);
        // The live list holds only the one LIVE course, 会计直播.
        assertEquals(1, rows(liveList));
        assertEquals("会计直播", ((LiveCourseListEntity.EntityBean.ListBean) ((BaseQuickAdapter) liveList.getAdapter()).getData().get(0)).getCourseName());
    }

    /**
     * Searches the view tree depth first and returns the first EditText it meets, or null if there
     * is none. The comment dialog's input is found this way, not by id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Question 7 belongs to the logged-in user 1001 and starts with no likes and no comments.
     */
    @Test
    public void aLikeTogglesAndACommentCounts() throws Exception {
        login(1001);
        ContentData.Question question = new ContentData.Question();
        question.id = 7;
        question.userId = 1001;
        question.teacherName = "王明";
        question.content = "存货怎么计价？";
        data.questions.add(question);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class).putExtra("questionId", 7);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("点赞 0", text(detail, R.id.question_detail_islike));
        // The first click likes the question and moves the count from 0 to 1. The second click
        // takes the like back to 0, so the like toggles and is not counted twice.
        detail.findViewById(R.id.question_detail_like).performClick();
        settle();
        assertEquals("已赞 1", text(detail, R.id.question_detail_islike));
        detail.findViewById(R.id.question_detail_like).performClick();
        settle();
        assertEquals("点赞 0", text(detail, R.id.question_detail_islike));

        detail.findViewById(R.id.question_detail_comment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("先进先出法");
        // Confirming the dialog sends the comment. Its count is read from the screen, and its
        // author from the server's record of the question.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1", text(detail, R.id.question_detail_commentNum));
        // The stored comment carries the logged-in user's name from the server's user record, not
        // a name typed on the screen.
        assertEquals("学员一", question.comments.get(0).userName);
    }

    private static ContentData.Gain gain(int id, int userId, double price, boolean cashed) {
        ContentData.Gain g = new ContentData.Gain();
        g.id = id;
        g.userId = userId;
        g.title = "回答" + id;
        g.price = price;
        g.cashed = cashed;
        return g;
    }

    @Test
    public void onlyUncashedEarningsAreWithdrawnAndOnlyOnce() throws Exception {
        login(1001);
        // User 1001 has 9.9 uncashed and 5 already cashed. User 1002's 20 must not count toward
        // 1001's figures.
        data.gains.add(gain(1, 1001, 9.9, false));
        data.gains.add(gain(2, 1001, 5, true));
        data.gains.add(gain(3, 1002, 20, false));
        QaGainsActivity gains = Robolectric.buildActivity(QaGainsActivity.class).setup().get();
        settle();
        // Total = 9.9 + 5 = 14.9, summed over 1001's gains only. Withdrawable = 9.9, the uncashed
        // part alone.
        assertEquals("累计收益：¥14.9", text(gains, R.id.all_gains));
        assertEquals("可提现：¥9.9", text(gains, R.id.ready_cash));
        gains.findViewById(R.id.cash_to_account).performClick();
        settle();
        // After one withdrawal nothing is left to withdraw, so the second click only shows a
        // toast.
        assertEquals("可提现：¥0.0", text(gains, R.id.ready_cash));
        gains.findViewById(R.id.cash_to_account).performClick();
        settle();
        assertEquals("暂无可提现的收益", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckInCountsTheRunOfDaysAndComesOnceADay() throws Exception {
        login(1001);
        ContentData.CheckIn yesterday = new ContentData.CheckIn();
        yesterday.userId = 1001;
        // Records a check-in dated one day (86400000 ms) before now, formatted like the server's
        // dates. Checking in today then makes a run of two days.
        yesterday.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
        data.checkIns.add(yesterday);
        DateCheckInActivity checkIn = Robolectric.buildActivity(DateCheckInActivity.class).setup().get();
        checkIn.findViewById(R.id.check_in_button).performClick();
        settle();
        assertEquals("签到成功，已连续签到2天", text(checkIn, R.id.check_in_message));
        // A second check-in on the same day is refused with a toast.
        checkIn.findViewById(R.id.check_in_button).performClick();
        settle();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHistoryKeepsTheLastTenDistinctKeywordsUntilCleared() throws Exception {
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        // Eleven distinct keywords exceed the cap of ten, so the oldest, 词1, is dropped.
        for (int i = 1; i <= 11; i++) {
            ContentScreensTest.search(activity, "词" + i);
        }
        // Repeating 词5 adds no eleventh row. The list stays at ten and its first row is 词2.
        ContentScreensTest.search(activity, "词5");
        RecyclerView records = activity.findViewById(R.id.recordListView);
        assertEquals(10, rows(records));
        assertEquals("词2", ((SearchRecord) ((BaseQuickAdapter) records.getAdapter()).getData().get(0)).getContent());

        // A newly built screen still shows ten records, so the history is stored beyond the
        // activity's life.
        SearchResultsActivity again = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
        RecyclerView stored = again.findViewById(R.id.recordListView);
        assertEquals(10, rows(stored));
        again.findViewById(R.id.recordRemove).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("recordDialog");
        // Confirming the "recordDialog" dialog clears the list on screen at once, with no
        // settle().
        dialog.getDialog().findViewById(R.id.usual_dialog_positive).performClick();
        assertEquals(0, rows(stored));
        // A third, fresh screen also shows none, so the stored history was cleared too.
        assertEquals(0, rows(Robolectric.buildActivity(SearchResultsActivity.class).setup().get().findViewById(R.id.recordListView)));
    }

    @Test
    public void checkedMessagesAreDeletedOnTheServerToo() throws Exception {
        login(1001);
        for (int i = 1; i <= 3; i++) {
            ContentData.Message m = new ContentData.Message();
            m.id = i;
            m.userId = 1001;
            m.title = "消息" + i;
            data.messages.add(m);
        }
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        settle();
        // The edit button switches the list into selection mode and relabels itself 完成.
        activity.findViewById(R.id.systemMessageEdit).performClick();
        settle();
        assertEquals("完成", text(activity, R.id.systemMessageEdit));
        RecyclerView list = activity.findViewById(R.id.systemMessageListView);
        // In selection mode a row click only checks the row. The null next-started intent below
        // confirms that no detail screen opens.
        clickRow(activity, list, 0);
        clickRow(activity, list, 2);
        assertEquals(null, started(activity));
        activity.findViewById(R.id.systemMessageDelete).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UsualDialog");
        dialog.getDialog().findViewById(R.id.usual_dialog_positive).performClick();
        settle();
        assertEquals(1, rows(list));
        // Only message 2 survives on the server, so the two checked rows were sent for deletion,
        // not just hidden.
        assertEquals(1, data.messages.size());
        assertEquals(2, data.messages.get(0).id);
    }
}
