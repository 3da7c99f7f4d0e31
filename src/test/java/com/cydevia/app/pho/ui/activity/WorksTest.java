/*
 * Covers a single work's page with its name links and comment sheet, the collected-works list with
 * uncollecting, and the comment screens for works and poems. It also covers how
 * WorksAdp.startlight marks line endings in a poem. Lists built on PullToRefreshListView are read
 * through the adapter wrapped inside HeaderViewListAdapter, so counts leave out header rows. Each
 * test awaits the count driven by a reply before asserting. One test first collects a work by
 * posting straight to Constant.URL_COLLECTION, so the collected list has a row to comment on.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The work screens (one work, collected works, comments) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /** One work: its poem and poet; the comment button opens its comments, and a new comment joins them. */
    @Test
    public void workDetailAndComment() throws Exception {
        AccountTest.logIn("13800000002");
        // The work id goes in as the string 2, not an int.
        Intent in = new Intent().putExtra("id", "2");
        in.setClassName("com.cydevia.app.pho.ui", HistoryWorkActivity.class.getName());
        HistoryWorkActivity a = Robolectric.buildActivity(HistoryWorkActivity.class, in).setup().get();
        ListView list = a.findViewById(R.id.list);
        AccountTest.await(() -> list.getAdapter() != null);
        // getView builds row 0 directly, without needing the ListView to lay out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("图:山海客", ((TextView) row.findViewById(R.id.item_pic_name)).getText().toString());
        // each name opens its own page: the picture's maker 山海客 (2), the poet 林间月 (1)
        row.findViewById(R.id.item_pic_name).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("userId", 0));
        row.findViewById(R.id.item_poem_name).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("userId", 0));
        row.findViewById(R.id.commentLinear).performClick();
        // The comment button opens a dialog whose expandable list holds one group per comment,
        // filled once the reply arrives.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ExpandableListView comments = sheet.findViewById(R.id.commentListView);
        AccountTest.await(() -> comments.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, comments.getExpandableListAdapter().getGroupCount());
        ((TextView) sheet.findViewById(R.id.editText)).setText("云起时最好");
        // Sending raises the group count to 2, and the count label follows.
        sheet.findViewById(R.id.imgButSelect).performClick();
        AccountTest.await(() -> comments.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, comments.getExpandableListAdapter().getGroupCount());
        assertEquals("共2条评论", ((TextView) sheet.findViewById(R.id.pl_shuliang)).getText().toString());
    }

    /** Collected works: the one collected is listed, and the owner can uncollect it. */
    @Test
    public void collectedWorksUncollect() throws Exception {
        AccountTest.logIn("13800000001");
        CollectWorksAty a = Robolectric.buildActivity(CollectWorksAty.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listCollect)).getRefreshableView();
        // Pull-to-refresh wraps the list in a HeaderViewListAdapter; the inner adapter's count is
        // the number of works.
        ListAdapter works = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> works.getCount() > 0);
        assertEquals(1, works.getCount());
        assertEquals("图:林间月", ((TextView) works.getView(0, null, list).findViewById(R.id.item_pic_name)).getText().toString());
        // Position getHeaderViewsCount() is the first work past the headers. The click opens a
        // popup whose btnCamera button uncollects the work here.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCamera).performClick();
        AccountTest.await(() -> works.getCount() == 0);
        assertEquals("取消收藏成功", AccountTest.toast());
        assertEquals(0, works.getCount());
    }

    /** A star level 0 poet comments on a work they collected: it is sent, and its progress dialog closes. */
    @Test
    public void commentOnACollectedWork() throws Exception {
        AccountTest.logIn("13800000003");
        // Posts Captionid=7 with the stored token to the collection address so this user has a
        // collected work. Reading the reply to the end makes the request finish before the screen
        // loads.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.URL_COLLECTION).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("Captionid=7&accessToken=" + SharedPrefrenceTools.getToken(RuntimeEnvironment.getApplication()))
                .getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
        CollectWorksAty a = Robolectric.buildActivity(CollectWorksAty.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listCollect)).getRefreshableView();
        ListAdapter works = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AccountTest.await(() -> works.getCount() > 0);
        works.getView(0, null, list).findViewById(R.id.commentLinear).performClick();
        // More than one dialog can be showing, so the comment sheet is picked as the one holding
        // an editText rather than simply the latest.
        Dialog sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.editText) != null).findFirst().get();
        ((TextView) sheet.findViewById(R.id.editText)).setText("云起时最好");
        sheet.findViewById(R.id.imgButSelect).performClick();
        AccountTest.await(() -> AccountTest.toast().equals("发送成功"));
        assertEquals("发送成功", AccountTest.toast());
        // After the send succeeds, the latest dialog shown has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Comments on a picture-poem work: the list with its total, then a new comment counted in. */
    @Test
    public void commentOnAWork() throws Exception {
        AccountTest.logIn("13800000001");
        // A NewWorksBean carrying only an id and an image address is enough to open the comments
        // of work 1.
        NewWorksBean work = new NewWorksBean();
        work.setId(1);
        work.setImageAddress("uploadPath/pho/pic/1.png");
        Intent in = new Intent().putExtra("bean", work).putExtra("count", 1);
        in.setClassName("com.cydevia.app.pho.ui", CommentAty.class.getName());
        CommentAty a = Robolectric.buildActivity(CommentAty.class, in).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.commentListView)).getRefreshableView();
        // ttZong is found by searching inside the list view, so the total label sits within the
        // list's own view hierarchy.
        TextView total = list.findViewById(R.id.ttZong);
        AccountTest.await(() -> total.getText().toString().startsWith("共0"));
        assertEquals("共0条评论", total.getText().toString());
        AccountTest.type(a, R.id.editText, "好一枝桃花");
        a.findViewById(R.id.imgButSelect).performClick();
        AccountTest.await(() -> total.getText().toString().startsWith("共1"));
        assertEquals("共1条评论", total.getText().toString());
    }

    /** A poem's comments with their replies; a new comment joins them. */
    @Test
    public void commentOnAPoem() throws Exception {
        AccountTest.logIn("13800000001");
        Intent in = new Intent().putExtra("id", "1").putExtra("title", "桃花");
        in.setClassName("com.cydevia.app.pho.ui", AreplyCommentAty.class.getName());
        AreplyCommentAty a = Robolectric.buildActivity(AreplyCommentAty.class, in).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.commentListView)).getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Two rows load for poem 1 before anything is sent.
        AccountTest.await(() -> rows.getCount() == 2);
        assertEquals(2, rows.getCount());
        AccountTest.type(a, R.id.editText, "春风十里");
        a.findViewById(R.id.imgButSelect).performClick();
        // The new comment adds a third row once the server has stored it.
        AccountTest.await(() -> rows.getCount() == 3);
        assertEquals("评论成功", AccountTest.toast());
        assertEquals(3, rows.getCount());
    }

    /** A 定制诗 3 work whose poem has a line of one punctuation mark: each line's last word is marked, that line's mark itself. */
    @Test
    public void lastWordsMarkedWhenALineIsOnePunctuationMark() {
        TextView poem = new TextView(RuntimeEnvironment.getApplication());
        poem.setText("春眠不觉晓，\n。");
        // For type 3, startlight sets the text to 春眠不觉晓，\n\n。, with a newline added before the
        // lone 。 line. It adds two ForegroundColorSpans: one over 晓, the last word before the
        // comma, and one over the 。 that makes up its whole line.
        com.cydevia.app.pho.ui.adapter.WorksAdp.startlight(RuntimeEnvironment.getApplication(), poem, null, 3);
        android.text.Spanned shown = (android.text.Spanned) poem.getText();
        android.text.style.ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals("春眠不觉晓，\n\n。", shown.toString());
        assertEquals("晓", shown.subSequence(shown.getSpanStart(red[0]), shown.getSpanEnd(red[0])).toString());
        assertEquals("。", shown.subSequence(shown.getSpanStart(red[1]), shown.getSpanEnd(red[1])).toString());
    }
}
