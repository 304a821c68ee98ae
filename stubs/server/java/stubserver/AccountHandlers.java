/* Part of the stand-in for the app's REST backend: the account calls (api/account/...): verification codes,
   register, password reset, binding, profile, version, course evaluation, study subjects. Records in account.json. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountHandlers {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private AccountHandlers() {
    }

    /** Runs a call with the account records locked. */
    abstract static class Call implements Handler {
        @Override
        public final Object handle(Map<String, String> form, Store store) {
            AccountData data = store.area("account", AccountData.class);
            synchronized (data) {
                return answer(form, store, data);
            }
        }

        abstract Object answer(Map<String, String> form, Store store, AccountData data);
    }

    /** A call for the logged-in user: the session of sessionId if given, else of token. */
    abstract static class UserCall extends Call {
        @Override
        final Object answer(Map<String, String> form, Store store, AccountData data) {
            String sessionId = form.get("sessionId");
            Store.User user = store.userForToken(empty(sessionId) ? form.get("token") : sessionId);
            return user == null ? Handler.fail("请先登录") : answer(form, store, data, user, data.profile(user.id));
        }

        abstract Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static JsonObject ok(String message, Object entity) {
        JsonObject answer = Handler.ok(message);
        answer.add("entity", GSON.toJsonTree(entity));
        return answer;
    }

    /** The user whose account or bound phone is mobile, or null. */
    static Store.User mobileOwner(Store store, AccountData data, String mobile) {
        Store.User user = store.userByAccount(mobile);
        if (user != null) return user;
        for (AccountData.Profile p : data.profiles) {
            if (mobile.equals(p.mobile)) return store.userById(p.userId);
        }
        return null;
    }

    static boolean emailTaken(AccountData data, String email, int exceptUserId) {
        for (AccountData.Profile p : data.profiles) {
            if (email.equalsIgnoreCase(p.email) && p.userId != exceptUserId) return true;
        }
        return false;
    }

    static void issueCode(AccountData data, String target, String type) {
        AccountData.Code code = new AccountData.Code();
        code.target = target;
        code.type = type;
        code.code = String.format("%06d", RANDOM.nextInt(1000000));
        data.codes.add(code);
    }

    static String pwdError(String pwd) {
        return empty(pwd) ? "请输入密码" : pwd.length() < 6 ? "密码不能少于6位" : null;
    }

    /** mobile, type (REGISTER, FORGET, COMPLETE, BIND, UPDATE) */
    static final class SendMobileCode extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            String mobile = form.get("mobile");
            String type = form.get("type");
            if (!isMobile(mobile)) return Handler.fail("请输入正确的手机号");
            Store.User owner = mobileOwner(store, data, mobile);
            if ("REGISTER".equals(type) && owner != null) return Handler.fail("该手机号已注册");
            if ("FORGET".equals(type) && owner == null) return Handler.fail("该手机号未注册");
            if (("BIND".equals(type) || "COMPLETE".equals(type)) && owner != null) return Handler.fail("该手机号已被绑定");
            issueCode(data, mobile, type);
            return Handler.ok("短信发送成功");
        }
    }

    /** email, type (BIND, UPDATE) */
    static final class SendEmailCode extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            String email = form.get("email");
            if (!isEmail(email)) return Handler.fail("请输入正确的邮箱");
            if ("BIND".equals(form.get("type")) && emailTaken(data, email, -1)) return Handler.fail("该邮箱已被绑定");
            issueCode(data, email, form.get("type"));
            return Handler.ok("邮件发送成功");
        }
    }

    /** mobile or email, code, type: whether the code sent there for that purpose is this one */
    static final class CheckCode extends Call {
        private final String targetField;

        CheckCode(String targetField) {
            this.targetField = targetField;
        }

        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            String target = form.get(targetField);
            if (empty(form.get("code"))) return Handler.fail("请输入验证码");
            if (data.validCode(target, form.get("code"), form.get("type")) == null) return Handler.fail("验证码错误");
            return ok("验证成功", target);
        }
    }

    /** mobile, verificationCode, pwd: a new user, logged in */
    static final class Register extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            String mobile = form.get("mobile");
            String pwd = form.get("pwd");
            if (!isMobile(mobile)) return Handler.fail("请输入正确的手机号");
            if (empty(form.get("verificationCode"))) return Handler.fail("请输入验证码");
            if (pwdError(pwd) != null) return Handler.fail(pwdError(pwd));
            if (mobileOwner(store, data, mobile) != null) return Handler.fail("该手机号已注册");
            AccountData.Code code = data.validCode(mobile, form.get("verificationCode"), "REGISTER");
            if (code == null) return Handler.fail("验证码错误");
            data.codes.remove(code);
            Store.User user = new Store.User();
            synchronized (store.users()) {
                for (Store.User u : store.users()) user.id = Math.max(user.id, u.id);
                user.id++;
                user.account = mobile;
                user.password = pwd;
                user.nickname = "学员" + mobile.substring(7);
                store.users().add(user);
            }
            data.profile(user.id).mobile = mobile;
            JsonObject entity = new JsonObject();
            entity.addProperty("id", user.id);
            entity.addProperty("nickname", user.nickname);
            JsonObject answer = Handler.ok("注册成功");
            answer.add("entity", entity);
            answer.addProperty("sessionId", store.issueToken(user));
            return answer;
        }
    }

    /** mobile, verificationCode (FORGET), pwd */
    static final class ResetPassword extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            String mobile = form.get("mobile");
            Store.User user = isMobile(mobile) ? mobileOwner(store, data, mobile) : null;
            if (user == null) return Handler.fail("该手机号未注册");
            String pwd = form.get("pwd");
            if (pwdError(pwd) != null) return Handler.fail(pwdError(pwd));
            AccountData.Code code = data.validCode(mobile, form.get("verificationCode"), "FORGET");
            if (code == null) return Handler.fail("验证码错误");
            data.codes.remove(code);
            user.password = pwd;
            return Handler.ok("密码重置成功");
        }
    }

    /**
     * Binds a phone (field mobile) or e-mail (field email). Binding: verificationCode sent to it (COMPLETE or BIND).
     * Changing (checkCode given): checkCode sent to the bound one (UPDATE) and verificationCode sent to the new one (BIND).
     */
    static final class Bind extends UserCall {
        private final String field;

        Bind(String field) {
            this.field = field;
        }

        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            boolean mobile = "mobile".equals(field);
            String value = form.get(field);
            if (mobile ? !isMobile(value) : !isEmail(value)) return Handler.fail(mobile ? "请输入正确的手机号" : "请输入正确的邮箱");
            if (empty(form.get("verificationCode"))) return Handler.fail("请输入验证码");
            Store.User owner = mobile ? mobileOwner(store, data, value) : null;
            if (mobile ? owner != null && owner.id != user.id : emailTaken(data, value, user.id)) {
                return Handler.fail(mobile ? "该手机号已被绑定" : "该邮箱已被绑定");
            }
            String current = mobile ? profile.mobile : profile.email;
            AccountData.Code check = null;
            if (!empty(form.get("checkCode"))) {
                check = empty(current) ? null : data.validCode(current, form.get("checkCode"), "UPDATE");
                if (check == null) return Handler.fail(mobile ? "原手机号验证失败" : "原邮箱验证失败");
            }
            AccountData.Code code = check == null && mobile
                    ? data.validCode(value, form.get("verificationCode"), "COMPLETE", "BIND")
                    : data.validCode(value, form.get("verificationCode"), "BIND");
            if (code == null) return Handler.fail("验证码错误");
            data.codes.remove(code);
            data.codes.remove(check);
            if (mobile) {
                profile.mobile = value;
            } else {
                profile.email = value;
            }
            return Handler.ok("绑定成功");
        }
    }

    /** token, field, value */
    static final class UpdateUserInfo extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            String field = form.get("field");
            String value = form.get("value") == null ? "" : form.get("value").trim();
            if (value.isEmpty()) return Handler.fail("内容不能为空");
            switch (field == null ? "" : field) {
                case "nickname":
                    if (value.length() > 16) return Handler.fail("昵称不能超过16个字");
                    user.nickname = value;
                    break;
                case "realName":
                    profile.realName = value;
                    break;
                case "sex":
                    if (!value.equals("男") && !value.equals("女")) return Handler.fail("性别只能是男或女");
                    profile.sex = value;
                    break;
                case "sign":
                    if (value.length() > 30) return Handler.fail("个性签名不能超过30个字");
                    profile.sign = value;
                    break;
                case "birthday":
                    if (!value.matches("\\d{4}-\\d{2}-\\d{2}")) return Handler.fail("生日格式不正确");
                    profile.birthday = value;
                    break;
                case "avatar":
                    profile.avatar = value;
                    break;
                default:
                    return Handler.fail("不能修改这一项");
            }
            return Handler.ok("修改成功");
        }
    }

    /** token */
    static final class GetUserInfo extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            JsonObject entity = GSON.toJsonTree(profile).getAsJsonObject();
            entity.remove("userId");
            entity.remove("subjectIds");
            entity.addProperty("nickname", user.nickname);
            return ok("ok", entity);
        }
    }

    /** token, oldPwd, newPwd */
    static final class UpdatePassword extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            if (!user.password.equals(form.get("oldPwd"))) return Handler.fail("原密码错误");
            String error = pwdError(form.get("newPwd"));
            if (error != null) return Handler.fail(error);
            user.password = form.get("newPwd");
            return Handler.ok("密码修改成功");
        }
    }

    /** token: the account, its profile and its sessions are removed */
    static final class CancelAccount extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            store.users().remove(user);
            data.profiles.remove(profile);
            store.tokens().values().removeIf(id -> id == user.id);
            return Handler.ok("账号已注销");
        }
    }

    /** platform */
    static final class CheckVersion extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            if (!"ANDROID".equals(form.get("platform"))) return Handler.fail("不支持的平台");
            AccountData.Version answer = new AccountData.Version();
            answer.anVersion = data.version.anVersion;
            answer.anDepict = data.version.anDepict;
            answer.anUrl = data.version.anUrl;
            return ok("ok", answer);
        }
    }

    /** token, courseId, catalogId, quality, teacherTalk, complex (0..5), content: the course's comment under the user's
        nickname, put first in the course area's comments (CourseHandlers), multiple the mean score. */
    static final class PutFeedBack extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            JsonObject c = new JsonObject();
            int sum = 0;
            try {
                for (String key : new String[]{"courseId", "catalogId", "quality", "teacherTalk", "complex"}) {
                    c.addProperty(key, Integer.parseInt(form.get(key)));
                }
            } catch (NumberFormatException ex) {
                return Handler.fail("参数错误");
            }
            if (c.get("courseId").getAsInt() <= 0) return Handler.fail("课程不存在");
            for (String key : new String[]{"quality", "teacherTalk", "complex"}) {
                int score = c.get(key).getAsInt();
                if (score < 0 || score > 5) return Handler.fail("评分应在0到5之间");
                sum += score;
            }
            if (empty(form.get("content"))) return Handler.fail("请输入评价内容");
            c.addProperty("userId", user.id);
            c.addProperty("comment", form.get("content").trim());
            c.addProperty("createTime", ContentHandlers.now("yyyy-MM-dd HH:mm"));
            c.addProperty("multiple", Math.round(sum / 3f));
            JsonObject who = new JsonObject();
            who.addProperty("avatar", profile.avatar);
            who.addProperty("nickname", user.nickname);
            c.add("user", who);
            CourseHandlers.CourseData courses = CourseHandlers.data(store);
            synchronized (courses) {
                c.addProperty("id", courses.comments.size() + 1);
                courses.comments.add(0, c);
            }
            return Handler.ok("评价成功");
        }
    }

    static final class GetVocationList extends Call {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data) {
            return ok("ok", data.vocations);
        }
    }

    /** token, subjectIds (comma separated subject ids) */
    static final class SaveUserSubjects extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            List<Integer> known = new ArrayList<>();
            for (AccountData.Subject vocation : data.vocations) {
                for (AccountData.Subject subject : vocation.childList) known.add(subject.id);
            }
            List<Integer> chosen = new ArrayList<>();
            for (String id : (form.get("subjectIds") == null ? "" : form.get("subjectIds")).split(",")) {
                if (id.trim().isEmpty()) continue;
                try {
                    Integer subjectId = Integer.valueOf(id.trim());
                    if (!known.contains(subjectId)) return Handler.fail("科目不存在");
                    chosen.add(subjectId);
                } catch (NumberFormatException e) {
                    return Handler.fail("科目不存在");
                }
            }
            if (chosen.isEmpty()) return Handler.fail("请至少选择一个科目");
            profile.subjectIds = chosen;
            return Handler.ok("保存成功");
        }
    }

    /** token, sessionId, mobile, verificationCode (COMPLETE) */
    static final class CompleteInformation extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            String mobile = form.get("mobile");
            if (!isMobile(mobile)) return Handler.fail("请输入正确的手机号");
            Store.User owner = mobileOwner(store, data, mobile);
            if (owner != null && owner.id != user.id) return Handler.fail("该手机号已被绑定");
            AccountData.Code code = data.validCode(mobile, form.get("verificationCode"), "COMPLETE");
            if (code == null) return Handler.fail("验证码错误");
            data.codes.remove(code);
            profile.mobile = mobile;
            return Handler.ok("资料已完善");
        }
    }

    /** token, agentId (the user's own id), accountType (2 WeChat, 1 Alipay), account: binds or replaces that payout account */
    static final class BindAgentAccount extends UserCall {
        @Override
        Object answer(Map<String, String> form, Store store, AccountData data, Store.User user, AccountData.Profile profile) {
            if (!String.valueOf(user.id).equals(form.get("agentId"))) return Handler.fail("只能绑定自己的收款账户");
            String type = form.get("accountType");
            if (!"1".equals(type) && !"2".equals(type)) return Handler.fail("不支持的账户类型");
            if (empty(form.get("account"))) return Handler.fail("请输入收款账号");
            AccountData.AgentAccount bound = null;
            int lastId = 0;
            for (AccountData.AgentAccount a : data.agentAccounts) {
                lastId = Math.max(lastId, a.id);
                if (a.agentId == user.id && a.accountType == Integer.parseInt(type)) bound = a;
            }
            if (bound == null) {
                bound = new AccountData.AgentAccount();
                bound.id = lastId + 1;
                bound.agentId = user.id;
                bound.accountType = Integer.parseInt(type);
                data.agentAccounts.add(bound);
            }
            bound.account = form.get("account").trim();
            return Handler.ok("绑定成功");
        }
    }
}
