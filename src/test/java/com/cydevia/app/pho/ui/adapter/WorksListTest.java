/*
 * Exercises the read tab's works list and the picture works adapter while signed in. The list
 * tests build the main screen, open the read tab and find the shown works list by walking the view
 * tree with worksList. The offline test also uses fragment to reach a nested fragment. The picture
 * tests build MeiTuWorksAdp over one work through pictureWorks and act on its row without a list.
 * The offline test clears the active network through the ConnectivityManager shadow before a pull.
 */
package com.cydevia.app.pho.ui.adapter;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.Zuopin_DianzanAty;
import com.cydevia.app.pho.ui.activity.readBean.MeiTuXQBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.fragment.FragmentDzXianDai;
import com.cydevia.app.pho.ui.store.StoreOrderTest;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

/** The read tab's works list: a work is praised, collected and shared, and keeps its counts after a reload. */
@RunWith(RobolectricTestRunner.class)
public class WorksListTest {

    /**
     * Depth-first search from view. It returns a shown ListView whose adapter, unwrapped from any
     * HeaderViewListAdapter, is a WorksAdp with at least one item. Otherwise it searches the
     * children in order and returns null if none matches. isShown keeps lists on hidden tabs from
     * being picked.
     */
    private static ListView worksList(View view) {
        if (view instanceof ListView && view.isShown()) {
            ListAdapter a = ((ListView) view).getAdapter();
            a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
            if (a instanceof WorksAdp && a.getCount() > 0) {
                return (ListView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = worksList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void workPraisedCollectedAndShared() throws Exception {
        new StoreOrderTest().logIn();
        FragmentAty main = Robolectric.buildActivity(FragmentAty.class, new Intent()).setup().get();
        SharedPrefrenceTools.saveYS2(main, true);
        main.findViewById(R.id.tab_read).performClick();
        ListView[] list = new ListView[1];
        // The one-element array lets the lambda store the list it found. The wait ends once a
        // shown, non-empty works list exists.
        waitFor(() -> (list[0] = worksList(main.getWindow().getDecorView())) != null);
        WorksAdp works = (WorksAdp) ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter();
        int row = 0;
        // Scans from row 0 to the first work whose content starts with 纳凉, which the loaded page
        // must contain.
        while (!((NewWorksBean) works.getItem(row)).getContent().startsWith("纳凉")) {
            row++;
        }
        View work = works.getView(row, null, list[0]);
        // Praised and collected by nobody so far.
        work.findViewById(R.id.txt_dianZan).performClick();
        waitFor(() -> "点赞成功".equals(toast()));
        assertEquals("(1)", ((TextView) work.findViewById(R.id.txtPraise)).getText().toString());
        work.findViewById(R.id.txt_shouCang).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        assertEquals("(1)", ((TextView) work.findViewById(R.id.txtCollect)).getText().toString());
        // Who praised it: user 1.
        work.findViewById(R.id.txtPraise).performClick();
        Intent praisers = shadowOf(main).getNextStartedActivity();
        Zuopin_DianzanAty who = Robolectric.buildActivity(Zuopin_DianzanAty.class, praisers).setup().get();
        ListView names = ((PullToRefreshListView) who.findViewById(R.id.list)).getRefreshableView();
        // One praiser row plus the list's header and footer rows.
        waitFor(() -> names.getAdapter().getCount() == 1 + names.getHeaderViewsCount() + names.getFooterViewsCount());
        work.findViewById(R.id.fenxiangll).performClick();
        // The share popup is read from the application shadow, which keeps the latest PopupWindow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // shared to WeChat; a reload keeps the collect and the share
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.detail_share_wei_rl).performClick();
        waitFor(() -> "分享成功！".equals(toast()));
        ((PullToRefreshListView) list[0].getParent()).setRefreshing();
        // A final copy of row for the lambda. The wait is on the item's share count, which reads 1
        // once the reloaded data arrives.
        int at = row;
        waitFor(() -> ((NewWorksBean) works.getItem(at)).getShareCount() == 1);
        // A fresh view is drawn from the reloaded item, so the counts come from the reload and not
        // from the view clicked earlier.
        View reloaded = works.getView(row, null, list[0]);
        assertEquals("(1)", ((TextView) reloaded.findViewById(R.id.txtCollect)).getText().toString());
        assertEquals("(1)", ((TextView) reloaded.findViewById(R.id.txtShare)).getText().toString());
    }

    /** A style-13 work of one line (no title line to split off) is shown whole. */
    @Test
    public void oneLineStyle13WorkIsShown() throws Exception {
        new StoreOrderTest().logIn();
        FragmentAty main = Robolectric.buildActivity(FragmentAty.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_read).performClick();
        ListView[] list = new ListView[1];
        waitFor(() -> (list[0] = worksList(main.getWindow().getDecorView())) != null);
        WorksAdp works = (WorksAdp) ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter();
        NewWorksBean work = (NewWorksBean) works.getItem(0);
        // Style 13 and one-line content are set on the loaded first item in place, then a new row
        // is drawn. trim drops any spacing the row adds.
        work.setDingzhishi(13);
        work.setContent("一行诗");
        View row = works.getView(0, null, list[0]);
        assertEquals("一行诗", ((TextView) row.findViewById(R.id.item_poem_content)).getText().toString().trim());
    }

    /** A picture work praised once: a second tap says it is praised already and counts nothing more. */
    @Test
    public void aPictureWorkIsPraisedOnce() throws Exception {
        MeiTuWorksAdp works = pictureWorks();
        View row = works.getView(0, null, null);
        row.findViewById(R.id.txt_dianZan).performClick();
        assertEquals("点赞成功", toast());
        // The second tap goes to imgView and must produce 已经点过赞了, leaving the count unchanged.
        row.findViewById(R.id.imgView).performClick();
        assertEquals("已经点过赞了", toast());
        // This adapter writes the count in full-width parentheses, unlike the (1) of WorksAdp.
        assertEquals("（1）", ((TextView) row.findViewById(R.id.txtPraise)).getText().toString());
    }

    /** A picture long-pressed and saved where the storage can't be written: the toast says it failed. */
    @Test
    public void aPictureThatIsNotWrittenIsNotSaidSaved() throws Exception {
        MeiTuWorksAdp works = pictureWorks();
        ImageView image = works.getView(0, null, null).findViewById(R.id.item_image);
        // A 4 by 4 bitmap gives the image content. Item 0 of the long-press dialog is then
        // clicked.
        image.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        image.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // No storage permission is granted in this test.
        assertEquals("保存失败", toast());
    }

    /** The picture works list of one work, signed in. */
    private static MeiTuWorksAdp pictureWorks() throws Exception {
        new StoreOrderTest().logIn();
        FragmentAty main = Robolectric.buildActivity(FragmentAty.class, new Intent()).setup().get();
        MeiTuXQBean work = new MeiTuXQBean("", "", "纳凉\n\n竹影扫阶", "", "2026-12-01 08:00:00", "", "", "", "", "山海客", "江上客",
                0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, null, null);
        // Each of the two lists holds one false, one entry per work.
        MeiTuWorksAdp works = new MeiTuWorksAdp(new ArrayList<>(Collections.singletonList(work)), main, 1,
                new ArrayList<>(Collections.singletonList(false)), new ArrayList<>(Collections.singletonList(false)));
        return works;
    }

    /**
     * Searches fm's fragments in order, descending into each one's child fragment manager. It
     * returns the first instance of c, or null.
     */
    private static Fragment fragment(FragmentManager fm, Class<?> c) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = c.isInstance(f) ? f : fragment(f.getChildFragmentManager(), c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A pull while offline says so and ends, so that the list can be pulled again. */
    @Test
    public void anOfflinePullEnds() throws Exception {
        new StoreOrderTest().logIn();
        FragmentAty main = Robolectric.buildActivity(FragmentAty.class, new Intent().putExtra("captiontypeId", 7)).setup().get();
        main.findViewById(R.id.tab_read).performClick();
        Fragment[] modern = new Fragment[1];
        // The wait needs both the FragmentDzXianDai fragment and a shown, non-empty works list
        // inside it.
        waitFor(() -> (modern[0] = fragment(main.getSupportFragmentManager(), FragmentDzXianDai.class)) != null
                && worksList(modern[0].getView()) != null);
        PullToRefreshListView pull = modern[0].getView().findViewById(R.id.listViewCategory);
        ListView rows = pull.getRefreshableView();
        // refreshing is the first child of the view at adapter position 0. The wait for it to
        // become GONE marks the first load as done.
        View refreshing = ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(0);
        waitFor(() -> refreshing.getVisibility() == View.GONE);
        // A null active network is what the connectivity check sees for the pull below.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull.setRefreshing();
        assertEquals("无网络连接,请检查网络!", toast());
        // After the offline pull the view is still GONE, so the pull ended rather than staying in
        // a loading state.
        assertEquals(View.GONE, refreshing.getVisibility());
    }
}
