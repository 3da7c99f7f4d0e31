/*
 * Stand-in backend routes for part s1 (account screens, wallet, comments and lists of ui/activity A-K).
 * Same conventions as Backend: one line an endpoint, data in seed.json.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

import static standin.Backend.*;

final class RoutesS1 {

    static void add() {
        // find password: SMS code to a registered number, then a new password with that code
        on("json/find_1_user_password.html", RoutesS1::sendCodeToUser);
        on("user/find_user_password.html", RoutesS1::sendCodeToUser);
        on("json/find_3_user_check_setting_password.html", RoutesS1::resetPassword);
        // invite code: the logged-in user's share code, none for a guest
        on("json/shareCode.html", r -> ok(obj("shareCode", new JsonPrimitive(r.user() == null ? "" : str(r.user(), "shareCode")))));
        try {
            UPLOADS.put("image.validateImages", placeholder("image.validateImages"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject sendCodeToUser(Req r) {
        return byPhone(r) == null ? fail(1001, "该手机号码还没有注册") : sendCode(r);
    }

    static JsonObject resetPassword(Req r) {
        JsonObject user = byPhone(r);
        if (user == null) {
            return fail(1001, "该手机号码还没有注册");
        }
        if (!checkCode(str(user, "registerPhoneNumber"), r.get("code"))) {
            return fail(1004, "短信验证码填写错误");
        }
        user.addProperty("password", String.valueOf(r.get("password")));
        return ok(obj("info", self(user)));
    }
}
