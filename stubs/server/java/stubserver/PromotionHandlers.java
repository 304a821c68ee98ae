/* Part of the stand-in for the app's REST backend: the promotion and settlement calls (api/agent/...):
   applying to become a promoter, available income, settlement requests, second-level promoters.
   Records in promotion.json; payout accounts are the account area's (AccountData.agentAccounts). */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PromotionHandlers {
    private static final int PAGE_SIZE = 10;

    private PromotionHandlers() {
    }

    /** A call of the logged-in user (token), with the promotion records locked. */
    abstract static class Call implements Handler {
        @Override
        public final Object handle(Map<String, String> form, Store store) {
            Store.User user = store.userForToken(form.get("token"));
            if (user == null) return Handler.fail("请先登录");
            PromotionData data = store.area("promotion", PromotionData.class);
            synchronized (data) {
                return answer(form, store, data, user);
            }
        }

        abstract Object answer(Map<String, String> form, Store store, PromotionData data, Store.User user);
    }

    /** A call about the user's own promoter record (agentId must be the user's id; the promoter approved). */
    abstract static class AgentCall extends Call {
        @Override
        final Object answer(Map<String, String> form, Store store, PromotionData data, Store.User user) {
            if (!String.valueOf(user.id).equals(form.get("agentId"))) return Handler.fail("只能查看自己的推广信息");
            PromotionData.Agent agent = data.agent(user.id);
            if (agent == null) return Handler.fail("您还不是推广员");
            if (agent.state != 1) return Handler.fail("推广员申请审核中");
            return answer(form, store, data, agent);
        }

        abstract Object answer(Map<String, String> form, Store store, PromotionData data, PromotionData.Agent agent);
    }

    static Map<String, Object> ok(Object entity) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("message", "ok");
        answer.put("entity", entity);
        return answer;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int page(Map<String, String> form) {
        try {
            return Math.max(1, Integer.parseInt(form.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> pageOf(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** whether the promotion centre is open, and its rules (rich text); no login needed */
    static Object promoteSetting(Map<String, String> form, Store store) {
        PromotionData data = store.area("promotion", PromotionData.class);
        synchronized (data) {
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("promoteOpen", data.promoteOpen);
            entity.put("promoteExplain", data.promoteExplain);
            return ok(entity);
        }
    }

    /** token: how many have registered as promoters */
    static final class OpenExtension extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, Store.User user) {
            return ok(data.agents.size());
        }
    }

    /** token: applies to become a promoter (under review until approved) */
    static final class OpenAgentUser extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, Store.User user) {
            if (data.agent(user.id) != null) return Handler.fail("您已提交过申请");
            PromotionData.Agent agent = new PromotionData.Agent();
            agent.userId = user.id;
            agent.name = user.account;
            agent.createTime = now();
            data.agents.add(agent);
            return ok(null);
        }
    }

    /** token, agentId: the payout accounts bound, by id; entity null when none */
    static final class QueryAgentUserAccount extends AgentCall {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, PromotionData.Agent agent) {
            Map<String, AccountData.AgentAccount> bound = accounts(store, agent.userId);
            return ok(bound.isEmpty() ? null : bound);
        }
    }

    static Map<String, AccountData.AgentAccount> accounts(Store store, int agentId) {
        AccountData accounts = store.area("account", AccountData.class);
        Map<String, AccountData.AgentAccount> bound = new LinkedHashMap<>();
        synchronized (accounts) {
            for (AccountData.AgentAccount a : accounts.agentAccounts) {
                if (a.agentId == agentId) bound.put(String.valueOf(a.id), a);
            }
        }
        return bound;
    }

    /** token, agentId: income not yet settled */
    static final class CountAvailableIncome extends AgentCall {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, PromotionData.Agent agent) {
            return ok(agent.income);
        }
    }

    /** token, agentId, accountId, price, type: settles the whole available income (price) to one's own payout account */
    static final class SettlementIncomeInfo extends AgentCall {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, PromotionData.Agent agent) {
            AccountData.AgentAccount account = accounts(store, agent.userId).get(form.get("accountId"));
            if (account == null) return Handler.fail("请先绑定收款账户");
            double price;
            try {
                price = Double.parseDouble(form.get("price"));
            } catch (NumberFormatException | NullPointerException e) {
                return Handler.fail("结算金额有误");
            }
            if (agent.income <= 0) return Handler.fail("暂无可结算收入");
            if (Math.abs(price - agent.income) > 0.001) return Handler.fail("可结算收入已变化，请刷新后重试");
            PromotionData.Settlement s = new PromotionData.Settlement();
            s.id = data.settlements.isEmpty() ? 1 : data.settlements.get(data.settlements.size() - 1).id + 1;
            s.agentId = agent.userId;
            s.accountId = account.id;
            s.accountType = account.accountType;
            s.account = account.account;
            s.price = agent.income;
            s.type = Integer.parseInt(form.get("type"));
            s.state = "审核中";
            s.createTime = now();
            data.settlements.add(s);
            agent.income = 0;
            return ok(s);
        }
    }

    /** token, agentId, page: one's settlements, newest first */
    static final class QuerySettlementList extends AgentCall {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, PromotionData.Agent agent) {
            List<PromotionData.Settlement> mine = new ArrayList<>();
            for (int i = data.settlements.size() - 1; i >= 0; i--) {
                if (data.settlements.get(i).agentId == agent.userId) mine.add(data.settlements.get(i));
            }
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("totalCount", mine.size());
            entity.put("settlementList", pageOf(mine, page(form)));
            return ok(entity);
        }
    }

    /** token, settlementId: one of one's settlements, as a list of one */
    static final class QuerySettlementInfo extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, Store.User user) {
            for (PromotionData.Settlement s : data.settlements) {
                if (String.valueOf(s.id).equals(form.get("settlementId")) && s.agentId == user.id) {
                    Map<String, Object> entity = new LinkedHashMap<>();
                    entity.put("totalCount", 1);
                    entity.put("settlementList", java.util.Collections.singletonList(s));
                    return ok(entity);
                }
            }
            return Handler.fail("没有这条结算记录");
        }
    }

    /** token, agentId, page: the promoters one brought in */
    static final class QueryChildAgentUserList extends AgentCall {
        @Override
        Object answer(Map<String, String> form, Store store, PromotionData data, PromotionData.Agent agent) {
            List<PromotionData.Agent> children = new ArrayList<>();
            for (PromotionData.Agent a : data.agents) {
                if (a.parentId == agent.userId) children.add(a);
            }
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("totalCount", children.size());
            entity.put("list", pageOf(children, page(form)));
            return ok(entity);
        }
    }
}
