/*
 * Base for the exam screen tests. Before each test it starts a fresh BackendServer, binds data to
 * the store's "exams" area and stores 1001 as the logged-in user id. After each test it drains the
 * main looper and stops the server. The helpers open screens, wait for replies, and lay out the
 * decor view at 480x800 so lists and pagers create their children, which lets tests reach rows and
 * question pages. record() writes a finished or unfinished record straight into the store, with
 * scores derived from the stored questions.
 */
package com.talrivel.newdemo.exam.acticity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.ExamHandlers;

import static org.robolectric.Shadows.shadowOf;

/** The exam tests' backend (exams.json, user 1001 logged in) and screen helpers. */
public abstract class ExamBackend {
    protected BackendServer server;
    /**
     * Points at the store's live exam area, so records and questions added here are what the
     * screens load.
     */
    protected ExamHandlers.ExamData data;

    @Before
    public void startBackend() throws Exception {
        Clicks.enable();
        server = BackendServer.start(0);
        Address.HOST = server.url();
        data = server.store().area("exams", ExamHandlers.ExamData.class);
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, 1001);
    }

    @After
    public void stopBackend() {
        // Runs whatever is still posted while the server is up, before stopping it.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Lets RxJava's io thread and the server answer, then runs what they posted to the main looper. */
    protected static void settle() throws InterruptedException {
        // About one second of real time in 50 ms rounds, running the posted work after each round.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        // Laying out after the data arrives lets row() and page() find children at once.
        layout(activity);
        return activity;
    }

    /** Clicks, then lets ButterKnife's debouncer take the next click. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent started(Activity from) {
        // Removes the intent from the queue, so a second call returns a later start or null.
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 480x800 specs give every screen the same size. Without measure and layout, a
        // RecyclerView or ViewPager has no children to find.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    protected static View row(Activity activity, RecyclerView list, int position) {
        // Scrolling first and then laying out creates the holder for position, which is null for a
        // position past the adapter's end.
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Question n's page (from 1), after turning the pager to it. */
    protected static View page(Activity activity, ViewPager pager, int n) {
        // The pager also keeps neighbouring pages as children, so the page is chosen by its
        // content text starting with "n/". "1/" does not match "11/".
        pager.setCurrentItem(n - 1, false);
        layout(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (text(child, R.id.exam_question_content).startsWith(n + "/")) return child;
        }
        throw new AssertionError("no page for question " + n);
    }

    /** Taps the options whose letters are in {@code letters} on question n's page, one answer saved at a time. */
    protected static void answer(Activity activity, ViewPager pager, int n, String letters) throws InterruptedException {
        ViewGroup options = page(activity, pager, n).findViewById(R.id.exam_question_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Each option's tag is its letter, so "AC" taps options A and C. Settling after each
            // tap lets one answer save before the next.
            if (letters.contains((String) options.getChildAt(i).getTag())) {
                options.getChildAt(i).performClick();
                settle();
            }
        }
    }

    protected ExamHandlers.Question question(int id) {
        // A linear scan, failing the test if the id is not in the store.
        for (ExamHandlers.Question q : data.questions) {
            if (q.id == id) return q;
        }
        throw new AssertionError("no question " + id);
    }

    /** A record of user 1001 made in the store; rights (one per question) hands it in with those results. */
    protected ExamHandlers.Record record(int id, int type, String createTime, int[] questionIds, boolean... rights) {
        // With no rights the record is unfinished (status 0) and scores only its total. With
        // rights, the array needs one entry per question id. Answer ids are id*1000 + i + 1, so
        // record 5 gets 5001, 5002 and so on. A right answer uses the question's isAsr and full
        // score, and a wrong one uses "D" and 0. For example, two 5-point questions with one right
        // give a score of 5, a total of 10 and an accuracy of 50.
        ExamHandlers.Record r = new ExamHandlers.Record();
        r.id = id;
        r.userId = 1001;
        r.type = type;
        r.examName = "记录" + id;
        r.createTime = r.updateTime = createTime;
        r.status = rights.length > 0 ? 1 : 0;
        for (int i = 0; i < questionIds.length; i++) {
            ExamHandlers.Answer a = new ExamHandlers.Answer();
            a.id = id * 1000 + i + 1;
            a.questionId = questionIds[i];
            if (r.status == 1) {
                a.right = rights[i];
                a.userAnswer = rights[i] ? question(questionIds[i]).isAsr : "D";
                a.userScore = rights[i] ? question(questionIds[i]).score : 0;
                r.score += a.userScore;
            }
            r.totalScore += question(questionIds[i]).score;
            r.answers.add(a);
        }
        r.accuracy = (int) Math.round(r.score * 100 / r.totalScore);
        data.records.add(r);
        return r;
    }
}
