/*
 * Walks the 飞花令 screens against the backend from standin.Backend. The category list on
 * FeiHuaShouyeActivity leads to FeiHuaMuluActivity, then to the levels of one character and its
 * honour list. Login state is written straight into SharedPrefrenceTools as a JSON reply instead
 * of going through a login screen, so each test saves the user it needs. The heroes test drives a
 * pull-up with raw touch events to check that an empty next page keeps the podium. The share test
 * gives FeiHuaFenXiangActivity a level's extras itself.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import static com.cydevia.app.pho.ui.activity.feihua.FeiHuaGameTest.await;
import static com.cydevia.app.pho.ui.activity.feihua.FeiHuaGameTest.text;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.activity.read.ReadingTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 飞花令: the category, the characters with the player's progress, a character's levels and its honour list; sharing a puzzle. */
@RunWith(RobolectricTestRunner.class)
public class FeiHuaBrowseTest {

    @Test
    public void categoryCharacterLevelsAndHonourList() throws Exception {
        standin.Backend.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        // The saved string has the shape of a login reply with status 200 and user 2 under
        // data.info. saveBolLogin then marks the app as logged in.
        SharedPrefrenceTools.saveLoginData(app, "{\"status\":200,\"data\":{\"info\":{\"userId\":2,\"name\":\"山海客\",\"registerPhoneNumber\":\"13800000002\"}}}");
        SharedPrefrenceTools.saveBolLogin(app, true);
        FeiHuaShouyeActivity home = Robolectric.buildActivity(FeiHuaShouyeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.recycler_view);
        await(() -> categories.getAdapter().getItemCount() == 2);
        // A holder for position 0 is created and bound by hand instead of measuring and laying out
        // the list, so that the row's click target exists.
        RecyclerView.ViewHolder h = categories.getAdapter().createViewHolder(categories, 0);
        categories.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.beijing_ll).performClick();
        // The character list is built from the intent the category click started, so it gets
        // whatever the app sent.
        Intent toMulu = shadowOf(home).getNextStartedActivity();

        FeiHuaMuluActivity mulu = Robolectric.buildActivity(FeiHuaMuluActivity.class, toMulu).setup().get();
        RecyclerView words = mulu.findViewById(R.id.recycler);
        // Eight characters are expected. Each title carries a progress pair for user 2, here -0/3
        // for the first and -1/1 for the second.
        await(() -> words.getAdapter().getItemCount() == 8);
        assertEquals("带有春的诗词 -0/3", row(words, 0, R.id.title_tv));
        assertEquals("带有花的诗词 -1/1", row(words, 1, R.id.title_tv));

        // The levels screen is opened with only type2 set, not from a character row's intent.
        FeiHuaGuanQActivity levels = Robolectric.buildActivity(FeiHuaGuanQActivity.class,
                new Intent().putExtra("type2", "花")).setup().get();
        await(() -> text(levels, R.id.tongguan_tv1).equals("已有1人通关"));
        assertEquals("飞花令 • 花", text(levels, R.id.textTitle));
        assertEquals(1, ((RecyclerView) levels.findViewById(R.id.rv_list1)).getAdapter().getItemCount());
        levels.findViewById(R.id.rongyu_tg).performClick();

        FeiHuaRongYuActivity honour = Robolectric.buildActivity(FeiHuaRongYuActivity.class,
                shadowOf(levels).getNextStartedActivity()).setup().get();
        GridView firstTier = honour.findViewById(R.id.ryu_gv1);
        await(() -> firstTier.getAdapter().getCount() == 1);
        // getView is called with no convertView so the first tile is built fresh to read its name.
        assertEquals("山海客", ((TextView) firstTier.getAdapter().getView(0, null, firstTier).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void heroesPodiumStaysAfterAPullUpPastTheEnd() throws Exception {
        standin.Backend.ensureStarted();
        FeiHuaYingXiongActivity heroes = Robolectric.buildActivity(FeiHuaYingXiongActivity.class,
                new Intent().putExtra("type2", "花")).setup().get();
        await(() -> text(heroes, R.id.name_tv).equals("山海客"));
        // a finger pulls the one-player list up from its bottom: page 2 has no one
        ViewGroup list = heroes.findViewById(R.id.level_poet_detail_lv);
        // The touch starts 10 px above the list's bottom and moves up 100 dp converted by the
        // display density. For example, at density 1.0 and height 800 it goes from y=790 to y=690.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10, up = y - 100 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, up, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, up, 0));
        // the list's bottom indicator shows while page 2 loads
        ListView rows = ((PullToRefreshListView) list).getRefreshableView();
        // The first footer row sits right after the rows counted in getCount() minus
        // getFooterViewsCount(), and its first child is the loading indicator.
        View loading = ((ViewGroup) rows.getAdapter().getView(rows.getCount() - rows.getFooterViewsCount(), null, rows)).getChildAt(0);
        assertEquals(View.VISIBLE, loading.getVisibility());
        await(() -> loading.getVisibility() == View.GONE);
        // Once the empty page 2 has loaded, rl_1 must still be visible and shangbang_tv still
        // hidden, so the podium was not cleared.
        assertEquals(View.VISIBLE, heroes.findViewById(R.id.rl_1).getVisibility());
        assertEquals(View.GONE, heroes.findViewById(R.id.shangbang_tv).getVisibility());
    }

    @Test
    public void sharingAPuzzleToWeChatEarnsAHint() throws Exception {
        standin.Backend.ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefrenceTools.saveLoginData(app, "{\"status\":200,\"data\":{\"info\":{\"userId\":3,\"name\":\"青石\",\"registerPhoneNumber\":\"13800000003\"}}}");
        // MANAGE_EXTERNAL_STORAGE is granted to the application before the share screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // as the level hands it on: its verses' characters and the lines through the grid
        Intent level = new Intent().putExtra("pass", 1).putExtra("degree", 1).putExtra("types", "春").putExtra("da", 1)
                .putExtra("background", "uploadPath/pho/feihualing/bj1.png").putExtra("str3", "春,眠,不,觉,晓,处,处,闻,啼,鸟")
                .putExtra("line1", "1,2,3,4,8").putExtra("line2", "12,11,10,9,13");
        FeiHuaFenXiangActivity share = Robolectric.buildActivity(FeiHuaFenXiangActivity.class, level).setup().get();
        assertEquals("春 • 初级 • 第1关", text(share, R.id.xtextTitle));
        share.findViewById(R.id.weixing_ll).performClick();
        // await gives up silently when time runs out, so the assertion after it is what fails on a
        // timeout.
        await(() -> "分享成功，获得1次提示".equals(toast()));
        assertEquals("分享成功，获得1次提示", toast());
    }
}
