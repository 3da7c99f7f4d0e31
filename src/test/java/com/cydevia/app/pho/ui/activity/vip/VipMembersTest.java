package com.cydevia.app.pho.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.PoemVIPWorksAdapter;
import com.cydevia.app.pho.ui.beans.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** 会员诗人: the members of the tier the "more" button names, and the members of 会员作品. */
@RunWith(RobolectricTestRunner.class)
public class VipMembersTest {

    @Test
    public void listsTheMembersOfTheTier() throws Exception {
        standin.Backend.ensureStarted();
        VipDetialsActivity members = Robolectric.buildActivity(VipDetialsActivity.class,
                new Intent().putExtra("type", "3")).setup().get();
        GridView grid = members.findViewById(R.id.gridView);
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.nameTv);
        assertEquals("林间月", name.getText().toString());
    }

    /** 会员作品: a primary (level 1) member's group row is drawn with its name and stays in the list. */
    @Test
    public void primaryMemberStaysInTheWorksList() {
        PoemVIPWorksAdapter works = new PoemVIPWorksAdapter(Robolectric.buildActivity(Activity.class).setup().get(), null);
        UserInfo primary = new UserInfo();
        primary.setLevel(1);
        primary.setName("青石");
        works.setData(new ArrayList<>(Collections.singletonList(primary)));
        View row = works.getGroupView(0, true, null, null);
        assertEquals("青石", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(1, works.getGroupCount());
    }

    /** 会员作品: a row first drawn for a member of no tier shows the tier badge when drawn again for a VIP. */
    @Test
    public void recycledRowShowsTheTierBadge() {
        PoemVIPWorksAdapter works = new PoemVIPWorksAdapter(Robolectric.buildActivity(Activity.class).setup().get(), null);
        UserInfo none = new UserInfo();
        UserInfo vip = new UserInfo();
        vip.setLevel(3);
        works.setData(new ArrayList<>(Arrays.asList(none, vip)));
        View row = works.getGroupView(1, true, works.getGroupView(0, true, null, null), null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.group_titleIv).getVisibility());
    }
}
