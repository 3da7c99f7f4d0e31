package com.cydevia.app.pho.ui.activity.read;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The poem rows of the reading and poem-detail lists. */
@RunWith(RobolectricTestRunner.class)
public class PoemRowsTest {

    /** A row shown in the view of an earlier 词赋 (type 13) row keeps the layout's own place for the poem, not that row's margins; the 词赋 row itself lays out. */
    @Test
    public void rowAfterACiFuRowHasTheLayoutsMargins() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewWorksBean> list = new ArrayList<>();
        for (int type : new int[]{13, 0}) {
            list.add(new NewWorksBean("青石", "", "水调歌头\n明月几时有", "2026-01-01 10:00:00", "林间月", "", "", "",
                    1, 0, 0, 0, 0, 3, 1, type, 0, 1, 0, "0", false, false));
        }
        List<BooleanBean> flags = Arrays.asList(new BooleanBean(false), new BooleanBean(false));
        for (BaseAdapter adp : new BaseAdapter[]{new ShouyeShigeAdp(list, a, 4, flags, flags, "1"), new ShigeXQAdp(list, a, 4, flags, flags, "1")}) {
            View cifu = adp.getView(0, null, new ListView(a));
            cifu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            View v = adp.getView(1, cifu, new ListView(a));
            assertEquals(adp.getClass().getSimpleName(), 0, ((ViewGroup.MarginLayoutParams) v.findViewById(R.id.item_poem_content).getLayoutParams()).topMargin);
        }
    }
}
