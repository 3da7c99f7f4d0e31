package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Backend.*;

/** Endpoints of the s3 screens: poets, classical and modern poetry by form, the 飞花令 game. */
final class RoutesS3 {

    private RoutesS3() {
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
        on("bang/chinesePoetByid.do", r -> {
            JsonObject poem = first("chinesePoems", p -> str(p, "id").equals(r.get("cid")));
            return poem == null ? fail(201, "没有这首诗") : ok(withType(poem));
        });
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

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject v = new JsonObject();
        for (String f : fields) {
            v.addProperty(f, str(row, f));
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
}
