/*
 * The backend stand-in's endpoints for the background music list of the
 * reading screens, and the comments on a fine verse.
 */
package standin;

import static standin.Backend.*;

final class RoutesMusicAndVerseComments {

    static void add() {
        on("json/getMusics.html", list("musics").in("list"));
        on("json/beautyCommentList.html", list("beautyComments").match("beautyid", "beautyid").in("arrayList"));
    }
}
