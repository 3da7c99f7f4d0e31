/*
 * Checks the launch path on Robolectric's paused main looper, whose clock moves only when a test
 * calls idleFor. The launcher intent must resolve to SplashActivity. Nothing may start at 4.9
 * seconds, and FragmentAty must start exactly once by 5.1 seconds, with the splash finishing. A
 * second test presses back at 2 seconds, destroys the splash, and runs the clock on to 6 seconds
 * to show that nothing opens afterwards.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydevia.app.pho.ui.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher: MyApplication starts, the splash waits its 5 seconds, then opens the main screen once. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void splashOpensMainScreenAfterFiveSeconds() {
        // Tests see TestMyApplication, a subclass of MyApplication, so the check passes for it
        // too.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Moves the looper clock forward 4900 ms and runs each delayed task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FragmentAty.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second lookup returns null, so the main screen was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Back on the splash before its 5 seconds leaves the app: the main screen does not open later. */
    @Test
    public void backOnSplashOpensNoMainScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // Looks at the application rather than the destroyed splash. 2000 plus 4000 is 6000 ms,
        // past the 5-second mark.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
