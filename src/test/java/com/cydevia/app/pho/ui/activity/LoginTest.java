/*
 * Drives the login screens under Robolectric against the HTTP backend that
 * standin.Backend.ensureStarted starts, then checks which activity each path starts and what
 * SharedPrefrenceTools holds afterwards. Each test types into views by id, taps, and then polls
 * with waitFor, which idles the main looper between short sleeps because the replies arrive on
 * other threads. The SMS test reads the code the backend recorded through reflection on its
 * SMS_CODES map. The captcha round trip is replayed by hand: the test builds the captcha activity
 * from the intent the login screen started and passes its result back with receiveResult.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadShiGeSYActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;

/** Logging in from PhoneLoginActivity, as Login_And_RegAty opens it, and with a third party, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void start() {
        // Every test here posts to this backend, so it must be running before any activity is
        // built.
        standin.Backend.ensureStarted();
        // the main screen, which the program shows before any login, sets it
        FragmentAty.versionName = "1.0.0";
    }

    /**
     * Uses the password form (phone_login false). The wrong password must first produce the error
     * toast; only then is 123456 tried. Success means three things: FragmentAty is started,
     * seedtoken1 is saved as the token, and the login flag is set.
     */
    @Test
    public void passwordLoginRefusesAWrongPasswordThenOpensTheMainScreen() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent().putExtra("phone_login", false)).setup().get();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "wrong");
        login.findViewById(R.id.tv_login).performClick();
        // The supplier yields a Boolean, and waitFor treats Boolean.FALSE as not ready yet, so
        // this loops until that toast is the latest one.
        waitFor(() -> "密码错误".equals(toastText()));

        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // getNextStartedActivity returns null until the login reply has been handled, so waitFor
        // keeps polling it.
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(FragmentAty.class.getName(), next.getComponent().getClassName());
        assertEquals("seedtoken1", SharedPrefrenceTools.getToken(login));
        assertTrue(SharedPrefrenceTools.getBolLogin(login));
    }

    /**
     * The SMS path runs in this order: send code, captcha, code from the backend, login. Because
     * the number is not seeded, login leads to the profile screen, and its submit leads to the
     * main screen.
     */
    @Test
    public void smsLoginOfANewNumberAsksForTheProfileThenLogsIn() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent().putExtra("phone_login", true)).setup().get();
        type(login, R.id.et_phone, "13900000009");
        login.findViewById(R.id.tv_send_code).performClick();
        // Tapping send-code starts TCaptchaActivity for a result. The same intent builds that
        // activity here, so it gets the extras the login screen put in.
        Intent captchaIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        TCaptchaActivity captcha = Robolectric.buildActivity(TCaptchaActivity.class, captchaIntent).setup().get();
        captcha.findViewById(R.id.tcaptcha_check).performClick();
        // Hands the captcha's result intent back as RESULT_OK; the code polled for next is looked
        // up under this test's phone number.
        shadowOf(login).receiveResult(captchaIntent, Activity.RESULT_OK, shadowOf(captcha).getResultIntent());
        // The map entry appears only once the backend has handled the send-code request, so this
        // polls until the code for this phone is there.
        String code = waitFor(() -> smsCodes().get("13900000009"));
        // Drops the start records left from the captcha step, so the next getNextStartedActivity
        // sees only what the login itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        type(login, R.id.et_code, code);
        login.findViewById(R.id.tv_login).performClick();
        Intent edit = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(EditInforAty.class.getName(), edit.getComponent().getClassName());

        // The profile screen is built from the intent the login started, so it gets whatever
        // extras the login passed on.
        EditInforAty profile = Robolectric.buildActivity(EditInforAty.class, edit).setup().get();
        type(profile, R.id.edit_infor_name, "新诗人");
        profile.findViewById(R.id.edit_infor_submit).performClick();
        Intent main = waitFor(() -> shadowOf(profile).getNextStartedActivity());
        assertEquals(FragmentAty.class.getName(), main.getComponent().getClassName());
        assertTrue(SharedPrefrenceTools.getBolLogin(profile));
        assertEquals("新诗人", SharedPrefrenceTools.getStringSP(profile, "username"));
    }

    /** Backing out of the captcha screen leaves the send-code button free to open it again. */
    @Test
    public void aCancelledCaptchaCanBeOpenedAgain() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent().putExtra("phone_login", true)).setup().get();
        type(login, R.id.et_phone, "13900000008");
        login.findViewById(R.id.tv_send_code).performClick();
        Intent captchaIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        // Returns RESULT_CANCELED with no data intent, as a back press would.
        shadowOf(login).receiveResult(captchaIntent, Activity.RESULT_CANCELED, null);

        login.findViewById(R.id.tv_send_code).performClick();
        assertEquals(TCaptchaActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * The first WeChat sign-in has no account yet and goes through EditInforAty. The second one,
     * with the login flag cleared, goes straight to FragmentAty with the saved name.
     */
    @Test
    public void weChatSignInRegistersThroughTheProfileThenSignsInAUserWithNoPhone() throws Exception {
        Login_And_RegAty first = Robolectric.buildActivity(Login_And_RegAty.class).setup().get();
        // tv_gouxuan is tapped before iv_weixin, and the second sign-in repeats that order.
        first.findViewById(R.id.tv_gouxuan).performClick();
        first.findViewById(R.id.iv_weixin).performClick();
        Intent edit = waitFor(() -> shadowOf(first).getNextStartedActivity());
        assertEquals(EditInforAty.class.getName(), edit.getComponent().getClassName());

        EditInforAty profile = Robolectric.buildActivity(EditInforAty.class, edit).setup().get();
        type(profile, R.id.edit_infor_name, "微信诗人");
        profile.findViewById(R.id.edit_infor_submit).performClick();
        waitFor(() -> shadowOf(profile).getNextStartedActivity());
        // Clears only the login flag, so the second Login_And_RegAty starts signed out while the
        // rest of what the profile submit saved is still there.
        SharedPrefrenceTools.saveBolLogin(profile, false);

        Login_And_RegAty again = Robolectric.buildActivity(Login_And_RegAty.class).setup().get();
        again.findViewById(R.id.tv_gouxuan).performClick();
        again.findViewById(R.id.iv_weixin).performClick();
        Intent main = waitFor(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(FragmentAty.class.getName(), main.getComponent().getClassName());
        assertEquals("微信诗人", SharedPrefrenceTools.getStringSP(again, "username"));

        // the new user has no phone: reading aloud asks to bind one first
        ReadShiGeSYActivity read = Robolectric.buildActivity(ReadShiGeSYActivity.class).setup().get();
        read.findViewById(R.id.iv_honor_read).performClick();
        // The reply to tapping iv_honor_read is a dialog; its isOrNot text must match the
        // bind-phone string resource.
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.isOrNot);
        assertEquals(read.getString(R.string.app_bindphone_writepoem_dushi), ask.getText().toString());
    }

    /** LoginAty: a third-party sign-in that the platform reports failed takes down the wait dialog its tap showed. */
    @Test
    public void aFailedThirdPartySignInTakesDownTheWaitDialog() throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // dialogLoad is private, so reflection fetches the dialog and the test shows it directly
        // instead of through a tap.
        java.lang.reflect.Field field = LoginAty.class.getDeclaredField("dialogLoad");
        field.setAccessible(true);
        ProgressDialog wait = (ProgressDialog) field.get(login);
        wait.show();
        // Calls the platform failure callback directly with a Wechat platform and
        // ACTION_USER_INFOR, without running any real sign-in.
        login.onError(new Wechat(login), Platform.ACTION_USER_INFOR, new IOException("no network"));
        // Runs work that onError posts to the main thread, so the dismissal has happened before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the last toast (ToastUtil shows it in its own view). */
    static String toastText() {
        // No toast yet gives null, which waitFor reads as not ready.
        Toast toast = ShadowToast.getLatestToast();
        // Reads the tv_toast text from the toast's own view rather than Toast text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> smsCodes() {
        try {
            // SMS_CODES is a private static field, hence setAccessible and get(null).
            java.lang.reflect.Field f = standin.Backend.class.getDeclaredField("SMS_CODES");
            f.setAccessible(true);
            return (Map<String, String>) f.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing or changed field becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the value shows (replies arrive on other threads), at most 5 s. */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // 100 rounds with a 50 ms sleep each bound the wait to about 5 s of sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // null and Boolean.FALSE both count as not ready, so one helper serves both object
            // lookups and yes/no conditions.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        // One last read after the loop; if it is still null or false, the asserts fail the test.
        T v = value.get();
        assertNotNull(v);
        assertTrue(!Boolean.FALSE.equals(v));
        return v;
    }
}
