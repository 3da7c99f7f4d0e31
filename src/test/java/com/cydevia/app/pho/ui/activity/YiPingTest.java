/*
 * Exercises the 一评 screens under Robolectric against standin.Backend. One test publishes a poem
 * from the template picker, praises and collects it from the published list, uncollects it from
 * the collection list and deletes it. The other three drive the comment page: a comment after a
 * reply, a reply's text and a refused messenger id. The helpers row, title and onThePoem read the
 * pull-to-refresh lists through their adapters, offsetting positions by the header views. The
 * tests poll with AccountTest.await until the asynchronous replies land.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.poetize.XuanQumbActivity;
import com.cydevia.app.pho.ui.beans.FragmentYpBean;
import com.cydevia.app.pho.ui.beans.ShouCangYiping;
import com.cydevia.app.pho.ui.beans.YiPingCommentBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 一评: published by instant creation, praised, collected, uncollected and deleted. */
@RunWith(RobolectricTestRunner.class)
public class YiPingTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /**
     * Adapter positions count header views, so n is shifted by getHeaderViewsCount; for example,
     * with one header, n = 0 asks the adapter for position 1. A new view is built on each call
     * rather than read from the laid-out list.
     */
    private static View row(Activity a, int n) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.rv_jiaju)).getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list);
    }

    /**
     * Returns "" when the list holds nothing but headers and footers. Otherwise it reads the item
     * at the first data position.
     */
    private static String title(Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.rv_jiaju)).getRefreshableView();
        Object item = list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                ? list.getAdapter().getItem(list.getHeaderViewsCount()) : null;
        // The two list screens hold different beans: a published poem, or a collection entry
        // wrapping a list of poems, of which the first is read. Any other item type also yields
        // "".
        return item instanceof FragmentYpBean.DataBean.PoetryBean ? ((FragmentYpBean.DataBean.PoetryBean) item).getTitle()
                : item instanceof ShouCangYiping.DataBean.PoetryCollectBean
                ? ((ShouCangYiping.DataBean.PoetryCollectBean) item).getPoetry().get(0).getTitle() : "";
    }

    @Test
    public void aYiPingIsPublishedPraisedCollectedUncollectedAndDeleted() throws Exception {
        logIn("13800000001");
        XuanQumbActivity pick = Robolectric.buildActivity(XuanQumbActivity.class, new Intent().putExtra("neix", 1)
                .putExtra("title", "山中一评").putExtra("neir", "山色空蒙雨亦奇，松风吹过旧柴扉。")).setup().get();
        // Sending waits until the background list rv_beijing2 has loaded at least one item.
        await(() -> ((RecyclerView) pick.findViewById(R.id.rv_beijing2)).getAdapter().getItemCount() > 0);
        pick.findViewById(R.id.txtSend).performClick();
        await(() -> "发布成功".equals(toast()));

        // A newly built published list loads from the backend, so the poem just sent is awaited as
        // its first row.
        YiPingFabuActivity mine = Robolectric.buildActivity(YiPingFabuActivity.class).setup().get();
        await(() -> "山中一评".equals(title(mine)));
        assertEquals("山中一评", title(mine));
        // Each row() call binds a fresh view to the first item, so each click goes through its own
        // view.
        row(mine, 0).findViewById(R.id.txt_dianZan).performClick();
        await(() -> "点赞成功".equals(toast()));
        row(mine, 0).findViewById(R.id.txt_shouCang).performClick();
        await(() -> "收藏成功".equals(toast()));
        assertEquals("收藏成功", toast());

        YiPingShouChangActivity collected = Robolectric.buildActivity(YiPingShouChangActivity.class).setup().get();
        await(() -> "山中一评".equals(title(collected)));
        // The praise given above shows on the collection row as a count in parentheses, "(1)".
        assertEquals("(1)", ((TextView) row(collected, 0).findViewById(R.id.txtPraise)).getText().toString());
        row(collected, 0).findViewById(R.id.imgCollect).performClick();
        await(() -> "取消成功".equals(toast()));
        // A newly built collection list no longer has this poem first, which shows the uncollect
        // reached the backend.
        assertFalse("山中一评".equals(title(Robolectric.buildActivity(YiPingShouChangActivity.class).setup().get())));

        // A long press opens a popup, and its btnCamera button is what the 删除成功 toast follows.
        row(mine, 0).findViewById(R.id.ll_shanc).performLongClick();
        shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCamera).performClick();
        await(() -> "删除成功".equals(toast()));
        YiPingFabuActivity after = Robolectric.buildActivity(YiPingFabuActivity.class).setup().get();
        await(() -> !title(after).isEmpty());
        // After the deletion, the first row holds the next poem in the backend's data, titled 山行.
        assertEquals("山行", title(after));
    }

    /**
     * Types the text, sends it and waits for 评论成功. It then clears the recorded toasts so a later
     * wait cannot match this toast again.
     */
    private static void send(YipingCommentAty page, String text) throws InterruptedException {
        ((EditText) page.findViewById(R.id.editText)).setText(text);
        page.findViewById(R.id.imgButSelect).performClick();
        await(() -> "评论成功".equals(toast()));
        ShadowToast.reset();
    }

    /** Whether the list shows a comment on the poem itself (not a reply) with this text. */
    private static boolean onThePoem(ListView comments, String text) {
        // Replies are other item types in the same adapter, so only PoetryCommentBean rows count.
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            Object row = comments.getAdapter().getItem(i);
            if (row instanceof YiPingCommentBean.DataBean.PoetryCommentBean
                    && text.equals(((YiPingCommentBean.DataBean.PoetryCommentBean) row).getCommentcontent())) {
                return true;
            }
        }
        return false;
    }

    /** 一评的评论: once a reply has been sent, the comment box posts a new comment on the poem, not another reply. */
    @Test
    public void aCommentAfterAReplyGoesToThePoem() throws Exception {
        logIn("13800000001");
        // The id extra "1" picks the poem whose comments the page loads.
        YipingCommentAty page = Robolectric.buildActivity(YipingCommentAty.class,
                new Intent().putExtra("id", "1").putExtra("imgs", "a.png")).setup().visible().get();
        ListView comments = ((PullToRefreshListView) page.findViewById(R.id.commentListView)).getRefreshableView();
        await(() -> comments.getCount() > comments.getHeaderViewsCount());
        // img_comment on the first comment row starts a reply, so the first send goes out as a
        // reply to that comment.
        comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.img_comment).performClick();
        send(page, "愿闻其详");
        // Tapping the comment box itself is the step after which the next send must go to the
        // poem, not repeat the reply.
        page.findViewById(R.id.commentEdiText).performClick();
        send(page, "春雨知时节");
        await(() -> onThePoem(comments, "春雨知时节"));
        assertTrue(onThePoem(comments, "春雨知时节"));
    }

    /** 一评的评论: a reply shows its own text under the comment it answers. */
    @Test
    public void aReplyShowsItsText() throws Exception {
        logIn("13800000001");
        YipingCommentAty page = Robolectric.buildActivity(YipingCommentAty.class,
                new Intent().putExtra("id", "1").putExtra("imgs", "a.png")).setup().visible().get();
        ListView comments = ((PullToRefreshListView) page.findViewById(R.id.commentListView)).getRefreshableView();
        await(() -> onThePoem(comments, "桃花写得好"));
        int row = 0;
        // Scans forward to the comment's row. No bound is needed, because the await above ensures
        // the comment is in the list.
        while (!(comments.getAdapter().getItem(row) instanceof YiPingCommentBean.DataBean.PoetryCommentBean)
                || !"桃花写得好".equals(((YiPingCommentBean.DataBean.PoetryCommentBean) comments.getAdapter().getItem(row)).getCommentcontent())) {
            row++;
        }
        TextView reply = comments.getAdapter().getView(row, null, comments).findViewById(R.id.tv_huifu_name);
        // The assertion message carries the whole reply line, so a failure shows what was
        // displayed.
        assertTrue(reply.getText().toString(), reply.getText().toString().endsWith("多谢"));
    }

    /** 一评的评论: a messenger account id is refused as a comment. */
    @Test
    public void aMessengerIdIsRefused() throws Exception {
        logIn("13800000001");
        YipingCommentAty page = Robolectric.buildActivity(YipingCommentAty.class,
                new Intent().putExtra("id", "1").putExtra("imgs", "a.png")).setup().visible().get();
        ((EditText) page.findViewById(R.id.editText)).setText("wxid_poet2026");
        // The text begins with wxid_. The toast is read without waiting, so the page must refuse
        // it at once on the click.
        page.findViewById(R.id.imgButSelect).performClick();
        assertEquals("不能输入微信号", toast());
    }
}
