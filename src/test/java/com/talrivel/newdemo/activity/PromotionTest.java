/*
 * Drives the promotion and settlement screens under Robolectric against the backend store, with no
 * real network behind it. Each test seeds the store's "promotion" area or the agent accounts,
 * opens a screen with the extras its caller would pass, clicks through, and then checks both the
 * screen and the store. Screens are chained by reading the intent the previous screen started and
 * opening the next screen with it, so each screen receives exactly the extras the app put. The
 * base class AccountBackend supplies the server, data, login and the click and row helpers.
 */
package com.talrivel.newdemo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrivel.newdemo.Clicks;
import com.talrivel.newdemo.R;
import com.talrivel.newdemo.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.AccountData;
import stubserver.ContentData;
import stubserver.PromotionData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion and settlement, each screen opened the way its caller opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends AccountBackend {
    /**
     * Looked up again before every test, so edits always go to the store of the server the current
     * test runs against.
     */
    private PromotionData promo;

    @Before
    public void promotionData() {
        Clicks.enable();
        promo = server.store().area("promotion", PromotionData.class);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the screen through create, start and resume, and settle() then delivers the
     * replies to whatever it requested on start, so the test reads loaded data.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * id is not in the screen's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Inserts or updates an agent. It reuses the row promo.agent finds for userId or appends a new
     * one, then always overwrites the parent, name, state and income. For example, agent(1002, 0,
     * 10) followed by agent(1002, 0, 0) leaves one row with income 0.
     */
    private PromotionData.Agent agent(int userId, int parentId, double income) {
        PromotionData.Agent a = promo.agent(userId);
        if (a == null) {
            a = new PromotionData.Agent();
            a.userId = userId;
            promo.agents.add(a);
        }
        a.parentId = parentId;
        a.name = "推广员" + userId;
        // Seeded agents get state 1, whereas applying through the screen leaves state 0 (see
        // applyToBecomeAPromoter).
        a.state = 1;
        a.income = income;
        a.createTime = "2026-12-01 09:00:00";
        return a;
    }

    /**
     * Always appends, so two calls with the same id give two rows. In
     * bindAWeChatAccountAndSettleToIt, type 2 is what a WeChat binding stores.
     */
    private AccountData.AgentAccount account(int id, int agentId, int type, String account) {
        AccountData.AgentAccount a = new AccountData.AgentAccount();
        a.id = id;
        a.agentId = agentId;
        a.accountType = type;
        a.account = account;
        data.agentAccounts.add(a);
        return a;
    }

    /** The promotion centre as SystemMessageActivity opens it. */
    private PromotionCenterActivity center(String explain) throws InterruptedException {
        return open(PromotionCenterActivity.class, new Intent(app(), PromotionCenterActivity.class).putExtra("explain", explain));
    }

    /** SettlementAccountActivity with the extras PreSettlementAccountActivity.startSettlement puts. */
    private SettlementAccountActivity settlementFor(AccountData.AgentAccount a) throws InterruptedException {
        // Every extra comes from the account row itself, so the screen and the store agree on
        // agent id, account id, type and account string.
        return open(SettlementAccountActivity.class, new Intent(app(), SettlementAccountActivity.class)
                .putExtra(Constant.AGENTID, a.agentId).putExtra(Constant.ACCOUNT_ID, a.id)
                .putExtra(Constant.ACCOUNT_TYPE, a.accountType).putExtra(Constant.ACCOUNT_OTHER, a.account));
    }

    @Test
    public void applyToBecomeAPromoter() throws Exception {
        // The message below has the logged-in user's id and afficheType 3. The test expects the
        // message list to show it at row 0 and to open the centre with promoteExplain.
        login(1001);
        promo.promoteOpen = true;
        promo.promoteExplain = "<p>推广规则</p>";
        ContentData.Message m = new ContentData.Message();
        m.id = 999;
        m.userId = 1001;
        m.title = "推广中心已开放";
        m.afficheType = 3;
        server.store().area("content", ContentData.class).messages.add(m);
        SystemMessageActivity messages = open(SystemMessageActivity.class, new Intent(app(), SystemMessageActivity.class));
        clickRow(messages.findViewById(R.id.systemMessageListView), 0);
        Intent opened = started(messages);
        assertEquals("<p>推广规则</p>", opened.getStringExtra("explain"));
        // Opening the centre with the intent the message screen actually started checks the real
        // hand-off, not a hand-built intent.
        PromotionCenterActivity center = open(PromotionCenterActivity.class, opened);
        click(center, R.id.promotion_center_apply);
        PrePromotionCenterActivity apply = open(PrePromotionCenterActivity.class, started(center));
        // The count is compared with the store's agent count at load time, not with a fixed
        // number.
        assertEquals(String.valueOf(promo.agents.size()), text(apply, R.id.regesit_count));

        click(apply, R.id.regesit_imeadtly);
        assertEquals("申请推广员成功，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // After applying, the store holds an agent for 1001 with state 0, unlike the state 1 that
        // agent() seeds.
        assertEquals(0, promo.agent(1001).state);
    }

    @Test
    public void bindAWeChatAccountAndSettleToIt() throws Exception {
        login(1002);
        agent(1002, 0, 10);
        PromotionCenterActivity center = center("");
        click(center, R.id.promotion_center_settlement);
        // A controller is kept here, unlike open(), so the same screen can be restarted later in
        // the test.
        ActivityController<PreSettlementAccountActivity> controller = Robolectric.buildActivity(PreSettlementAccountActivity.class, started(center)).setup();
        PreSettlementAccountActivity pre = controller.get();
        settle();
        // Before any account exists, the screen offers the WeChat binding button.
        assertEquals(View.VISIBLE, pre.findViewById(R.id.settlement_binding_wechat).getVisibility());

        click(pre, R.id.settlement_binding_wechat);
        WeChatBindingActivity binding = open(WeChatBindingActivity.class, started(pre));
        type(binding, R.id.wechat_binding_account, "wx-agent-1002");
        click(binding, R.id.wechat_binding_btn);
        // Index 0 is the new row only because this test seeded no accounts before binding.
        assertEquals(2, data.agentAccounts.get(0).accountType);

        // This replays the lifecycle of returning from the binding screen, so the restart path
        // runs and the screen now shows the change-binding view.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, pre.findViewById(R.id.settlement_change_binding_wechat).getVisibility());
        click(pre, R.id.use_wechat_btn);
        SettlementAccountActivity settle = open(SettlementAccountActivity.class, started(pre));
        assertEquals(View.VISIBLE, settle.findViewById(R.id.wechat_way).getVisibility());
        assertEquals(View.GONE, settle.findViewById(R.id.alipay_way).getVisibility());
        assertEquals("wx-agent-1002", text(settle, R.id.wechat_account_name));
    }

    @Test
    public void submitASettlementAndSeeItListed() throws Exception {
        login(1002);
        // With income 128.5, the settlement screen shows "128.5", while the detail screen later
        // shows the same amount with two decimals.
        agent(1002, 0, 128.5);
        SettlementAccountActivity settle = settlementFor(account(7, 1002, 1, "ali@example.com"));
        assertEquals("128.5", text(settle, R.id.settlement_price));

        click(settle, R.id.settlement_conform);
        // The confirm click leaves a popup, which is the application's latest popup window. After
        // its button is pressed, the store income must be 0 and the screen must be finishing.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.settlement_pop_know).performClick();
        assertEquals(0.0, promo.agent(1002).income, 0);
        assertTrue(settle.isFinishing());

        SettlementCenterActivity list = open(SettlementCenterActivity.class, started(settle));
        // A single submission gives one cycle in the settlement list.
        assertEquals("共(1)期", text(list, R.id.total_cycle));
        RecyclerView rows = list.findViewById(R.id.settlemnent_recyclerView);
        clickRow(rows, 0);
        SettlementIntervalActivity detail = open(SettlementIntervalActivity.class, started(list));
        assertTrue(text(detail, R.id.settlement_interval_detail).contains("¥128.50"));
        assertTrue(text(detail, R.id.settlement_interval_detail).contains("支付宝 ali@example.com"));
    }

    @Test
    public void subordinatePromotersPageTwo() throws Exception {
        login(1002);
        agent(1002, 0, 0);
        // Seeds 12 subordinates, ids 2000 to 2011, all with parent 1002.
        for (int i = 0; i < 12; i++) agent(2000 + i, 1002, 0);
        PromotionCenterActivity center = center("");
        click(center, R.id.promotion_center_subordinate);
        SubordinatePromoterActivity list = open(SubordinatePromoterActivity.class, started(center));
        RecyclerView rows = list.findViewById(R.id.lower_promotion_member_recyclerView);
        BGARefreshLayout refresh = list.findViewById(R.id.lower_promotion_member_refresh);
        assertEquals("(12)", text(list, R.id.lower_promotion_member_num));
        // The label counts all 12, but the first page holds only 10 rows.
        assertEquals(10, rows.getAdapter().getItemCount());

        // The test expects true while rows remain. One load-more call adds the last 2 rows (10 + 2
        // = 12), and the next call returns false.
        assertTrue(list.onBGARefreshLayoutBeginLoadingMore(refresh));
        settle();
        assertEquals(12, rows.getAdapter().getItemCount());
        assertFalse(list.onBGARefreshLayoutBeginLoadingMore(refresh));
    }

    @Test
    public void ruleTextShown() throws Exception {
        login(1002);
        PromotionCenterActivity center = center("<p>推荐好友<b>得收益</b></p>");
        click(center, R.id.promotion_center_rule);
        RuleActivity rule = open(RuleActivity.class, started(center));
        assertEquals("规则说明", text(rule, R.id.toolbar_public_title));
        // The markup is stripped from the shown text, and trim() drops the whitespace the
        // paragraph tags leave around it.
        assertEquals("推荐好友得收益", text(rule, R.id.explain_tv).trim());
    }

    @Test
    public void nothingToSettleIsNotSubmitted() throws Exception {
        login(1002);
        // An income of 0 is what the submit button refuses.
        agent(1002, 0, 0);
        SettlementAccountActivity settle = settlementFor(account(7, 1002, 2, "wx-1002"));
        click(settle, R.id.settlement_conform);
        assertEquals("暂无可结算收入", ShadowToast.getTextOfLatestToast());
        assertTrue(promo.settlements.isEmpty());
        // No popup is shown at all, so the confirmation step is never reached.
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void changedIncomeIsNotSettled() throws Exception {
        login(1002);
        PromotionData.Agent me = agent(1002, 0, 128.5);
        SettlementAccountActivity settle = settlementFor(account(7, 1002, 2, "wx-1002"));
        // The store's income changes after the screen has loaded 128.5. The submission must then
        // be refused, and the store must keep the new 50 rather than be reset.
        me.income = 50;
        click(settle, R.id.settlement_conform);
        assertEquals("可结算收入已变化，请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(promo.settlements.isEmpty());
        assertEquals(50.0, me.income, 0);
    }
}
