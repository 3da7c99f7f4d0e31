/*
 * The stand-in's endpoints for the works tab's lists (精选 and by category and
 * form), the daily good poem, the user's membership, notifications and the user's poetry book. Each reads and
 * shapes the shared tables of Backend (poems, pictures, users, praises, collects, dailyPoems).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static standin.Backend.*;

final class RoutesWorksAndMembership {

    private RoutesWorksAndMembership() {
    }

    static void add() {
        // works tab: all works, works of a picture type, and of a picture type and a form
        on("json/choiceness.html", r -> works(r, p -> true));
        on("json/fenlei3.html", r -> works(r, p -> typeOf(p).equals(r.get("captiontypeId"))));
        on("json/fenleiList.html", r -> works(r, p -> typeOf(p).equals(r.get("captiontypeId"))
                && formOf(p) == r.num("type", 1)));
        // daily good poem: the cards up to a day, one day's card, and a poem's notes
        on("bang/dailyGoodPoemQi.do", r -> ok(daily(r).stream().collect(JsonArray::new, JsonArray::add, JsonArray::addAll)));
        on("bang/dailyGoodPoem.do", r -> {
            List<JsonObject> days = daily(r);
            return days.isEmpty() ? fail(201, "今天没有好诗") : ok(days.get(0));
        });
        on("bang/dailyGoodPoemParticulars.do", r -> {
            JsonObject poem = first("dailyPoems", d -> str(d, "id").equals(r.get("id")));
            return poem == null ? fail(201, "没有这首诗") : ok(poem);
        });
        // membership of the token's user: 200 with the order, 201 when not a member
        on("json/vipUserInfo.html", r -> {
            JsonObject user = r.user();
            if (user == null || num(user, "viplevel") == 0) {
                return fail(201, "您还不是会员");
            }
            JsonObject order = new JsonObject();
            order.addProperty("level", num(user, "viplevel"));
            order.addProperty("endTime", str(user, "vipEndTime"));
            return ok(obj("order", order));
        });
        // the rights of each tier (one, two, three), in the table's order
        on("vip/find", r -> {
            JsonObject data = new JsonObject();
            String[] tiers = {"one", "two", "three"};
            for (int level = 1; level <= 3; level++) {
                final int tier = level;
                JsonArray rights = new JsonArray();
                rows("vipRights", v -> num(v, "level") == tier).forEach(rights::add);
                data.add(tiers[level - 1], rights);
            }
            return ok(data);
        });
        // members by tier (初级, 高级, VIP) for the VIP zone's member list
        on("json/vipProduction3.html", r -> {
            JsonObject data = new JsonObject();
            for (int level = 1; level <= 3; level++) {
                final int tier = level;
                JsonArray users = new JsonArray();
                rows("users", u -> num(u, "viplevel") == tier).forEach(u -> users.add(userView(u)));
                data.add("user" + tier, users);
            }
            return ok(data);
        });
        // membership orders: Alipay and WeChat orders stay unpaid; earned diamonds pay at once
        on("json/createOrder.html", RoutesAccount.order("months", false));
        on("json/createOrderForWX.html", RoutesAccount.order("months", true));
        on("json/diamondPay.html", RoutesWorksAndMembership::diamondPay);
        // poetry societies by kind (grouptype 1 百花, 2 学生): those the user (uid) is in, then all
        on("group/baihuaPoetryClubExhibition.do", r -> societies(r, 1));
        on("group/communityPoetryClubShow.do", r -> societies(r, 2));
        // the user's notifications of one kind (pushType), with the sender's levels in starList; deleting one
        on("json/selectPushMessageList2.html", r -> notices(r, r.get("pushType")));
        on("json/delete_pushMessage.html", r -> r.user() == null ? fail(1503, "请先登录")
                : db.getAsJsonArray("pushMessages").remove(first("pushMessages", m -> num(m, "pushId") == r.num("id", -1)
                && num(m, "userId") == num(r.user(), "userId"))) ? msg(200, "删除成功") : fail(201, "没有这条消息"));
        // group-join notices; the owner's notices (通知): applications to the owner's groups, agreed or refused there
        on("json/getAddGroupMessage.html", r -> notices(r, "群消息"));
        on("json/inform.html", RoutesWorksAndMembership::applications);
        on("group/agreeToJoinTheGroup.do", r -> decide(r, 1));
        on("group/refuseToJoinGroup.do", r -> decide(r, 2));
        // my works: the poems a user (id) wrote, or those written to the user's pictures (filename Image)
        on("json/selectMyProduction3.html", r -> {
            int id = r.num("id", -1);
            JsonObject data = works(r, p -> "Image".equals(r.get("filename"))
                    ? picture(p) != null && num(picture(p), "userId") == id : num(p, "userId") == id).getAsJsonObject("data");
            data.getAsJsonArray("list").forEach(w -> w.getAsJsonObject().add("id", w.getAsJsonObject().get("pid")));
            JsonObject out = obj("Production", data.get("list"));
            out.add("DianZan", data.get("listpraisr"));
            out.add("ShouCang", data.get("listw"));
            out.add("Count", data.get("count"));
            return ok(out);
        });
        // who may see a user's works (choose: 0 all, 1 50, 2 100, 3 200 of them), and setting it
        on("json/shiListTopUser.html", r -> user(r.num("userid", -1)) == null ? fail(201, "用户不存在")
                : ok(obj("user", obj("choose", new com.google.gson.JsonPrimitive(str(user(r.num("userid", -1)), "choose"))))));
        on("json/choose.html", r -> {
            if (r.user() == null || r.num("type", -1) < 0 || r.num("type", -1) > 3) {
                return fail(201, "设置失败");
            }
            r.user().addProperty("choose", String.valueOf(r.num("type", 0)));
            return msg(200, "设置成功");
        });
        // a user's poetry books: the poems the user wrote (原创诗集), and the poems the user collected (藏诗合集)
        on("works/original", r -> book(r, p -> num(p, "userId") == r.num("id", 0)));
        on("works/findWorks", r -> book(r, p -> count("collects", c -> num(c, "userId") == r.num("id", 0)
                && num(c, "targetId") == num(p, "id")) > 0));
    }

    /** Pays a membership with earned diamonds (one a yuan): 2500 when there are too few. */
    static JsonObject diamondPay(Backend.Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return fail(1503, "请先登录");
        }
        int amount = r.num("amount", 0);
        int months = r.num("months", 0);
        int level = r.num("type", 0);
        if (amount <= 0 || months <= 0 || level < 1 || level > 3) {
            return fail(201, "订单信息有误");
        }
        JsonObject wallet = first("balances", w -> num(w, "userId") == num(user, "userId"));
        if (wallet == null || num(wallet, "diamonds") < amount) {
            return fail(2500, "钻石不足");
        }
        wallet.addProperty("diamonds", num(wallet, "diamonds") - amount);
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.MONTH, months);
        user.addProperty("viplevel", level);
        user.addProperty("vipDate", months);
        user.addProperty("vipEndTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        return msg(200, "购买成功");
    }

    /** The societies of one kind: joined (groupId, groupname, grouphead, descs) and all (gid or id, name or groupname, flowerHead or grouphead, counts). */
    static JsonObject societies(Backend.Req r, int kind) {
        int uid = r.num("uid", -1);
        JsonArray joined = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject g : rows("groups", g -> num(g, "grouptype") == kind)) {
            boolean member = g.has("members") && g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(uid));
            if (member) {
                JsonObject j = new JsonObject();
                j.add("groupId", g.get("groupId"));
                j.add("groupname", g.get("name"));
                j.add("grouphead", g.get("grouphead"));
                j.add("descs", g.get("descs"));
                joined.add(j);
            }
            JsonObject a = new JsonObject();
            a.add("gid", g.get("id"));
            a.add("name", g.get("name"));
            a.add("flowerHead", g.get("grouphead"));
            a.addProperty("usercount", g.has("members") ? g.getAsJsonArray("members").size() : 0);
            a.add("allcount", g.get("allcount"));
            a.addProperty("type", 2); // 2: its card can be opened from the list
            a.add("id", g.get("id")); // the student list reads id, grouphead and groupname
            a.add("grouphead", g.get("grouphead"));
            a.add("groupname", g.get("name"));
            all.add(a);
        }
        JsonObject data = obj("joined", joined);
        data.add("all", all);
        return ok(data);
    }

    /** The token's user's notifications of the asked kind, newest first: PushMessages and, for each, its sender's levels. */
    static JsonObject notices(Backend.Req r, String kind) {
        JsonObject me = r.user();
        if (me == null) {
            return fail(1503, "请先登录");
        }
        List<JsonObject> rows = rows("pushMessages", m -> num(m, "userId") == num(me, "userId")
                && str(m, "pushType").equals(kind));
        rows.sort(byNum("pushId").reversed());
        JsonArray pushes = new JsonArray();
        JsonArray stars = new JsonArray();
        for (JsonObject m : rows) {
            JsonObject push = m.deepCopy();
            JsonObject from = user(num(m, "usertwo"));
            push.addProperty("pushcreatetime", str(m, "createDateTime"));
            push.addProperty("userName", from == null ? "" : str(from, "name"));
            push.addProperty("userHead", from == null ? "" : str(from, "head"));
            pushes.add(push);
            stars.add(from == null ? new JsonObject() : userView(from));
        }
        JsonObject data = obj("PushMessages", pushes);
        data.add("starList", stars);
        return ok(data);
    }

    /**
     * Applications to join the groups the token's user owns (flag 9; productionid 0 open, 1 agreed, 2 refused), then the
     * user's 通知 notifications (a group-creation request to approve, flag 6); no updates.
     */
    static JsonObject applications(Backend.Req r) {
        JsonObject me = r.user();
        if (me == null) {
            return fail(1503, "请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : rows("groupApplications", a -> first("groups", g -> num(g, "id") == num(a, "gid")
                && num(g, "ownerId") == num(me, "userId")) != null)) {
            JsonObject from = user(num(a, "uid"));
            JsonObject v = new JsonObject();
            v.addProperty("flag", 9);
            v.addProperty("commentid", str(a, "id"));
            v.addProperty("pushId", str(a, "id"));
            v.addProperty("captionid", str(a, "uid"));
            v.addProperty("productionid", num(a, "state"));
            v.addProperty("pushcontent", str(a, "count"));
            v.addProperty("pushcreatetime", str(a, "createDateTime"));
            v.addProperty("userName", from == null ? "" : str(from, "name"));
            v.addProperty("userHead", from == null ? "" : str(from, "head"));
            list.add(v);
        }
        for (JsonObject m : rows("pushMessages", m -> num(m, "userId") == num(me, "userId") && "通知".equals(str(m, "pushType")))) {
            JsonObject v = m.deepCopy(), from = user(num(m, "usertwo"));
            v.addProperty("pushcreatetime", str(m, "createDateTime"));
            v.addProperty("userName", from == null ? "" : str(from, "name"));
            v.addProperty("userHead", from == null ? "" : str(from, "head"));
            list.add(v);
        }
        JsonObject data = obj("user", list);
        data.add("gengxin", new JsonArray());
        return ok(data);
    }

    /** Agrees to (1: the applicant joins the group) or refuses (2) an open application (id). */
    static JsonObject decide(Backend.Req r, int state) {
        JsonObject a = first("groupApplications", x -> str(x, "id").equals(r.get("id")));
        if (a == null || num(a, "state") != 0) {
            return fail(201, a == null ? "申请不存在" : "该申请已处理");
        }
        JsonObject g = first("groups", x -> num(x, "id") == num(a, "gid"));
        if (state == 1 && g.getAsJsonArray("members").size() >= num(g, "allcount")) {
            return fail(202, "该群人数已满");
        }
        a.addProperty("state", state);
        if (state == 1) {
            g.getAsJsonArray("members").add(num(a, "uid"));
        }
        return msg(200, state == 1 ? "已同意加入" : "已拒绝加入");
    }

    /** The poem's picture type (the picture's typeid), "" without a picture. */
    static String typeOf(JsonObject poem) {
        JsonObject pic = picture(poem);
        return pic == null ? "" : str(pic, "typeid");
    }

    /** The poem's form: 1 modern (the default), 2 classical, 3 ci and fu, 4 acrostic. */
    static int formOf(JsonObject poem) {
        return poem.has("type") ? num(poem, "type") : 1;
    }

    static JsonObject picture(JsonObject poem) {
        return first("pictures", p -> num(p, "captionId") == num(poem, "captionId"));
    }

    static JsonObject user(int id) {
        return first("users", u -> num(u, "userId") == id);
    }

    /** A page of works, newest first, with whether the asking user praised and collected each. */
    static JsonObject works(Backend.Req r, Predicate<JsonObject> keep) {
        List<JsonObject> rows = rows("poems", keep);
        rows.sort(byNum("id").reversed());
        int size = Math.max(1, r.num("pageSize", 10));
        int from = Math.max(0, (r.num("pageNum", 1) - 1) * size);
        rows = rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
        JsonObject me = r.user();
        int myId = me == null ? -1 : num(me, "userId");
        JsonArray list = new JsonArray();
        JsonArray praised = new JsonArray();
        JsonArray collected = new JsonArray();
        for (JsonObject poem : rows) {
            list.add(work(poem));
            praised.add(count("praises", x -> num(x, "userId") == myId && num(x, "targetId") == num(poem, "id")) > 0);
            collected.add(count("collects", x -> num(x, "userId") == myId && num(x, "targetId") == num(poem, "id")) > 0);
        }
        JsonObject data = obj("list", list);
        data.add("listpraisr", praised);
        data.add("listw", collected);
        data.addProperty("count", rows("poems", keep).size());
        return ok(data);
    }

    /** A work under the keys the works lists read: userOneName and useridtwo the picture's maker, userTwoName and useridone the poet. */
    static JsonObject work(JsonObject poem) {
        JsonObject v = new JsonObject();
        JsonObject pic = picture(poem);
        JsonObject poet = user(num(poem, "userId"));
        v.add("pid", poem.get("id"));
        v.add("content", poem.get("content"));
        v.add("contentcht", poem.has("contentcht") ? poem.get("contentcht") : poem.get("content"));
        v.add("createDateTime", poem.get("createDateTime"));
        v.addProperty("praiseCount", count("praises", x -> num(x, "targetId") == num(poem, "id")));
        v.addProperty("commentCount", count("comments", c -> num(c, "captionId") == num(poem, "captionId")));
        v.addProperty("shareCount", count("shares", x -> num(x, "captionId") == num(poem, "id")));
        v.addProperty("worksCount", count("collects", x -> num(x, "targetId") == num(poem, "id")));
        v.addProperty("useridone", num(poem, "userId"));
        if (pic != null) {
            JsonObject painter = user(num(pic, "userId"));
            v.add("imageAddress", pic.get("imageAddress"));
            v.addProperty("captiontypeId", num(pic, "typeid"));
            v.addProperty("useridtwo", num(pic, "userId"));
            v.addProperty("userOneName", painter == null ? "" : str(painter, "name"));
        }
        if (poet != null) {
            v.add("userTwoName", poet.get("name"));
            v.add("head", poet.get("head"));
            v.add("thirdHead", poet.get("thirdHead"));
            v.addProperty("starlevel", str(poet, "starlevel"));
        }
        return v;
    }

    /** The daily good poems up to the day asked for (shijian, yyyy-MM-dd; today without it), latest first. */
    static List<JsonObject> daily(Backend.Req r) {
        String day = r.get("shijian") == null || r.get("shijian").isEmpty()
                ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : r.get("shijian").trim();
        List<JsonObject> days = rows("dailyPoems", d -> str(d, "shijian").compareTo(day) <= 0);
        days.sort((a, b) -> str(b, "shijian").compareTo(str(a, "shijian")));
        return days;
    }

    /** A page of a user's poems as the poetry book shows them. */
    static JsonObject book(Backend.Req r, Predicate<JsonObject> keep) {
        List<JsonObject> rows = rows("poems", keep);
        rows.sort(byNum("id"));
        int size = Math.max(1, r.num("size", 50));
        int from = Math.max(0, (r.num("page", 1) - 1) * size);
        JsonArray out = new JsonArray();
        for (JsonObject poem : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            JsonObject v = new JsonObject();
            JsonObject pic = picture(poem);
            JsonObject poet = user(num(poem, "userId"));
            v.add("id", poem.get("id"));
            v.addProperty("userId", num(poem, "userId"));
            String content = str(poem, "content");
            // a poem is its title, a blank line and its lines
            v.addProperty("title", content.split("\n")[0]);
            v.add("content", poem.get("content"));
            v.add("contentcht", poem.has("contentcht") ? poem.get("contentcht") : poem.get("content"));
            v.add("createDateTime", poem.get("createDateTime"));
            if (pic != null) {
                JsonObject painter = user(num(pic, "userId"));
                v.add("imageAddress", pic.get("imageAddress"));
                v.addProperty("captiontypeId", num(pic, "typeid"));
                v.addProperty("useroneName", painter == null ? "" : str(painter, "name"));
            }
            v.addProperty("usertwoname", poet == null ? "" : str(poet, "name"));
            out.add(v);
        }
        return ok(out);
    }
}
