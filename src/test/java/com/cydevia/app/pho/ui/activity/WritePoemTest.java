/*
 * Drives the poem editor as a Robolectric activity with a user already logged in through
 * MeScreensTest. A body shorter than the limit named in the toast is refused and the screen stays
 * open. A longer body is then published and the activity finishes.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Writing a poem for a picture, as the picture's detail screen opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class WritePoemTest {

    @BeforeClass
    public static void start() {
        // The backend is started once for the class, before any test builds an activity.
        standin.Backend.ensureStarted();
    }

    @Test
    public void aShortPoemIsRefusedAndAFullOneIsPublished() throws Exception {
        MeScreensTest.logIn("13800000002");
        // setup() runs create, start and resume, so the views exist before the test types into
        // them.
        WritePoemAty write = Robolectric.buildActivity(WritePoemAty.class, new Intent()
                .putExtra("url", "uploadPath/pho/pic/2.png").putExtra("userId", 1).putExtra("captionId", 2)
                .putExtra("cangtoushi", 0).putExtra("dzs", 0)).setup().get();
        ((EditText) write.findViewById(R.id.biaoti)).setText("春日");
        ((EditText) write.findViewById(R.id.nair_et)).setText("桃花开了");
        // ll_xiandai is chosen before publishing, and title_tv acts as the send button.
        write.findViewById(R.id.ll_xiandai).performClick();
        write.findViewById(R.id.title_tv).performClick();
        // "桃花开了" is four characters, under the twelve the toast names, so the editor refuses it
        // and does not finish.
        assertEquals("诗的内容不能少于12个字", LoginTest.toastText());
        assertFalse(write.isFinishing());

        ((EditText) write.findViewById(R.id.nair_et)).setText("桃花开在山坡上\n春风吹过小河边");
        write.findViewById(R.id.title_tv).performClick();
        // Publishing completes asynchronously, so the test polls until the activity finishes
        // before it reads the toast.
        LoginTest.waitFor(write::isFinishing);
        assertEquals("配诗成功", LoginTest.toastText());
        assertTrue(write.isFinishing());
    }
}
