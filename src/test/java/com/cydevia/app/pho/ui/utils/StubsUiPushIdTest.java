/*
 * Checks when the phone id is made: preInit leaves it empty, afterAgreeInit stores a non-empty
 * one, and a later init keeps that same value.
 */
package com.cydevia.app.pho.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The push registration id becomes the phone id only once the user agrees, and then stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubsUiPushIdTest {

    @Test
    public void phoneIdIsMadeAfterAgreementAndKept() {
        // The config swaps in the base Application, so no app startup runs before preInit.
        Application app = RuntimeEnvironment.getApplication();
        SdkInitUtils.preInit(app);
        assertEquals("", SharedPrefrenceTools.getPhoneId(app));

        SdkInitUtils.afterAgreeInit(app);
        String phoneId = SharedPrefrenceTools.getPhoneId(app);
        assertFalse(phoneId.isEmpty());
        SdkInitUtils.init(app);
        assertEquals(phoneId, SharedPrefrenceTools.getPhoneId(app));
    }
}
