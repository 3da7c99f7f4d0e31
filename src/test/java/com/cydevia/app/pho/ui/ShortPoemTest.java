package com.cydevia.app.pho.ui;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Writing a short poem for a picture, and a picture post's short poems. */
@RunWith(RobolectricTestRunner.class)
public class ShortPoemTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /** User 1's picture post 1 as user 1 opens it, once its short poems have loaded. */
    private static ShortPeomDongDetailAty openPost() throws Exception {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortPeomDongDetailAty.class)
                .putExtra("sid", "1").putExtra("userId", "1").putExtra("name", "林间月").putExtra("img", "uploadPath/pho/pic/1.png");
        ShortPeomDongDetailAty a = Robolectric.buildActivity(ShortPeomDongDetailAty.class, intent).setup().get();
        await(() -> poems(a).getCount() > 0);
        return a;
    }

    private static android.widget.ListAdapter poems(ShortPeomDongDetailAty a) {
        android.widget.ListView list = a.findViewById(R.id.short_peom_dong_detail_lv);
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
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

    /** A picture post's short poems: the ones written for it, and one written from its page joins them. */
    @Test
    public void shortPoemsOfAPostAndWritingOne() throws Exception {
        ShortPeomDongDetailAty a = openPost();
        android.widget.ListAdapter poems = poems(a);
        int before = poems.getCount();
        a.findViewById(R.id.short_peom_dong_detail_wantpei).performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        WriteShortPeomAity w = Robolectric.buildActivity(WriteShortPeomAity.class, write).setup().get();
        type(w, R.id.editPoem_tou, "桃花开满枝头");
        type(w, R.id.editPoem_one, "一枝红艳露凝香");
        w.findViewById(R.id.textTiRg).performClick();
        await(w::isFinishing);
        shadowOf(a).receiveResult(write, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        await(() -> poems.getCount() == before + 1);
        assertEquals(before + 1, poems.getCount());
    }

    /** Send in the rose dialog with the count left empty asks for a number; + on it counts from 0. */
    @Test
    public void roseSentWithNoCountAsksForANumber() throws Exception {
        ShortPeomDongDetailAty a = openPost();
        poems(a).getView(0, null, a.findViewById(R.id.short_peom_dong_detail_lv)).findViewById(R.id.short_peom_getRose).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rose_dialog_send).performClick();
        assertEquals("请输入数字", toast());
        dialog.findViewById(R.id.shor_peom_peishi_rose_add).performClick();
        assertEquals("1", ((android.widget.EditText) dialog.findViewById(R.id.shor_peom_peishi_rose_count)).getText().toString());
    }

    /** Letters typed in the rose count: + and - count from 0 instead of closing the app. */
    @Test
    public void roseCountWithLettersCountsFromZero() throws Exception {
        ShortPeomDongDetailAty a = openPost();
        poems(a).getView(0, null, a.findViewById(R.id.short_peom_dong_detail_lv)).findViewById(R.id.short_peom_getRose).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText count = dialog.findViewById(R.id.shor_peom_peishi_rose_count);
        count.setText("abc");
        dialog.findViewById(R.id.shor_peom_peishi_rose_add).performClick();
        assertEquals("1", count.getText().toString());
        count.setText("abc");
        dialog.findViewById(R.id.shor_peom_peishi_rose_jian).performClick();
        assertEquals("-1", count.getText().toString());
    }

    /** One's own short poem edited too short: saving says so, and the next tap on 修改 saves the edit, not the old poem. */
    @Test
    public void aTooShortEditStaysInTheEditor() throws Exception {
        ShortPeomDongDetailAty a = openPost();
        logIn("13800000002");
        android.view.View row = poems(a).getView(0, null, a.findViewById(R.id.short_peom_dong_detail_lv));
        android.widget.EditText editor = row.findViewById(R.id.shor_peom_peishi_content_edt);
        row.findViewById(R.id.short_peom_peishi_xiugai).performClick();
        editor.setText("春色");
        row.findViewById(R.id.short_peom_peishi_xiugai).performClick();
        assertEquals("短诗内容不能少于10个字", toast());
        row.findViewById(R.id.short_peom_peishi_xiugai).performClick();
        assertEquals("春色", editor.getText().toString());
    }
}
