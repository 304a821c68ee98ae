/*
 * Exercises CourseDetailV2Activity and the screens it opens through the CourseScreen helper. The
 * helper's login picks the user, its open takes a course id and type, and it also provides settle,
 * the stub server and the page's activity controller. Each test seeds or edits course, media or
 * orders data, drives the page by clicks, then follows the next started intent into checkout,
 * payment, audio, PDF, live or feedback screens. It checks both the views and what the server
 * recorded. Study time is tested by advancing the main looper clock with ShadowLooper and reading
 * the play records MediaHandlers kept. The class runs in a 360 by 1600 dp window, which one tab
 * test overrides.
 */
package com.talrivel.newdemo.v2.coursedetail;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bokecc.livemodule.LivePlayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.activity.ActivationCourseActivity;
import com.talrivel.newdemo.activity.AudioPlayActivity;
import com.talrivel.newdemo.activity.CourseDetailActivity;
import com.talrivel.newdemo.activity.DocDetailActivity;
import com.talrivel.newdemo.activity.FeedBackActivity;
import com.talrivel.newdemo.activity.OpenMemberActivity;
import com.talrivel.newdemo.activity.PDFViewActivity;
import com.talrivel.newdemo.activity.PaySuccessActivity;
import com.talrivel.newdemo.activity.SubmitOrderActivity;
import com.talrivel.newdemo.activity.SureOrderActivity;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.SubmitOrderEntity;
import com.talrivel.newdemo.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.CourseHandlers;
import stubserver.MediaHandlers;
import stubserver.OrderData;

