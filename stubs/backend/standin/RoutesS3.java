package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
}
