/*
 * Stand-in backend routes for the account screens, wallet, comments and lists of ui/activity A-K.
 * Same conventions as Backend: one line an endpoint, data in seed.json.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static standin.Backend.*;

final class RoutesAccount {

    static void add() {
        // find password: SMS code to a registered number, then a new password with that code
        on("json/find_1_user_password.html", RoutesAccount::sendCodeToUser);
        on("user/find_user_password.html", RoutesAccount::sendCodeToUser);
        on("json/find_3_user_check_setting_password.html", RoutesAccount::resetPassword);
        // invite code: the logged-in user's share code, none for a guest
        on("json/shareCode.html", r -> ok(obj("shareCode", new JsonPrimitive(r.user() == null ? "" : str(r.user(), "shareCode")))));
        // content check service (ui/Utils.kt): text against the banned words, pictures must be images
        on("image/text", r -> banned(r.get("text")) == null ? msg(200, "检测通过") : fail(201, "内容含有违规词：" + banned(r.get("text"))));
        on("image/review", RoutesAccount::reviewImage);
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
        // wallet: balances travel in msg as "canSign.signDays.coins.diamondsBought.diamondsEarned.rosesBought.rosesEarned"
        on("json/strutsIntegral2.html", RoutesAccount::balances);
        on("json/strutsIntegral3.html", RoutesAccount::balances);
        on("json/jifenlist.html", r -> wallet(r) == null ? fail(1503, "请先登录") : ok(obj("sumjf", wallet(r).get("coins"))));
        on("json/changeJin.html", toDiamonds("coins", 10, "金币数量不足"));
        on("json/changeRose.html", toDiamonds("roseIncome", 20, "收益玫瑰不足"));
        on("json/GoldExchangeRose.html", RoutesAccount::coinsToRoses);
        // orders for roses and diamonds: kept unpaid; nothing here ever marks one paid
        on("json/buyRose.html", order("roseCount", false));
        on("json/buyRoseForWX.html", order("roseCount", true));
        on("json/buyDiamond.html", order("diamond", false));
        on("json/buyDiamondForWX.html", order("diamond", true));
        // bind a phone number to the logged-in account with the SMS code (sent as registerPhoneImei)
        on("user/binding_phone.do", RoutesAccount::bindPhone);
        // a user's caption poems and pictures, paged, and deleting one's own
        on("json/selectMyCaptioncomment2.html", list("poems").match("userId", "id").order(byNum("id")).view(RoutesAccount::captionPoem)
                .paged().in("CaptioncommentList"));
        on("json/deletecomment.html", own("poems", "id"));
        on("json/list_user_caption.html", list("pictures").match("userId", "id").order(byNum("captionId")).paged().in("listInfo"));
        on("json/deleteCaption.html", own("pictures", "captionId"));
        // change password with the old one (sent as code); feedback kept with its sender
        on("json/updatePwd.html", RoutesAccount::changePassword);
        on("json/messageBoard.html", RoutesAccount::feedback);
        // award posters of one kind: 1 poets, 2 excellent poets, 3 good works
        on("bang/poetPosterList.do", list("posters").match("type", "type"));
        // the message board between a user and the team: the user's own thread, oldest first, 12 a page
        on("json/messageList.html", r -> r.user() == null ? fail(1503, "请先登录")
                : list("boardMessages").where(m -> num(m, "userid") == num(r.user(), "userId")).paged().in("messagelist").handle(r));
        on("json/addMessage.html", RoutesAccount::addMessage);
        // a short poem written for a picture
        on("json/mix_ShortShi.html", RoutesAccount::addShortPoem);
        // honoured poets: sun, moon and star poets by starlevel 3, 2 and 1
        on("json/excellentPoet_Top2.html", r -> {
            JsonObject data = new JsonObject();
            String[] groups = {"startPoet", "moonPoet", "sunPoet"};
            for (int level = 1; level <= 3; level++) {
                int l = level;
                data.add(groups[level - 1], list("users").where(u -> num(u, "starlevel") == l).view(RoutesAccount::poet).handle(r).get("data"));
            }
            return ok(data);
        });
        // fine verses (beauties): the list, one verse with its poet and the poet's other verses, collecting
        on("json/queryBeauty.html", r -> "1".equals(r.get("type")) ? list("beauties").view(v -> beauty(v, r)).paged().in("verse").handle(r)
                : ok(obj("user", arrayOf(list("users").where(u -> count("beauties", v -> num(v, "userid") == num(u, "userId")) > 0)
                .view(RoutesAccount::poet).handle(r).get("data")))));
        on("json/userByBeauty2.html", RoutesAccount::beautyDetail);
        on("json/beautyCollectList.html", r -> list("beautyCollects").match("userid", "userid").view(c -> {
            JsonObject v = beauty(first("beauties", b -> num(b, "id") == num(c, "beautyid")), r);
            v.add("beautyid", c.get("beautyid"));
            return v;
        }).in("beautyCollect").handle(r));
        on("json/beautyCollect.html", collectBeauty(true));
        on("json/delBeautyCollect.html", collectBeauty(false));
        // whether the token's user follows a user (isguanzhu), and whether they follow each other (isFriend)
        on("json/isFollow.html", r -> {
            JsonObject data = new JsonObject();
            int me = r.user() == null ? -1 : num(r.user(), "userId");
            int other = r.num("userid", -1);
            data.addProperty("isguanzhu", first("follows", f -> num(f, "userId") == me && num(f, "targetId") == other) != null);
            data.addProperty("isFriend", data.get("isguanzhu").getAsBoolean()
                    && first("follows", f -> num(f, "userId") == other && num(f, "targetId") == me) != null);
            return ok(data);
        });
        // one work, a user's collected works (uncollecting one), and the comments on a work with their replies
        on("json/getProduction.html", r -> production(r, p -> str(p, "id").equals(r.get("id")), false));
        on("json/selectMyWorks3.html", r -> production(r, p -> count("collects", c -> num(c, "userId") == r.num("id", -1)
                && num(c, "targetId") == num(p, "id")) > 0, true));
        on("json/deleteWorks1.html", r -> {
            JsonObject row = r.user() == null ? null : first("collects", c -> num(c, "userId") == num(r.user(), "userId")
                    && str(c, "targetId").equals(r.get("id")));
            if (row == null) {
                return fail(201, "没有收藏这首作品");
            }
            db.getAsJsonArray("collects").remove(row);
            return msg(200, "取消收藏成功");
        });
        on("json/select_comment.html", RoutesAccount::workComments);
        on("json/workReview.html", r -> ok(obj("productionComment", list("workComments").match("workId", "Captionid")
                .where(c -> num(c, "parentId") == 0).view(RoutesAccount::review).handle(r).get("data"))));
        on("json/productionComment.html", r -> comment(r, null));
        on("json/productionComment1.html", r -> comment(r, "chang"));
        on("json/replyWorkReview.html", r -> comment(r, "id"));
        // the feihualing leaderboard: 10 points for each level a user cleared, highest first, 10 a page
        on("bang/fengyunbang.do", RoutesAccount::fengyunbang);
        // the poems a user has read (their readings, newest first), as works
        on("json/userReadPoems.html", list("readings").match("userId", "userid").order(byNum("id")).view(x -> {
            JsonObject v = RoutesWorksAndMembership.work(first("poems", p -> num(p, "id") == num(x, "poemId")));
            v.add("id", x.get("poemId"));
            return v;
        }).paged());
        // a comment on a fine verse, and a reply to one (listed among the verse's comments)
        on("json/beautyComment.html", r -> beautyComment(r, first("beauties", b -> str(b, "id").equals(r.get("beautyid"))), r.get("content")));
        on("json/replyComment.html", r -> {
            JsonObject to = first("beautyComments", c -> str(c, "id").equals(r.get("commentid")));
            return beautyComment(r, to == null ? null : first("beauties", b -> num(b, "id") == num(to, "beautyid")), r.get("reply"));
        });
        // friends' activity: pictures posted by the users the token's user follows, newest first
        on("json/friendDynamic.html", r -> list("pictures").where(p -> r.user() != null && count("follows", f ->
                num(f, "userId") == num(r.user(), "userId") && num(f, "targetId") == num(p, "userId")) > 0)
                .order(byNum("captionId")).view(p -> {
                    JsonObject v = userView(first("users", u -> num(u, "userId") == num(p, "userId")));
                    p.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
                    v.add("captiontypeId", p.get("typeid"));
                    return v;
                }).paged().in("list").handle(r));
        // contribution ranking: the users with works in the asked year, month and week (blank: all), most works first
        on("json/ContributionTop.html", r -> {
            java.util.List<JsonObject> poems = RoutesMeAndRankings.periodPoems(r);
            java.util.function.ToIntFunction<JsonObject> works = u -> (int) poems.stream().filter(p -> num(p, "userId") == num(u, "userId")).count();
            java.util.List<JsonObject> users = rows("users", u -> works.applyAsInt(u) > 0);
            users.sort(java.util.Comparator.comparingInt(works).reversed());
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            users.forEach(u -> out.add(poet(u)));
            return RoutesMeAndRankings.ranking(RoutesMeAndRankings.named(r), out, obj("users", out));
        });
        // a group PK's two sides, for sharing
        on("pk/shareInfo.do", r -> {
            JsonObject pk = first("pkGroups", p -> str(p, "id").equals(String.valueOf(r.get("pkid")).trim()));
            if (pk == null) {
                return fail(201, "PK不存在");
            }
            JsonObject data = pk.deepCopy();
            for (String side : new String[]{"redgroup", "bluegroup"}) {
                JsonObject g = first("groups", x -> num(x, "id") == num(pk, side + "id"));
                JsonObject v = g == null ? new JsonObject() : g.deepCopy();
                v.add("groupname", v.get("name"));
                data.add(side, v);
            }
            return ok(data);
        });
        // comments on a poem (pid) with their replies (replyTo: the comment's pcid)
        on("json/poetryCommentList.html", r -> ok(obj("poetryComment", list("poetryComments").match("pid", "id")
                .where(c -> num(c, "replyTo") == 0).view(c -> {
                    JsonObject v = c.deepCopy();
                    v.add("user", arrayOf(commenter(c)));
                    v.add("reply", list("poetryComments").where(x -> num(x, "replyTo") == num(c, "pcid")).view(x -> {
                        JsonObject reply = obj("replycontent", x.get("commentcontent"));
                        reply.add("createdate", x.get("createdate"));
                        reply.add("user", arrayOf(commenter(x)));
                        return reply;
                    }).handle(r).get("data"));
                    return v;
                }).handle(r).get("data"))));
        on("json/addPoetryComment.html", r -> poetryComment(r, r.num("id", 0), 0));
        on("json/poetryReply.html", r -> {
            JsonObject to = first("poetryComments", c -> str(c, "pcid").equals(r.get("id")));
            return to == null ? fail(201, "评论不存在") : poetryComment(r, num(to, "pid"), num(to, "pcid"));
        });
        // the short poems written for one picture post (sid), newest first, with whether the token's user praised each
        on("json/andriodlist_mix_ShortShi.html", r -> {
            java.util.List<JsonObject> poems = rows("shortPoems", x -> str(x, "sid").equals(r.get("id")));
            poems.sort(byNum("scId").reversed());
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            com.google.gson.JsonArray praised = new com.google.gson.JsonArray();
            for (JsonObject sc : poems) {
                JsonObject u = first("users", x -> num(x, "userId") == num(sc, "userId"));
                JsonObject v = u == null ? new JsonObject() : userView(u);
                JsonObject shown = sc.deepCopy();
                shown.add("userName", sc.get("name"));
                shown.add("createTime", sc.get("createDateTime"));
                shown.add("head", u == null ? null : u.get("head"));
                v.add("sc", shown);
                v.add("list", new com.google.gson.JsonArray());
                list.add(v);
                praised.add(false);
            }
            JsonObject data = obj("sclist", list);
            data.add("listpraisr", praised);
            return ok(data);
        });
        // who shared and who praised a short-poem work (did), newest first, 20 a page
        on("json/listShortdzan.html", r -> RoutesMeAndRankings.whoDid(r, "shortPraises", "did", "duser", "dtime"));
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

    /** The token user's wallet row, made empty on first use. */
    static JsonObject wallet(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return null;
        }
        JsonObject w = first("balances", x -> num(x, "userId") == num(user, "userId"));
        if (w == null) {
            w = new JsonObject();
            w.add("userId", user.get("userId"));
            for (String k : new String[]{"coins", "diamond", "diamonds", "roses", "roseIncome", "signDays"}) {
                w.addProperty(k, 0);
            }
            db.getAsJsonArray("balances").add(w);
        }
        return w;
    }

    static JsonObject balances(Req r) {
        JsonObject w = wallet(r);
        if (w == null) {
            return fail(1503, "请先登录");
        }
        boolean signed = now().substring(0, 10).equals(str(w, "signedOn"));
        return msg(200, String.join(".", signed ? "0" : "1", str(w, "signDays"), str(w, "coins"),
                str(w, "diamond"), str(w, "diamonds"), str(w, "roses"), str(w, "roseIncome")));
    }

    /**
     * The app sends the balance of field (chang) and the bought diamonds it computed; they stand only if rate of
     * field went for each new diamond (10 coins, or 20 earned roses), else refusal answers.
     */
    static Handler toDiamonds(String field, int rate, String refusal) {
        return r -> {
            JsonObject w = wallet(r);
            if (w == null) {
                return fail(1503, "请先登录");
            }
            int left = r.num("chang", -1);
            int diamonds = r.num("diamond", -1);
            int spent = num(w, field) - left;
            if (left < 0 || diamonds <= num(w, "diamond") || spent != (diamonds - num(w, "diamond")) * rate) {
                return fail(201, refusal);
            }
            w.addProperty(field, left);
            w.addProperty("diamond", diamonds);
            return msg(200, "兑换成功");
        };
    }

    /** 10 gold coins make one rose. */
    static JsonObject coinsToRoses(Req r) {
        JsonObject w = wallet(r);
        if (w == null) {
            return fail(1503, "请先登录");
        }
        int gold = r.num("gold", 0);
        if (gold <= 0 || gold % 10 != 0 || gold > num(w, "coins")) {
            return fail(201, "金币数量不足");
        }
        w.addProperty("coins", num(w, "coins") - gold);
        w.addProperty("roses", num(w, "roses") + gold / 10);
        return msg(200, "兑换成功");
    }

    /** Records an unpaid order; data.order is the Alipay order text, or for WeChat the JSON HPay reads. */
    static Handler order(String countParam, boolean wechat) {
        return r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail(1503, "请先登录");
            }
            if (r.num(countParam, 0) <= 0 || r.num("amount", 0) <= 0) {
                return fail(201, "订单信息有误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", nextId("orders", "id"));
            order.add("userId", user.get("userId"));
            order.addProperty("goods", countParam);
            order.addProperty("count", r.num(countParam, 0));
            order.addProperty("amount", r.num("amount", 0));
            order.addProperty("paid", false);
            db.getAsJsonArray("orders").add(order);
            String no = "S1" + str(order, "id");
            if (!wechat) {
                // This order text holds only the trade number, subject and amount, with no app id,
                // method or signature. Alipay's app payment expects an order string that the
                // merchant's server has signed, so a real Alipay client would not accept this text
                // as it stands.
                return ok(obj("order", new JsonPrimitive("out_trade_no=" + no + "&subject=" + countParam + "x" + str(order, "count")
                        + "&total_amount=" + str(order, "amount"))));
            }
            JsonObject pay = new JsonObject();
            // The app id, merchant id, nonce and signature are all the fixed text "standin" here.
            // In WeChat Pay's app payment these come from the merchant's account and the prepay
            // call, and the sign is computed over the other fields with the merchant key, so no
            // real WeChat Pay client would accept this request.
            for (String k : new String[]{"appid", "partnerid", "noncestr", "sign"}) {
                pay.addProperty(k, "standin");
            }
            pay.addProperty("prepayid", no);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(obj("order", new JsonPrimitive(pay.toString())));
        };
    }

    static JsonObject bindPhone(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return fail(201, "token失效");
        }
        String phone = String.valueOf(r.get("phoneNumber")).trim();
        JsonObject owner = byPhone(r);
        if (owner != null && owner != user) {
            return fail(203, "该手机已绑定用户");
        }
        if (!checkCode(phone, r.get("registerPhoneImei"))) {
            return fail(204, "验证码错误");
        }
        user.addProperty("registerPhoneNumber", phone);
        user.addProperty("phone", phone);
        return msg(200, "绑定成功");
    }

    static JsonObject captionPoem(JsonObject poem) {
        JsonObject v = new JsonObject();
        v.add("captionCommentId", poem.get("id"));
        for (String k : new String[]{"content", "contentcht", "createDateTime"}) {
            v.add(k, poem.get(k));
        }
        return v;
    }

    /** Deletes the row whose id field is the parameter id, when the token's user owns it. */
    static Handler own(String table, String idField) {
        return r -> {
            JsonObject user = r.user();
            if (user == null) {
                return fail(1503, "请先登录");
            }
            JsonObject row = first(table, x -> str(x, idField).equals(r.get("id")) && num(x, "userId") == num(user, "userId"));
            if (row == null) {
                return fail(201, "没有这条记录");
            }
            db.getAsJsonArray(table).remove(row);
            return msg(200, "删除成功");
        };
    }

    static JsonObject changePassword(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return fail(1503, "登录已失效，请重新登录");
        }
        if (!String.valueOf(r.get("code")).equals(str(user, "password"))) {
            return fail(1212, "原密码不正确");
        }
        if (r.get("password") == null || r.get("password").length() < 6) {
            return fail(201, "密码不能低于6位");
        }
        user.addProperty("password", r.get("password"));
        return msg(200, "密码修改成功");
    }

    static JsonObject feedback(Req r) {
        JsonObject user = r.user();
        String content = r.get("content");
        if (user == null) {
            return fail(1503, "请先登录");
        }
        if (content == null || content.trim().isEmpty() || content.length() > 200) {
            return fail(201, "反馈内容不能为空且不超过200字");
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("userId"));
        row.addProperty("email", String.valueOf(r.get("email")));
        row.addProperty("content", content);
        row.addProperty("createDateTime", now());
        if (!db.has("feedback")) {
            db.add("feedback", new com.google.gson.JsonArray());
        }
        db.getAsJsonArray("feedback").add(row);
        return msg(200, "感谢您的反馈");
    }

    static JsonObject addMessage(Req r) {
        JsonObject user = r.user();
        if (user == null) {
            return fail(1503, "请先登录");
        }
        if (r.get("content") == null || r.get("content").trim().isEmpty()) {
            return fail(201, "内容不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgid", nextId("boardMessages", "msgid"));
        m.add("userid", user.get("userId"));
        m.add("pushuserid", user.get("userId"));
        m.add("pushusername", user.get("name"));
        m.add("head", user.get("head"));
        m.addProperty("content", r.get("content").trim());
        m.addProperty("pushTime", now());
        db.getAsJsonArray("boardMessages").add(m);
        return msg(200, "留言成功");
    }

    static JsonObject addShortPoem(Req r) {
        JsonObject user = r.user();
        String content = r.get("content");
        if (user == null && r.get("userid") == null) {
            return fail(1503, "请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(201, "内容不能为空");
        }
        JsonObject poem = new JsonObject();
        poem.addProperty("scId", nextId("shortPoems", "scId"));
        poem.addProperty("sid", r.num("id", 0));
        poem.addProperty("userId", r.num("userid", user == null ? 0 : num(user, "userId")));
        poem.addProperty("name", String.valueOf(r.get("name")));
        poem.addProperty("content", content);
        poem.addProperty("imageAddress", String.valueOf(r.get("imageAddress")));
        poem.addProperty("createDateTime", now());
        if (!db.has("shortPoems")) {
            db.add("shortPoems", new com.google.gson.JsonArray());
        }
        db.getAsJsonArray("shortPoems").add(poem);
        return msg(200, "配诗成功");
    }

    /** A poet as the honour lists read one: the user, the signature as info, the newest poem as content. */
    static JsonObject poet(JsonObject u) {
        JsonObject v = userView(u);
        v.add("userid", u.get("userId"));
        v.add("info", u.get("signature"));
        rows("poems", p -> num(p, "userId") == num(u, "userId")).stream().max(byNum("id"))
                .ifPresent(p -> v.add("content", p.get("content")));
        return v;
    }

    /** A fine verse with its counts; yon is 1 when the token's user collected it. */
    static JsonObject beauty(JsonObject b, Req r) {
        JsonObject v = b.deepCopy();
        int me = r.user() == null ? -1 : num(r.user(), "userId");
        v.addProperty("commentcount", count("beautyComments", c -> num(c, "beautyid") == num(b, "id")));
        v.addProperty("collectcount", count("beautyCollects", c -> num(c, "beautyid") == num(b, "id")));
        v.addProperty("yon", count("beautyCollects", c -> num(c, "beautyid") == num(b, "id") && num(c, "userid") == me));
        return v;
    }

    static JsonObject beautyDetail(Req r) {
        JsonObject b = first("beauties", x -> str(x, "id").equals(r.get("id")));
        JsonObject poet = b == null ? null : first("users", u -> num(u, "userId") == num(b, "userid"));
        if (poet == null) {
            return fail(201, "没有这条佳句");
        }
        JsonObject user = info(poet);
        user.add("userid", poet.get("userId"));
        JsonObject data = obj("user", arrayOf(user));
        data.add("verse", beauty(b, r));
        data.add("verses", list("beauties").where(x -> num(x, "userid") == num(b, "userid") && x != b).view(x -> beauty(x, r)).handle(r).get("data"));
        return ok(data);
    }

    /** Collects (on) or uncollects a verse for the token's user; data.count is the verse's collect count after. */
    static Handler collectBeauty(boolean on) {
        return r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            int id = r.num("beautyid", -1);
            JsonObject row = first("beautyCollects", c -> num(c, "beautyid") == id && num(c, "userid") == num(me, "userId"));
            if (first("beauties", b -> num(b, "id") == id) == null || on == (row != null)) {
                return fail(201, on ? "已经收藏" : "没有收藏");
            }
            if (on) {
                JsonObject c = new JsonObject();
                c.add("userid", me.get("userId"));
                c.addProperty("beautyid", id);
                db.getAsJsonArray("beautyCollects").add(c);
            } else {
                db.getAsJsonArray("beautyCollects").remove(row);
            }
            return ok(obj("count", new JsonPrimitive(count("beautyCollects", c -> num(c, "beautyid") == id))));
        };
    }

    /** Works (poems) as data.Production with DianZan and ShouCang: whether the token's user praised and collected each. */
    static JsonObject production(Req r, java.util.function.Predicate<JsonObject> keep, boolean paged) {
        java.util.List<JsonObject> poems = rows("poems", keep);
        poems.sort(byNum("id").reversed());
        if (poems.isEmpty() && !paged) {
            return fail(201, "作品不存在");
        }
        int size = Math.max(1, r.num("pageSize", 10));
        int from = paged ? Math.max(0, (r.num("pageNum", 1) - 1) * size) : 0;
        int me = r.user() == null ? -1 : num(r.user(), "userId");
        com.google.gson.JsonArray works = new com.google.gson.JsonArray();
        com.google.gson.JsonArray praised = new com.google.gson.JsonArray();
        com.google.gson.JsonArray collected = new com.google.gson.JsonArray();
        for (JsonObject poem : poems.subList(Math.min(from, poems.size()), Math.min(from + size, poems.size()))) {
            JsonObject v = RoutesWorksAndMembership.work(poem);
            v.add("id", poem.get("id"));
            v.add("contenttcht", v.get("contentcht"));
            v.addProperty("commentCount", count("workComments", c -> num(c, "workId") == num(poem, "id")));
            for (String k : new String[]{"worksCount", "dingzhishi", "festival", "backgroundImage", "useridtwo", "captiontypeId"}) {
                v.addProperty(k, num(v, k));
            }
            works.add(v);
            praised.add(count("praises", x -> num(x, "userId") == me && num(x, "targetId") == num(poem, "id")) > 0);
            collected.add(count("collects", x -> num(x, "userId") == me && num(x, "targetId") == num(poem, "id")) > 0);
        }
        JsonObject data = obj("Production", works);
        data.add("DianZan", praised);
        data.add("ShouCang", collected);
        return ok(data);
    }

    /** A work's comments and replies, oldest first, as data.content with the commenters' levels in data.startList. */
    static JsonObject workComments(Req r) {
        com.google.gson.JsonArray content = new com.google.gson.JsonArray();
        com.google.gson.JsonArray stars = new com.google.gson.JsonArray();
        for (JsonObject c : rows("workComments", c -> str(c, "workId").equals(r.get("Captionid")))) {
            content.add(c);
            JsonObject u = first("users", x -> num(x, "userId") == num(c, "userid"));
            stars.add(u == null ? new JsonObject() : userView(u));
        }
        JsonObject data = obj("content", content);
        data.add("startList", stars);
        data.addProperty("count", content.size());
        return ok(data);
    }

    /** A top comment with its replies (huifu) and its writer (pluu). */
    static JsonObject review(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("huifu", new com.google.gson.Gson().toJsonTree(rows("workComments", x -> num(x, "parentId") == num(c, "id"))));
        JsonObject u = first("users", x -> num(x, "userId") == num(c, "userid"));
        v.add("pluu", u == null ? new JsonObject() : userView(u));
        return v;
    }

    /** The token's user comments on the work Captionid, or replies to the comment the parameter names. */
    static JsonObject comment(Req r, String replyTo) {
        JsonObject me = r.user();
        String text = r.get("content");
        if (me == null) {
            return fail(1503, "请先登录");
        }
        if (text == null || text.trim().isEmpty() || banned(text) != null) {
            return fail(201, "评论内容不合规");
        }
        JsonObject to = replyTo == null ? null : first("workComments", c -> str(c, "id").equals(r.get(replyTo)));
        if (first("poems", p -> str(p, "id").equals(r.get("Captionid"))) == null || (replyTo != null && to == null)) {
            return fail(201, "没有这条记录");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("workComments", "id"));
        c.addProperty("workId", r.num("Captionid", 0));
        c.addProperty("parentId", to == null ? 0 : num(to, "parentId") == 0 ? num(to, "id") : num(to, "parentId"));
        c.add("userid", me.get("userId"));
        c.add("username", me.get("name"));
        c.add("head", me.get("head"));
        c.add("thirdHead", me.get("thirdHead"));
        c.addProperty("content", text);
        c.addProperty("contentcht", text);
        c.addProperty("createTime", now());
        if (to != null) {
            JsonObject other = r.get("useridtwo") == null ? to : first("users", u -> str(u, "userId").equals(r.get("useridtwo")));
            c.add("useridtwo", other == null ? null : other.has("userid") ? other.get("userid") : other.get("userId"));
            c.add("usernametwo", other == null ? null : other.has("username") ? other.get("username") : other.get("name"));
        }
        db.getAsJsonArray("workComments").add(c);
        return msg(200, "评论成功");
    }

    static JsonObject fengyunbang(Req r) {
        java.util.List<JsonObject> board = new java.util.ArrayList<>();
        for (JsonObject u : rows("users", u -> count("fhClears", c -> num(c, "uid") == num(u, "userId")) > 0)) {
            JsonObject v = userView(u);
            v.addProperty("feihualing_fen", 10 * count("fhClears", c -> num(c, "uid") == num(u, "userId")));
            board.add(v);
        }
        board.sort(byNum("feihualing_fen").reversed());
        int page = Math.max(1, r.num("page", 1));
        JsonObject data = obj("fengyunbang", new com.google.gson.Gson().toJsonTree(
                board.subList(Math.min((page - 1) * 10, board.size()), Math.min(page * 10, board.size()))));
        data.addProperty("totalPages", Math.max(1, (board.size() + 9) / 10));
        return ok(data);
    }

    static JsonObject beautyComment(Req r, JsonObject verse, String text) {
        JsonObject me = r.user();
        if (me == null) {
            return fail(1503, "请先登录");
        }
        if (verse == null || text == null || text.trim().isEmpty() || banned(text) != null) {
            return fail(201, "评论失败");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("beautyComments", "id"));
        c.add("beautyid", verse.get("id"));
        c.add("userid", me.get("userId"));
        c.add("name", me.get("name"));
        c.add("head", me.get("head"));
        c.addProperty("content", text.trim());
        c.addProperty("createtime", now().substring(0, 16));
        db.getAsJsonArray("beautyComments").add(c);
        return ok(obj("user", arrayOf(userView(me))));
    }

    static JsonObject commenter(JsonObject c) {
        JsonObject v = userView(first("users", u -> num(u, "userId") == num(c, "uid")));
        v.add("imglist", v.get("head"));
        return v;
    }

    static JsonObject poetryComment(Req r, int pid, int replyTo) {
        JsonObject me = r.user();
        String text = r.get("content");
        if (me == null) {
            return fail(1503, "请先登录");
        }
        if (text == null || text.trim().isEmpty() || banned(text) != null) {
            return fail(201, "评论失败");
        }
        JsonObject c = new JsonObject();
        c.addProperty("pcid", nextId("poetryComments", "pcid"));
        c.addProperty("pid", pid);
        c.add("uid", me.get("userId"));
        c.addProperty("replyTo", replyTo);
        c.addProperty("commentcontent", text.trim());
        c.addProperty("contentcht", text.trim());
        c.addProperty("createdate", now());
        db.getAsJsonArray("poetryComments").add(c);
        return msg(200, "评论成功");
    }
}
