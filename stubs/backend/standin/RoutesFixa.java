/*
 * The backend stand-in's endpoints for part fixa's screens: the background music list of the
 * reading screens.
 */
package standin;

import static standin.Backend.*;

final class RoutesFixa {

    static void add() {
        on("json/getMusics.html", list("musics").in("list"));
    }
}
