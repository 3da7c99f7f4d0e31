/*
 * The stand-in's endpoints for the hundred-poem albums (百首诗) that
 * PoemBaiShouAty and PoemBaiJieQiAty page through. Table hundredPoems puts poems into albums by
 * type; each row is shown with its picture and the two authors' names.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.Backend.*;

final class RoutesPoemAlbums {

    private RoutesPoemAlbums() {
    }

    static void add() {
        // data.poem: the album's poems; data.image: each poem's picture by poem id
        Query poems = list("hundredPoems").match("type", "type").view(RoutesPoemAlbums::albumPoem).paged().in("poem");
        on("json/hundredPoem2.html", r -> {
            JsonObject reply = poems.handle(r);
            JsonArray images = new JsonArray();
            for (JsonElement poem : reply.getAsJsonObject("data").getAsJsonArray("poem")) {
                JsonObject image = new JsonObject();
                image.add("id", poem.getAsJsonObject().get("id"));
                image.add("imageAddress", poem.getAsJsonObject().get("imageAddress"));
                images.add(image);
            }
            reply.getAsJsonObject("data").add("image", images);
            return reply;
        });
    }

    private static JsonObject albumPoem(JsonObject row) {
        JsonObject poem = first("poems", p -> num(p, "id") == num(row, "poemId"));
        JsonObject pic = first("pictures", p -> num(p, "captionId") == num(poem, "captionId"));
        JsonObject v = new JsonObject();
        v.add("id", poem.get("id"));
        v.add("content", poem.get("content"));
        v.add("contentcht", poem.get("contentcht"));
        v.add("useridone", poem.get("userId"));
        v.addProperty("userTwoName", name(num(poem, "userId")));
        if (pic != null) {
            v.add("imageAddress", pic.get("imageAddress"));
            v.add("useridtwo", pic.get("userId"));
            v.addProperty("userOneName", name(num(pic, "userId")));
            v.addProperty("captiontypeId", num(pic, "typeid"));
        }
        return v;
    }

    private static String name(int userId) {
        JsonObject user = first("users", u -> num(u, "userId") == userId);
        return user == null ? "" : str(user, "name");
    }
}
