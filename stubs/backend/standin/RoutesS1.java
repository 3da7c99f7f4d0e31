/*
 * Stand-in backend routes for part s1 (account screens, wallet, comments and lists of ui/activity A-K).
 * Same conventions as Backend: one line an endpoint, data in seed.json.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static standin.Backend.*;

final class RoutesS1 {

    static void add() {
        // find password: SMS code to a registered number, then a new password with that code
        on("json/find_1_user_password.html", RoutesS1::sendCodeToUser);
        on("user/find_user_password.html", RoutesS1::sendCodeToUser);
        on("json/find_3_user_check_setting_password.html", RoutesS1::resetPassword);
        // invite code: the logged-in user's share code, none for a guest
        on("json/shareCode.html", r -> ok(obj("shareCode", new JsonPrimitive(r.user() == null ? "" : str(r.user(), "shareCode")))));
        // content check service (ui/Utils.kt): text against the banned words, pictures must be images
        on("image/text", r -> banned(r.get("text")) == null ? msg(200, "检测通过") : fail(201, "内容含有违规词：" + banned(r.get("text"))));
        on("image/review", RoutesS1::reviewImage);
        // own profile: each field is set on the token's user, who comes back whole as data.info
        on("json/user_update_name.html", update("name", "name"));
        on("json/vipUserUpdateName.html", r -> r.user() != null && num(r.user(), "viplevel") < 2
                ? fail(201, "会员才能使用此功能") : update("name", "name").handle(r));
        on("json/user_update_signature.html", update("signature", "signature"));
        on("json/user_update_occupation.html", update("occupation", "occupation"));
        on("json/user_update_email.html", update("email", "email"));
        on("json/user_update_address.html", update("imageAddress", "address"));
        on("json/user_update_birthday.html", update("birthday", "birthday"));
        on("json/user_update_sex.html", update("sex", "sex"));
        on("json/user_update_head1.html", Backend::upload);
        on("json/user_update_headtwo.html", update("imageAddress", "head"));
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

    static Handler update(String param, String field) {
        return r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail(1503, "登录已失效，请重新登录");
            }
            if (r.get(param) == null || r.get(param).trim().isEmpty()) {
                return fail(201, "内容不能为空");
            }
            user.addProperty(field, r.get(param).trim());
            return ok(obj("info", self(user)));
        };
    }

    static String banned(String text) {
        JsonObject hit = first("bannedWords", w -> text != null && text.contains(str(w, "word")));
        return hit == null ? null : str(hit, "word");
    }

    static JsonObject reviewImage(Req r) {
        for (byte[] file : r.files.values()) {
            try {
                if (ImageIO.read(new ByteArrayInputStream(file)) == null) {
                    return fail(201, "图片无法识别");
                }
            } catch (IOException e) {
                return fail(201, "图片无法识别");
            }
        }
        return r.files.isEmpty() ? fail(201, "没有图片") : msg(200, "检测通过");
    }
}