import static com.talrivel.newdemo.v2.coursedetail.CourseScreen.row;
import static com.talrivel.newdemo.v2.coursedetail.CourseScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course screen's jobs: info and directory, buying, playing a video with study time, audio and back, comments, tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseDetailTest {
    /**
     * Rebuilt before each test and closed after it.
     */
    private CourseScreen screen;

    @Before
    public void start() throws Exception {
        Clicks.enable();
        screen = new CourseScreen();
    }

    @After
    public void stop() {
        screen.close();
    }

    /**
     * The directory list holds chapter and section rows; row() finds one by its title.
     */
    private RecyclerView directory(CourseDetailV2Activity page) {
        return page.findViewById(R.id.course_detail_directory_recyclerView);
    }

    @Test
    public void openCourseShowsInfoAndDirectory() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        assertEquals("【录播】财务会计精讲", text(page.getWindow().getDecorView(), R.id.courseName));
        // The detail page formats the price with a currency sign and two decimals, while checkout
        // shows the bare double, 99.0.
        assertEquals("¥99.00", text(page.getWindow().getDecorView(), R.id.courseNewPrice));
        assertEquals("马上报名", page.coursePay.getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.course_detail_teacher_list_view)).getAdapter().getItemCount());
        // six chapters, the first open with its two sections
        assertEquals(8, directory(page).getAdapter().getItemCount());
        assertNotNull(row(directory(page), "1.2 会计要素"));
    }

    @Test
    public void buyingReachesSubmitOrder() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        page.coursePay.performClick();
        screen.settle();
        Intent order = CourseScreen.nextStarted(page);
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra(Constant.COURSEID, 0));
        assertEquals(Constant.ORDER_COURSE, order.getStringExtra(Constant.ORDER_TYPE_KEY));
        // Checkout shows the course name without the bracketed prefix that the detail title
        // carries.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, order).setup().get();
        screen.settle();
        assertEquals("财务会计精讲", text(submit.getWindow().getDecorView(), R.id.commodity_name));
        assertEquals("99.0", text(submit.getWindow().getDecorView(), R.id.commodity_price_3));
    }

    /** Opens a screen that another one started, as the system would. */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        screen.settle();
        return activity;
    }

    /** From the course screen's buy button through checkout, paid from the balance, back to the course screen. */
    private void buyWithBalance(CourseDetailV2Activity page, double price) {
        // The balance is set to exactly the price, so paying leaves it at zero.
        screen.server.store().area("orders", OrderData.class).account(1001).balance = price;
        page.coursePay.performClick();
        screen.settle();
        // The course page is paused and stopped while checkout is in front, and restart().resume()
        // later brings it back, as the system would; the tests then read the page's new bought
        // state.
        screen.controller.pause().stop();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, CourseScreen.nextStarted(page));
        // Balance pay, which the balance set above covers.
        submit.findViewById(R.id.pay_account_btn).performClick();
        screen.settle();
        submit.findViewById(R.id.pay_now_btn).performClick();
        screen.settle();
        SureOrderActivity sure = open(SureOrderActivity.class, shadowOf(submit).getNextStartedActivity());
        sure.findViewById(R.id.sure_order_pay).performClick();
        screen.settle();
        PaySuccessActivity paid = open(PaySuccessActivity.class, shadowOf(sure).getNextStartedActivity());
        // finish_pay_back ends the flow before the course page resumes.
        paid.findViewById(R.id.finish_pay_back).performClick();
        screen.controller.restart().resume();
        screen.settle();
    }

    @Test
    public void payingForTheCourseMakesItBought() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        buyWithBalance(page, 99);
        // Once bought the buy button hides, and the 1.2 section opens the audio player with
        // catalog id 1003.
        assertEquals(View.GONE, page.coursePay.getVisibility());
        row(directory(page), "1.2 会计要素").performClick();
        screen.settle();
        Intent audio = CourseScreen.nextStarted(page);
        assertEquals(AudioPlayActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(1003, audio.getIntExtra(Constant.CATALOG_ID, 0));
    }

    @Test
    public void aBoughtSectionsHandoutDownloadsAndOpens() throws Exception {
        // User 1002 already holds the course, so the first section's handout button works without
        // buying.
        CourseDetailV2Activity page = screen.login(1002).open(101, Constant.VIDEO);
        row(directory(page), "1.1 会计概述").findViewById(R.id.course_detail_directory_program_check).performClick();
        Intent handout = CourseScreen.nextStarted(page);
        // The handout URL points at the stub server, so the viewer downloads from it.
        assertEquals(screen.server.url() + "files/ch1.pdf", handout.getStringExtra("PDF_URL"));
        ActivityController<PDFViewActivity> viewer = Robolectric.buildActivity(PDFViewActivity.class, handout).setup();
        // The pdfView's first child is the page list; its adapter is set only once the file has
        // loaded.
        RecyclerView pages = (RecyclerView) ((ViewGroup) viewer.get().findViewById(R.id.pdfView)).getChildAt(0);
        // Polls at most 40 rounds of a 50 ms sleep plus settle, stopping as soon as the adapter is
        // set.
        for (int i = 0; i < 40 && pages.getAdapter() == null; i++) {
            Thread.sleep(50);
            screen.settle();
        }
        assertEquals("第一章讲义.pdf", text(viewer.get().getWindow().getDecorView(), R.id.change_user_title_tv));
        // The loaded file yields two pages.
        assertEquals(2, pages.getAdapter().getItemCount());
        viewer.pause().stop().destroy();
    }

    @Test
    public void aSectionWithoutHandoutsShowsNoHandoutButton() throws Exception {
        // Path: first course, first chapter, first section; an empty datumList means no handouts.
        JsonObject chapter = CourseHandlers.data(screen.server.store()).courses.get(0).getAsJsonArray("catalogList").get(0).getAsJsonObject();
        chapter.getAsJsonArray("subCatalogList").get(0).getAsJsonObject().add("datumList", new JsonArray());
        CourseDetailV2Activity page = screen.login(1002).open(101, Constant.VIDEO);
        // Hidden as INVISIBLE rather than GONE, so the row keeps the button's space.
        assertEquals(View.INVISIBLE, row(directory(page), "1.1 会计概述").findViewById(R.id.course_detail_directory_program_check).getVisibility());
    }

    @Test
    public void aBoughtPackageIsActivated() throws Exception {
        // memberCourse 0 on every course makes course 103 a course to buy rather than a member
        // course.
        for (JsonObject c : CourseHandlers.data(screen.server.store()).courses) c.getAsJsonObject("detail").addProperty("memberCourse", 0);
        CourseDetailV2Activity page = screen.login(1001).open(103, Constant.VIDEO);
        buyWithBalance(page, 149);
        // After buying, the package's button switches to activation instead of hiding.
        assertEquals("立即激活", page.coursePay.getText().toString());
        page.coursePay.performClick();
        screen.settle();
        screen.controller.pause().stop();
        ActivationCourseActivity activation = open(ActivationCourseActivity.class, CourseScreen.nextStarted(page));
        activation.findViewById(R.id.activation_btn).performClick();
        screen.settle();
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activation.isFinishing());
        screen.controller.restart().resume();
        screen.settle();
        // Once activated and resumed, the button hides as for a bought course.
        assertEquals(View.GONE, page.coursePay.getVisibility());
    }

    /**
     * Depth-first over a fragment manager and each fragment's child manager, returning the first
     * fragment with the tag or null; a match nested under another fragment is found too. The cast
     * expects the tagged fragment to be a DialogFragment.
     */
    private static DialogFragment dialog(FragmentManager manager, String tag) {
        for (Fragment f : manager.getFragments()) {
            if (tag.equals(f.getTag())) return (DialogFragment) f;
            DialogFragment inner = dialog(f.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aCouponTakenOnTheCourseIsOfferedAtCheckout() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        page.findViewById(R.id.coupon_layout).performClick();
        screen.settle();
        RecyclerView coupons = dialog(page.getSupportFragmentManager(), "CourseCouponDialog").getDialog().findViewById(R.id.course_coupon_list);
        // Measured and laid out at 480 by 800 px so the coupon rows exist as children.
        coupons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 480, 800);
        row(coupons, "新人立减").findViewById(R.id.item_course_coupon_take).performClick();
        screen.settle();
        // Taking the coupon updates the page's coupon line at once.
        assertEquals("优惠8.5折-折扣券，立即领取", text(page.getWindow().getDecorView(), R.id.courseDetailCoupon));

        page.coursePay.performClick();
        screen.settle();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, CourseScreen.nextStarted(page));
        submit.findViewById(R.id.pay_coupon_btn).performClick();
        // Checkout passes its coupon list in ORDER_TO_COUPON_DATA; the coupon taken on the course
        // page must be among them.
        List<?> offered = (List<?>) shadowOf(submit).getNextStartedActivityForResult().intent.getSerializableExtra(Constant.ORDER_TO_COUPON_DATA);
        List<String> names = new ArrayList<>();
        for (Object coupon : offered) names.add(((SubmitOrderEntity.EntityBean.CouponCodeListBean) coupon).getCouponName());
        // The names serve as the failure message, so a failing run shows what was offered.
        assertTrue(names.toString(), names.contains("新人立减"));
    }

    private CourseDetailV2Activity playFirstVideo() throws Exception {
        // User 1002 can play course 101; the page opens on pager item 1, where the directory row
        // is clicked.
        CourseDetailV2Activity page = screen.login(1002).open(101, Constant.VIDEO);
        assertEquals(1, page.courseDetailViewPager.getCurrentItem());
        row(directory(page), "1.1 会计概述").performClick();
        screen.settle();
        assertEquals("1.1 会计概述", page.tv_video_title.getText().toString());
        assertTrue(page.videoPlayer.isActive());
        return page;
    }

    @Test
    public void playingAVideoSectionRecordsStudyTime() throws Exception {
        playFirstVideo();
        // Advances the main looper clock by one send interval so the periodic record fires without
        // waiting in real time.
        ShadowLooper.idleMainLooper(Address.INTERVAL_SEND_RECORD, TimeUnit.MILLISECONDS);
        screen.settle();
        Map<String, String> flow = MediaHandlers.data(screen.server.store()).playRecords.get(0);
        assertEquals("VIDEO", flow.get("type"));
        assertEquals("1002", flow.get("userId"));
        assertEquals("101", flow.get("courseId"));
        assertEquals("1002", flow.get("catalogId"));
        assertEquals("5001", flow.get("materialId"));
        // the one-second counter's last tick and the send fall on the same instant
        assertTrue(Integer.parseInt(flow.get("times")) >= Address.INTERVAL_SEND_RECORD / 1000 - 1);
    }

    @Test
    public void theNextSectionSavesTheWatchTimeOfTheLastOne() throws Exception {
        CourseDetailV2Activity page = playFirstVideo();
        // Forty-five seconds of playback, then moving on sends exactly one record, for the section
        // being left, with at least 30 seconds.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        page.findViewById(R.id.tv_next_course).performClick();
        screen.settle();
        List<Map<String, String>> flows = MediaHandlers.data(screen.server.store()).playRecords;
        assertEquals(1, flows.size());
        assertEquals("1002", flows.get(0).get("catalogId"));
        assertTrue(Integer.parseInt(flows.get(0).get("times")) >= 30);
    }

    @Test
    public void nextAfterAChapterWithoutSectionsOpensTheNextChapter() throws Exception {
        CourseDetailV2Activity page = playFirstVideo();
        // The second chapter has no sections; its row opens the PDF viewer directly, and next then
        // opens the following chapter, a document page with catalog id 1005.
        row(directory(page), "第二章 讲义精读").performClick();
        screen.settle();
        assertEquals(PDFViewActivity.class.getName(), CourseScreen.nextStarted(page).getComponent().getClassName());
        page.findViewById(R.id.tv_next_course).performClick();
        screen.settle();
        Intent doc = CourseScreen.nextStarted(page);
        assertEquals(DocDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(1005, doc.getIntExtra(Constant.CATALOG_ID, 0));
    }

    @Test
    public void aLiveSectionsWatchTimeIsSavedUnderThatSection() throws Exception {
        CourseDetailV2Activity page = playFirstVideo();
        // The live chapter starts LivePlayActivity; 31 seconds later its OK result makes the page
        // save a LIVE record under 1006, not under the video section played before.
        row(directory(page), "第四章 直播答疑").performClick();
        screen.settle();
        Intent toLive = CourseScreen.nextStarted(page);
        assertEquals(LivePlayActivity.class.getName(), toLive.getComponent().getClassName());
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // The result is delivered by hand because the live screen is never built.
        shadowOf(page).receiveResult(toLive, android.app.Activity.RESULT_OK, null);
        screen.settle();
        Map<String, String> flow = MediaHandlers.data(screen.server.store()).playRecords.get(0);
        assertEquals("LIVE", flow.get("type"));
        assertEquals("1006", flow.get("catalogId"));
    }

    @Test
    public void audioPageResultResumesTheVideo() throws Exception {
        CourseDetailV2Activity page = playFirstVideo();
        // Three seconds of video before switching; the audio page gets the same section, 1002.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        page.findViewById(R.id.tv_switch_audio).performClick();
        Intent toAudio = CourseScreen.nextStarted(page);
        assertEquals(AudioPlayActivity.class.getName(), toAudio.getComponent().getClassName());
        assertEquals(1002, toAudio.getIntExtra(Constant.CATALOG_ID, 0));

        AudioPlayActivity audio = Robolectric.buildActivity(AudioPlayActivity.class, toAudio).setup().get();
        screen.settle();
        // Audio plays two more seconds, so the position it returns exceeds 2000 ms, and the video
        // must resume at or past it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        audio.findViewById(R.id.audio_play_back_to_videoplay).performClick();
        // The back-to-video button finishes audio with result code 604 and the position in
        // AUDIO_VIDEO_DURATION.
        assertEquals(604, shadowOf(audio).getResultCode());
        int audioPosition = shadowOf(audio).getResultIntent().getIntExtra(Constant.AUDIO_VIDEO_DURATION, 0);

        shadowOf(page).receiveResult(toAudio, 604, shadowOf(audio).getResultIntent());
        screen.settle();
        assertEquals("1.1 会计概述", page.tv_video_title.getText().toString());
        assertTrue(audioPosition > 2000);
        assertTrue(page.videoPlayer.getCurrentPosition() >= audioPosition);
    }

    @Test
    public void commentsPageTwoReachesTheDialog() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        RecyclerView inline = page.findViewById(R.id.courseFeedbackListView);
        // The page lists three comments inline; open-all brings up the full dialog.
        assertEquals(3, inline.getAdapter().getItemCount());
        View openAll = page.findViewById(R.id.courseFeedbackOpenAll);
        assertEquals(View.VISIBLE, openAll.getVisibility());
        openAll.performClick();
        screen.settle();

        DialogFragment dialog = null;
        // The dialog sits three fragment levels down, under a child of a child fragment; this walk
        // keeps the last DialogFragment found there.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                for (Fragment grandChild : child.getChildFragmentManager().getFragments()) {
                    if (grandChild instanceof DialogFragment) dialog = (DialogFragment) grandChild;
                }
            }
        }
        assertNotNull(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.courseCommentDialogListView);
        // The first page holds 10 comments; scrolling to the end loads the second page of 2 more,
        // for 12.
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        screen.settle();
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void theCommentsDialogOpensAgainAtPageOne() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        View openAll = page.findViewById(R.id.courseFeedbackOpenAll);
        openAll.performClick();
        screen.settle();
        DialogFragment dialog = dialog(page.getSupportFragmentManager(), "CourseCommentDialog");
        RecyclerView list = dialog.getView().findViewById(R.id.courseCommentDialogListView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        screen.settle();
        // Closing and reopening the dialog starts over at page one, so the list holds 10 again
        // instead of 12.
        dialog.getView().findViewById(R.id.courseCommentDialogClose).performClick();
        screen.settle();
        openAll.performClick();
        screen.settle();
        list = dialog(page.getSupportFragmentManager(), "CourseCommentDialog").getView().findViewById(R.id.courseCommentDialogListView);
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aCommentPostedFromTheCourseIsListedUnderTheUsersNickname() throws Exception {
        CourseDetailV2Activity page = screen.login(1002).open(101, Constant.VIDEO);
        page.findViewById(R.id.courseComment).performClick();
        screen.settle();
        Intent toFeedBack = CourseScreen.nextStarted(page);
        assertEquals(FeedBackActivity.class.getName(), toFeedBack.getComponent().getClassName());
        // The feedback screen is built from the intent; posting makes the course page list the new
        // comment first, under the nickname the server holds for user 1002.
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, toFeedBack).setup().get();
        ((EditText) feedBack.findViewById(R.id.replay_edit)).setText("例题讲得透");
        feedBack.findViewById(R.id.replay_put_btn).performClick();
        screen.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        View first = ((RecyclerView) page.findViewById(R.id.courseFeedbackListView)).getChildAt(0);
        assertEquals("例题讲得透", text(first, R.id.itemCourseFeedbackContent));
        assertEquals("学员二", text(first, R.id.itemCourseFeedbackName));
    }

    @Test
    public void aMemberCourseOffersAMembershipAndAMemberTakesItFree() throws Exception {
        // Course 103 opened as a package is a member course, and user 1001 has no membership yet,
        // so the buy button leads to OpenMemberActivity.
        CourseDetailV2Activity page = screen.login(1001).open(103, Constant.PACKAGE);
        assertEquals("会员课程，立即开通学习", page.coursePay.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.joinCourseMemberLayout).getVisibility());
        page.coursePay.performClick();
        screen.settle();
        assertEquals(OpenMemberActivity.class.getName(), CourseScreen.nextStarted(page).getComponent().getClassName());

        OrderData.Member member = new OrderData.Member();
        member.userId = 1001;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Membership from one day ago to thirty days ahead, in the server's time format.
        member.beginTime = format.format(new Date(System.currentTimeMillis() - 86400000L));
        member.endTime = format.format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        screen.server.store().area("orders", OrderData.class).members.add(member);
        // The old page is destroyed and the course opened again so it reloads with the membership.
        screen.controller.pause().stop().destroy();
        page = screen.open(103, Constant.PACKAGE);
        assertEquals(View.GONE, page.findViewById(R.id.joinCourseMemberLayout).getVisibility());
        page.coursePay.performClick();
        screen.settle();
        // A member enrolls for free: a toast, and the page closes itself.
        assertEquals("报名成功，快去加入班级吧", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * A short 320 by 470 dp window overrides the class's tall one for this test.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void tabsSwitchPages() throws Exception {
        CourseDetailV2Activity page = screen.login(1001).open(101, Constant.VIDEO);
        page.findViewById(R.id.tab2Item).performClick();
        // The second tab switches the pager at once; the third moves to page 0 and scrolls the
        // intro list so row 1 is first visible, and the first tab scrolls it back to row 0.
        assertEquals(1, page.courseDetailViewPager.getCurrentItem());
        page.findViewById(R.id.tab3Item).performClick();
        screen.settle();
        assertEquals(0, page.courseDetailViewPager.getCurrentItem());
        RecyclerView intro = page.findViewById(R.id.courseDetailListView);
        assertEquals(1, ((LinearLayoutManager) intro.getLayoutManager()).findFirstVisibleItemPosition());
        page.findViewById(R.id.tab1Item).performClick();
        screen.settle();
        assertEquals(0, ((LinearLayoutManager) intro.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void olderCourseScreenShowsTheCourseAndBuys() {
        // Only login is used; the older screen is built directly from an intent with course id and
        // type.
        screen.login(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(Constant.COURSEID, 101).putExtra(Constant.COURSE_TYPE_KEY, Constant.VIDEO);
        ActivityController<CourseDetailActivity> older = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        screen.settle();
        CourseDetailActivity page = older.get();
        // The older activity publishes itself in the static instance field when created.
        assertEquals(page, CourseDetailActivity.instance);
        assertEquals("财务会计精讲", text(page.getWindow().getDecorView(), R.id.course_detail_course_name));
        assertEquals("¥99.00", text(page.getWindow().getDecorView(), R.id.course_detail_is_free));
        // go_play on an unbought course leads to checkout.
        page.findViewById(R.id.go_play).performClick();
        assertEquals(SubmitOrderActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Torn down here because this controller is local to the test.
        older.pause().stop().destroy();
    }
}
