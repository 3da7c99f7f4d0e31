/*
 * Drives the two poem-album screens against standin.Backend, which is started once for the class.
 * Each test builds the activity and waits in waitForBook until the PageWidget has a page child. It
 * then clicks the next-page and previous-page buttons and checks the current page index.
 * assertPageShows reads the number and poem text on the visible page.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.im.ui.PageWidget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hundred-poem albums: the album's poems load into the book, and the page buttons turn it. */
@RunWith(RobolectricTestRunner.class)
public class PoemAlbumTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    @Test
    public void albumOpensOnItsCoverAndTurnsToItsPoem() throws Exception {
        PoemBaiShouAty album = Robolectric.buildActivity(PoemBaiShouAty.class,
                new Intent().putExtra("type", 1)).setup().get();
        PageWidget book = waitForBook(album);
        // The album opens on page 0. One next click reaches page 1, and a second next click leaves
        // it at 1, so page 1 is the last page of this album. A previous click goes back to 0.
        assertEquals(0, book.getCurrentPage());
        album.findViewById(R.id.xiaye_btn).performClick();
        assertEquals(1, book.getCurrentPage());
        assertPageShows(book, "1", "桃花");
        album.findViewById(R.id.xiaye_btn).performClick();
        assertEquals(1, book.getCurrentPage());
        album.findViewById(R.id.shangye_btn).performClick();
        assertEquals(0, book.getCurrentPage());
    }

    @Test
    public void solarTermAlbumShowsItsTwoPoems() throws Exception {
        PoemBaiJieQiAty album = Robolectric.buildActivity(PoemBaiJieQiAty.class).setup().get();
        PageWidget book = waitForBook(album);
        // Each next click moves one page. Pages 1 and 2 must show the solar-term album's two poems
        // in order.
        album.findViewById(R.id.xiaye_btn).performClick();
        assertPageShows(book, "1", "远山");
        album.findViewById(R.id.xiaye_btn).performClick();
        assertPageShows(book, "2", "江雪");
    }

    /**
     * Polls up to 50 times: each pass sleeps 100 ms and then drains the main looper, so a reply
     * posted to the main thread can add pages. After about 5 seconds it stops, and the assertion
     * fails if the widget is still empty.
     */
    private static PageWidget waitForBook(Activity screen) throws InterruptedException {
        PageWidget book = screen.findViewById(R.id.pageWidget);
        for (int i = 0; i < 50 && book.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(book.getChildCount() > 0);
        return book;
    }

    /**
     * Idles the main looper first so a page change takes effect, then treats child 0 as the
     * visible page. The number must match exactly, but the poem text only has to contain the
     * fragment, and the full text serves as the failure message.
     */
    private static void assertPageShows(PageWidget book, String number, String poem) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View page = book.getChildAt(0);
        assertEquals(number, ((TextView) page.findViewById(R.id.poem_baishou_item_countNum)).getText().toString());
        String text = ((TextView) page.findViewById(R.id.poem_baishou_item_poemtv)).getText().toString();
        assertTrue(text, text.contains(poem));
    }
}
