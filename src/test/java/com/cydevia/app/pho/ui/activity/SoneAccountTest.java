package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Part s1's account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SoneAccountTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static String smsCode(String phone) throws Exception {
        Field codes = standin.Backend.class.getDeclaredField("SMS_CODES");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(null)).get(phone);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Find password: the code goes to a registered number, and the code resets the password. */
    @Test
    public void findPasswordBySms() throws Exception {
        FindPasswordAty a = Robolectric.buildActivity(FindPasswordAty.class).setup().get();
        type(a, R.id.editRigePhone, "13800000003");
        a.findViewById(R.id.btnTimeCounter).performClick();
        await(() -> toast().contains("验证码已发送"));
        assertEquals("验证码已发送,请等候", toast());
        type(a, R.id.editSureNum, "000000".equals(smsCode("13800000003")) ? "111111" : "000000");
        type(a, R.id.editRegPw, "123456");
        type(a, R.id.editRegSurePw, "123456");
        a.findViewById(R.id.btnRegister).performClick();
        await(() -> toast().contains("错误"));
        assertEquals("短信验证码填写错误", toast());
        type(a, R.id.editSureNum, smsCode("13800000003"));
        a.findViewById(R.id.btnRegister).performClick();
        await(a::isFinishing);
        assertEquals("密码重置成功", toast());
        assertTrue(a.isFinishing());
    }

    static void logIn(String token) {
        SharedPrefrenceTools.saveBolLogin(RuntimeEnvironment.getApplication(), true);
        SharedPrefrenceTools.saveLoginToken(RuntimeEnvironment.getApplication(), token);
    }

    /** Invite: the screen shows the user's own code and hands it on to the invite and SMS screens. */
    @Test
    public void inviteCodeGoesToTheSmsInvite() throws Exception {
        logIn("seedtoken1");
        HowYaoFriendAty how = Robolectric.buildActivity(HowYaoFriendAty.class).setup().get();
        TextView code = how.findViewById(R.id.how_yao_friend_ma);
        await(() -> code.getText().length() > 0);
        assertEquals("A1B2C3", code.getText().toString());
        how.findViewById(R.id.txtMessage).performClick();
        Intent invite = shadowOf(how).getNextStartedActivity();
        assertEquals(InviteAty.class.getName(), invite.getComponent().getClassName());
        InviteAty a = Robolectric.buildActivity(InviteAty.class, invite).setup().get();
        a.findViewById(R.id.invite_msg).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("A1B2C3", sms.getStringExtra("yao"));
    }
}
