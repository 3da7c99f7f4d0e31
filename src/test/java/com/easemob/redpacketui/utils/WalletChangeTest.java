/*
 * Robolectric tests that walk the red-packet wallet from the wealth centre's "my money" through
 * the change, withdraw, recharge, bank-card, record and identity screens, with the in-process HTTP
 * backend from Backend.ensureStarted answering the app's requests. Each test logs a user in
 * through ChatCreateGroupTest.logIn, builds each next screen with Robolectric.buildActivity from
 * the intent the previous one started, and clicks views by id. Replies arrive through the main
 * looper, so await and click idle it and poll until the expected text, dialog or toast shows up.
 * Users 1, 2 and 3 open with balances ￥128.50, ￥20.00 and ￥0.00, which openChangeAs waits for.
 */
package com.easemob.redpacketui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevia.app.pho.ui.activity.CaiFuCenterAty;
import com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPBankCardActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.wallet.BankListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

/** The wealth centre's "my money" entry: the change screen and what it opens, against the wallet stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletChangeTest {

    /**
     * A plain Activity rebuilt before each test, used only as the context that saves the token or
     * login data and calls RedPacketUtil.startChangeActivity, so the intent it starts can be read
     * back from its shadow.
     */
    private Activity wealthCentre;

    @Before
    public void logIn() {
        // ensureStarted returns at once after its first run, so calling it before every test
        // starts the listeners only once per JVM.
        standin.Backend.ensureStarted();
        wealthCentre = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs in user 1 by default; openChangeAs logs in again as the user a test names.
        ChatCreateGroupTest.logIn(1);
    }

    /**
     * Polls the condition up to 200 times, each round running the main looper's pending work and
     * then sleeping 50 ms, so it waits about 10 seconds at most. It returns the last result
     * instead of failing, which lets openChangeAs and some tests wait without asserting; a
     * condition that turns true in the third round returns true after about 150 ms.
     */
    private static boolean await(Supplier<Boolean> shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.get(); i++) {
            // Runs what background work has posted to the paused main looper, such as reply
            // callbacks; without it the screens would not update.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more after the loop, so a condition that became true during the last sleep
        // still counts.
        return shown.get();
    }

    /** The password log-in signs in to the IM with the user's id and 123456 (PhoneLoginActivity), before the wallet is opened. */
    public static void signedInToIm(int userId) {
        // The callback ignores success and errors alike, so a failed IM sign-in does not stop the
        // test by itself.
        com.hyphenate.chat.EMClient.getInstance().login(String.valueOf(userId), "123456", new com.hyphenate.EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    /** Opens the change screen from the wealth centre's "my money" and waits for the balance. */
    private RPChangeActivity openChange() throws Exception {
        // User 1 is expected to show ￥128.50.
        return openChangeAs(1, "￥128.50");
    }

    /**
     * Opens the change screen as the given user and waits for the balance text to equal
     * shownBalance, but does not assert it; callers that care check the balance themselves.
     */
    private RPChangeActivity openChangeAs(int userId, String shownBalance) throws Exception {
        ChatCreateGroupTest.logIn(userId);
        signedInToIm(userId);
        // The userId extra tells the wealth centre whose page it is; both the app login and the IM
        // sign-in happen before it is built.
        Activity centre = Robolectric.buildActivity(CaiFuCenterAty.class, new Intent().putExtra("userId", userId)).setup().get();
        click(centre, R.id.person_my_money);
        // Takes and removes the intent the click started; it is null when nothing started, and the
        // next line then throws.
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(RPChangeActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps every extra the wealth centre put in it.
        RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, started).setup().get();
        TextView balance = (TextView) change.findViewById(R.id.tv_change_balance);
        await(() -> shownBalance.equals(balance.getText().toString()));
        return change;
    }

    /** Clicks the picker field, waits for the stand-in's list and picks the row that shows the text. */
    private static void pick(RPChangeActivity change, int field, String row) throws Exception {
        click(change, field);
        assertTrue(await(() -> change.getSupportFragmentManager().findFragmentByTag("BankListDialog") != null));
        BankListDialog list = (BankListDialog) change.getSupportFragmentManager().findFragmentByTag("BankListDialog");
        // texts ends each row's text with "|", and String.split drops the trailing empty piece:
        // "A|B|" gives ["A", "B"], so an index here is the row's position only when each row holds
        // exactly one text view.
        String[] rows = texts(list.getDialog().findViewById(R.id.bank_city_list)).split("\\|");
        // A row text that is not in the list gives -1 here.
        list.onItemClick(null, java.util.Arrays.asList(rows).indexOf(row));
        // Lets the pick fill the field and run what it posted before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order, each
     * followed by "|"; views without text add nothing, so an empty list gives "".
     */
    private static String texts(View view) {
        // A RecyclerView creates no rows until it is laid out, so it is measured and laid out on a
        // 1080 by 1920 area first; rows that fall beyond that height are not read.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // EditText and Button are TextViews too, so their text counts; a card row with "工商银行" and
        // "尾号3445" gives "工商银行|尾号3445|".
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        // A fixed 600 ms pause before every click, so each click costs at least that much real
        // time.
        Thread.sleep(600);
        // Throws a NullPointerException if no view with that id is in the activity's layout.
        activity.findViewById(id).performClick();
        // Runs what the click posted, so a dialog or fragment it shows is usually there when the
        // next line looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeScreenShowsTheUsersBalance() throws Exception {
        RPChangeActivity change = openChange();
        // openChangeAs only waited for this text; this line is what fails when it never showed.
        assertEquals("￥128.50", ((TextView) change.findViewById(R.id.tv_change_balance)).getText().toString());
    }

    @Test
    public void anUnknownAccessTokenGetsNoWalletButTheRetryView() throws Exception {
        // Replaces the saved token with one that no user holds, so the wallet request cannot name
        // a user.
        SharedPrefrenceTools.saveLoginToken(wealthCentre, "not-a-token");
        RedPacketUtil.startChangeActivity(wealthCentre);
        RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class,
                shadowOf(wealthCentre).getNextStartedActivity()).setup().get();
        // The retry view exists only once the error layout is shown; the main layout must then be
        // hidden and no balance written.
        assertTrue(await(() -> change.findViewById(R.id.rp_error_retry) != null));
        assertEquals(View.GONE, change.findViewById(R.id.target_layout).getVisibility());
        assertEquals("", ((TextView) change.findViewById(R.id.tv_change_balance)).getText().toString());
    }

    @Test
    public void redPacketRecordsNameTheSignedInUser() throws Exception {
        // The saved login data names user 1 as 林间月, the name the record list's header is expected
        // to start with.
        SharedPrefrenceTools.saveLoginData(wealthCentre, "{\"data\":{\"info\":{\"userId\":1,\"name\":\"林间月\"}}}");
        RedPacketUtil.startChangeActivity(wealthCentre);
        RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class,
                shadowOf(wealthCentre).getNextStartedActivity()).setup().get();
        // Waits for any balance before clicking the records link; the result is not asserted.
        await(() -> !((TextView) change.findViewById(R.id.tv_change_balance)).getText().toString().isEmpty());
        click(change, R.id.tv_my_red_packet_records);
        RPRecordActivity records = Robolectric.buildActivity(RPRecordActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        // The "|" after 共收到 means that text view's text ends there, so the name and that word
        // share one view.
        assertTrue(await(() -> texts(records.findViewById(R.id.record_list)).contains("林间月共收到|")));
    }

    @Test
    public void myBankCardsListsTheBoundCard() throws Exception {
        RPChangeActivity change = openChange();
        click(change, R.id.tv_my_bankcard);
        // The list exists only once the card screen is shown, so both the null check and the text
        // are polled.
        assertTrue(await(() -> change.findViewById(R.id.bankcard_list) != null
                && texts(change.findViewById(R.id.bankcard_list)).contains("工商银行|尾号3445|")));
    }

    @Test
    public void withdrawChecksThePayPasswordAndIsNeverPaid() throws Exception {
        RPChangeActivity change = openChange();
        click(change, R.id.tv_change_withdraw);
        assertTrue(await(() -> change.findViewById(R.id.tv_withdraw_change_balance) != null));
        // The withdraw screen repeats the balance and masks the bound card as four groups with
        // only the last four digits shown.
        assertEquals("零钱余额￥128.50", ((TextView) change.findViewById(R.id.tv_withdraw_change_balance)).getText().toString());
        assertEquals("工商银行 **** **** **** 3445", ((TextView) change.findViewById(R.id.tv_withdraw_bankcard_name)).getText().toString());
        ((EditText) change.findViewById(R.id.et_withdraw_amount)).setText("10");
        click(change, R.id.btn_change_withdraw_confrim);
        // Read right after the click without polling, so the dialog has to be added during the
        // click's idle; otherwise this is null and the next line throws.
        DialogFragment pwdDialog = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("WithdrawPwdDialog");
        TextView title = (TextView) pwdDialog.getDialog().findViewById(R.id.tv_pwd_type_title);
        // The password view wraps an EditText as its first child; the test types a whole password
        // into it with one setText.
        EditText grid = (EditText) ((ViewGroup) pwdDialog.getDialog().findViewById(R.id.et_pay_pwd)).getChildAt(0);

        grid.setText("111111");
        // A wrong password only rewrites the dialog's title; the dialog stays open for another
        // try.
        assertTrue(await(() -> "支付密码错误，请重新输入".equals(title.getText().toString())));
        // 123456 is user 1's pay password here; the withdrawal then ends in a toast and the
        // balance stays ￥128.50.
        grid.setText("123456");
        assertTrue(await(() -> "提现未完成：支付通道未开通".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("￥128.50", ((TextView) change.findViewById(R.id.tv_change_balance)).getText().toString());
    }

    @Test
    public void aFirstWithdrawalCompletesTheCardFromTheBanksRegionsAndBranches() throws Exception {
        // User 2 opens at ￥20.00 and, on confirming, gets the card form with province, city and
        // branch instead of the password dialog.
        RPChangeActivity change = openChangeAs(2, "￥20.00");
        click(change, R.id.tv_change_withdraw);
        assertTrue(await(() -> change.findViewById(R.id.et_withdraw_amount) != null));
        ((EditText) change.findViewById(R.id.et_withdraw_amount)).setText("10");
        click(change, R.id.btn_change_withdraw_confrim);
        assertTrue(await(() -> change.findViewById(R.id.tv_card_province) != null));
        // Each pick waits for its own list before choosing, so the three run strictly in this
        // order.
        pick(change, R.id.tv_card_province, "广东省");
        pick(change, R.id.tv_card_city, "广州市");
        pick(change, R.id.tv_card_branch, "广州天河支行");
        // Joining the three field texts with "|" makes one assertion show all three values when it
        // fails.
        assertEquals("广东省|广州市|广州天河支行|", ((TextView) change.findViewById(R.id.tv_card_province)).getText() + "|"
                + ((TextView) change.findViewById(R.id.tv_card_city)).getText() + "|" + ((TextView) change.findViewById(R.id.tv_card_branch)).getText() + "|");
        click(change, R.id.btn_complete_card);
        // Completing the card leads on to the pay password dialog.
        assertTrue(await(() -> change.getSupportFragmentManager().findFragmentByTag("WithdrawPwdDialog") != null));
    }

    @Test
    public void rechargeByCardIsNeverPaidAndLeavesTheBalance() throws Exception {
        RPChangeActivity change = openChange();
        click(change, R.id.tv_change_recharge);
        ((EditText) change.findViewById(R.id.et_recharge_amount)).setText("10");
        click(change, R.id.btn_recharge);
        // For a user with a card, the recharge goes through the dialog tagged "pwdPayDialog".
        assertTrue(await(() -> change.getSupportFragmentManager().findFragmentByTag("pwdPayDialog") != null));
        DialogFragment payDialog = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("pwdPayDialog");
        // Moves the main looper's clock 61 seconds forward and runs every task that falls due in
        // that time, without waiting for real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Thread.sleep(600);
        // The resend button is clicked after the clock jump; the test then expects a toast saying
        // the recharge did not complete, with the balance unchanged.
        payDialog.getDialog().findViewById(R.id.btn_resend_code).performClick();
        assertTrue(await(() -> "充值未完成：支付通道未开通".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("￥128.50", ((TextView) change.findViewById(R.id.tv_change_balance)).getText().toString());
    }

    @Test
    public void rechargeWithoutACardAsksForOneAndIsNeverPaid() throws Exception {
        // User 3 opens at ￥0.00 with no card, so recharging asks for one through the dialog tagged
        // "addCardDialog".
        RPChangeActivity change = openChangeAs(3, "￥0.00");
        click(change, R.id.tv_change_recharge);
        ((EditText) change.findViewById(R.id.et_recharge_amount)).setText("10");
        click(change, R.id.btn_recharge);
        assertTrue(await(() -> change.getSupportFragmentManager().findFragmentByTag("addCardDialog") != null));
        DialogFragment addCard = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("addCardDialog");
        Thread.sleep(600);
        addCard.getDialog().findViewById(R.id.layout_pay_add_card).performClick();
        // The add-card row starts the bind screen for a result; the IntentForResult's intent is
        // that screen's intent.
        Intent started = shadowOf(change).getNextStartedActivityForResult().intent;
        // getIntExtra falls back to 0, so a missing extra fails as 0 rather than throwing.
        assertEquals(1, started.getIntExtra("bind_from_tag", 0));
        RPBankCardActivity bind = fillCard(started, "6217000010099990007", "建设银行");
        click(bind, R.id.bind_bankcard_next_step);
        assertTrue(await(() -> "充值未完成：支付通道未开通".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed recharge the bind screen stays open.
        assertEquals(false, bind.isFinishing());
    }

    /** A second pay password that differs says so and starts over; two that match are set. */
    @Test
    public void forgottenPayPasswordIsSetAnewAfterTheCardsSmsCheck() throws Exception {
        RPChangeActivity change = openChangeAs(2, "￥20.00"); // the other tests pay with user 1's password
        click(change, R.id.tv_forget_pay_pwd);
        Intent started = shadowOf(change).getNextStartedActivity();
        // The forgotten-password path starts the bind screen with bind_from_tag 4, where the
        // add-card path in the recharge test uses 1.
        assertEquals(4, started.getIntExtra("bind_from_tag", 0));
        RPBankCardActivity bind = bindCard(started, "6222020200112233446", "工商银行");
        // fillCard typed 13800000009; the hint shows its first three and last four digits:
        // 138****0009.
        assertEquals("验证码已发送至手机 138****0009", ((TextView) bind.findViewById(R.id.tv_captcha_name)).getText().toString());
        // Confirming the typed code leads to the screen with the password grid.
        click(bind, R.id.btn_captcha_confirm);
        assertTrue(await(() -> bind.findViewById(R.id.gpv_pay_inputView) != null));
        EditText grid = (EditText) ((ViewGroup) bind.findViewById(R.id.gpv_pay_inputView)).getChildAt(0);
        grid.setText("246810");
        // Idling after the first entry lets the screen take it before the confirming entry is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        grid.setText("135791");
        shadowOf(Looper.getMainLooper()).idle();
        TextView mismatch = (TextView) bind.findViewById(R.id.tv_set_pay_error_hint);
        // A hidden hint counts as "", so the text must be both set and shown.
        assertEquals("两次输入的密码不一致", mismatch.isShown() ? mismatch.getText().toString() : "");
        // After a mismatch the screen starts over, so both entries are typed again.
        grid.setText("246810");
        shadowOf(Looper.getMainLooper()).idle();
        grid.setText("246810");
        // The toast text comes from the app's own string resource, and the bind screen must then
        // be finishing.
        assertTrue(await(() -> bind.getString(R.string.str_set_psd_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(bind.isFinishing());
    }

    /** Fills the bind screen with the card and waits for its bank. */
    private static RPBankCardActivity fillCard(Intent started, String cardNo, String bank) throws Exception {
        // Builds the bind screen from whichever intent started it, so bind_from_tag and other
        // extras carry through.
        RPBankCardActivity bind = Robolectric.buildActivity(RPBankCardActivity.class, started).setup().get();
        ((EditText) bind.findViewById(R.id.ed_bankcard_number)).setText(cardNo);
        ((EditText) bind.findViewById(R.id.ed_real_name)).setText("林间月");
        ((EditText) bind.findViewById(R.id.ed_id_card_number)).setText("11010519491231002X");
        ((EditText) bind.findViewById(R.id.ed_phone_number)).setText("13800000009");
        // The bank name is filled in by the screen from the card number; waiting for an exact
        // match also fails the test when another bank shows.
        assertTrue(await(() -> bank.equals(((TextView) bind.findViewById(R.id.tv_bank_name)).getText().toString())));
        return bind;
    }

    /** Goes on from the filled bind screen to the SMS step and types the code the stand-in sent. */
    private static RPBankCardActivity bindCard(Intent started, String cardNo, String bank) throws Exception {
        // Clicking next step sends the card for an SMS code; the code is then read back from the
        // backend's memory rather than from the log.
        RPBankCardActivity bind = fillCard(started, cardNo, bank);
        click(bind, R.id.bind_bankcard_next_step);
        assertTrue(await(() -> bind.findViewById(R.id.tv_captcha_name) != null));
        // Reads the static map BILLS of standin.RoutesWallet by reflection; its values are taken
        // as JSON rows holding at least cardNo and code.
        java.lang.reflect.Field bills = Class.forName("standin.RoutesWallet").getDeclaredField("BILLS");
        bills.setAccessible(true);
        // Every row for this card number writes its code, so the last match in map order wins;
        // with no match the code field stays empty.
        for (com.google.gson.JsonObject bill : ((java.util.Map<?, com.google.gson.JsonObject>) bills.get(null)).values()) {
            if (cardNo.equals(bill.get("cardNo").getAsString())) {
                ((EditText) bind.findViewById(R.id.ed_input_captcha)).setText(bill.get("code").getAsString());
            }
        }
        return bind;
    }

    @Test
    public void aCardAddedFromTheCardListIsListedAndCanBeRemoved() throws Exception {
        // User 3 starts with no card, so the list later holds only the one added here.
        RPChangeActivity change = openChangeAs(3, "￥0.00");
        click(change, R.id.tv_my_bankcard);
        assertTrue(await(() -> change.findViewById(R.id.btn_add_card) != null));
        click(change, R.id.btn_add_card);
        Intent started = shadowOf(change).getNextStartedActivityForResult().intent;
        RPBankCardActivity bind = bindCard(started, "6217000010099990007", "建设银行");
        click(bind, R.id.btn_captcha_confirm);
        // Confirming the code finishes the bind screen once the card is bound.
        assertTrue(await(bind::isFinishing));
        // Robolectric does not pass a result between activities built on their own, so the bind
        // screen's result code and intent are handed to the change screen by hand.
        shadowOf(change).receiveResult(started, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The row shows the bank and the card number's last four digits: 6217000010099990007 gives
        // 尾号0007.
        assertTrue(await(() -> texts(change.findViewById(R.id.bankcard_list)).contains("建设银行|尾号0007|")));

        Thread.sleep(600);
        // With a single card in the list, the first remove view found is that card's.
        change.findViewById(R.id.tv_remove_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing asks first through the dialog tagged "HintMessageDialog"; clicking its OK
        // unbinds the card.
        DialogFragment confirm = (DialogFragment) change.getSupportFragmentManager().findFragmentByTag("HintMessageDialog");
        confirm.getDialog().findViewById(R.id.dialog_hint_ok).performClick();
        assertTrue(await(() -> "银行卡已解绑".equals(ShadowToast.getTextOfLatestToast())));
        // "" from texts means no text view at all remains under the list.
        assertEquals("", texts(change.findViewById(R.id.bankcard_list)));
    }

    @Test
    public void identityVerificationSendsBothIdPhotosForReview() throws Exception {
        RPChangeActivity change = openChange();
        click(change, R.id.layout_verify_identity);
        // The verify screen is a fragment under the tag "tag_verify_identity"; its submit button
        // is read from its view later.
        Fragment verify = change.getSupportFragmentManager().findFragmentByTag("tag_verify_identity");
        // A 40 by 30 PNG in a temporary file is fed back as the picked photo for both sides.
        java.io.File photo = java.io.File.createTempFile("idcard", ".png");
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        // Front and back each open a popup, choose the album, and get the file back as a RESULT_OK
        // result carrying its file Uri.
        for (int side : new int[]{R.id.iv_vi_front_picture, R.id.iv_vi_behind_picture}) {
            click(change, side);
            // The click on the picture shows a popup window, found through the application's
            // shadow as the latest one.
            shadowOf(change.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose_album).performClick();
            Intent pick = shadowOf(change).getNextStartedActivityForResult().intent;
            shadowOf(change).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        click(change, R.id.btn_submit_review);
        TextView submit = (TextView) verify.getView().findViewById(R.id.btn_submit_review);
        // After submitting, the button shows the app's under-review text and must be disabled.
        assertTrue(await(() -> submit.getText().toString().equals(change.getString(R.string.msg_review_going))));
        assertEquals(false, submit.isEnabled());
    }

    @Test
    public void sentRecordsListThePacketTheUserSent() throws Exception {
        RPChangeActivity change = openChange();
        click(change, R.id.tv_my_red_packet_records);
        RPRecordActivity records = Robolectric.buildActivity(RPRecordActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        // The sent packets are under their own tab, clicked before the list is read.
        click(records, R.id.tv_record_sent);
        assertTrue(await(() -> records.findViewById(R.id.record_list) != null
                && texts(records.findViewById(R.id.record_list)).contains("生日快乐|")));
        // Checked without polling, since the list already holds the packet found just above.
        assertTrue(texts(records.findViewById(R.id.record_list)).contains("6.66元|"));
    }

    @Test
    public void redPacketRecordsListTheReceivedPacket() throws Exception {
        RPChangeActivity change = openChange();
        click(change, R.id.tv_my_red_packet_records);
        Intent started = shadowOf(change).getNextStartedActivity();
        RPRecordActivity records = Robolectric.buildActivity(RPRecordActivity.class, started).setup().get();
        // Waits without asserting; the assertion below passes the list's text as its message, so a
        // failure shows what was listed.
        await(() -> texts(records.findViewById(R.id.record_list)).contains("恭喜发财，大吉大利|"));
        String shown = texts(records.findViewById(R.id.record_list));
        // The amount appears in two forms, ￥8.88 and 8.88元, in separate text views.
        assertTrue(shown, shown.contains("￥8.88|") && shown.contains("8.88元|") && shown.contains("恭喜发财，大吉大利|"));
    }
}
