/*
 * Checks that opening the Me tab as user 13800000001 rewrites the saved login data with the user's
 * own record without losing the access token. The test waits until the stored JSON contains
 * "frendCount", which marks that the tab's record has been saved. It then parses the data with
 * JsonTools.user and expects the token "seedtoken1" from the login to still be there.
 */
package com.cydevia.app.pho.ui.fragment;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab saves the user's own record as the login data; the requests that read the token from it still have it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLoginDataTest {

    @Test
    public void theSavedRecordKeepsTheAccessToken() throws Exception {
        standin.Backend.ensureStarted();
        logIn("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        FragmentAty aty = Robolectric.buildActivity(FragmentAty.class).setup().get();
        SharedPrefrenceTools.saveYS2(aty, true);
        aty.findViewById(R.id.tab_personal).performClick();
        // The save happens after a reply on another thread, so await polls the preferences instead
        // of reading them once.
        await(() -> SharedPrefrenceTools.getLoginData(app).contains("frendCount"));
        assertTrue(SharedPrefrenceTools.getLoginData(app).contains("frendCount"));
        assertEquals("seedtoken1", JsonTools.user(app, SharedPrefrenceTools.getLoginData(app)).getAccessToken());
    }
}
