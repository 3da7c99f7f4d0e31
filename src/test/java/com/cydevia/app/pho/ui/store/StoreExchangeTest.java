/*
 * Tests the favourites screen, the points screen with the goods detail it opens, and the video
 * player. Favourites appear in two lists, goods and exchange goods, and deleting a chosen goods
 * row leaves the exchange list untouched. The exchange test reads a balance of 150 points and
 * opens the first exchange goods. It toggles that goods' collect state twice, then pays in points,
 * which fails, and in diamonds, which succeeds and leads on to the user's goods. post queries the
 * server directly to confirm the collect and integral changes. The play test checks that a seek
 * made while paused moves the video.
 */
package com.cydevia.app.pho.ui.store;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.post;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cydevia.app.pho.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shop's favourites, points and exchange goods: goods paid for in diamonds or points, never in cash. */
@RunWith(RobolectricTestRunner.class)
public class StoreExchangeTest {

    @Before
    public void logIn() {
        new StoreOrderTest().logIn();
    }

    @Test
    public void favouritesListAndDeleteChosenGoods() throws Exception {
        GWShouChangActivity favourites = Robolectric.buildActivity(GWShouChangActivity.class).setup().get();
        RecyclerView goods = favourites.findViewById(R.id.rl_list);
        RecyclerView exchange = favourites.findViewById(R.id.duihuan_list);
        // Each list holds one row before the deletion.
        waitFor(() -> goods.getChildCount() == 1 && exchange.getChildCount() == 1);
        assertEquals("狼毫毛笔", ((TextView) goods.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("诗经·关雎", ((TextView) exchange.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());

        // The order matters: the title button first, then the row's select box, then the delete
        // button.
        favourites.findViewById(R.id.title_tv).performClick();
        goods.getChildAt(0).findViewById(R.id.xuanzhe_img).performClick();
        favourites.findViewById(R.id.shanchu_tv).performClick();
        waitFor(() -> goods.getAdapter().getItemCount() == 0 && "删除成功".equals(toast()));
        // Only the goods list loses its row.
        assertEquals(1, exchange.getAdapter().getItemCount());
    }

    @Test
    public void exchangeTakesDiamondsNotMissingPoints() throws Exception {
        JiFenActivity points = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        TextView balance = points.findViewById(R.id.jifen_num);
        waitFor(() -> "150".equals(balance.getText().toString()));
        GridView grid = points.findViewById(R.id.duihuan_gv);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The first exchange item's view is built from the grid's adapter and its button clicked.
        // The detail screen is then built by hand from the recorded intent.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.shiji_ll).performClick();
        Intent open = shadowOf(points).getNextStartedActivity();
        ThebookofsongsXQActivity goods = Robolectric.buildActivity(ThebookofsongsXQActivity.class, open).setup().get();
        waitFor(() -> true);
        // Among the user's favourites already: the collect button takes it out, and a second tap puts it back.
        goods.findViewById(R.id.shouc_ll).performClick();
        waitFor(() -> "已取消收藏".equals(toast()));
        // After un-collecting, the server's favourites list contains an empty keduihuan array.
        assertTrue(post("store/storeCollectionGoodsList.do", "uid=1").contains("\"keduihuan\":[]"));
        goods.findViewById(R.id.shouc_ll).performClick();
        waitFor(() -> "收藏成功".equals(toast()));

        // 200 points asked, 150 held.
        goods.findViewById(R.id.jifen_rl).performClick();
        // The sure button of the confirm dialog is tapped. The outcome is read from the isOrNot
        // text of whichever dialog is latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSureCollect).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.isOrNot) != null
                && " 兑换失败，积分不足！".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.isOrNot)).getText().toString()));
        // Closed before the diamond attempt.
        ShadowDialog.getLatestDialog().dismiss();

        // 30 diamonds asked, 35 held.
        goods.findViewById(R.id.zhuanshi_rl).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt names the 30-diamond price before anything is spent.
        assertEquals("确定30钻石兑换此商品？", ((TextView) ask.findViewById(R.id.isOrNot)).getText().toString());
        ask.findViewById(R.id.btnSureCollect).performClick();
        waitFor(() -> "兑换成功".equals(toast()));
        // The view button of the success dialog opens the user's goods list.
        ShadowDialog.getLatestDialog().findViewById(R.id.chakan_img).performClick();
        Intent mine = shadowOf(goods).getNextStartedActivity();
        WodeShangPingActivity myGoods = Robolectric.buildActivity(WodeShangPingActivity.class, mine).setup().get();
        RecyclerView list = myGoods.findViewById(R.id.shangping_rv);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("诗经·关雎", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // The user's integral record is fetched directly and checked for a fixed fragment.
        assertTrue(post("json/strutsIntegral2.html", "accessToken=seedtoken1").contains(".0.5."));
    }

    /** A goods video paused, the bar dragged: playing again goes on from where the bar was left. */
    @Test
    public void barDraggedWhilePausedMovesTheVideo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("title", "诗经·关雎").putExtra("urlstring", "http://media.example/uploadPath/pho/v/1.mp4");
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // Paused first, so that the seek below happens while stopped.
        play.findViewById(R.id.zhanting_img).performClick();
        SeekBar bar = play.findViewById(R.id.seekBar);
        bar.setProgress(60);
        // setProgress does not call onStopTrackingTouch on its own, so the test calls it by hand,
        // as the end of a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The position equals the progress value 60, so the bar and the video share one scale
        // here.
        assertEquals(60, ((VideoView) play.findViewById(R.id.video_net)).getCurrentPosition());
    }
}
