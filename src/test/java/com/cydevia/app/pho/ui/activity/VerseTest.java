/*
 * Drives the verse and honoured-poet screens under Robolectric against the server started by
 * standin.Backend. Each test builds an activity through setup(). It then polls with
 * AccountTest.await until an asynchronous reply has filled a view, and asserts text and counts
 * from the seeded data. Tests that need a user log in before building the screen. RecyclerView
 * rows are read through row, which binds a fresh holder instead of relying on laid-out children.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.custom.MyGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fine-verse and honoured-poet screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VerseTest {

    @BeforeClass
    public static void backend() {
        // Every test here talks to the backend, so it is started once before any of them runs.
        standin.Backend.ensureStarted();
    }

    /**
     * Creates a holder for the item's view type and binds one position straight through the
     * adapter. This lets a row's views be read, and clicked through the listeners the adapter
     * binds, whether or not the list has laid out any children.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    /** Honoured poets: the sun poets (starlevel 3) with their signatures, and the moon poets (starlevel 2). */
    @Test
    public void honouredPoetsBySunAndMoon() throws Exception {
        HonoraryPoetActivity a = Robolectric.buildActivity(HonoraryPoetActivity.class).setup().get();
        RecyclerView sun = a.findViewById(R.id.yangguang_rl);
        MyGridView moon = a.findViewById(R.id.yueliang_rv);
        // Both adapters are still null until their replies have been handled, so asserting before
        // this wait would fail on a null adapter.
        AccountTest.await(() -> sun.getAdapter() != null && moon.getAdapter() != null);
        assertEquals(1, sun.getAdapter().getItemCount());
        // Row 0 of the sun list carries the poet's name and signature text checked below.
        RecyclerView.ViewHolder first = row(sun, 0);
        assertEquals("林间月", ((TextView) first.itemView.findViewById(R.id.shiren_name)).getText().toString());
        assertEquals("写诗的人", ((TextView) first.itemView.findViewById(R.id.jianjie_tv)).getText().toString());
        assertEquals(1, moon.getAdapter().getCount());
        // The moon grid is an adapter view whose items are UserBean objects, so the name is read
        // from the bean rather than from a row view.
        assertEquals("山海客", ((com.cydevia.app.pho.ui.beans.UserBean) moon.getAdapter().getItem(0)).getName());
    }

    /** A verse's page: its poet and line, and the heart collects it, the count coming back from the stand-in. */
    @Test
    public void verseDetailCollects() throws Exception {
        AccountTest.logIn("13800000002");
        // The extra idjj selects verse 1; setClassName then gives the intent the screen's own
        // component, as a real launch would.
        android.content.Intent in = new android.content.Intent().putExtra("idjj", 1);
        in.setClassName("com.cydevia.app.pho.ui", JiaJuXiangQinActivity.class.getName());
        JiaJuXiangQinActivity a = Robolectric.buildActivity(JiaJuXiangQinActivity.class, in).setup().get();
        TextView line = a.findViewById(R.id.title_tv);
        // The title stays empty until the verse reply has been applied.
        AccountTest.await(() -> line.getText().length() > 0);
        assertEquals("远山如黛色，云起是归时。", line.getText().toString());
        assertEquals("林间月", ((TextView) a.findViewById(R.id.tv_shiren_name)).getText().toString());
        TextView collected = a.findViewById(R.id.tv_shouchang2);
        // The count starts at (0) for this login. After the heart click it only turns to (1) once
        // the new count comes back, which is why the wait comes before the toast check.
        assertEquals("(0)", collected.getText().toString());
        a.findViewById(R.id.shouchang_gv).performClick();
        AccountTest.await(() -> "(1)".equals(collected.getText().toString()));
        assertEquals("收藏成功", AccountTest.toast());
        assertEquals("(1)", collected.getText().toString());
    }

    /** My collected verses: the one collected is listed, and uncollecting it empties the list. */
    @Test
    public void myCollectedVersesUncollect() throws Exception {
        AccountTest.logIn("13800000001");
        JiaJuShouChangActivity a = Robolectric.buildActivity(JiaJuShouChangActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_jiaju);
        // The list starts empty and fills when the reply arrives, so waiting for any row is enough
        // before checking that it is exactly one.
        AccountTest.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder verse = row(list, 0);
        assertEquals("(1)", ((TextView) verse.itemView.findViewById(R.id.tv_shouchang)).getText().toString());
        // The share button starts another activity; its sharetwo extra carries the full address of
        // the verse's image.
        verse.itemView.findViewById(R.id.ll_fenxiang).performClick();
        assertEquals("http://app.example/uploadPath/pho/verse/3-2.png", org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("sharetwo"));
        // The row disappears only after the server answers the uncollect, so the count is awaited
        // down to 0.
        verse.itemView.findViewById(R.id.shouchang_ll).performClick();
        AccountTest.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("取消成功", AccountTest.toast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A verse's comments: the list with its count, then a new comment counted in. */
    @Test
    public void commentOnAVerse() throws Exception {
        AccountTest.logIn("13800000002");
        // detailsid selects the verse and useridsr its poet, both 1 here.
        android.content.Intent in = new android.content.Intent().putExtra("detailsid", 1).putExtra("useridsr", 1);
        in.setClassName("com.cydevia.app.pho.ui", JiaJuPinLunActivity.class.getName());
        JiaJuPinLunActivity a = Robolectric.buildActivity(JiaJuPinLunActivity.class, in).setup().get();
        TextView count = a.findViewById(R.id.tv_count);
        // Matching on the prefix lets the wait end as soon as the loaded count shows, before the
        // full text is asserted.
        AccountTest.await(() -> count.getText().toString().startsWith("共1"));
        assertEquals("共1条评论", count.getText().toString());
        AccountTest.type(a, R.id.editText, "此句甚好");
        a.findViewById(R.id.imgButSelect).performClick();
        // The count only reaches 共2 after the new comment has been stored and the count reloaded.
        AccountTest.await(() -> count.getText().toString().startsWith("共2"));
        assertEquals("共2条评论", count.getText().toString());
    }

    /** Verses and poets: two tabs, the verses tab listing the verses with their poets. */
    @Test
    public void versesAndPoetsTabs() throws Exception {
        JiaJuShiRenActivity a = Robolectric.buildActivity(JiaJuShiRenActivity.class).setup().get();
        android.support.design.widget.TabLayout tabs = a.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView verses = a.findViewById(R.id.rv_jiaju);
        // At least three verses must be listed, because the row asserted is the last position, not
        // the first.
        AccountTest.await(() -> verses.getAdapter().getItemCount() >= 3);
        TextView line = VerseTest.row(verses, verses.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.title_tv);
        assertEquals("桃花一枝开，春风自远来。", line.getText().toString());
    }
}
