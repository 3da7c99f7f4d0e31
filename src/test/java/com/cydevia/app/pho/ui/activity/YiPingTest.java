package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.SoneAccountTest.await;
import static com.cydevia.app.pho.ui.activity.SoneAccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.SoneAccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.poetize.XuanQumbActivity;
import com.cydevia.app.pho.ui.beans.FragmentYpBean;
import com.cydevia.app.pho.ui.beans.ShouCangYiping;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 一评: published by instant creation, praised, collected, uncollected and deleted. */
@RunWith(RobolectricTestRunner.class)
public class YiPingTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    private static View row(Activity a, int n) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.rv_jiaju)).getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
    }

    private static String title(Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.rv_jiaju)).getRefreshableView();
        Object item = list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                ? list.getAdapter().getItem(list.getHeaderViewsCount()) : null;
        return item instanceof FragmentYpBean.DataBean.PoetryBean ? ((FragmentYpBean.DataBean.PoetryBean) item).getTitle()
                : item instanceof ShouCangYiping.DataBean.PoetryCollectBean
                ? ((ShouCangYiping.DataBean.PoetryCollectBean) item).getPoetry().get(0).getTitle() : "";
    }

    @Test
    public void aYiPingIsPublishedPraisedCollectedUncollectedAndDeleted() throws Exception {
        logIn("13800000001");
        XuanQumbActivity pick = Robolectric.buildActivity(XuanQumbActivity.class, new Intent().putExtra("neix", 1)
                .putExtra("title", "山中一评").putExtra("neir", "山色空蒙雨亦奇，松风吹过旧柴扉。")).setup().get();
        await(() -> ((RecyclerView) pick.findViewById(R.id.rv_beijing2)).getAdapter().getItemCount() > 0);
        pick.findViewById(R.id.txtSend).performClick();
        await(() -> "发布成功".equals(toast()));

        YiPingFabuActivity mine = Robolectric.buildActivity(YiPingFabuActivity.class).setup().get();
        await(() -> "山中一评".equals(title(mine)));
        assertEquals("山中一评", title(mine));
        row(mine, 0).findViewById(R.id.txt_dianZan).performClick();
        await(() -> "点赞成功".equals(toast()));
        row(mine, 0).findViewById(R.id.txt_shouCang).performClick();
        await(() -> "收藏成功".equals(toast()));
        assertEquals("收藏成功", toast());

        YiPingShouChangActivity collected = Robolectric.buildActivity(YiPingShouChangActivity.class).setup().get();
        await(() -> "山中一评".equals(title(collected)));
        assertEquals("(1)", ((TextView) row(collected, 0).findViewById(R.id.txtPraise)).getText().toString());
        row(collected, 0).findViewById(R.id.imgCollect).performClick();
        await(() -> "取消成功".equals(toast()));
        assertFalse("山中一评".equals(title(Robolectric.buildActivity(YiPingShouChangActivity.class).setup().get())));

        row(mine, 0).findViewById(R.id.ll_shanc).performLongClick();
        shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCamera).performClick();
        await(() -> "删除成功".equals(toast()));
        YiPingFabuActivity after = Robolectric.buildActivity(YiPingFabuActivity.class).setup().get();
        await(() -> !title(after).isEmpty());
        assertEquals("山行", title(after));
    }
}
