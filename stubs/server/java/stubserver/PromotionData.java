/* Part of the stand-in for the app's REST backend: the promotion area's records (promotion.json), changed by calls. */
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class PromotionData {
    /** A promoter (or an application to become one): state 0 under review, 1 approved; income not yet settled. */
    public static final class Agent {
        public int userId;
        public int parentId;
        public String name;
        public int state;
        public double income;
        public String createTime;
    }

    /** A settlement request: income paid out to one of the agent's payout accounts (accountType 2 WeChat, 1 Alipay). */
    public static final class Settlement {
        public int id;
        public int agentId;
        public int accountId;
        public int accountType;
        public String account;
        public double price;
        public int type;
        public String state;
        public String createTime;
    }

    public boolean promoteOpen;
    public String promoteExplain;
    public List<Agent> agents = new ArrayList<>();
    public List<Settlement> settlements = new ArrayList<>();

    public Agent agent(int userId) {
        for (Agent a : agents) {
            if (a.userId == userId) return a;
        }
        return null;
    }
}
