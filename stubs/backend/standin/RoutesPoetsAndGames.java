package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Backend.*;

/** Endpoints of the screens of poets, classical and modern poetry by form, the 飞花令 game. */
final class RoutesPoetsAndGames {

    private RoutesPoetsAndGames() {
    }

    static void add() {
        // poets: "poets" rows with a dynasty are Chinese, rows with a country foreign
        on("bang/ancientPoetList.do", r -> ok(grouped(rows("poets", p -> p.has("dynasty")), "dynasty", "ancientpoet",
                p -> pick(p, "id", "name", "antique"))));
        on("bang/ancientPoetByname.do", r -> {
            JsonObject poet = first("poets", p -> p.has("dynasty") && str(p, "name").equals(r.get("name")));
            return poet == null ? fail(201, "没有这位诗人") : ok(pick(poet, "id", "name", "namecht", "dynasty", "dynastycht",
                    "antique", "image", "jianjie", "jianjiecht"));
        });
        on("ancientpoetry/selectpoet.do", list("chinesePoems").match("writer", "poet").view(p -> pick(p, "id", "title")));
        on("bang/foreignPoetList.do", r -> ok(grouped(rows("poets", p -> p.has("country")), "country", "foreignpoet",
                p -> pick(p, "id", "name", "antique"))));
        on("bang/foreignPoetByname.do", r -> {
            JsonObject poet = first("poets", p -> p.has("country") && str(p, "id").equals(r.get("id")));
            if (poet == null) {
                return fail(201, "没有这位诗人");
            }
            JsonObject v = pick(poet, "name", "image", "antique", "jianjie");
            v.add("foreignworks", poet.has("works") ? poet.get("works") : new JsonArray());
            return ok(arrayOf(v));
        });
        // classical (types 1-10) and modern (11-14) poetry by form
        on("bang/chinesePoetList.do", r -> {
            JsonObject type = first("poemTypes", t -> str(t, "type").equals(r.get("type")));
            if (type == null) {
                return fail(201, "没有这种诗体");
            }
            JsonArray works = new JsonArray();
            rows("chinesePoems", p -> str(p, "type").equals(r.get("type"))).forEach(p -> works.add(withType(p)));
            JsonObject data = obj("json1", works);
            data.add("json2", pick(type, "typename", "typeintro"));
            return ok(data);
        });
        // 飞花令: levels by category (type1), character (type2) and tier (degree); clears per user
        on("feihualing/largeDirectory.do", r -> {
            JsonArray out = new JsonArray();
            rows("fhLevels", l -> true).stream().map(l -> str(l, "type1")).distinct()
                    .forEach(t -> out.add(obj("type1", new JsonPrimitive(t))));
            return ok(out);
        });
        on("feihualing/smallDirectory.do", r -> {
            JsonArray out = new JsonArray();
            for (String ch : String.valueOf(r.get("type1")).split(",")) {
                List<JsonObject> levels = rows("fhLevels", l -> str(l, "type2").equals(ch));
                JsonObject row = new JsonObject();
                row.addProperty("type2", ch);
                row.addProperty("nowpass", levels.stream().filter(l -> cleared(r.num("uid", 0), l)).count());
                row.addProperty("allpass", levels.size());
                out.add(row);
            }
            return ok(out);
        });
        on("feihualing/verseDirectory.do", r -> {
            String type2 = r.get("type2");
            int uid = r.num("uid", 0);
            JsonObject data = new JsonObject();
            String[] tiers = {"one", "two", "three"};
            for (int d = 1; d <= 3; d++) {
                JsonArray tier = new JsonArray();
                for (JsonObject l : levels(type2, d)) {
                    JsonObject v = present(l, "verse1", "verse2", "verse3");
                    v.add("id", l.get("id"));
                    v.add("pass", l.get("pass"));
                    v.add("jiesuo", jiesuo(uid, l));
                    tier.add(v);
                }
                data.add(tiers[d - 1], tier);
                data.addProperty("peopleCount" + d, tierClearers(type2, d).size());
            }
            JsonObject first = first("fhLevels", l -> str(l, "type2").equals(type2));
            data.add("background", obj("background", new JsonPrimitive(first == null ? "" : str(first, "background"))));
            return ok(data);
        });
        on("feihualing/linesAttachment.do", r -> {
            JsonObject level = first("fhLevels", l -> str(l, "id").equals(r.get("fid")));
            if (level == null) {
                return fail(201, "没有这一关");
            }
            int uid = r.num("uid", 0);
            JsonObject now = present(level, "verse1", "verse2", "verse3", "line1", "line2", "line3", "background");
            now.add("pass", level.get("pass"));
            now.add("degree", level.get("degree"));
            now.add("jiesuo", jiesuo(uid, level));
            JsonObject next = nextLevel(level);
            JsonObject data = obj("now", now);
            data.addProperty("next", next == null ? 0 : num(next, "id"));
            data.addProperty("nextDegree", next == null ? 0 : num(next, "degree"));
            data.addProperty("num", num(player(uid), "num"));
            return ok(data);
        });
        on("feihualing/usingTips.do", r -> {
            JsonObject p = player(r.num("uid", 0));
            if (num(p, "num") <= 0) {
                return fail(201, "提示次数不足");
            }
            p.addProperty("num", num(p, "num") - 1);
            return msg(200, "使用成功");
        });
        on("feihualing/verseLineSuccess.do", r -> {
            JsonObject level = first("fhLevels", l -> str(l, "id").equals(r.get("fid")));
            if (level == null) {
                return fail(201, "没有这一关");
            }
            int uid = r.num("uid", 0);
            if (uid > 0 && !cleared(uid, level)) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.add("fid", level.get("id"));
                c.addProperty("createTime", now());
                table("fhClears").add(c);
            }
            JsonObject v = pick(level, "title", "name", "content", "note", "reference");
            v.add("pass", level.get("pass"));
            return ok(v);
        });
        on("feihualing/listPurchaseTips.do", r -> {
            JsonObject data = obj("list", new JsonArray());
            rows("fhTipPacks", t -> true).forEach(t -> data.getAsJsonArray("list").add(t));
            data.addProperty("share", num(player(r.num("uid", 0)), "share"));
            return ok(data);
        });
        on("feihualing/numberDiamondPurchases.do", r -> {
            JsonObject pack = first("fhTipPacks", t -> str(t, "id").equals(r.get("num")));
            int uid = r.num("uid", 0);
            if (pack == null || uid <= 0) {
                return fail(202, "没有这个套餐");
            }
            if (!spendDiamonds(uid, num(pack, "jiage"))) {
                return fail(201, "钻石不足");
            }
            JsonObject p = player(uid);
            p.addProperty("num", num(p, "num") + num(pack, "tishi"));
            return msg(200, "购买成功，获得" + num(pack, "tishi") + "次提示");
        });
        on("feihualing/shareAccessTimes.do", r -> {
            JsonObject p = player(r.num("uid", 0));
            if (num(p, "share") == 1) {
                return fail(201, "今日已分享过");
            }
            p.addProperty("share", 1);
            p.addProperty("num", num(p, "num") + 1);
            return msg(200, "分享成功，获得1次提示");
        });
        on("feihualing/wordList.do", r -> {
            JsonObject data = new JsonObject();
            String[] tiers = {"chuji", "zhongji", "gaoji"};
            for (int d = 1; d <= 3; d++) {
                JsonArray users = new JsonArray();
                tierClearers(r.get("type2"), d).forEach(u -> users.add(fhUser(u)));
                data.add(tiers[d - 1], users);
            }
            return ok(data);
        });
        on("feihualing/wordList22.do", r -> {
            JsonArray users = new JsonArray();
            tierClearers(r.get("type2"), r.num("type", 1)).forEach(u -> users.add(fhUser(u)));
            return ok(users);
        });
        on("feihualing/singleWordHeroList.do", r -> {
            JsonArray out = new JsonArray();
            List<Integer> heroes = tierClearers(r.get("type2"), 0);
            heroes.stream().skip((r.num("page", 1) - 1) * 10L).limit(10).forEach(u -> {
                JsonObject v = new JsonObject();
                v.addProperty("uid", u);
                v.addProperty("createTime", lastClear(u, r.get("type2")));
                v.add("user", fhUser(u));
                out.add(v);
            });
            return ok(out);
        });
        on("feihualing/billboardList.do", r -> {
            JsonArray out = new JsonArray();
            rows("users", u -> true).stream().map(u -> num(u, "userId"))
                    .filter(u -> !clearedWords(u).isEmpty())
                    .sorted((a, b) -> clearedWords(b).size() - clearedWords(a).size())
                    .skip((r.num("page", 1) - 1) * 10L).limit(10).forEach(u -> {
                        JsonObject v = new JsonObject();
                        v.addProperty("type2Count", clearedWords(u).size());
                        v.addProperty("type2", clearedWords(u).toString());
                        v.add("user", fhUser(u));
                        out.add(v);
                    });
            return ok(out);
        });
        on("feihualing/billboardListXing.do", r -> {
            JsonArray out = new JsonArray();
            int uid = r.num("uid", 0);
            clearedWords(uid).forEach(w -> {
                JsonObject v = new JsonObject();
                v.addProperty("type2", w);
                v.addProperty("createTime", lastClear(uid, w));
                out.add(v);
            });
            return ok(out);
        });
        // 擂台赛: finished games (winner 0 for a draw), open challenges staking diamonds
        on("arena/arenaHomePage.do", r -> {
            int uid = r.num("uid", 0);
            JsonObject data = new JsonObject();
            data.addProperty("count", games(uid, 3).size());
            data.addProperty("sheng", games(uid, 3).stream().filter(g -> num(g, "winner") == uid).count());
            return ok(data);
        });
        on("arena/arenaRankingList.do", r -> {
            int period = r.num("type1", 3);
            int by = r.num("type2", 1);
            JsonArray out = new JsonArray();
            rows("users", u -> !games(num(u, "userId"), period).isEmpty()).stream()
                    .map(u -> rankRow(u, period))
                    .sorted(Comparator.comparingInt((JsonObject v) -> num(v, by == 1 ? "weekSheng" : by == 2 ? "zong" : "count")).reversed())
                    .forEach(out::add);
            for (int i = 0; i < out.size(); i++) {
                out.get(i).getAsJsonObject().addProperty("id", i + 1);
            }
            return ok(out);
        });
        on("arena/arenaChallengeSb.do", r -> {
            int uid = r.num("userid", 0);
            int stake = r.num("diamond", 0);
            if (uid <= 0 || stake <= 0) {
                return fail(201, "请选择钻石数量");
            }
            if (!spendDiamonds(uid, stake)) {
                return fail(202, "钻石不足");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId("arenaChallenges", "id"));
            c.addProperty("userid", uid);
            c.addProperty("diamondcount", stake);
            table("arenaChallenges").add(c);
            return msg(200, "战书已发出");
        });
        on("arena/arenaGauntletList.do", r -> {
            int uid = r.num("userid", 0);
            JsonObject data = new JsonObject();
            JsonArray my = new JsonArray();
            JsonArray other = new JsonArray();
            rows("arenaChallenges", c -> true).forEach(c -> {
                JsonObject u = first("users", x -> num(x, "userId") == num(c, "userid"));
                JsonObject v = c.deepCopy();
                v.addProperty("name", u == null ? "" : str(u, "name"));
                v.addProperty("head", u == null ? "" : str(u, "head"));
                JsonObject user = new JsonObject();
                user.addProperty("head", v.get("head").getAsString());
                user.addProperty("arenazong", games(num(c, "userid"), 3).size());
                v.add("user", user);
                (num(c, "userid") == uid ? my : other).add(v);
            });
            data.add("my", my);
            data.add("other", other);
            return ok(data);
        });
        on("arena/delArenaGauntlet.do", r -> {
            JsonObject c = first("arenaChallenges", x -> str(x, "id").equals(r.get("id")));
            if (c == null) {
                return fail(201, "战书不存在");
            }
            table("arenaChallenges").remove(c);
            JsonObject w = first("balances", x -> num(x, "userId") == num(c, "userid"));
            if (w != null) {
                w.addProperty("diamond", num(w, "diamond") + num(c, "diamondcount"));
            }
            return msg(200, "战书已删除，钻石已退回");
        });
        on("arena/arenaWitnessBattleList.do", list("arenaGames").where(g -> str(g, "winner").isEmpty() && !str(g, "ti").isEmpty()
                && System.currentTimeMillis() >= start(g) && System.currentTimeMillis() < end(g)).view(RoutesPoetsAndGames::gameView));
        // a match: the asking player meets one already waiting; the IM service's system account tells both
        on("arena/arenaOnlineState.do", r -> {
            waiting(r.num("userid", 0)).addProperty("waiting", "1".equals(r.get("type")) ? 1 : 0);
            return msg(200, "Success");
        });
        on("arena/arenaRandomMatching.do", r -> {
            int uid = r.num("userid", 0);
            JsonObject other = first("arenaPlayers", x -> num(x, "waiting") == 1 && num(x, "userid") != uid);
            if (num(waiting(uid), "waiting") == 0) {
                return msg(203, "已不在匹配中");
            }
            if (other == null) {
                return fail(201, "正在匹配");
            }
            waiting(uid).addProperty("waiting", 0);
            waiting(num(other, "userid")).addProperty("waiting", 0);
            JsonObject g = newGame(uid, num(other, "userid"));
            return ok(gameView(g));
        });
        on("arena/arenaRandomMatchingB.do", r -> game(r.get("id")) == null ? fail(201, "比赛不存在") : ok(gameView(game(r.get("id")))));
        on("arena/arenaMessageProgress.do", r -> game(r.get("id")) == null ? fail(201, "比赛不存在") : msg(200, "Success"));
        on("arena/arenaRecord.do", r -> {
            JsonObject x = new JsonObject();
            for (String k : new String[]{"iid", "uid", "tid", "ju", "yn", "answer", "current", "miao"}) {
                x.addProperty(k, r.get(k));
            }
            table("arenaRecords").add(x);
            return msg(200, "Success");
        });
        on("arena/arenaAnswerReview.do", r -> {
            JsonArray out = new JsonArray();
            rows("arenaRecords", x -> str(x, "iid").equals(r.get("iid")) && str(x, "uid").equals(r.get("uid"))).forEach(x -> {
                JsonObject v = pick(x, "ju", "answer");
                v.add("ti", first("arenaQuestions", q -> str(q, "id").equals(str(x, "tid"))));
                out.add(v);
            });
            return ok(out);
        });
        // watching a game: the watchers of its group
        on("arena/arenaWitnessBattle.do", r -> {
            JsonObject w = new JsonObject();
            w.addProperty("groupid", r.get("groupid"));
            w.addProperty("uid", r.num("uid", 0));
            table("arenaWatchers").add(w);
            return msg(200, "Success");
        });
        on("arena/arenaQuitWitnessBattle.do", r -> {
            table("arenaWatchers").remove(first("arenaWatchers", w -> str(w, "groupid").equals(r.get("groupid")) && str(w, "uid").equals(r.get("uid"))));
            return msg(200, "Success");
        });
        on("arena/arenaWatchList.do", r -> {
            JsonArray out = new JsonArray();
            rows("arenaWatchers", w -> str(w, "groupid").equals(r.get("groupid")))
                    .forEach(w -> out.add(pick(first("users", u -> num(u, "userId") == num(w, "uid")), "name", "head")));
            return ok(out);
        });
        // 即时创作: backgrounds (pure colours, pictures) and publishing a poem on one as a 一评
        on("json/pureList.html", r -> ok(obj("pureList", arrayOfRows(rows("poemBackgrounds", b -> str(b, "kind").equals("pure"))))));
        on("json/photoList.html", r -> ok(obj("photoList", arrayOfRows(rows("poemBackgrounds", b -> str(b, "kind").equals("photo"))))));
        on("json/composePoetry.html", r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "token不存在");
            }
            if (num(me, "muted") == 1) {
                return fail(1802, "用户被禁言");
            }
            JsonObject bg = first("poemBackgrounds", b -> str(b, "id").equals(r.get("tuid"))
                    && str(b, "kind").equals("2".equals(r.get("tutype")) ? "photo" : "pure"));
            if (bg == null || r.get("text") == null || r.get("text").trim().isEmpty()) {
                return fail(1001, "系统错误");
            }
            // a 一评 (poetry) of the given form (type) on its background, where myPoetryList reads
            JsonObject poetry = new JsonObject();
            poetry.addProperty("pid", nextId("yipings", "pid"));
            poetry.add("userId", me.get("userId"));
            poetry.addProperty("title", r.get("title"));
            poetry.addProperty("ftitle", r.get("title"));
            poetry.addProperty("text", r.get("text"));
            poetry.addProperty("ftext", r.get("text"));
            poetry.addProperty("type", r.get("type"));
            poetry.addProperty("createdate", now());
            poetry.addProperty("tutype", r.num("tutype", 1));
            poetry.addProperty("tuid", r.num("tuid", 1));
            table("yipings").add(poetry);
            return msg(200, "发布成功");
        });
        on("arena/arenaResult.do", r -> {
            JsonObject g = game(r.get("id"));
            if (g != null && str(g, "winner").isEmpty()) {
                settle(g);
            }
            if (g == null || str(g, "winner").isEmpty()) {
                return fail(201, "比赛还没有结果");
            }
            JsonObject data = new JsonObject();
            data.addProperty("win", str(g, "winner"));
            data.addProperty("one", str(g, "one"));
            data.addProperty("two", str(g, "two"));
            return ok(data);
        });
        on("arena/arenaPercentage.do", r -> {
            int uid = r.num("uid", 0);
            List<JsonObject> players = rows("users", u -> !games(num(u, "userId"), 3).isEmpty());
            int mine = num(rankRow(first("users", u -> num(u, "userId") == uid) == null ? new JsonObject()
                    : first("users", u -> num(u, "userId") == uid), 3), "weekSheng");
            long above = players.stream().filter(u -> num(rankRow(u, 3), "weekSheng") > mine).count();
            JsonObject data = new JsonObject();
            data.addProperty("di", players.isEmpty() ? 0 : (int) (above * 100 / players.size()));
            return ok(data);
        });
        // members of a VIP tier
        on("json/selectVip.html", r -> ok(obj("user", arrayOfRows(rows("users", u -> str(u, "viplevel").equals(r.get("type")))
                .stream().map(u -> pick(u, "name", "head", "thirdHead", "starlevel")).collect(java.util.stream.Collectors.toList())))));
        // metre check: regulated verse by form and opening, ci by pattern name
        on("dection/dectiongelv.do", r -> {
            List<String> lines = shiPattern(r.get("gelv"), r.get("pingze"));
            return lines == null ? fail(201, "不支持的格律") : metre(lines, r.get("context"), true);
        });
        on("dection/dectioncipaiyunbu.do", r -> {
            JsonObject ci = first("ciPatterns", c -> str(c, "yunname").equals(r.get("yunname")));
            return ci == null ? fail(201, "没有这个词牌") : metre(patternLines(str(ci, "dingge")), r.get("context"), false);
        });
        on("dection/selectciPaibyyunname.do", r -> {
            JsonObject ci = first("ciPatterns", c -> str(c, "yunname").equals(r.get("yunname")));
            return ci == null ? fail(201, "没有这个词牌") : ok(pick(ci, "dingge", "dinggeexample", "intro"));
        });
        // 读诗: the works that have recorded readings ("readings" rows); type 3 the newest first, else the most read
        on("json/ReadList2.html", r -> list("poems").where(p -> readCount(p) > 0)
                .order("3".equals(r.get("type")) ? byNum("id") : Comparator.comparingInt(RoutesPoetsAndGames::readCount))
                .view(RoutesPoetsAndGames::readWork).paged().in("listInfo").handle(r));
        // 作品库: the reader's collected and own works, the works recommended for reading, a poet's own works
        on("json/excellentPoet.html", r -> {
            int me = r.user() == null ? -1 : num(r.user(), "userId");
            JsonObject data = new JsonObject();
            data.addProperty("collectCount", count("collects", c -> num(c, "userId") == me));
            data.addProperty("poemCount", count("poems", p -> num(p, "userId") == me));
            return ok(data);
        });
        on("json/SolarTerms.html", r -> ok(obj("poem", list("poems").order(byCount("praises", "id")).view(p -> {
            JsonObject v = pick(p, "id", "content");
            v.addProperty("userTwoName", str(first("users", u -> num(u, "userId") == num(p, "userId")), "name"));
            return v;
        }).paged().handle(r).get("data"))));
        on("json/uoloadreadsound.html", r -> {
            JsonObject me = r.user();
            JsonObject poem = first("poems", p -> str(p, "id").equals(r.get("readId")));
            if (me == null || poem == null || r.files.isEmpty()) {
                return fail(me == null ? 1503 : 201, me == null ? "token不存在" : "没有这首诗或录音");
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", nextId("readings", "id"));
            x.add("poemId", poem.get("id"));
            x.add("userId", me.get("userId"));
            x.addProperty("path", str(upload(r).getAsJsonObject("data"), "url"));
            x.addProperty("music", r.get("title"));
            x.addProperty("date", now());
            x.addProperty("listenCount", 0);
            table("readings").add(x);
            return ok(obj("url", x.get("path")));
        });
        // past weeks' featured works: the weeks (year, month, week of the month) the poems were made in
        on("home/historyWeek.do", r -> {
            JsonArray out = new JsonArray();
            rows("poems", p -> true).stream().map(RoutesPoetsAndGames::week).distinct().sorted(Comparator.reverseOrder()).forEach(w -> {
                String[] f = w.split(",");
                JsonObject v = new JsonObject();
                v.addProperty("nian", Integer.parseInt(f[0]) + "");
                v.addProperty("yue", Integer.parseInt(f[1]) + "");
                v.addProperty("week", f[2]);
                out.add(v);
            });
            return ok(out);
        });
        on("home/historyexcellentWorkPerWeek.do", r -> list("poems").where(p -> week(p).equals(String.format("%04d,%02d,%s",
                r.num("nian", 0), r.num("yue", 0), r.get("week")))).order(byCount("praises", "id")).view(Backend::weekWork).handle(r));
        on("bang/chinesePoetByid.do", r -> {
            JsonObject poem = first("chinesePoems", p -> str(p, "id").equals(r.get("cid")));
            return poem == null ? fail(201, "没有这首诗") : ok(withType(poem));
        });
        // who praised and who rewarded a reading (readpoemId, id), newest first
        on("json/getRewardPraise.html", r -> ok(obj("list", list("readingPraises").match("readingId", "readpoemId").order(Comparator.comparing((JsonObject x) -> str(x, "createDateTime")))
                .view(x -> supporter(x, "level", RoutesWorksAndMembership.user(num(x, "userId")).get("viplevel"))).paged().handle(r).get("data"))));
        on("json/getRewardMoneyList.html", r -> ok(obj("rewardReadPoem", list("readingRewards").match("readingId", "id").order(byNum("id"))
                .view(x -> supporter(x, "money", x.get("money"))).paged().handle(r).get("data"))));
        // accepting a challenge (wid) of bid: aid takes it; the challenger's confirmation (uid, wid) then starts their game
        on("arena/arenaAcceptChallenge.do", r -> {
            JsonObject c = first("arenaChallenges", x -> str(x, "id").equals(r.get("wid")) && str(x, "userid").equals(r.get("bid")));
            if (c == null || c.has("acceptedBy") || r.num("aid", 0) <= 0 || r.num("aid", 0) == num(c, "userid")) {
                return fail(201, c == null ? "战书不存在" : c.has("acceptedBy") ? "战书已被应战" : "不能应战自己的战书");
            }
            c.addProperty("acceptedBy", r.num("aid", 0));
            return msg(200, "应战成功");
        });
        on("arena/arenaAcceptChallengeMatch.do", r -> {
            JsonObject c = first("arenaChallenges", x -> str(x, "id").equals(r.get("wid")) && x.has("acceptedBy")
                    && (num(x, "userid") == r.num("uid", 0) || num(x, "acceptedBy") == r.num("uid", 0)));
            if (c == null) {
                return fail(201, "战书不存在或未被应战");
            }
            table("arenaChallenges").remove(c);
            return ok(gameView(newGame(num(c, "userid"), num(c, "acceptedBy"))));
        });
    }

    /** A row of a reading's supporters: the user's name, head and sex, the date, and one more field. */
    static JsonObject supporter(JsonObject row, String key, com.google.gson.JsonElement value) {
        JsonObject u = first("users", x -> num(x, "userId") == num(row, "userId"));
        JsonObject v = pick(u, "name", "head", "sex");
        v.add("userName", v.remove("name"));
        v.add("avtor", v.remove("head"));
        v.add("date", row.get("createDateTime"));
        v.add(key, value);
        return v;
    }

    /** A game between aid and bid starting in 15 s over the questions, announced to both by the IM system account. */
    static JsonObject newGame(int aid, int bid) {
        JsonObject g = new JsonObject();
        g.addProperty("id", nextId("arenaGames", "id"));
        g.addProperty("aid", aid);
        g.addProperty("bid", bid);
        g.addProperty("groupid", "arena" + num(g, "id"));
        g.addProperty("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 15000)));
        g.addProperty("ti", table("arenaQuestions").toString());
        table("arenaGames").add(g);
        for (int player : new int[]{aid, bid}) {
            com.hyphenate.chat.EMMessage m = com.hyphenate.chat.EMMessage.createTxtSendMessage("匹配成功" + num(g, "id"), player + "");
            m.setFrom("1105564");
            com.hyphenate.chat.EMClient.getInstance().chatManager().sendMessage(m);
        }
        return g;
    }

    /** "year,month,week of the month" of the row's creation, zero-padded so that the keys sort by time. */
    static String week(JsonObject row) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(row, "createDateTime"), new java.text.ParsePosition(0)));
        return String.format("%04d,%02d,%d", c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.WEEK_OF_MONTH));
    }

    static int readCount(JsonObject poem) {
        return count("readings", x -> num(x, "poemId") == num(poem, "id"));
    }

    /** A work as the reading lists show it: the picture's maker (userOneName), the poem's poet (userTwoName, useridone), how often it was read. */
    static JsonObject readWork(JsonObject poem) {
        JsonObject pic = first("pictures", p -> num(p, "captionId") == num(poem, "captionId"));
        JsonObject poet = first("users", u -> num(u, "userId") == num(poem, "userId"));
        JsonObject v = pick(poem, "id", "content");
        v.addProperty("userTwoName", str(poet, "name"));
        v.addProperty("poemImage", str(poet, "head"));
        v.addProperty("thirdHead", str(poet, "thirdHead"));
        v.addProperty("poemStarlevel", str(poet, "starlevel"));
        v.add("useridone", poem.get("userId"));
        v.addProperty("userOneName", str(first("users", u -> num(u, "userId") == num(pic, "userId")), "name"));
        v.add("imageAddress", pic.get("imageAddress"));
        v.addProperty("imagewidth", num(pic, "imagewidth"));
        v.addProperty("imageheight", num(pic, "imgHeight"));
        v.addProperty("readCount", readCount(poem));
        return v;
    }

    /** The rows grouped under their field's value, in the order the values first appear. */
    static JsonArray grouped(List<JsonObject> rows, String field, String listKey, Function<JsonObject, JsonObject> view) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        rows.forEach(row -> groups.computeIfAbsent(str(row, field), k -> new JsonArray()).add(view.apply(row)));
        JsonArray out = new JsonArray();
        groups.forEach((name, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("dynasty", name);
            group.add(listKey, items);
            out.add(group);
        });
        return out;
    }

    static JsonArray arrayOfRows(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject v = new JsonObject();
        for (String f : fields) {
            v.addProperty(f, str(row, f));
        }
        return v;
    }

    /** The fields the row has (a two-verse level has no verse3: the game tells them apart by null). */
    static JsonObject present(JsonObject row, String... fields) {
        JsonObject v = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                v.add(f, row.get(f));
            }
        }
        return v;
    }

    static JsonObject withType(JsonObject poem) {
        JsonObject v = poem.deepCopy();
        JsonObject type = first("poemTypes", t -> str(t, "type").equals(str(poem, "type")));
        v.addProperty("typename", type == null ? "" : str(type, "typename"));
        return v;
    }

    /**
     * The lines of a regulated poem: 五/七 言, 绝 (4 lines) or 律 (8), 平起 or 仄起 (the second
     * character of the first line), the first line rhyming or not. Null for an unknown form.
     */
    static List<String> shiPattern(String gelv, String pingze) {
        if (gelv == null || pingze == null || gelv.length() < 2) {
            return null;
        }
        boolean seven = gelv.startsWith("七");
        boolean eight = gelv.endsWith("律");
        boolean zeStart = pingze.contains("仄起");
        boolean rhymeFirst = !pingze.contains("不入韵");
        // a seven-character line is a five-character one with two opposite tones before it
        boolean zeStart5 = seven != zeStart;
        String[] base = zeStart5 ? new String[]{"仄仄平平仄", "平平仄仄平", "平平平仄仄", "仄仄仄平平"}
                : new String[]{"平平平仄仄", "仄仄仄平平", "仄仄平平仄", "平平仄仄平"};
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < (eight ? 8 : 4); i++) {
            String line = base[i % 4];
            if (i == 0 && rhymeFirst) {
                line = zeStart5 ? "仄仄仄平平" : "平平仄仄平";
            }
            lines.add(seven ? (line.charAt(0) == '仄' ? "平平" : "仄仄") + line : line);
        }
        return lines;
    }

    /** A ci pattern's lines without punctuation ("中" is either tone). */
    static List<String> patternLines(String dingge) {
        List<String> lines = new ArrayList<>();
        for (String line : dingge.replace("\n", "").replace("、", "").split("[，。；？！]")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /**
     * Checks each character's tone (the "tones" table) against the pattern. pingzeresult has one
     * mark a character: 0 level, 1 oblique, * not in the table, + either tone, $ against the
     * pattern where the tone is fixed (in regulated verse the 1st, 3rd and 5th characters are free).
     */
    static JsonObject metre(List<String> lines, String context, boolean shi) {
        String text = context == null ? "" : context.replaceAll("[^\u4e00-\u9fa5]", "");
        int total = lines.stream().mapToInt(String::length).sum();
        if (text.length() != total) {
            return fail(201, "字数与格律不符，应为" + total + "字");
        }
        JsonObject tones = db.getAsJsonObject("tones");
        StringBuilder marks = new StringBuilder();
        JsonArray weizhi = new JsonArray();
        JsonArray weizhiresult = new JsonArray();
        int i = 0;
        for (int l = 0; l < lines.size(); l++) {
            String line = lines.get(l);
            for (int k = 0; k < line.length(); k++, i++) {
                String c = String.valueOf(text.charAt(i));
                char want = line.charAt(k);
                char tone = str(tones, "ping").contains(c) ? '平' : str(tones, "ze").contains(c) ? '仄'
                        : str(tones, "duo").contains(c) ? '+' : '*';
                boolean free = want == '中' || (shi && k % 2 == 0 && k < line.length() - 1);
                if (tone == '*' || tone == '+') {
                    marks.append(tone);
                } else if (!free && tone != want) {
                    marks.append('$');
                    weizhi.add(i);
                    weizhiresult.add("第" + (l + 1) + "句第" + (k + 1) + "字应为" + want);
                } else {
                    marks.append(tone == '平' ? '0' : '1');
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("pingzeresult", marks.toString());
        data.add("weizhi", weizhi);
        data.add("weizhiresult", weizhiresult);
        return ok(data);
    }

    // ---- 飞花令 ----

    static JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** A character's levels of one tier (0: all tiers), in play order. */
    static List<JsonObject> levels(String type2, int degree) {
        List<JsonObject> out = rows("fhLevels", l -> str(l, "type2").equals(type2) && (degree == 0 || num(l, "degree") == degree));
        out.sort(Comparator.comparingInt((JsonObject l) -> num(l, "degree")).thenComparingInt(l -> num(l, "pass")));
        return out;
    }

    static boolean cleared(int uid, JsonObject level) {
        return count("fhClears", c -> num(c, "uid") == uid && num(c, "fid") == num(level, "id")) > 0;
    }

    /** stat 1: cleared; 2: open (the first level, or the one after a cleared level); 3: locked. */
    static JsonObject jiesuo(int uid, JsonObject level) {
        List<JsonObject> all = levels(str(level, "type2"), 0);
        int i = all.indexOf(level);
        int stat = cleared(uid, level) ? 1 : (i <= 0 || cleared(uid, all.get(i - 1))) ? 2 : 3;
        JsonObject j = new JsonObject();
        j.addProperty("stat", stat);
        return j;
    }

    static JsonObject nextLevel(JsonObject level) {
        List<JsonObject> all = levels(str(level, "type2"), 0);
        int i = all.indexOf(level);
        return i + 1 < all.size() ? all.get(i + 1) : null;
    }

    /** The users who cleared every level of a character's tier (0: of all tiers), first finisher first. */
    static List<Integer> tierClearers(String type2, int degree) {
        List<JsonObject> tier = levels(type2, degree);
        List<Integer> out = new ArrayList<>();
        rows("fhClears", c -> true).stream().map(c -> num(c, "uid")).distinct()
                .filter(u -> !tier.isEmpty() && tier.stream().allMatch(l -> cleared(u, l)))
                .sorted(Comparator.comparing(u -> lastClear(u, type2)))
                .forEach(out::add);
        return out;
    }

    static List<String> clearedWords(int uid) {
        List<String> out = new ArrayList<>();
        rows("fhLevels", l -> true).stream().map(l -> str(l, "type2")).distinct()
                .filter(w -> tierClearers(w, 0).contains(uid)).forEach(out::add);
        return out;
    }

    static String lastClear(int uid, String type2) {
        return rows("fhClears", c -> num(c, "uid") == uid).stream()
                .filter(c -> levels(type2, 0).stream().anyMatch(l -> num(l, "id") == num(c, "fid")))
                .map(c -> str(c, "createTime")).max(String::compareTo).orElse("");
    }

    /** A player's hints left (3 to start) and whether the share offer was used. */
    static JsonObject player(int uid) {
        JsonObject p = first("fhPlayers", x -> num(x, "uid") == uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("uid", uid);
            p.addProperty("num", 3);
            p.addProperty("share", 0);
            table("fhPlayers").add(p);
        }
        return p;
    }

    static JsonObject fhUser(int uid) {
        JsonObject u = first("users", x -> num(x, "userId") == uid);
        JsonObject v = new JsonObject();
        v.addProperty("userId", uid);
        v.addProperty("name", u == null ? "" : str(u, "name"));
        v.addProperty("head", u == null ? "" : str(u, "head"));
        v.addProperty("thirdHead", u == null ? "" : str(u, "thirdHead"));
        return v;
    }

    /** Takes diamonds from the user's balance (bought ones first); false when there are too few. */
    static boolean spendDiamonds(int uid, int price) {
        JsonObject w = first("balances", x -> num(x, "userId") == uid);
        int bought = w == null ? 0 : num(w, "diamond");
        int earned = w == null ? 0 : num(w, "diamonds");
        if (bought + earned < price) {
            return false;
        }
        int fromBought = Math.min(bought, price);
        w.addProperty("diamond", bought - fromBought);
        w.addProperty("diamonds", earned - (price - fromBought));
        return true;
    }

    // ---- 擂台赛 ----

    /** A user's finished games in a period: 1 the last 7 days, 2 the last 30, else all. */
    static List<JsonObject> games(int uid, int period) {
        long days = period == 1 ? 7 : period == 2 ? 30 : Long.MAX_VALUE;
        return rows("arenaGames", g -> (num(g, "aid") == uid || num(g, "bid") == uid) && !str(g, "winner").isEmpty()
                && ageDays(obj("createDateTime", new JsonPrimitive(str(g, "startTime")))) < days);
    }

    static JsonObject game(String id) {
        return first("arenaGames", g -> str(g, "id").equals(id));
    }

    static JsonObject waiting(int uid) {
        JsonObject p = first("arenaPlayers", x -> num(x, "userid") == uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("userid", uid);
            table("arenaPlayers").add(p);
        }
        return p;
    }

    /** A game with its players' names and heads, as the match and watch screens read it. */
    static JsonObject gameView(JsonObject g) {
        JsonObject v = g.deepCopy();
        for (String side : new String[]{"a", "b"}) {
            JsonObject u = first("users", x -> num(x, "userId") == num(g, side + "id"));
            v.addProperty(side + "name", str(u, "name"));
            v.addProperty(side + "head", str(u, "head"));
        }
        v.addProperty("type", 1);
        return v;
    }

    static long start(JsonObject g) {
        return java.sql.Timestamp.valueOf(str(g, "startTime")).getTime();
    }

    /** When the last question's 19 s are up. */
    static long end(JsonObject g) {
        return start(g) + JsonParser.parseString(str(g, "ti")).getAsJsonArray().size() * 19000L;
    }

    /**
     * Ends a game once both players answered every question or its time (19 s a question) is up:
     * a right answer scores the seconds left; one and two are "player id,score"; winner the higher
     * scorer's id, 0 for a draw.
     */
    static void settle(JsonObject g) {
        int questions = JsonParser.parseString(str(g, "ti")).getAsJsonArray().size();
        int[] ids = {num(g, "aid"), num(g, "bid")};
        int[] scores = new int[2];
        boolean allIn = true;
        for (int i = 0; i < 2; i++) {
            int uid = ids[i];
            List<JsonObject> answers = rows("arenaRecords", x -> str(x, "iid").equals(str(g, "id")) && num(x, "uid") == uid);
            allIn &= answers.size() >= questions;
            scores[i] = answers.stream().filter(x -> num(x, "yn") == 1).mapToInt(x -> 19 - num(x, "miao")).sum();
        }
        if (!allIn && System.currentTimeMillis() < end(g)) {
            return;
        }
        g.addProperty("one", ids[0] + "," + scores[0]);
        g.addProperty("two", ids[1] + "," + scores[1]);
        g.addProperty("winner", scores[0] == scores[1] ? 0 : scores[0] > scores[1] ? ids[0] : ids[1]);
    }

    /** A ranking row: wins, score (3 a win, 1 a draw), games played, last game. */
    static JsonObject rankRow(JsonObject u, int period) {
        int uid = num(u, "userId");
        List<JsonObject> played = games(uid, period);
        int wins = (int) played.stream().filter(g -> num(g, "winner") == uid).count();
        int draws = (int) played.stream().filter(g -> num(g, "winner") == 0).count();
        JsonObject v = new JsonObject();
        v.addProperty("uid", uid);
        v.addProperty("name", str(u, "name"));
        v.addProperty("head", str(u, "head"));
        v.addProperty("iid", 0);
        v.addProperty("gameTime", played.stream().map(g -> str(g, "startTime")).max(String::compareTo).orElse(""));
        v.addProperty("diamond", 0);
        v.addProperty("fen", wins * 3 + draws);
        v.addProperty("yn", wins);
        v.addProperty("weekSheng", wins);
        v.addProperty("zong", wins * 3 + draws);
        v.addProperty("count", played.size());
        return v;
    }
}
