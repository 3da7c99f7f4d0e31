package standin;

import com.google.gson.JsonObject;

import static standin.Backend.*;

/** Endpoints of the s2 screens (login, settings, about, poem detail and "me" screens). */
final class RoutesS2 {

    private RoutesS2() {
    }

    static void add() {
        // about us: the pages' images
        on("json/about_me.html", r -> ok(obj("image", list("aboutImages").handle(r).get("data"))));
        // the profile a new account fills in after its first login (EditInforAty)
        on("user/basic_information.do", r -> {
            String phone = String.valueOf(r.get("registerPhoneNumber")).trim();
            JsonObject user = first("users", u -> phone.equals(str(u, "registerPhoneNumber")));
            if (user == null) {
                return fail(1001, "该手机号码还没有注册");
            }
            user.addProperty("name", r.get("name"));
            user.addProperty("sex", r.get("sex"));
            return ok(obj("info", self(user)));
        });
        // log out: forgets the phone id the push service bound to the account
        on("json/updatephoneuserid.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            me.remove("phoneUserid");
            return msg(200, "Success");
        });
    }
}
