package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cydevia.app.pho.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu and static screens: where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /** Help and feedback: a logged-in user's feedback entry opens the feedback screen. */
    @Test
    public void helpMenuOpensFeedback() throws Exception {
        standin.Backend.ensureStarted();
        AccountTest.logIn("13800000001");
        HelpAndBackAty a = Robolectric.buildActivity(HelpAndBackAty.class).setup().get();
        a.findViewById(R.id.relFeed).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** How to earn coins: the invite entry leads to the invite-code screen. */
    @Test
    public void howToEarnCoinsLeadsToInvite() {
        HowDeJinBiAty a = Robolectric.buildActivity(HowDeJinBiAty.class).setup().get();
        a.findViewById(R.id.how_dejifen_yao).performClick();
        assertEquals(HowYaoFriendAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The honoured poets' rules page loads the rules. */
    @Test
    public void rulesPageLoadsTheRules() {
        ExcelletGengduoActivity a = Robolectric.buildActivity(ExcelletGengduoActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webViewPro);
        assertEquals("http://poetry.example/uploadPath/pho/serve/nr.html", shadowOf(web).getLastLoadedUrl());
    }
}
