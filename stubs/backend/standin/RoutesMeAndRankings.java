package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static standin.Backend.*;

/** Endpoints of the login, settings, about, poem detail and "me" screens. */
final class RoutesMeAndRankings {

    static final int SIGN_ROSES = 5;
    static final int VIP_MONTHLY = 10;

    private RoutesMeAndRankings() {
    }

    static void add() {
        // about us: the pages' images
        on("json/about_me.html", r -> ok(obj("image", list("aboutImages").handle(r).get("data"))));
        // the profile a new account fills in after its first login (EditInforAty); a third-party one registers here
        on("user/basic_information.do", r -> {
            String phone = String.valueOf(r.get("registerPhoneNumber")).trim();
            JsonObject third = thirdPartyUser(r);
            JsonObject user = third != null ? third : first("users", u -> phone.equals(str(u, "registerPhoneNumber")));
            if (user == null) {
                return fail(1001, "该手机号码还没有注册");
            }
            user.addProperty("name", r.get("name"));
            user.addProperty("sex", r.get("sex"));
            return ok(obj("info", self(user)));
        });
        // daily sign-in: the streak grows by one a day, each sign-in gives SIGN_ROSES roses
        on("json/signIn2.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            JsonObject last = lastSignIn(me);
            int count = last == null || !(today().equals(str(last, "date")) || yesterday().equals(str(last, "date")))
                    ? 0 : num(last, "count");
            JsonObject reply = ok(obj("qiandao", countOf(count)));
            if (last != null && today().equals(str(last, "date"))) {
                reply.addProperty("status", 2204);
            }
            return reply;
        });
        on("json/signIn.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            JsonObject last = lastSignIn(me);
            if (last != null && today().equals(str(last, "date"))) {
                return fail(2204, "今天已经签到过了");
            }
            int count = last != null && yesterday().equals(str(last, "date")) ? num(last, "count") + 1 : 1;
            JsonObject row = new JsonObject();
            row.add("userId", me.get("userId"));
            row.addProperty("date", today());
            row.addProperty("count", count);
            if (!db.has("signIns")) {
                db.add("signIns", new JsonArray());
            }
            db.getAsJsonArray("signIns").add(row);
            // the roses go to the wallet; roses answers the total the app shows (the wallet's roses and rose income)
            JsonObject wallet = RoutesAccount.wallet(r);
            wallet.addProperty("roses", num(wallet, "roses") + SIGN_ROSES);
            JsonObject data = obj("qiandao", countOf(count));
            data.addProperty("rose", SIGN_ROSES);
            data.addProperty("roses", num(wallet, "roses") + num(wallet, "roseIncome"));
            JsonObject reply = ok(data);
            reply.addProperty("msg", "签到成功，获得" + SIGN_ROSES + "朵玫瑰");
            return reply;
        });
        // the invite poster: the user's share code and the place of their registration
        on("user/zhucetimepaiming.do", r -> {
            int uid = r.num("uid", -1);
            JsonObject user = first("users", u -> num(u, "userId") == uid);
            if (user == null) {
                return fail(201, "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.add("code", user.get("shareCode"));
            data.addProperty("registerpaiming", count("users",
                    u -> str(u, "registerDateTime").compareTo(str(user, "registerDateTime")) <= 0));
            return ok(data);
        });
        // help topics of the "me" tab (the app names this path twice over)
        on("json/helpsList.html/json/helpsList.html", r -> ok(obj("helps", list("helps").handle(r).get("data"))));
        // member background photos of the four seasons, those of the asked VIP level and below
        on("vip/vipphoto.do", r -> {
            JsonObject data = new JsonObject();
            for (String season : new String[]{"chun", "xia", "qiu", "dong"}) {
                data.add(season, list("vipPhotos").where(p -> season.equals(str(p, "season"))
                        && num(p, "viplevel") <= r.num("viptype", 0)).handle(r).get("data"));
            }
            return ok(data);
        });
        // a poem written for a picture (WritePoemAty): it joins the picture's poems
        on("json/with_caption4.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "登录已失效，请重新登录");
            }
            int captionId = r.num("id", -1);
            if (first("pictures", p -> num(p, "captionId") == captionId) == null) {
                return fail(201, "图片不存在");
            }
            JsonObject poem = new JsonObject();
            poem.addProperty("id", nextId("poems", "id"));
            poem.addProperty("captionId", captionId);
            poem.add("userId", me.get("userId"));
            // the content as the app writes it: the title (sent with its line break), a blank line, the body
            poem.addProperty("content", r.get("title") + "\n" + r.get("content"));
            for (String k : new String[]{"type", "cangtoushi", "yuyan"}) {
                poem.addProperty(k, r.get(k));
            }
            poem.addProperty("createDateTime", now());
            db.getAsJsonArray("poems").add(poem);
            return msg(200, "配诗成功");
        });
        // member synthesis: a member may synthesise VIP_MONTHLY works a month for each VIP level
        on("json/manualSynthesisNumber.html", RoutesMeAndRankings::memberSynthesisRefused);
        on("json/hecheng_ByVIP.html", r -> {
            JsonObject refused = memberSynthesisRefused(r);
            // several poems come with zss, each one's diamonds for its poet
            if (num(refused, "status") == 200 && r.get("zss") != null) {
                refused = payPoets(r, java.util.Arrays.asList(String.valueOf(r.get("id")).split(",")), r.get("zss"));
            }
            if (num(refused, "status") != 200) {
                return refused;
            }
            JsonObject work = new JsonObject();
            work.addProperty("id", nextId("vipWorks", "id"));
            work.add("userId", r.user().get("userId"));
            for (String k : new String[]{"id", "captionid", "idtwo", "imageAddress", "type"}) {
                work.addProperty(k.equals("id") ? "poemId" : k, r.get(k));
            }
            work.addProperty("month", LocalDate.now().toString().substring(0, 7));
            work.addProperty("createDateTime", now());
            if (!db.has("vipWorks")) {
                db.add("vipWorks", new JsonArray());
            }
            db.getAsJsonArray("vipWorks").add(work);
            return msg(200, "合成成功");
        });
        // the fonts a member may lay a synthesised poem out in
        on("vip/font.do", list("fonts"));
        // invite ranking: users by how many registered with their share code
        on("user/queryinvite.do", r -> {
            JsonArray out = new JsonArray();
            rows("users", u -> !str(u, "shareCode").isEmpty()).stream()
                    .map(u -> {
                        JsonObject v = new JsonObject();
                        v.add("name", u.get("name"));
                        v.add("head", u.get("head"));
                        v.addProperty("renshu", count("users", x -> str(u, "shareCode").equals(str(x, "inviteCode"))));
                        return v;
                    })
                    .sorted((a, b) -> num(b, "renshu") - num(a, "renshu"))
                    .forEach(out::add);
            return ok(out);
        });
        // the daily recommendation (daysAgo 0), yesterday's, the days that had one, and one day's
        on("json/riTuiProduction.html", r -> recommended(0));
        on("json/yesterdayTuiProduction.html", r -> ok(obj("Production", recommended(1).get("data"))));
        on("bang/riqiList.do", r -> {
            JsonArray days = new JsonArray();
            rows("recommendations", x -> num(x, "daysAgo") > 0).stream().map(x -> num(x, "daysAgo")).distinct().sorted()
                    .forEach(d -> days.add(LocalDate.now().minusDays(d).toString()));
            return ok(days);
        });
        on("json/TuiProduction.html", r -> {
            String day = String.valueOf(r.get("shilist")).trim();
            int daysAgo = day.matches("\\d{4}-\\d{2}-\\d{2}")
                    ? (int) (LocalDate.now().toEpochDay() - LocalDate.parse(day).toEpochDay()) : -1;
            return ok(obj("Production", recommended(daysAgo).get("data")));
        });
        // honorary poets: sun poets (starlevel 3) in one list; moon (2) and star (1) poets by the year of their honour
        on("json/excellentPoet2.html", r -> {
            int type = r.num("type", 3);
            JsonObject data = new JsonObject();
            if (type == 3) {
                JsonArray sun = new JsonArray();
                rows("honors", h -> honoured(h, 3)).forEach(h -> sun.add(honorView(h)));
                data.add("sunPoet", sun);
                return ok(data);
            }
            JsonObject byYear = new JsonObject();
            JsonArray keys = new JsonArray();
            for (JsonObject h : rows("honors", h -> honoured(h, type))) {
                String year = str(h, "year");
                if (!byYear.has(year)) {
                    byYear.add(year, new JsonArray());
                    keys.add(year);
                }
                byYear.getAsJsonArray(year).add(honorView(h));
            }
            byYear.add("key", keys);
            data.add(type == 2 ? "moonPoet" : "startPoet", byYear);
            return ok(data);
        });
        // recitations: a work with its poet's own reading and the others', the works most read, a reader's readings
        on("json/ReadListById.html", r -> {
            JsonObject poem = first("poems", p -> str(p, "id").equals(String.valueOf(r.get("id")).trim()));
            if (poem == null) {
                return fail(201, "作品不存在");
            }
            JsonObject model = readWork(poem);
            JsonArray others = new JsonArray();
            for (JsonObject x : rows("readings", x -> num(x, "poemId") == num(poem, "id"))) {
                if (num(x, "userId") == num(poem, "userId")) {
                    model.add("readPoemObject", readingView(x));
                } else {
                    others.add(readingView(x));
                }
            }
            model.add("readPoem", others);
            model.addProperty("praiseCount", count("praises", x -> num(x, "targetId") == num(poem, "id")));
            return ok(obj("readProductModel", model));
        });
        on("json/ReadList.html", list("poems").where(p -> count("readings", x -> num(x, "poemId") == num(p, "id")) > 0)
                .order(Comparator.comparingInt(p -> count("readings", x -> num(x, "poemId") == num(p, "id")))).view(RoutesMeAndRankings::readWork).paged().in("listInfo"));
        on("json/getMyReadPoemList.html", list("readings").match("userId", "userid").order(byNum("id")).view(x -> {
            JsonObject v = readWork(first("poems", p -> num(p, "id") == num(x, "poemId")));
            readingView(x).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
            return v;
        }).paged().in("list"));
        on("json/delete.html", r -> {
            JsonObject reading = first("readings", x -> num(x, "id") == r.num("id", -1)
                    && r.user() != null && num(x, "userId") == num(r.user(), "userId"));
            if (reading == null) {
                return fail(201, "没有这条诵读");
            }
            db.getAsJsonArray("readings").remove(reading);
            return msg(200, "删除成功");
        });
        on("json/saveListener.html", r -> {
            JsonObject reading = first("readings", x -> num(x, "id") == r.num("id", -1));
            if (reading == null) {
                return fail(201, "没有这条诵读");
            }
            reading.addProperty("listenCount", num(reading, "listenCount") + 1);
            return msg(200, "Success");
        });
        // shares of a work: each platform (id 0-4) is counted once a user; lists tells which the user has used
        Handler share = r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            if (first("shares", x -> num(x, "userId") == num(me, "userId") && str(x, "captionId").equals(r.get("Captionid"))
                    && num(x, "platform") == r.num("id", -1)) == null) {
                JsonObject row = new JsonObject();
                row.add("userId", me.get("userId"));
                row.addProperty("captionId", r.get("Captionid"));
                row.addProperty("platform", r.num("id", -1));
                row.addProperty("createDateTime", now());
                if (!db.has("shares")) {
                    db.add("shares", new JsonArray());
                }
                db.getAsJsonArray("shares").add(row);
            }
            return msg(200, "分享成功");
        };
        on("json/share1.html", share);
        on("json/share2.html", share);
        on("json/shareTop2.html", r -> {
            if (r.user() == null) {
                return fail(1503, "请先登录");
            }
            JsonArray lists = new JsonArray();
            for (int platform = 0; platform < 5; platform++) {
                int p = platform;
                lists.add(first("shares", x -> num(x, "userId") == num(r.user(), "userId")
                        && str(x, "captionId").equals(r.get("Captionid")) && num(x, "platform") == p) != null);
            }
            return ok(obj("lists", lists));
        });
        // whether the token's user follows userid (isguanzhu), and whether they follow each other (isFriend)
        // the poems written for a picture, newest first, each with its poet and who praised it
        on("json/andriodlist_with_caption4.html", list("poems").match("captionId", "id").order(byNum("id")).view(p -> {
            JsonObject v = new JsonObject();
            v.add("captionCommentId", p.get("id"));
            for (String k : new String[]{"userId", "content", "contentcht", "createDateTime"}) {
                v.add(k, p.get(k));
            }
            JsonArray praised = new JsonArray();
            rows("praises", x -> num(x, "targetId") == num(p, "id")).forEach(x -> {
                JsonObject u = userView(first("users", w -> num(w, "userId") == num(x, "userId")));
                u.add("userid", x.get("userId"));
                praised.add(u);
            });
            v.add("imageArray", praised);
            v.addProperty("commentpraiseCount", praised.size());
            v.add("userIDAndHead", userView(first("users", u -> num(u, "userId") == num(p, "userId"))));
            return v;
        }).paged().in("listInfo"));
        // reporting a picture (id: its captionId) for a reason (content), kept for review
        on("json/report_user.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            if (first("pictures", p -> str(p, "captionId").equals(r.get("id"))) == null || r.get("content") == null) {
                return fail(201, "举报失败");
            }
            RoutesStore.insert("reports", "userId", str(me, "userId"), "captionId", r.get("id"), "content", r.get("content"), "createDateTime", now());
            return msg(200, "举报成功");
        });
        // the picture a notification of the token's user (id: its pushId) points to (captionid), as the picture feeds show it
        on("json/clackMessage.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            JsonObject push = first("pushMessages", m -> num(m, "pushId") == r.num("id", -1) && num(m, "userId") == num(me, "userId"));
            JsonObject pic = push == null ? null : first("pictures", p -> num(p, "captionId") == num(push, "captionid"));
            return pic == null ? fail(201, "作品不存在") : ok(obj("listInfo", arrayOf(picture(pic))));
        });
        // rankings of a period (year, month, week of the month; blank = all time) by the praise the poems got:
        // poets by the praise of their poems, works by their own; a named period with no rows answers 10001, as the boards read it
        on("json/select_userTop.html", r -> board(r, false, u -> true));
        on("json/select_productTop.html", r -> {
            JsonObject data = new JsonObject();
            for (String k : new String[]{"photouser", "poemuser", "production"}) {
                data.add(k, new JsonArray());
            }
            periodPoems(r).stream().sorted(Comparator.comparingInt(RoutesMeAndRankings::praiseCount).reversed()).forEach(p -> {
                JsonObject pic = first("pictures", x -> num(x, "captionId") == num(p, "captionId"));
                JsonObject work = readWork(p);
                work.addProperty("praiseCount", praiseCount(p));
                work.add("createDateTime", p.get("createDateTime"));
                data.getAsJsonArray("photouser").add(rankedUser(num(pic, "userId")));
                data.getAsJsonArray("poemuser").add(rankedUser(num(p, "userId")));
                data.getAsJsonArray("production").add(work);
            });
            return ranking(named(r), data.getAsJsonArray("production"), data);
        });
        // recitation honours: the top three readers by listens, by readings, and the poets whose poems were read most
        on("bang/readPoetryHonor.do", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("favoriteSound", topNames(1));
            data.addProperty("readPoemMostUser", topNames(2));
            data.addProperty("mostPoemsReadAloud", topNames(3));
            return ok(data);
        });
        on("bang/readPoetryHonorDetails.do", r -> {
            JsonArray out = new JsonArray();
            honour(r.num("type", 1)).forEach(e -> {
                JsonObject v = userView(first("users", u -> num(u, "userId") == e.getKey()));
                v.addProperty("readCount", e.getValue());
                out.add(v);
            });
            return ok(out);
        });
        // Nobel laureate poets: the list, and one with the detail of the prize
        on("nobel/NobelPoetsList.do", list("poets").where(p -> p.has("year")).order(byNum("year")).view(p -> nobelPoet(p)));
        on("nobel/NobelPoetsDetails.do", r -> {
            JsonObject poet = first("poets", p -> p.has("year") && str(p, "id").equals(String.valueOf(r.get("id")).trim()));
            return poet == null ? fail(201, "没有这位诗人") : ok(nobelPoet(poet));
        });
        // the works centre: each kind of the user's works with how many there are
        on("json/allCount.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            String[] tables = {"", "vipWorks", "collects", "yipingCollects", "pictures", "poems", "yipings", "readings", "beautyCollects"};
            JsonArray person = new JsonArray();
            rows("worksCentre", x -> true).forEach(x -> {
                JsonObject v = x.deepCopy();
                // verse collects keep their user under userid
                String owner = tables[num(x, "id")].equals("beautyCollects") ? "userid" : "userId";
                v.addProperty("count", String.valueOf(count(tables[num(x, "id")], w -> num(w, owner) == num(me, "userId"))));
                person.add(v);
            });
            return ok(obj("person", person));
        });
        // the best works of a week (id: week of the month) or of a month, by praise, as the home lists show them
        on("json/weekRankings2.html", r -> ok(obj("Production", topWorks(r, periodPoems(r, "id")))));
        on("json/productionMonthTop.html", r -> ok(obj("Production", topWorks(r, periodPoems(r, "")))));
        // the annual awards: each year's list has its own path (.do for 2020, then 1-3 for 2021-2023)
        String[] years = {"2020", "2021", "2022", "2023"};
        for (int i = 0; i < years.length; i++) {
            String year = years[i];
            String suffix = i == 0 ? ".do" : i == 1 ? "" : String.valueOf(i);
            on("bang/excellentPoetList" + suffix, r -> {
                JsonArray out = new JsonArray();
                rows("annualAwards", a -> year.equals(str(a, "year")) && !a.has("pid")).forEach(a -> {
                    JsonObject v = a.deepCopy();
                    v.add("user", userView(first("users", u -> num(u, "userId") == num(a, "uid"))));
                    out.add(v);
                });
                return ok(out);
            });
            on("bang/excellentPoemList" + suffix, list("annualAwards").where(a -> year.equals(str(a, "year")) && a.has("pid")).view(a -> {
                JsonObject v = a.deepCopy();
                v.addProperty("name", str(first("users", u -> num(u, "userId") == num(a, "uid")), "name"));
                return v;
            }));
        }
        on("bang/annualPoetList.do", list("posters"));
        // who praised, collected or shared a work (id), with when
        on("json/listdianzan2.html", r -> whoDid(r, "praises", "targetId", "duser", "dtime"));
        on("json/listshoucang2.html", r -> whoDid(r, "collects", "targetId", "listuser", "time"));
        on("json/listshare2.html", r -> whoDid(r, "shares", "captionId", "listuser", "time"));
        // one work with its counts, and whether the token's user praised and collected it
        // praise of a reading: once a user; getRewardList tells the count and whether userselfid praised it
        on("json/saveforward.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            int reading = r.num("id", -1);
            if (first("readingPraises", x -> num(x, "userId") == num(me, "userId") && num(x, "readingId") == reading) != null) {
                return fail(201, "已经点过赞了");
            }
            JsonObject row = new JsonObject();
            row.add("userId", me.get("userId"));
            row.addProperty("readingId", reading);
            row.addProperty("createDateTime", now());
            if (!db.has("readingPraises")) {
                db.add("readingPraises", new JsonArray());
            }
            db.getAsJsonArray("readingPraises").add(row);
            JsonObject read = first("readings", x -> num(x, "id") == reading);
            return praised(r, msg(200, "点赞成功"), read == null ? null : first("poems", p -> num(p, "id") == num(read, "poemId")), read);
        });
        on("json/getRewardList.html", r -> {
            int reading = r.num("readpoemId", -1);
            JsonObject model = new JsonObject();
            model.addProperty("flag", first("readingPraises", x -> num(x, "readingId") == reading
                    && num(x, "userId") == r.num("userselfid", -1)) != null ? 1 : 0);
            model.addProperty("praiseCount", count("readingPraises", x -> num(x, "readingId") == reading));
            return ok(obj("readProductModel", model));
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
        // forgotten password: the SMS code (sent as registerPhoneImei) proves the number, which may then set a new password
        on("user/judge_account.do", r -> {
            String phone = String.valueOf(r.get("phoneNumber")).trim();
            if (byPhone(r) == null || !checkCode(phone, r.get("registerPhoneImei"))) {
                return byPhone(r) == null ? fail(203, "手机号未绑定账号") : fail(204, "验证码错误");
            }
            VERIFIED.add(phone);
            return msg(200, "Success");
        });
        on("user/set_password.do", r -> {
            if (String.valueOf(r.get("password")).trim().length() < 6 || !VERIFIED.remove(String.valueOf(r.get("phoneNumber")).trim())) {
                return fail(204, "请先验证手机号并设置6位以上密码");
            }
            byPhone(r).addProperty("password", r.get("password").trim());
            return msg(200, "密码重置成功");
        });
        // newcomer (type 1: registered in the period) and VIP (type 1: members) boards; type 2 all users, as select_userTop
        // a blank period (the boards' first request) is the current week, counted as inPeriod counts weeks
        on("json/NewPeopleTop.html", r -> board(r, true, u -> r.num("type", 2) != 1 || inPeriod(r, str(u, "registerDateTime"), "week")));
        on("json/vipTop.html", r -> board(r, true, u -> r.num("type", 2) != 1 || num(u, "viplevel") > 0));
        // an honoured poet's poems: all of them, or those of one form (1 modern, 2 classical, 3 ci and fu, 4 acrostic)
        on("json/info_user_shilist2.html", r -> poetPoems(r, p -> true));
        on("json/poets_classify_their_poems.html", r -> poetPoems(r, p -> RoutesWorksAndMembership.formOf(p) == r.num("type", 1)));
        // group PK records: each period's winner (both sides on a draw) with its honoured members; details type 2 oldest first
        on("bang/poetryPkRecord.do", list("pkRecords").order(byNum("eachof")).view(RoutesMeAndRankings::pkRecord));
        on("bang/poetryPkRecordDetails.do", r -> list("pkRecords").order(r.num("type", 1) == 2 ? byNum("eachof").reversed()
                : byNum("eachof")).view(RoutesMeAndRankings::pkRecord).handle(r));
        // search (port 8090): one the users' works or the users, two Chinese, three foreign poems or poets, size a page
        on("search/select", r -> found(r, rows("poems", p -> str(p, "content").contains(query(r))).stream().map(p -> RoutesPoetsAndGames.pick(p, "id", "content")),
                rows("chinesePoems", p -> str(p, "title").contains(query(r))).stream().map(p -> RoutesPoetsAndGames.pick(p, "id", "title")),
                rows("poets", p -> p.has("works")).stream().flatMap(p -> p.getAsJsonArray("works").asList().stream().map(w -> {
                    JsonObject v = RoutesPoetsAndGames.pick(w.getAsJsonObject(), "worksname", "worksnamecht");
                    v.add("foreignid", p.get("id"));
                    return v;
                })).filter(w -> str(w, "worksname").contains(query(r)))));
        on("search/find", r -> found(r, rows("users", u -> str(u, "name").contains(query(r))).stream().map(u -> {
                    JsonObject v = RoutesPoetsAndGames.pick(u, "name", "signature", "head", "thirdHead");
                    v.add("userID", u.get("userId"));
                    return v;
                }), rows("poets", p -> p.has("dynasty") && str(p, "name").contains(query(r))).stream()
                        .map(p -> RoutesPoetsAndGames.pick(p, "id", "name", "namecht", "dynasty", "dynastycht", "antique", "image", "jianjie", "jianjiecht")),
                rows("poets", p -> p.has("country") && str(p, "name").contains(query(r))).stream().map(p -> {
                    JsonObject v = RoutesPoetsAndGames.pick(p, "id", "name", "namecht", "antique", "image");
                    v.add("dynasty", p.get("country"));
                    v.add("dynastycht", p.get("country"));
                    return v;
                })));
        // rewarding a reader (userid) for the reading of a poem (id): diamonds from the giver's balance to the reader's
        on("json/saveforwardMoney.html", RoutesMeAndRankings::reward);
        // saving an edited poem of one's own: the title heads the content as in a new poem
        on("json/update_shi2.html", r -> {
            JsonObject poem = r.user() == null ? null : first("poems", p -> str(p, "id").equals(r.get("id")) && num(p, "userId") == num(r.user(), "userId"));
            if (poem == null || r.get("content") == null || r.get("title") == null || RoutesAccount.banned(r.get("title") + r.get("content")) != null) {
                return fail(201, poem == null ? "没有这首诗" : "内容不合规");
            }
            poem.addProperty("title", r.get("title").trim());
            poem.addProperty("content", r.get("title").trim() + "\n\n" + r.get("content").trim());
            poem.addProperty("contentcht", str(poem, "content"));
            poem.addProperty("type", r.get("type"));
            return msg(200, "修改成功");
        });
        // merging several poems of a picture into one work, the diamonds zss given to their poets
        on("json/synthesisMultiPoem.html", r -> synthesise(r, String.valueOf(r.get("cids")), String.valueOf(r.get("zss"))));
        // commentaries (yipings): a user's own, and the token user's collected ones
        on("json/myPoetryList.html", r -> {
            JsonObject data = obj("poetry", list("yipings").match("userId", "id").order(byNum("pid")).view(y -> yiping(y, r)).paged().handle(r).get("data"));
            data.add("listpraisr", new com.google.gson.Gson().toJsonTree(data.getAsJsonArray("poetry").asList().stream()
                    .map(y -> num(y.getAsJsonObject(), "dian") == 1).toArray()));
            data.add("listw", new com.google.gson.Gson().toJsonTree(data.getAsJsonArray("poetry").asList().stream()
                    .map(y -> num(y.getAsJsonObject(), "shou") == 1).toArray()));
            return ok(data);
        });
        on("json/myCollectionOfPoerty.html", r -> r.user() == null ? fail(1503, "请先登录") : ok(obj("poetryCollect",
                list("yipingCollects").where(c -> num(c, "userId") == num(r.user(), "userId")).order(byNum("pid")).view(c -> {
                    JsonObject v = obj("pid", c.get("pid"));
                    v.add("poetry", arrayOf(yiping(first("yipings", y -> num(y, "pid") == num(c, "pid")), r)));
                    return v;
                }).paged().handle(r).get("data"))));
        // praising and collecting a commentary (id: its pid) once, uncollecting it, and deleting one's own with its marks
        on("json/addPoetryLike.html", r -> yipingMark(r, "yipingLikes", true, "点赞成功", "已经点过赞了"));
        on("json/addPoetryCollect.html", r -> yipingMark(r, "yipingCollects", true, "收藏成功", "已经收藏过了"));
        on("json/cacelPoetryCollect.html", r -> yipingMark(r, "yipingCollects", false, "取消成功", "没有收藏"));
        on("json/delPoetryById.html", r -> {
            JsonObject me = r.user();
            JsonObject y = first("yipings", x -> str(x, "pid").equals(String.valueOf(r.get("id")).trim()));
            if (me == null) {
                return fail(1503, "请先登录");
            }
            if (y == null || num(y, "userId") != num(me, "userId")) {
                return fail(201, "只能删除自己的逸品");
            }
            for (String marks : new String[]{"yipingLikes", "yipingCollects"}) {
                rows(marks, x -> num(x, "pid") == num(y, "pid")).forEach(db.getAsJsonArray(marks)::remove);
            }
            db.getAsJsonArray("yipings").remove(y);
            return msg(200, "删除成功");
        });
    }

    /** Phone numbers proven by an SMS code that may set a new password once. */
    static final java.util.Set<String> VERIFIED = new java.util.HashSet<>();

    /** Users with poems in the period (a blank one: all time, or this week) whom who keeps, by the praise those poems got, as data.users. */
    static JsonObject board(Backend.Req r, boolean blankIsThisWeek, java.util.function.Predicate<JsonObject> who) {
        boolean named = named(r);
        List<JsonObject> poems = periodPoems(blankIsThisWeek ? thisWeek(r) : r);
        JsonArray users = new JsonArray();
        rows("users", u -> who.test(u) && poems.stream().anyMatch(p -> num(p, "userId") == num(u, "userId"))).stream()
                .sorted(Comparator.comparingInt((JsonObject u) -> poems.stream().filter(p -> num(p, "userId") == num(u, "userId"))
                        .mapToInt(RoutesMeAndRankings::praiseCount).sum()).reversed())
                .forEach(u -> users.add(rankedUser(num(u, "userId"))));
        return ranking(named, users, obj("users", users));
    }

    static boolean named(Backend.Req r) {
        return r.num("year", -1) >= 0 || r.num("month", -1) >= 0 || r.num("week", -1) >= 0;
    }

    /** A board's data, or 10001 (what the boards take for a period the server has nothing for) when a named period has no rows. */
    static JsonObject ranking(boolean named, JsonArray rows, JsonObject data) {
        return named && rows.size() == 0 ? fail(10001, "该时间没有排名") : ok(data);
    }

    /** The request, its year, month and week set to the current week's (GMT+8) when it gives none of them. */
    static Backend.Req thisWeek(Backend.Req r) {
        if (!named(r)) {
            String today = inAppZone(now());
            r.params.put("year", today.substring(0, 4));
            r.params.put("month", today.substring(5, 7));
            r.params.put("week", String.valueOf(weekOfMonth(Integer.parseInt(today.substring(8, 10)))));
        }
        return r;
    }

    static JsonObject poetPoems(Backend.Req r, java.util.function.Predicate<JsonObject> keep) {
        return list("poems").match("userId", "userid").where(keep).order(byNum("id")).view(p -> {
            JsonObject v = obj("prductionId", p.get("id"));
            v.add("content", p.get("content"));
            return v;
        }).paged().in("Production").handle(r);
    }

    /** A PK period: the winner's name and head (both sides' on a draw), the loser, and the honoured members of each kind. */
    static JsonObject pkRecord(JsonObject pk) {
        JsonObject v = RoutesPoetsAndGames.pick(pk, "eachof", "pktime");
        List<JsonObject> sides = rows("groups", g -> num(g, "id") == num(pk, "red") || num(g, "id") == num(pk, "blue"));
        List<JsonObject> won = rows("groups", g -> sides.contains(g) && (num(pk, "winner") == 0 || num(g, "id") == num(pk, "winner")));
        v.addProperty("win", String.join(",", won.stream().map(g -> str(g, "name")).toArray(String[]::new)));
        v.addProperty("fm", String.join(",", won.stream().map(g -> str(g, "grouphead")).toArray(String[]::new)));
        sides.stream().filter(g -> !won.contains(g)).forEach(g -> {
            v.add("lose", g.get("name"));
            v.add("losegroup", g.get("name"));
        });
        for (String kind : new String[]{"gr", "xr", "zz", "fs"}) {
            v.add(kind, new com.google.gson.Gson().toJsonTree(pk.getAsJsonArray(kind).asList().stream()
                    .map(id -> RoutesPoetsAndGames.pick(RoutesWorksAndMembership.user(id.getAsInt()), "name", "head", "thirdHead")).toArray()));
        }
        return v;
    }

    static String query(Backend.Req r) {
        return String.valueOf(r.get("name")).trim();
    }

    /** data.one, two and three: a page (page from 1, size rows) of each kind of result. */
    @SafeVarargs
    static JsonObject found(Backend.Req r, java.util.stream.Stream<JsonObject>... kinds) {
        JsonObject data = new JsonObject();
        String[] keys = {"one", "two", "three"};
        int size = Math.max(1, r.num("size", 50));
        for (int i = 0; i < kinds.length; i++) {
            JsonArray out = new JsonArray();
            kinds[i].skip((long) (Math.max(1, r.num("page", 1)) - 1) * size).limit(size).forEach(out::add);
            data.add(keys[i], out);
        }
        return ok(data);
    }

    static JsonObject reward(Backend.Req r) {
        JsonObject me = r.user();
        int money = r.num("money", 0);
        JsonObject reading = first("readings", x -> num(x, "poemId") == r.num("id", -1) && num(x, "userId") == r.num("userid", -1));
        if (me == null || reading == null || money <= 0) {
            return fail(me == null ? 1503 : 1001, me == null ? "请先登录" : reading == null ? "朗读不存在" : "请填写正确的钻石数量");
        }
        if (num(me, "userId") == num(reading, "userId")) {
            return fail(2502, "不能打赏自己");
        }
        if (!RoutesPoetsAndGames.spendDiamonds(num(me, "userId"), money)) {
            return fail(2500, "钻石不足");
        }
        JsonObject reader = first("balances", x -> num(x, "userId") == num(reading, "userId"));
        if (reader != null) {
            reader.addProperty("diamonds", num(reader, "diamonds") + money);
        }
        RoutesStore.insert("readingRewards", "readingId", str(reading, "id"), "userId", str(me, "userId"), "createDateTime", now())
                .addProperty("money", money);
        return msg(200, "打赏成功");
    }

    /**
     * The token user merges the poems cids (comma-separated) of the picture captionid into a work, giving each poem's
     * poet the diamonds at the same place of zss from the balance, and marks the picture merged; 1003 when merged before.
     */
    static JsonObject synthesise(Backend.Req r, String cids, String zss) {
        JsonObject me = r.user();
        List<String> ids = java.util.Arrays.asList(cids.replaceAll("^,+|,+$", "").split(",+"));
        if (me == null) {
            return fail(1503, "请先登录");
        }
        String merged = String.join(",", ids);
        if (first("vipWorks", w -> num(w, "userId") == num(me, "userId") && merged.equals(str(w, "poemId"))) != null) {
            return fail(1003, "已经合成过");
        }
        JsonObject paid = payPoets(r, ids, zss);
        if (num(paid, "status") != 200) {
            return paid;
        }
        RoutesStore.insert("vipWorks", "userId", str(me, "userId"), "poemId", merged, "captionid", r.get("captionid"), "createDateTime", now());
        first("pictures", p -> str(p, "captionId").equals(r.get("captionid"))).addProperty("synthesis", 1);
        return msg(200, "合成成功");
    }

    /**
     * Gives the poet of each poem ids of the picture captionid the diamonds at the same place of zss (none when empty),
     * from the token user's balance: 201 when a poem or a share is missing, 2500 when the diamonds are too few.
     */
    static JsonObject payPoets(Backend.Req r, List<String> ids, String zss) {
        String[] gifts = zss.replaceAll("^,+|,+$", "").split(",+");
        List<JsonObject> poems = rows("poems", p -> ids.contains(str(p, "id")) && str(p, "captionId").equals(r.get("captionid")));
        if (poems.size() != ids.size() || !zss.isEmpty() && gifts.length != ids.size()) {
            return fail(201, "请选择要合成的诗歌");
        }
        int[] diamonds = zss.isEmpty() ? new int[ids.size()] : java.util.Arrays.stream(gifts).mapToInt(z -> Integer.parseInt(z.trim())).toArray();
        int total = java.util.Arrays.stream(diamonds).sum();
        if (java.util.Arrays.stream(diamonds).anyMatch(d -> d < 0) || total > 0 && !RoutesPoetsAndGames.spendDiamonds(num(r.user(), "userId"), total)) {
            return fail(2500, "钻石不足");
        }
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            JsonObject poet = first("balances", x -> num(x, "userId") == num(first("poems", p -> str(p, "id").equals(id)), "userId"));
            if (poet != null) {
                poet.addProperty("diamonds", num(poet, "diamonds") + diamonds[i]);
            }
        }
        return msg(200, "Success");
    }

    /**
     * Adds (on) or removes the token user's mark {userId, pid} of the commentary the id names; 201 when nothing changes.
     * data.count is the commentary's marks after: the collect buttons read their status from a reply with data.
     */
    static JsonObject yipingMark(Backend.Req r, String table, boolean on, String doneMsg, String sameMsg) {
        JsonObject me = r.user();
        int pid = r.num("id", -1);
        JsonObject mark = me == null ? null : first(table, x -> num(x, "pid") == pid && num(x, "userId") == num(me, "userId"));
        JsonObject reply = me == null ? fail(1503, "请先登录") : first("yipings", y -> num(y, "pid") == pid) == null
                ? fail(201, "逸品不存在") : on == (mark != null) ? fail(201, sameMsg) : msg(200, doneMsg);
        if (num(reply, "status") == 200 && on) {
            JsonObject row = obj("userId", me.get("userId"));
            row.addProperty("pid", pid);
            db.getAsJsonArray(table).add(row);
        } else if (num(reply, "status") == 200) {
            db.getAsJsonArray(table).remove(mark);
        }
        reply.add("data", obj("count", new com.google.gson.JsonPrimitive(count(table, x -> num(x, "pid") == pid))));
        return reply;
    }

    /** A commentary with its poet, counts, whether the token user liked (dian) and collected (shou) it, and its background as tu. */
    static JsonObject yiping(JsonObject y, Backend.Req r) {
        JsonObject v = y.deepCopy();
        int me = r.user() == null ? -1 : num(r.user(), "userId");
        v.add("poetid", y.get("userId"));
        v.addProperty("poetname", str(RoutesWorksAndMembership.user(num(y, "userId")), "name"));
        v.addProperty("likecount", count("yipingLikes", x -> num(x, "pid") == num(y, "pid")));
        v.addProperty("collectcount", count("yipingCollects", x -> num(x, "pid") == num(y, "pid")));
        v.addProperty("commentcount", count("poetryComments", x -> num(x, "pid") == num(y, "pid")));
        v.addProperty("dian", count("yipingLikes", x -> num(x, "pid") == num(y, "pid") && num(x, "userId") == me));
        v.addProperty("shou", count("yipingCollects", x -> num(x, "pid") == num(y, "pid") && num(x, "userId") == me));
        v.add("tu", arrayOf(first("poemBackgrounds", b -> num(b, "id") == num(y, "tuid") && str(b, "kind").equals(num(y, "tutype") == 2 ? "photo" : "pure"))));
        return v;
    }

    static JsonObject recommended(int daysAgo) {
        JsonArray out = new JsonArray();
        rows("recommendations", x -> num(x, "daysAgo") == daysAgo).forEach(x ->
                out.add(weekWork(first("poems", p -> num(p, "id") == num(x, "poemId")))));
        return ok(out);
    }

    static boolean honoured(JsonObject honor, int starlevel) {
        JsonObject user = first("users", u -> num(u, "userId") == num(honor, "userId"));
        return user != null && num(user, "starlevel") == starlevel;
    }

    static JsonObject honorView(JsonObject honor) {
        JsonObject v = userView(first("users", u -> num(u, "userId") == num(honor, "userId")));
        v.add("userid", honor.get("userId"));
        v.add("content", honor.get("content"));
        v.add("info", honor.get("info"));
        return v;
    }

    /** A work as the recitation screens show it: the poem, its picture, the picture's (userOneName, useridtwo) and the poem's authors (userTwoName, useridone). */
    static JsonObject readWork(JsonObject poem) {
        JsonObject pic = first("pictures", p -> num(p, "captionId") == num(poem, "captionId"));
        JsonObject v = new JsonObject();
        v.add("id", poem.get("id"));
        v.add("content", poem.get("content"));
        v.add("contentcht", poem.get("contentcht"));
        v.addProperty("type", 1);
        v.addProperty("userTwoName", str(first("users", u -> num(u, "userId") == num(poem, "userId")), "name"));
        v.add("useridone", poem.get("userId"));
        if (pic != null) {
            v.add("useridtwo", pic.get("userId"));
            v.addProperty("userOneName", str(first("users", u -> num(u, "userId") == num(pic, "userId")), "name"));
            v.add("imageAddress", pic.get("imageAddress"));
            v.add("imageheight", pic.get("imgHeight"));
            v.add("imagewidth", pic.get("imagewidth"));
        }
        v.addProperty("readCount", count("readings", x -> num(x, "poemId") == num(poem, "id")));
        return v;
    }

    static JsonObject readingView(JsonObject reading) {
        JsonObject reader = first("users", u -> num(u, "userId") == num(reading, "userId"));
        JsonObject v = reading.deepCopy();
        v.add("readuserId", reading.get("userId"));
        v.add("readuserName", reader.get("name"));
        v.add("image", reader.get("head"));
        v.add("image2", reader.get("thirdHead"));
        v.addProperty("listenCount", num(reading, "listenCount"));
        return v;
    }

    static JsonObject rankedUser(int userId) {
        JsonObject v = userView(first("users", u -> num(u, "userId") == userId));
        v.addProperty("userid", userId);
        return v;
    }

    static int praiseCount(JsonObject poem) {
        return count("praises", x -> num(x, "targetId") == num(poem, "id"));
    }

    /** The poems written in the asked year, month and week of the month; a blank one does not limit. */
    static List<JsonObject> periodPoems(Backend.Req r) {
        return periodPoems(r, "week");
    }

    static List<JsonObject> periodPoems(Backend.Req r, String weekParam) {
        return rows("poems", p -> inPeriod(r, str(p, "createDateTime"), weekParam));
    }

    /** Whether a date (yyyy-MM-dd ...) falls in the asked year, month and week of the month; a blank one does not limit. */
    static boolean inPeriod(Backend.Req r, String stamped, String weekParam) {
        String made = inAppZone(stamped);
        int day = made.length() >= 10 ? Integer.parseInt(made.substring(8, 10)) : 0;
        return (r.num("year", -1) < 0 || made.startsWith(r.get("year").trim()))
                && (r.num("month", -1) < 0 || made.length() >= 7 && Integer.parseInt(made.substring(5, 7)) == r.num("month", -1))
                && (r.num(weekParam, -1) < 0 || weekOfMonth(day) == r.num(weekParam, -1));
    }

    /** Days 1-7 are week 1, 8-14 week 2, 15-21 week 3, the rest of the month week 4. */
    static int weekOfMonth(int day) {
        return Math.min(4, (day - 1) / 7 + 1);
    }

    /** A time stamped on this machine as the app counts days (WeekListActivity reads its calendar in GMT+8). */
    static String inAppZone(String made) {
        java.text.SimpleDateFormat app = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        app.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8:00"));
        try {
            return app.format(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(made));
        } catch (java.text.ParseException e) {
            return made;
        }
    }

    /** Users by the sum of weight over the readings that key gives them, highest first. */
    static List<java.util.Map.Entry<Integer, Integer>> ranked(java.util.function.ToIntFunction<JsonObject> key,
                                                             java.util.function.ToIntFunction<JsonObject> weight) {
        java.util.Map<Integer, Integer> sums = new java.util.HashMap<>();
        rows("readings", x -> true).forEach(x -> sums.merge(key.applyAsInt(x), weight.applyAsInt(x), Integer::sum));
        List<java.util.Map.Entry<Integer, Integer>> out = new java.util.ArrayList<>(sums.entrySet());
        out.sort((a, b) -> b.getValue() - a.getValue());
        return out;
    }

    /** The three honour lists of recitations: 1 readers by listens, 2 readers by readings, 3 poets by readings of their poems. */
    static List<java.util.Map.Entry<Integer, Integer>> honour(int type) {
        return type == 1 ? ranked(x -> num(x, "userId"), x -> num(x, "listenCount"))
                : type == 2 ? ranked(x -> num(x, "userId"), x -> 1)
                : ranked(x -> num(first("poems", p -> num(p, "id") == num(x, "poemId")), "userId"), x -> 1);
    }

    static String topNames(int type) {
        return String.join(",", honour(type).stream().limit(3)
                .map(e -> str(first("users", u -> num(u, "userId") == e.getKey()), "name")).toArray(String[]::new));
    }

    static JsonObject nobelPoet(JsonObject poet) {
        JsonObject v = poet.deepCopy();
        JsonObject detail = first("nobelDetails", d -> num(d, "poetId") == num(poet, "id"));
        if (detail != null) {
            detail.entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        }
        v.add("listhead", poet.get("pagehead"));
        v.add("detailshead", poet.get("pagehead"));
        if (!v.has("opusWH")) {
            v.add("opusWH", new JsonArray());
        }
        return v;
    }

    static JsonArray topWorks(Backend.Req r, List<JsonObject> poems) {
        JsonArray out = new JsonArray();
        int size = Math.max(1, r.num("pageSize", 10));
        poems.stream().sorted(Comparator.comparingInt(RoutesMeAndRankings::praiseCount).reversed())
                .skip((long) (Math.max(1, r.num("pageNum", 1)) - 1) * size).limit(size).forEach(p -> {
                    JsonObject v = weekWork(p);
                    v.add("UserOneName", readWork(p).get("userOneName"));
                    v.addProperty("UserTwoName", str(first("users", u -> num(u, "userId") == num(p, "userId")), "name"));
                    out.add(v);
                });
        return out;
    }

    static JsonObject whoDid(Backend.Req r, String table, String workField, String usersKey, String timesKey) {
        JsonArray users = new JsonArray();
        JsonArray times = new JsonArray();
        int size = Math.max(1, r.num("pageSize", 10));
        rows(table, x -> str(x, workField).equals(String.valueOf(r.get("id")).trim())).stream()
                .skip((long) (Math.max(1, r.num("pageNum", 1)) - 1) * size).limit(size).forEach(x -> {
                    users.add(rankedUser(num(x, "userId")));
                    times.add(x.get("createDateTime"));
                });
        JsonObject data = new JsonObject();
        data.add(usersKey, users);
        data.add(timesKey, times);
        return ok(data);
    }

    static JsonObject lastSignIn(JsonObject user) {
        List<JsonObject> rows = rows("signIns", x -> num(x, "userId") == num(user, "userId"));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    static JsonObject countOf(int count) {
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        return o;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String yesterday() {
        return LocalDate.now().minusDays(1).toString();
    }

    /** 200 with flag true when the token's user may synthesise another member work this month. */
    static JsonObject memberSynthesisRefused(Backend.Req r) {
        JsonObject me = r.user();
        if (me == null) {
            return fail(1503, "登录已失效，请重新登录");
        }
        if (num(me, "viplevel") < 1) {
            return fail(1005, "开通会员后才能选择背景合成");
        }
        String month = LocalDate.now().toString().substring(0, 7);
        if (count("vipWorks", w -> num(w, "userId") == num(me, "userId") && month.equals(str(w, "month")))
                >= VIP_MONTHLY * num(me, "viplevel")) {
            return fail(1001, "您已经达到本月的手动合成作品的上限！");
        }
        JsonObject reply = msg(200, "Success");
        reply.addProperty("flag", "true");
        return reply;
    }
}
