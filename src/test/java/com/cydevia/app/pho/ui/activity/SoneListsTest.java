package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.zhongguogushi.ChinaGuShiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Part s1's list and tab screens. */
@RunWith(RobolectricTestRunner.class)
public class SoneListsTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /** China poetry: two tabs, ancient and modern, the ancient one first. */
    @Test
    public void chinaPoetryTabs() {
        ChinaShiGeActivity a = Robolectric.buildActivity(ChinaShiGeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = a.findViewById(R.id.tl_type);
        assertEquals(2, tabs.getTabCount());
        assertEquals("古诗", tabs.getTabAt(0).getText().toString());
        assertEquals("新诗", tabs.getTabAt(1).getText().toString());
        ViewPager pager = a.findViewById(R.id.vp_list);
        assertEquals(ChinaGuShiActivity.class, ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getClass());
    }
}
