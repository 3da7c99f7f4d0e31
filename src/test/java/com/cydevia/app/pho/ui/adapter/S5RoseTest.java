package com.cydevia.app.pho.ui.adapter;

import static com.cydevia.app.pho.ui.activity.SoneAccountTest.toast;
import static com.cydevia.app.pho.ui.store.S5StoreOrderTest.waitFor;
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
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.beans.PhotoPoemBean;
import com.cydevia.app.pho.ui.store.S5StoreOrderTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Roses on a picture's poem: the dialog shows the poet, sends roses from the wallet, and lists who gave them. */
@RunWith(RobolectricTestRunner.class)
public class S5RoseTest {

    @Test
    public void rosesGivenToAPoemShowWhoGaveThem() throws Exception {
        new S5StoreOrderTest().logIn();
        // As the home list opens a picture of user 2's.
        PhotoBean picture = new PhotoBean();
        picture.setCaptionId(1);
        picture.setNameId(2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", picture);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PomePicDetailAty.class);
        intent.putExtra("key", bundle);
        intent.putExtra("captionId", 1);
        intent.putExtra("userId", 2);
        PomePicDetailAty host = Robolectric.buildActivity(PomePicDetailAty.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.listPoem)).getRefreshableView();
        PhotoPoemAdapter poems = (PhotoPoemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Thread.sleep(1000);
        waitFor(() -> true);
        // A poem by user 3 on the picture, as the picture's poem list gives it.
        PhotoPoemBean poem = new PhotoPoemBean();
        poem.setCaptionCommentId(7);
        poem.setUserId(3);
        poem.setName("山海客");
        poem.setRegisterData("2024-03-01 08:00:00");
        poem.setList(new java.util.ArrayList<>());
        poems.setData(Collections.singletonList(poem));

        View row = poems.getView(0, null, list);
        row.findViewById(R.id.peom_getRose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("山海客", ((TextView) dialog.findViewById(R.id.short_peom_shi_rosedetail_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.shor_peom_peishi_rose_count)).setText("3");
        dialog.findViewById(R.id.rose_dialog_send).performClick();
        waitFor(() -> "赠送成功".equals(toast()));

        row.findViewById(R.id.peom_getRose).performClick();
        ListView givers = ShadowDialog.getLatestDialog().findViewById(R.id.short_peom_shi_rosedetail_lv);
        waitFor(() -> givers.getAdapter() != null && givers.getAdapter().getCount() == 1);
        View giver = givers.getAdapter().getView(0, null, givers);
        assertEquals("林间月", ((TextView) giver.findViewById(R.id.whosendrose_me)).getText().toString());
        assertEquals("3", ((TextView) giver.findViewById(R.id.whosendrose_roseCount)).getText().toString());
    }
}
