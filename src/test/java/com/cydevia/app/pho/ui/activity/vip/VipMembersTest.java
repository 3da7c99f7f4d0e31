package com.cydevia.app.pho.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 会员诗人: the members of the tier the "more" button names. */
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
}
