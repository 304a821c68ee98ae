/*
 * Runs the checkout, payment, recharge and membership screens under Robolectric against a local
 * BackendServer. Setup points Address.HOST at the server and logs user 1001 in through preferences
 * and a server-issued token. Each test then seeds the orders area with goods, coupons, balances
 * and members before opening activities. Screens are chained by building the next activity from
 * the intent the previous one started, with settle() letting the main looper run the work posted
 * by network replies. PayTask.answerPaid decides whether a payment succeeds and is reset after
 * each test. Assertions read both the views and the OrderData records the server kept.
 */
package com.talrivel.newdemo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.app.DemoApplication;
import com.talrivel.newdemo.constant.Address;
import com.talrivel.newdemo.entity.CourseCouponEntity;
import com.talrivel.newdemo.util.BundleFactory;
import com.talrivel.newdemo.util.Constant;
import com.talrivel.newdemo.util.PreferencesUtils;
import com.talrivel.newdemo.widget.CourseCouponDialog;
import com.talrivel.newdemo.widget.CoursePayPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.BackendServer;
import stubserver.CourseHandlers;
import stubserver.OrderData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout, payment (stand-in answers unpaid unless the test says paid), recharge, membership. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * A fresh server per test, started in logIn and stopped in stop, so orders and coupons never
     * carry over between tests.
     */
    private BackendServer server;
    /**
     * The orders area of that server's store; tests write goods, coupons, balances and members
     * here and read back the orders the screens created.
     */
    private OrderData data;

    @Before
    public void logIn() throws Exception {
        Clicks.enable();
        server = BackendServer.start(0);
        // Set before any activity is built so every request the screens make goes to this server.
        Address.HOST = server.url();
        data = server.store().area("orders", OrderData.class);
        Application app = RuntimeEnvironment.getApplication();
        // Login is written both to preferences and to DemoApplication.userLoginToken; the token
        // comes from the server's store for user 1001, so requests pass as that user.
        PreferencesUtils.putInt(app, Constant.USERIDKEY, 1001);
        DemoApplication.userLoginToken = server.store().issueToken(server.store().userById(1001));
        PreferencesUtils.putString(app, Constant.USER_LOGIN_TOKEN, DemoApplication.userLoginToken);
    }

    @After
    public void stop() {
        // Reset so the next test starts with payments answered unpaid again.
        PayTask.answerPaid(false);
        server.stop();
    }

    /**
     * Twenty rounds of a 50 ms sleep followed by idling the main looper, about one second in all,
     * so replies arriving on other threads get their main-thread work run; a screen needing longer
     * would be asserted before it updates.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        // Clicks then settles, so the effects of the click, including any request it sends, are in
        // place before the caller asserts.
        activity.findViewById(id).performClick();
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row titled {@code title} of an order list screen. */
    private static void clickRow(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.order_list_view);
        // The list is measured and laid out at 480 by 800 px so it binds rows; only rows that fit
        // this area exist as children, so a title further down ends in the AssertionError below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Titles must match exactly; the first matching row is clicked.
            if (title.equals(((TextView) row.findViewById(R.id.item_order_title)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Goods of the orders area; a COURSE is a course record of the course area. */
    private void goods(String type, int id, String name, double price) {
        if (Constant.ORDER_COURSE.equals(type)) {
            // Course goods are not OrderData.Goods but JSON course records with a detail object,
            // written in the lenient syntax JsonParser accepts; for id 77 and price 120 the text
            // holds id:77 and realPrice:120.0, the double printing with its decimal.
            CourseHandlers.data(server.store()).courses.add(new JsonParser().parse(
                    "{detail:{id:" + id + ",courseName:'" + name + "',realPrice:" + price + ",package:false}}").getAsJsonObject());
            return;
        }
        OrderData.Goods g = new OrderData.Goods();
        g.type = type;
        g.id = id;
        g.name = name;
        g.price = price;
        // Non-course goods always last 30 days.
        g.days = 30;
        data.goods.add(g);
    }

    /** A fixed-sum coupon of user 1001. */
    private void coupon(String code, String name, double off) {
        OrderData.Coupon coupon = new OrderData.Coupon();
        coupon.userId = 1001;
        coupon.couponCode = code;
        coupon.couponName = name;
        // Type 2 goes with limitAtion holding the amount taken off; in the popup test the same
        // type with 20 renders as a fixed-sum row.
        coupon.type = 2;
        coupon.limitAtion = off;
        data.coupons.add(coupon);
    }

    /** SubmitOrderActivity started with the extras CourseDetailV2Activity's pay popup puts. */
    private SubmitOrderActivity submitCourse(int courseId) throws InterruptedException {
        // The class id class-9 rides along so the test can see it reach the payment intent; the
        // course id goes in as an Integer.
        Bundle extras = BundleFactory.builder().putData(Constant.COURSEID, Integer.valueOf(courseId))
                .putData(Constant.COURSE_TYPE_KEY, "VIDEO").putData(Constant.CLASS_ID_KEY, "class-9")
                .putData(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE).end();
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtras(extras)).setup().get();
        // Lets the course lookup finish so name and price are shown before the caller reads them.
        settle();
        return submit;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void submitOrderReachesPaymentAndStaysUnpaid() throws Exception {
        goods("COURSE", 77, "测试课程", 120);
        SubmitOrderActivity submit = submitCourse(77);
        assertEquals("测试课程", text(submit, R.id.commodity_name));
        // Prices show as a double's toString, so 120 reads 120.0.
        assertEquals("120.0", text(submit, R.id.commodity_price_3));
        // No pay type was chosen, and the intent below carries the alipay type, so that is the
        // default.
        click(submit, R.id.pay_now_btn);
        Intent toPay = shadowOf(submit).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(Constant.ALIPAY_TYPE, toPay.getStringExtra(Constant.PAY_TYPE));
        // Shop data joins the course id and order type with dashes and ends in 1.
        assertEquals("77-COURSE-1", toPay.getStringExtra(Constant.SHOP_DATA));
        assertEquals(120.0, toPay.getDoubleExtra(Constant.ORDER_PRICE_KEY, 0), 0);
        assertEquals("class-9", toPay.getStringExtra(Constant.CLASS_ID_KEY));
        // Submit closes itself after starting the payment screen.
        assertTrue(submit.isFinishing());

        SureOrderActivity sure = open(SureOrderActivity.class, toPay);
        // With PayTask answering unpaid, payment shows a toast, starts nothing, and the server
        // keeps the order UNPAID.
        click(sure, R.id.sure_order_pay);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sure).getNextStartedActivity());
        // The order number created during submit travels in the payment intent and finds the
        // server's record.
        OrderData.Order order = data.order(1001, toPay.getStringExtra(Constant.ORDER_NUM_KEY));
        assertEquals(OrderData.UNPAID, order.status);
    }

    @Test
    public void paymentSetPaidByTheTestReachesPaySuccess() throws Exception {
        goods("COURSE", 78, "付费课程", 99);
        SubmitOrderActivity submit = submitCourse(78);
        // pay_wechat_btn is chosen before submitting, which later shows as the pay type text on
        // the success screen.
        click(submit, R.id.pay_wechat_btn);
        click(submit, R.id.pay_now_btn);
        Intent toPay = shadowOf(submit).getNextStartedActivity();
        // Set before the payment screen is built so its payment call is answered paid.
        PayTask.answerPaid(true);
        SureOrderActivity sure = open(SureOrderActivity.class, toPay);
        click(sure, R.id.sure_order_pay);
        String orderNo = toPay.getStringExtra(Constant.ORDER_NUM_KEY);
        assertEquals(OrderData.PAID, data.order(1001, orderNo).status);
        Intent toResult = shadowOf(sure).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), toResult.getComponent().getClassName());

        PaySuccessActivity result = open(PaySuccessActivity.class, toResult);
        assertEquals(orderNo, text(result, R.id.finish_order_num));
        assertEquals("微信支付", text(result, R.id.finish_pay_type));
        // A course order's success screen offers joining the class; its button closes the screen.
        assertEquals(View.VISIBLE, result.findViewById(R.id.join_class_lin).getVisibility());
        click(result, R.id.join_class_tv);
        assertTrue(result.isFinishing());
    }

    @Test
    public void rechargeAmountFromThePopupRefreshesThePrice() throws Exception {
        Bundle bundle = new Bundle();
        // The recharge screen takes its starting amount, 50, from the bundle.
        bundle.putDouble(Constant.RECHARGE_PRICE, 50);
        RechargeActivity recharge = open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtras(bundle));
        assertEquals("50.0", text(recharge, R.id.commodity_price));
        click(recharge, R.id.recharge_change_price);
        // The amount choices live in the latest popup window, not in the activity's views; child 1
        // is the 100 option.
        ViewGroup amounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recharge_pop_list);
        assertEquals("100元", ((TextView) amounts.getChildAt(1)).getText().toString());
        amounts.getChildAt(1).performClick();
        settle();
        // Picking 100 updates both the shown price and the total.
        assertEquals("100.0", text(recharge, R.id.commodity_price));
        assertEquals("100.0", text(recharge, R.id.commodity_price_3));
    }

    @Test
    public void rechargeTakesACouponOfTheOrderData() throws Exception {
        // 50 minus this 5 coupon gives the 45.0 checked below.
        coupon("R5", "充值减5元", 5);
        Bundle bundle = new Bundle();
        bundle.putDouble(Constant.RECHARGE_PRICE, 50);
        RechargeActivity recharge = open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtras(bundle));
        click(recharge, R.id.pay_coupon_btn);
        ShadowActivity.IntentForResult toCoupons = shadowOf(recharge).getNextStartedActivityForResult();
        OrderCouponActivity choose = open(OrderCouponActivity.class, toCoupons.intent);
        clickRow(choose, "充值减5元");
        // The chooser and recharge are built as separate activities, so the chooser's result code
        // and intent are handed back by hand, as the system would on return.
        shadowOf(recharge).receiveResult(toCoupons.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        assertEquals("45.0", text(recharge, R.id.commodity_price_3));
        click(recharge, R.id.pay_now_btn);
        assertEquals(45.0, shadowOf(recharge).getNextStartedActivity().getDoubleExtra(Constant.ORDER_PRICE_KEY, 0), 0);
        // The newest order is the one just placed; it records the coupon code R5.
        assertEquals("R5", data.orders.get(data.orders.size() - 1).couponCode);
    }

    @Test
    public void membershipShowsItsStateAndBuyRecords() throws Exception {
        // Member times are strings in this pattern; the begin is one day (86400000 ms) ago and the
        // end ten days ahead, so the membership is running now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        OrderData.Member member = new OrderData.Member();
        member.userId = 1001;
        member.beginTime = format.format(new Date(System.currentTimeMillis() - 86400000L));
        member.endTime = format.format(new Date(System.currentTimeMillis() + 10 * 86400000L));
        data.members.add(member);
        // Two paid member orders, M1 and M2, give the two buy records counted below.
        for (int i = 1; i <= 2; i++) {
            OrderData.Order order = new OrderData.Order();
            order.userId = 1001;
            order.orderNo = "M" + i;
            order.orderType = Constant.ORDER_MEMBER;
            order.commodityName = "月度会员";
            order.status = OrderData.PAID;
            order.realPrice = 30;
            data.orders.add(order);
        }
        MyMemberActivity my = open(MyMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMemberActivity.class)
                .putExtra(Constant.USER_NAME_KEY, "学员一"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.yes_open_layout).getVisibility());
        assertEquals("学员一", text(my, R.id.member_userName));
        assertEquals(member.endTime, text(my, R.id.member_last_time));
        assertEquals(2, ((RecyclerView) my.findViewById(R.id.open_member_record)).getAdapter().getItemCount());

        // Added after the member screen loaded, so only OpenMemberActivity, opened next, needs
        // goods 9 at 45.
        goods(Constant.ORDER_MEMBER, 9, "测试会员", 45);
        click(my, R.id.goon_pay_member);
        OpenMemberActivity open = open(OpenMemberActivity.class, shadowOf(my).getNextStartedActivity());
        clickRow(open, "测试会员");
        Intent toSubmit = shadowOf(open).getNextStartedActivity();
        // The goods id is passed as MEMBER_ID, and checkout loads name and price from it.
        assertEquals(9, toSubmit.getIntExtra(Constant.MEMBER_ID, 0));
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, toSubmit);
        assertEquals("测试会员", text(submit, R.id.commodity_name));
        assertEquals("45.0", text(submit, R.id.commodity_price_3));
    }

    @Test
    public void couponLowersThePriceOfTheOrder() throws Exception {
        goods("COURSE", 79, "优惠课程", 100);
        // 100 minus this 15 coupon: the screen shows 15.0 off and 85.0 to pay, and the created
        // order stores realPrice 85 and yhPrice 15.
        coupon("T15", "立减15元", 15);
        SubmitOrderActivity submit = submitCourse(79);
        click(submit, R.id.pay_coupon_btn);
        ShadowActivity.IntentForResult toCoupons = shadowOf(submit).getNextStartedActivityForResult();
        OrderCouponActivity choose = open(OrderCouponActivity.class, toCoupons.intent);
        clickRow(choose, "立减15元");
        // Choosing a row finishes the chooser with a result.
        assertTrue(choose.isFinishing());
        shadowOf(submit).receiveResult(toCoupons.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
        assertEquals("15.0", text(submit, R.id.commodity_price_1));
        assertEquals("85.0", text(submit, R.id.commodity_price_3));
        assertEquals("立减15元", text(submit, R.id.has_coupon));
        click(submit, R.id.pay_now_btn);
        OrderData.Order order = data.orders.get(data.orders.size() - 1);
        assertEquals(85.0, order.realPrice, 0);
        assertEquals(15.0, order.yhPrice, 0);
        assertEquals("T15", order.couponCode);
    }

    @Test
    public void payTypeIsOneOfThreeAndTheBalanceMustCoverThePrice() throws Exception {
        goods("COURSE", 80, "余额课程", 100);
        data.account(1001).balance = 60;
        SubmitOrderActivity submit = submitCourse(80);
        click(submit, R.id.pay_wechat_btn);
        assertTrue(((CheckBox) submit.findViewById(R.id.pay_wechat_ckb)).isChecked());
        assertFalse(((CheckBox) submit.findViewById(R.id.pay_alipay_ckb)).isChecked());
        // With 60 below the price of 100 the balance choice is refused with a toast, and
        // pay_wechat_ckb stays the one checked.
        click(submit, R.id.pay_account_btn);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) submit.findViewById(R.id.pay_account_ckb)).isChecked());
        assertTrue(((CheckBox) submit.findViewById(R.id.pay_wechat_ckb)).isChecked());

        data.account(1001).balance = 160;
        // A new checkout screen is opened so it reads the raised balance of 160.
        submit = submitCourse(80);
        click(submit, R.id.pay_account_btn);
        assertTrue(((CheckBox) submit.findViewById(R.id.pay_account_ckb)).isChecked());
        assertFalse(((CheckBox) submit.findViewById(R.id.pay_alipay_ckb)).isChecked());
        click(submit, R.id.pay_now_btn);
        Intent toPay = shadowOf(submit).getNextStartedActivity();
        assertEquals(Constant.ACCOUNT_TYPE, toPay.getStringExtra(Constant.PAY_TYPE));
        SureOrderActivity sure = open(SureOrderActivity.class, toPay);
        click(sure, R.id.sure_order_pay);
        // Paying from the balance takes the price off on the server: 160 minus 100 leaves 60.
        assertEquals(60.0, data.account(1001).balance, 0);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coursePopupsHandTheChoiceToTheirCaller() throws Exception {
        // A bare FragmentActivity hosts the popup and dialog, so they run without any course
        // screen.
        FragmentActivity course = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One-element arrays let the lambdas record that they ran.
        boolean[] pay = {false};
        CoursePayPop payPop = new CoursePayPop(course);
        payPop.setOnPayClickListener(() -> pay[0] = true);
        payPop.setTitle("此课程观看有效期已到，请重新购买再次学习！");
        payPop.showPopupWindow();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("此课程观看有效期已到，请重新购买再次学习！", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        popup.findViewById(R.id.exit_yes).performClick();
        assertTrue(pay[0]);
        assertFalse(payPop.isShowing());

        // The entity is built from JSON, as a server reply would be; limitAtion is a string here.
        List<CourseCouponEntity.EntityBean> coupons = new Gson().fromJson("[{\"id\":5,\"name\":\"课程券\",\"type\":2,\"limitAtion\":\"20\"}]",
                new TypeToken<List<CourseCouponEntity.EntityBean>>() { }.getType());
        int[] taken = {0};
        CourseCouponDialog dialog = new CourseCouponDialog();
        dialog.setCouponData(coupons);
        dialog.setOnTakeCouponListener(id -> taken[0] = id);
        dialog.show(course.getSupportFragmentManager(), "CourseCouponDialog");
        settle();
        // The dialog's list is measured and laid out by hand so its first row exists as a child.
        RecyclerView list = dialog.getDialog().findViewById(R.id.course_coupon_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("减20元-定额券", ((TextView) list.getChildAt(0).findViewById(R.id.item_course_coupon_value)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_course_coupon_take).performClick();
        // Taking a coupon hands the caller the entity's id, 5, not the row position 0.
        assertEquals(5, taken[0]);
    }

    @Test
    public void unpaidOrderFromMyOrdersIsPaidAgainFromItsDetail() throws Exception {
        // Course id 79 is reused; each test has its own server, so it does not clash with the
        // coupon test.
        goods("COURSE", 79, "订单课程", 60);
        SubmitOrderActivity submit = submitCourse(79);
        click(submit, R.id.pay_now_btn);
        // The order is left unpaid: only submit ran, no payment screen.
        String orderNo = shadowOf(submit).getNextStartedActivity().getStringExtra(Constant.ORDER_NUM_KEY);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        clickRow(orders, "订单课程");
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals(orderNo, text(detail, R.id.order_detail_num));
        // The pay-again button shows while the order is unpaid and hides once it is paid, as the
        // reopened detail checks at the end.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_pay_again).getVisibility());
        click(detail, R.id.order_pay_again);
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        assertEquals(orderNo, toPay.getStringExtra(Constant.ORDER_NUM_KEY));
        // Pay-again carries the same order number and its 60 price.
        assertEquals(60.0, toPay.getDoubleExtra(Constant.ORDER_PRICE_KEY, 0), 0);
        PayTask.answerPaid(true);
        click(open(SureOrderActivity.class, toPay), R.id.sure_order_pay);
        assertEquals(OrderData.PAID, data.order(1001, orderNo).status);
        // A fresh detail screen opened by order number reloads the status from the server.
        OrderDetailActivity paid = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(Constant.ORDER_NUM_KEY, orderNo));
        assertEquals(View.GONE, paid.findViewById(R.id.order_pay_again).getVisibility());
    }
}
