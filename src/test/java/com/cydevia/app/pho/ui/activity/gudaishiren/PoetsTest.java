/*
 * Walks the 古代诗人 and 外国诗人 screens against the backend from standin.Backend, which the @Before
 * method ensures is running before each test. Each list test waits for its adapter to fill, clicks
 * a row, and builds the next activity from the intent the click started, so the extras checked are
 * the ones the app sends. The last two tests open WgjianjieActivity for an unknown id and for a
 * screen destroyed before its reply. They route RxJava errors into a list with RxJavaPlugins and
 * reset it in finally.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.WaiguoActivity;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.WgjianjieActivity;
import com.cydevia.app.pho.ui.activity.zhongguoxinshi.XiangQingTwoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

/** 古代诗人 and 外国诗人: the grouped lists, a poet's page with the works, and a poem's page. */
@RunWith(RobolectricTestRunner.class)
public class PoetsTest {

    @Before
    public void backend() {
        standin.Backend.ensureStarted();
    }

    /**
     * Unlike the helper of the same name in FeiHuaGameTest, this one asserts at the end. A timeout
     * after 200 rounds of 25 ms therefore fails here with a fixed message.
     */
    static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen never showed the data", shown.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dynastyListOpensPoetAndHisPoem() throws Exception {
        GuDaiShiRenActivity list = Robolectric.buildActivity(GuDaiShiRenActivity.class).setup().get();
        ExpandableListView groups = list.findViewById(R.id.elv_gudai);
        // The adapter is checked for null first because it may be unset until the reply has
        // arrived.
        await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        // Expanding group 0 and laying out the list lets its children be built. measure(0, 0)
        // passes unspecified specs of size 0.
        groups.expandGroup(0);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        View tang = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
        assertEquals("唐诗人", ((TextView) tang.findViewById(R.id.tv_waiguo_one_chao)).getText().toString());
        // Child 1 of group 0 is read with no convertView, giving the second poet under the first
        // group.
        View dufu = groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups);
        assertEquals("杜甫", ((TextView) dufu.findViewById(R.id.tv_gudainame)).getText().toString());
        dufu.findViewById(R.id.ll_gudai).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("杜甫", open.getStringExtra("name"));

        Xiangqing_GuDaiActivity poet = Robolectric.buildActivity(Xiangqing_GuDaiActivity.class, open).setup().get();
        RecyclerView poems = poet.findViewById(R.id.rv_poem_list);
        // The description and the one-poem list both fill in after setup, so the wait covers both
        // before any row is read.
        await(() -> text(poet, R.id.tv_gudaidesc).contains("诗圣") && poems.getAdapter().getItemCount() == 1);
        poems.measure(0, 0);
        poems.layout(0, 0, 1080, 1920);
        // The holder for row 0 exists only because of the measure and layout just above.
        TextView row = poems.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_poem);
        assertEquals("八阵图", row.getText().toString());
        row.performClick();
        Intent poemIntent = shadowOf(poet).getNextStartedActivity();
        // The poem row opens an activity from the zhongguoxinshi package, and the component's
        // class name confirms that target.
        assertEquals(XiangQingTwoActivity.class.getName(), poemIntent.getComponent().getClassName());

        XiangQingTwoActivity poem = Robolectric.buildActivity(XiangQingTwoActivity.class, poemIntent).setup().get();
        await(() -> text(poem, R.id.tv_content).startsWith("功盖三分国"));
        assertEquals("杜甫", text(poem, R.id.tv_auth));
        assertEquals("五言绝句", text(poem, R.id.tv_top));
    }

    @Test
    public void foreignPoetListOpensPoetWithWorks() throws Exception {
        WaiguoActivity list = Robolectric.buildActivity(WaiguoActivity.class).setup().get();
        ExpandableListView groups = list.findViewById(R.id.elv_waiguo);
        await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 3);
        // Child 0 of group 2, the last of the three groups, is the poet checked and clicked here.
        View russia = groups.getExpandableListAdapter().getChildView(2, 0, false, null, groups);
        assertEquals("普希金", ((TextView) russia.findViewById(R.id.tv_gudainame)).getText().toString());
        russia.findViewById(R.id.ll_gudai).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        WgjianjieActivity poet = Robolectric.buildActivity(WgjianjieActivity.class, open).setup().get();
        await(() -> text(poet, R.id.jianjie_name).equals("普希金"));
        assertEquals("1799-1837", text(poet, R.id.jianjie_antique));
        RecyclerView works = poet.findViewById(R.id.rv_zp);
        // No separate wait is made for the works list, so it must already hold its one row once
        // the name has shown.
        assertEquals(1, works.getAdapter().getItemCount());
    }

    /** An unknown poet: the reply has no data; the page stays empty and no error escapes the reply. */
    @Test
    public void unknownForeignPoetLeavesPageEmpty() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            WgjianjieActivity poet = Robolectric.buildActivity(WgjianjieActivity.class,
                    new Intent().putExtra("shiid", "999")).setup().get();
            // A fixed 80 rounds of 25 ms, about 2 s, replace await because the page is expected to
            // stay empty. The test just lets the reply arrive and be handled.
            for (int i = 0; i < 80; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("", text(poet, R.id.jianjie_name));
            // An empty error list prints as [], so any error the reply raised would show up in the
            // failure message.
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The poet's page left before its reply comes: the late reply raises no error. */
    @Test
    public void foreignPoetLeftBeforeTheReplyComes() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Holding the standin.Backend class lock through setup, pause, stop and destroy blocks
            // any code synchronized on that class until the screen is destroyed.
            synchronized (standin.Backend.class) { // the stand-in answers once the screen is gone
                Robolectric.buildActivity(WgjianjieActivity.class, new Intent().putExtra("shiid", "13"))
                        .setup().pause().stop().destroy();
            }
            // These rounds, run after the lock is released, let the late reply be handled on the
            // main looper so that any error it raises reaches the list.
            for (int i = 0; i < 80; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
