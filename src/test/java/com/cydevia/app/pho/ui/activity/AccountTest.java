package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /**
     * Polls for up to 100 rounds of about 50 ms each, roughly 5 seconds, so replies arriving off
     * the main thread can post their work. It never fails on timeout; the assertion that follows
     * reports it instead.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that is already true costs no sleep.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Runs every task queued on the paused main looper, including callbacks posted by
            // network replies.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last drain after the loop, so work posted just as the condition turned true still
        // runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns "" when no toast has been shown yet. A plain toast gives its text, and a toast with
     * a custom view gives the text of that view's tv_toast label, so callers can compare strings
     * without null checks.
     */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ShadowToast.getLatestToast().getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static String smsCode(String phone) throws Exception {
        Field codes = standin.Backend.class.getDeclaredField("SMS_CODES");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(null)).get(phone);
    }

    /**
     * Sets the text directly, without key events, on whatever view has that id. The cast to
     * TextView covers EditText fields too.
     */
    public static void type(Activity a, int id, String text) {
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
        // A wrong code is picked so that it always differs from the real one. If the real code is
        // "000000" it types "111111", otherwise "000000".
        type(a, R.id.editSureNum, "000000".equals(smsCode("13800000003")) ? "111111" : "000000");
        type(a, R.id.editRegPw, "123456");
        type(a, R.id.editRegSurePw, "123456");
        a.findViewById(R.id.btnRegister).performClick();
        await(() -> toast().contains("错误"));
        assertEquals("短信验证码填写错误", toast());
        // Once the error toast is up, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(a, R.id.editSureNum, smsCode("13800000003"));
        a.findViewById(R.id.btnRegister).performClick();
        await(a::isFinishing);
        assertEquals("密码重置成功", toast());
        assertTrue(a.isFinishing());
    }

    /** Logs in through the stand-in's password login and keeps what LoginAty keeps. */
    public static void logIn(String phone) throws Exception {
        // Setting doOutput makes HttpURLConnection send a POST, with the form fields as its body.
        // The password sent is always 123456.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.URL_USERPHONELOGIN).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("phoneNumber=" + phone + "&password=123456").getBytes(StandardCharsets.UTF_8));
        // An HTTP error status makes getInputStream throw, so a refused login fails the calling
        // test right here.
        String json = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Context app = RuntimeEnvironment.getApplication();
        // The token is taken from data.info.accessToken. The whole reply is then stored as the
        // login data that screens parse later, and the logged-in flag is set.
        SharedPrefrenceTools.saveLoginToken(app, new JSONObject(json).getJSONObject("data").getJSONObject("info").getString("accessToken"));
        SharedPrefrenceTools.saveLoginData(app, json);
        SharedPrefrenceTools.saveBolLogin(app, true);
    }

    /** Invite: the screen shows the user's own code and hands it on to the invite and SMS screens. */
    @Test
    public void inviteCodeGoesToTheSmsInvite() throws Exception {
        // The test expects user 1's invite code to be "A1B2C3".
        logIn("13800000001");
        HowYaoFriendAty how = Robolectric.buildActivity(HowYaoFriendAty.class).setup().get();
        TextView code = how.findViewById(R.id.how_yao_friend_ma);
        // The code arrives asynchronously, so the test waits until the label is no longer empty.
        await(() -> code.getText().length() > 0);
        assertEquals("A1B2C3", code.getText().toString());
        how.findViewById(R.id.txtMessage).performClick();
        // getNextStartedActivity removes the intent it returns. Each later call therefore sees
        // only activities started after it.
        Intent invite = shadowOf(how).getNextStartedActivity();
        assertEquals(InviteAty.class.getName(), invite.getComponent().getClassName());
        // The intent the screen started is used to build the next screen, so its extras reach the
        // new screen as they would in the app.
        InviteAty a = Robolectric.buildActivity(InviteAty.class, invite).setup().get();
        a.findViewById(R.id.invite_msg).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), sms.getComponent().getClassName());
        // The code read on the first screen must arrive as the "yao" extra, two screens later.
        assertEquals("A1B2C3", sms.getStringExtra("yao"));
    }

    /** The stand-in's tables, to put back what a test changed that other tests read. */
    static JsonObject db() throws Exception {
        Field db = standin.Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(null);
    }

    /** Profile: a new nickname from the name editor passes the text check, is saved and shown. */
    @Test
    public void changeNickname() throws Exception {
        logIn("13800000002");
        // A deep copy is taken before any edit, so the rows put back in finally are the untouched
        // ones.
        JsonArray users = db().getAsJsonArray("users").deepCopy();
        try {
            ChangeInfoAty info = Robolectric.buildActivity(ChangeInfoAty.class).setup().get();
            TextView name = info.findViewById(R.id.txtPerName);
            assertEquals("山海客", name.getText().toString());
            info.findViewById(R.id.relPerName).performClick();
            Intent edit = shadowOf(info).getNextStartedActivity();
            // The editor is built from the intent that ChangeInfoAty started, so it gets whatever
            // extras that screen passes.
            ChangeNameAty editor = Robolectric.buildActivity(ChangeNameAty.class, edit).setup().get();
            type(editor, R.id.editChangeName, "海上客");
            editor.findViewById(R.id.txtSaveInfo).performClick();
            assertTrue(editor.isFinishing());
            // Hands the editor's result code and data to info's onActivityResult, as the framework
            // would when the editor closes.
            shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            await(() -> SharedPrefrenceTools.getLoginData(info).contains("海上客"));
            assertEquals("海上客", name.getText().toString());
            assertEquals("海上客", JsonTools.otherUserInfor(info, SharedPrefrenceTools.getLoginData(info)).getName());
        } finally {
            // Gson's JsonObject.add replaces the existing "users" member, restoring the table even
            // when an assertion above failed.
            db().add("users", users);
        }
    }

    /** Profile: the job and contact editors hide their contact row but show the box; what is typed is saved and shown. */
    @Test
    public void changeJobAndContact() throws Exception {
        logIn("13800000002");
        JsonArray users = db().getAsJsonArray("users").deepCopy();
        try {
            ChangeInfoAty info = Robolectric.buildActivity(ChangeInfoAty.class).setup().get();
            info.findViewById(R.id.relPerJob).performClick();
            Intent edit = shadowOf(info).getNextStartedActivity();
            // Typed as Activity because the same variable later holds a ChangeContactAty.
            Activity editor = Robolectric.buildActivity(ChangeJobAty.class, edit).setup().get();
            // isShown is true only if the box and all of its ancestors are visible.
            assertTrue(editor.findViewById(R.id.editChangeName).isShown());
            type(editor, R.id.editChangeName, "园丁");
            editor.findViewById(R.id.txtSaveInfo).performClick();
            shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            await(() -> SharedPrefrenceTools.getLoginData(info).contains("园丁"));
            info.findViewById(R.id.relPerContact).performClick();
            edit = shadowOf(info).getNextStartedActivity();
            // The same edit and editor variables are reused for the contact step, with a fresh
            // intent taken from info.
            editor = Robolectric.buildActivity(ChangeContactAty.class, edit).setup().get();
            assertTrue(editor.findViewById(R.id.editChangeName).isShown());
            type(editor, R.id.editChangeName, "poet@example.com");
            editor.findViewById(R.id.txtSaveInfo).performClick();
            shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            await(() -> SharedPrefrenceTools.getLoginData(info).contains("poet@example.com"));
            assertEquals("园丁", ((TextView) info.findViewById(R.id.txtPerJob)).getText().toString());
            assertEquals("poet@example.com", ((TextView) info.findViewById(R.id.txtPerContact)).getText().toString());
        } finally {
            db().add("users", users);
        }
    }

    /** Bind phone: the captcha, then the SMS code to the number; a wrong code is refused and a new one may be asked. */
    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        logIn("13800000003");
        IbindPhoneAty a = Robolectric.buildActivity(IbindPhoneAty.class).setup().get();
        type(a, R.id.editPhoneNum, "13800000003");
        a.findViewById(R.id.txtPhoneGet).performClick();
        Intent captcha = shadowOf(a).getNextStartedActivity();
        // The captcha screen is built from the intent that IbindPhoneAty started. Its check button
        // sets the result that is passed back below.
        TCaptchaActivity check = Robolectric.buildActivity(TCaptchaActivity.class, captcha).setup().get();
        check.findViewById(R.id.tcaptcha_check).performClick();
        shadowOf(a).receiveResult(captcha, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        // The code is sent only after the captcha result reaches IbindPhoneAty, so the test waits
        // for the toast.
        await(() -> toast().equals("验证码已发送，请稍候"));
        assertEquals("验证码已发送，请稍候", toast());
        type(a, R.id.txtSureNum, "000000".equals(smsCode("13800000003")) ? "111111" : "000000");
        a.findViewById(R.id.ibind_submit).performClick();
        await(() -> toast().equals("验证码错误"));
        assertEquals("验证码错误", toast());
        // the countdown ends with it, so a new code may be asked
        assertEquals(a.getString(R.string.sendyanzengma), ((TextView) a.findViewById(R.id.txtPhoneGet)).getText().toString());
        // Besides the label going back to its "send code" text, the button must be clickable
        // again.
        assertTrue(a.findViewById(R.id.txtPhoneGet).isClickable());
        type(a, R.id.txtSureNum, smsCode("13800000003"));
        a.findViewById(R.id.ibind_submit).performClick();
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        // After a successful bind, the number is kept in shared preferences under "phone".
        assertEquals("13800000003", SharedPrefrenceTools.getStringSP(a, "phone"));
    }

    /** Feedback: a starlevel-0 user without a bound phone is sent to bind one; others post it. */
    @Test
    public void feedbackNeedsABoundPhoneAtStarlevelZero() throws Exception {
        logIn("13800000003");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.editPoem, "希望增加夜间模式");
        type(a, R.id.et_email, "qingshi@example.com");
        a.findViewById(R.id.saveinfo).performClick();
        // For this user, the submit click opens a dialog instead of posting.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定手机号再留言", ((TextView) gate.findViewById(R.id.isOrNot)).getText().toString());
        gate.findViewById(R.id.btnSureCollect).performClick();
        // Confirming the dialog must start the bind-phone screen.
        assertEquals(IbindPhoneAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The same text is then sent as user 1. This time the post must go through and the screen
        // must close.
        logIn("13800000001");
        FeedbackActivity b = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(b, R.id.editPoem, "希望增加夜间模式");
        type(b, R.id.et_email, "linjian@example.com");
        b.findViewById(R.id.saveinfo).performClick();
        await(b::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }

    /** Change password: the old password must match; then the user is sent to log in again. */
    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        logIn("13800000002");
        ChangePwAty a = Robolectric.buildActivity(ChangePwAty.class).setup().get();
        type(a, R.id.editEarlySecrete, "654321");
        type(a, R.id.editNewSecrete, "123456");
        type(a, R.id.editSureSecrete, "123456");
        a.findViewById(R.id.btSubmit).performClick();
        // A wrong old password is sent first, and the screen must stay open with the error toast.
        await(() -> toast().equals("原密码不正确"));
        assertEquals("原密码不正确", toast());
        type(a, R.id.editEarlySecrete, "123456");
        a.findViewById(R.id.btSubmit).performClick();
        await(a::isFinishing);
        assertEquals("您的密码已更改,请重新登录", toast());
        // After a successful change, the next screen started is the login-and-register screen.
        assertEquals(Login_And_RegAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Find password (new screen): the captcha picture shows, the code goes out, and the code resets the password. */
    @Test
    public void findPasswordNewWithCaptchaPicture() throws Exception {
        FindPasswordNew a = Robolectric.buildActivity(FindPasswordNew.class).setup().get();
        android.widget.ImageView captcha = a.findViewById(R.id.img_imgCode);
        // The captcha picture loads asynchronously. The test waits until the ImageView holds a
        // drawable.
        await(() -> captcha.getDrawable() != null);
        assertTrue(captcha.getDrawable() != null);
        type(a, R.id.new_register_phnNum, "13800000002");
        a.findViewById(R.id.new_register_sendcode).performClick();
        await(() -> toast().contains("验证码已发送"));
        assertEquals("验证码已发送,请等候", toast());
        type(a, R.id.new_register_yanzhengcode, smsCode("13800000002"));
        type(a, R.id.new_register_password, "123456");
        type(a, R.id.new_register_querenmima, "123456");
        a.findViewById(R.id.new_register_regis_btn).performClick();
        await(a::isFinishing);
        assertEquals("密码重置成功", toast());
    }

    /** Profile region: the place picked in the region list is shown, saved on the account and kept in the login data. */
    @Test
    public void changeRegion() throws Exception {
        logIn("13800000001");
        ChangeInfoAty info = Robolectric.buildActivity(ChangeInfoAty.class).setup().get();
        info.findViewById(R.id.relPerPlace).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        PlaceAty places = Robolectric.buildActivity(PlaceAty.class, pick).setup().get();
        android.widget.ListView list = places.findViewById(R.id.place_list);
        // Clicks the row at position 13 with id 13, which the test expects to be 浙江省. No view is
        // passed.
        list.performItemClick(null, 13, 13);
        shadowOf(info).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        await(() -> SharedPrefrenceTools.getLoginData(info).contains("浙江省"));
        assertEquals("浙江省", ((TextView) info.findViewById(R.id.txtPerPlace)).getText().toString());
        // The first row of the users table is read as user 13800000001's row. This test does not
        // restore it.
        assertEquals("浙江省", db().getAsJsonArray("users").get(0).getAsJsonObject().get("address").getAsString());
    }

    /** Profile avatar: the cropped picture passes the image check, is uploaded, and the account's head becomes the upload. */
    @Test
    public void changeAvatar() throws Exception {
        logIn("13800000002");
        ChangeInfoAty info = Robolectric.buildActivity(ChangeInfoAty.class).setup().get();
        // A 64 by 64 bitmap filled with one colour stands as the cropped picture.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // Calls onActivityResult directly, with request code 3 and the bitmap under "data",
        // instead of going through a picker.
        info.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The second users row is read as user 13800000002's row. It is the live object, so the
        // wait below sees the upload change it.
        JsonObject user = db().getAsJsonArray("users").get(1).getAsJsonObject();
        await(() -> user.get("head").getAsString().startsWith("uploadPath/pho/up/")
                && SharedPrefrenceTools.getLoginData(info).contains(user.get("head").getAsString()));
        assertTrue(user.get("head").getAsString().startsWith("uploadPath/pho/up/"));
        assertEquals(user.get("head").getAsString(), JsonTools.otherUserInfor(info, SharedPrefrenceTools.getLoginData(info)).getHead());
    }
}
