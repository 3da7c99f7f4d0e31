package com.cydevia.app.pho.ui;

import static com.cydevia.app.pho.ui.activity.SoneAccountTest.await;
import static com.cydevia.app.pho.ui.activity.SoneAccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.SoneAccountTest.toast;
import static com.cydevia.app.pho.ui.activity.SoneAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Part s1's writing screens directly in ui/. */
@RunWith(RobolectricTestRunner.class)
public class SoneWriteTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /** A short poem for a picture: lines of 5 to 15 characters, then it is posted and the screen closes. */
    @Test
    public void writeShortPoemForAPicture() throws Exception {
        logIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteShortPeomAity.class)
                .putExtra("id", "1").putExtra("userId", "2").putExtra("imageAddress", "uploadPath/pho/pic/1.png");
        WriteShortPeomAity a = Robolectric.buildActivity(WriteShortPeomAity.class, intent).setup().get();
        type(a, R.id.editPoem_tou, "春日桃花开满枝");
        type(a, R.id.editPoem_one, "春风");
        a.findViewById(R.id.textTiRg).performClick();
        assertEquals("每行字数在5~15字之间", toast());
        type(a, R.id.editPoem_one, "一枝红艳露凝香");
        a.findViewById(R.id.textTiRg).performClick();
        await(a::isFinishing);
        assertEquals("已成功配诗", toast());
        assertEquals(1, shadowOf(a).getResultCode());
    }
}
