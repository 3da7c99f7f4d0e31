/*
 * Checks background synthesis on the member screen. The screen itself refuses to submit until a
 * background is chosen, while membership and diamond payment are decided by the server. open
 * builds the single-picture screen with fixed extras. chooseBackground clicks the picker, checks
 * that it targets WoDe_vip_photoActivity, and feeds a real PNG path back as the result. Each test
 * then submits and waits for the reply toast. The merge test swaps the seeded balances for a copy
 * and restores the original afterwards, so its diamond payments do not reach other tests.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** A member's synthesis on a background photo, opened as a picture's poem list opens it. */
@RunWith(RobolectricTestRunner.class)
public class VipSynthesisTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /**
     * Only the vip extra varies between callers; picture 1, poem 1 and the other extras stay
     * fixed.
     */
    private static VipChoiceWorksBgAty open(int vip) {
        return Robolectric.buildActivity(VipChoiceWorksBgAty.class, new Intent()
                .putExtra("tuimg", "uploadPath/pho/pic/1.png").putExtra("content", "桃花开在山坡上")
                .putExtra("whotu", "林间月").putExtra("whoshi", "山海客").putExtra("tuid", 1).putExtra("shiid", "1")
                .putExtra("myid", 1).putExtra("hisid", 2).putExtra("cangtoushi", 0).putExtra("vip", vip)
                .putExtra("type", "2")).setup().get();
    }

    /** The background the photo picker hands back: a file on the device. */
    private static void chooseBackground(VipChoiceWorksBgAty screen) throws Exception {
        screen.findViewById(R.id.vip_bg_choose).performClick();
        // getNextStartedActivityForResult takes the pending request off the queue, and that intent
        // is the one the result below must answer.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(WoDe_vip_photoActivity.class.getName(), picker.getComponent().getClassName());
        File file = new File(screen.getCacheDir(), "bg.png");
        // An 8 by 8 PNG is written so the path points at a decodable image. try-with-resources
        // closes the stream before the path is handed on.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with a path extra plays back the picker's answer into the screen's
        // result handling.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
    }

    @Test
    public void aMemberSynthesisesOnTheChosenBackground() throws Exception {
        MeScreensTest.logIn("13800000001");
        VipChoiceWorksBgAty screen = open(3);
        // With no background chosen the refusal toast is already there, so it is read without
        // waiting.
        screen.findViewById(R.id.vip_bg_submit).performClick();
        assertEquals("请先选择背景", LoginTest.toastText());

        chooseBackground(screen);
        screen.findViewById(R.id.vip_bg_submit).performClick();
        LoginTest.waitFor(() -> "合成成功".equals(LoginTest.toastText()));
        // After a successful synthesis the screen starts FragmentAty.
        assertEquals(FragmentAty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A member's merge of two poems sends each one's share, paid from the member's diamonds to its poet; too few are refused. */
    @Test
    public void aMemberMergeOfTwoPoemsPaysEachPoet() throws Exception {
        MeScreensTest.logIn("13800000002");
        // The db's own array is kept aside and a deep copy put in its place. Payments then change
        // only the copy, and the finally block reinstates the untouched original.
        com.google.gson.JsonArray balances = AccountTest.db().getAsJsonArray("balances");
        AccountTest.db().add("balances", balances.deepCopy());
        try {
            // The same merge runs twice: the first is paid, and the second is refused because the
            // diamonds left no longer cover it.
            for (String reply : new String[]{"合成成功", "钻石不足"}) {
                // the extras VIPChooseFontActivity hands on for 为你写诗's poems 9 (青石) and 10 (松间鹤)
                VipChoiceWorksBgAty screen = Robolectric.buildActivity(VipChoiceWorksBgMultipleAty.class, new Intent()
                        .putExtra("content", "寄远").putExtra("tuid", 4).putExtra("shiid", "9,10").putExtra("hisid", 3)
                        .putExtra("type", "2").putExtra("zss", "10,10")).setup().get();
                chooseBackground(screen);
                screen.findViewById(R.id.vip_bg_submit).performClick();
                LoginTest.waitFor(() -> reply.equals(LoginTest.toastText()));
            }
            // Balance 1's diamond ends at 2, and balances 2 and 3 each hold 10 diamonds, one
            // 10-diamond share per poem from zss. With 2 left, a second merge asking 10 + 10
            // cannot be paid.
            com.google.gson.JsonArray paid = AccountTest.db().getAsJsonArray("balances");
            assertEquals(2, paid.get(1).getAsJsonObject().get("diamond").getAsInt());
            assertEquals(10, paid.get(2).getAsJsonObject().get("diamonds").getAsInt());
            assertEquals(10, paid.get(3).getAsJsonObject().get("diamonds").getAsInt());
        } finally {
            AccountTest.db().add("balances", balances);
        }
    }

    @Test
    public void theServerRefusesAUserWithoutMembership() throws Exception {
        // This login has no membership on the server, so the reply refuses the synthesis even
        // though the screen was opened with vip set to 3.
        MeScreensTest.logIn("13800000003");
        VipChoiceWorksBgAty screen = open(3);
        chooseBackground(screen);
        screen.findViewById(R.id.vip_bg_submit).performClick();
        LoginTest.waitFor(() -> "开通会员后才能选择背景合成".equals(LoginTest.toastText()));
    }
}
