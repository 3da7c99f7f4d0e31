/*
 * Checks that the screen the home screen's 飞花令 image opens is declared in the manifest: the test
 * clicks that image, reads the recorded launch intent and resolves it through the package manager.
 */
package com.cydevia.app.pho.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaShouyeActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.Backend;

/** A screen the app starts is declared in the manifest, so a phone finds it. */
@RunWith(RobolectricTestRunner.class)
public class ManifestEntriesTest {

    /** Home's 飞花令 starts FeiHuaShouyeActivity, and the package manager resolves that intent. */
    @Test
    public void homeFeiHuaStartsADeclaredScreen() {
        Backend.ensureStarted();
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        SharedPrefrenceTools.saveYS2(aty, true);
        // Runs the tasks queued on the main looper so the click below acts on a settled screen.
        ShadowLooper.idleMainLooper();
        aty.findViewById(R.id.shouye_feihua_iv).performClick();
        // Robolectric records started intents rather than launching them, so this returns the one
        // the click produced.
        Intent started = shadowOf(aty).getNextStartedActivity();
        assertEquals(FeiHuaShouyeActivity.class.getName(), started.getComponent().getClassName());
        // Resolution returns null when no declared activity matches, which the next assertion
        // catches.
        ResolveInfo found = aty.getPackageManager().resolveActivity(started, 0);
        assertNotNull(found);
        assertEquals(FeiHuaShouyeActivity.class.getName(), found.activityInfo.name);
    }
}
