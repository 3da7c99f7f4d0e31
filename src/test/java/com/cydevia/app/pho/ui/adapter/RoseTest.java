/*
 * Each test builds one poem row through poemRow and acts on it: a praise, a rose gift, or the
 * dialog's plus and minus buttons. The praise is confirmed through the choiceness response, and
 * the gift by reopening the dialog and reading its givers.
 */
package com.cydevia.app.pho.ui.adapter;

import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.PomePicDetailAty;
import com.cydevia.app.pho.ui.activity.AccountTest;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.PhotoPoemBean;
import com.cydevia.app.pho.ui.store.StoreOrderTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** A picture's poem: its praise is kept; the rose dialog shows the poet, sends roses from the wallet, and lists who gave them. */
@RunWith(RobolectricTestRunner.class)
public class RoseTest {

    /** A picture of user 2's as the home list opens it, with user 3's poem 3 on it as the picture's poem list gives it. */
    private static View poemRow() throws Exception {
        new StoreOrderTest().logIn();
        AccountTest.logIn("13800000001");
        PhotoBean picture = new PhotoBean();
        picture.setCaptionId(1);
        picture.setNameId(2);
        picture.setImageAddress("uploadPath/pho/pic/1.png");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PomePicDetailAty.class);
        intent.putExtra("key", bundle);
        intent.putExtra("captionId", 1);
        intent.putExtra("userId", 2);
        PomePicDetailAty host = Robolectric.buildActivity(PomePicDetailAty.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.listPoem)).getRefreshableView();
        PhotoPoemAdapter poems = (PhotoPoemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The sleep and the empty wait give the list's own poem load time to finish before setData
        // replaces the list. This keeps a late response from overwriting the single test poem.
        Thread.sleep(1000);
        waitFor(() -> true);
        PhotoPoemBean poem = new PhotoPoemBean();
        poem.setCaptionCommentId(3);
        poem.setUserId(3);
        poem.setName("山海客");
        poem.setRegisterData("2024-03-01 08:00:00");
        poem.setList(new java.util.ArrayList<>());
        poems.setData(Collections.singletonList(poem));
        return poems.getView(0, null, list);
    }

    @Test
    public void praiseIsKeptByTheServer() throws Exception {
        View row = poemRow();
        row.findViewById(R.id.relPraise).performClick();
        // The toast is asserted straight after the click, with no wait.
        assertEquals("点赞成功", toast());
        // The works list counts it: poem 3 had no praise.
        waitFor(() -> StoreOrderTest.post("json/choiceness.html", "").contains("\"pid\":3,") && StoreOrderTest
                .post("json/choiceness.html", "").replaceAll("(?s)^.*?\"pid\":3,.*?\"praiseCount\":(\\d+).*$", "$1").equals("1"));
        // After 300 ms the latest toast must still be 点赞成功, so no later toast replaced it.
        Thread.sleep(300);
        waitFor(() -> "点赞成功".equals(toast()));
    }

    @Test
    public void rosesGivenToAPoemShowWhoGaveThem() throws Exception {
        View row = poemRow();
        row.findViewById(R.id.peom_getRose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("山海客", ((TextView) dialog.findViewById(R.id.short_peom_shi_rosedetail_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.shor_peom_peishi_rose_count)).setText("3");
        // The count box decides the amount sent, here three roses.
        dialog.findViewById(R.id.rose_dialog_send).performClick();
        waitFor(() -> "赠送成功".equals(toast()));

        row.findViewById(R.id.peom_getRose).performClick();
        ListView givers = ShadowDialog.getLatestDialog().findViewById(R.id.short_peom_shi_rosedetail_lv);
        // Reopening the dialog loads its givers list. One row is expected, for the signed-in giver
        // with a count of 3.
        waitFor(() -> givers.getAdapter() != null && givers.getAdapter().getCount() == 1);
        View giver = givers.getAdapter().getView(0, null, givers);
        assertEquals("林间月", ((TextView) giver.findViewById(R.id.whosendrose_me)).getText().toString());
        assertEquals("3", ((TextView) giver.findViewById(R.id.whosendrose_roseCount)).getText().toString());
    }

    @Test
    public void minusOnAClearedRoseCountCountsFromZero() throws Exception {
        poemRow().findViewById(R.id.peom_getRose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.shor_peom_peishi_rose_count);
        // An empty box counts as 0, and minus does not stop at zero: 0 - 1 gives -1.
        count.setText("");
        dialog.findViewById(R.id.shor_peom_peishi_rose_jian).performClick();
        assertEquals("-1", count.getText().toString());
        // letters in the box count as 0 too, for + and -
        count.setText("abc");
        dialog.findViewById(R.id.shor_peom_peishi_rose_add).performClick();
        assertEquals("1", count.getText().toString());
        count.setText("abc");
        dialog.findViewById(R.id.shor_peom_peishi_rose_jian).performClick();
        assertEquals("-1", count.getText().toString());
    }
}
