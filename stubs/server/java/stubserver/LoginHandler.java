/* Part of the stand-in for the app's REST backend: POST api/user/login (account, password). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class LoginHandler implements Handler {
    @Override
    public Object handle(Map<String, String> form, Store store) {
        Store.User user = store.userByAccount(form.get("account"));
        if (user == null || !user.password.equals(form.get("password"))) {
            return Handler.fail("账号或密码错误");
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("id", user.id);
        entity.addProperty("nickname", user.nickname);
        JsonObject answer = Handler.ok("登录成功");
        answer.add("entity", entity);
        answer.addProperty("sessionId", store.issueToken(user));
        return answer;
    }
}
