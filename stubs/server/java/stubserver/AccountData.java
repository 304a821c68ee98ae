/* Part of the stand-in for the app's REST backend: the account area's records (account.json), changed by calls. */
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class AccountData {
    public static final class Profile {
        public int userId;
        public String mobile = "";
        public String email = "";
        public String realName = "";
        public String sex = "";
        public String sign = "";
        public String birthday = "";
        public String avatar = "";
        public List<Integer> subjectIds = new ArrayList<>();
    }

    /** A verification code sent by SMS or e-mail to target for one purpose (type). */
    public static final class Code {
        public String target;
        public String type;
        public String code;
    }

    public static final class Subject {
        public int id;
        public String subjectName;
        public List<Subject> childList;
    }

    /** anUrl: the update package on this server. */
    public static final class Version {
        public String anVersion;
        public String anDepict;
        public String anUrl;
    }

    /** A promoter's payout account: accountType 2 WeChat, 1 Alipay. */
    public static final class AgentAccount {
        public int id;
        public int agentId;
        public int accountType;
        public String account;
    }

    public List<Profile> profiles = new ArrayList<>();
    public List<Subject> vocations = new ArrayList<>();
    public Version version;
    public List<Code> codes = new ArrayList<>();
    public List<AgentAccount> agentAccounts = new ArrayList<>();

    /** The latest code sent to target for one of the types, if it equals code. */
    public Code validCode(String target, String code, String... types) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            Code c = codes.get(i);
            if (c.target.equals(target) && java.util.Arrays.asList(types).contains(c.type)) {
                return c.code.equals(code) ? c : null;
            }
        }
        return null;
    }

    public Profile profile(int userId) {
        for (Profile p : profiles) {
            if (p.userId == userId) return p;
        }
        Profile p = new Profile();
        p.userId = userId;
        profiles.add(p);
        return p;
    }
}
