/*
 * Robolectric tests on a 360×640 dp xhdpi screen. Screens are built with visible(), so their views
 * are laid out with real sizes, and the tests check what a list actually gives room to and what a
 * touch at a row's place opens. shown() collects the texts of views that have a height, tap()
 * sends a down and an up through the window, and shows() waits for a condition and reports it.
 * Before each test the backend is started and user 1 is logged in.
 */
package com.cydevia.app.pho.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaGouMaiActivity;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.utils.RedPacketUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** On a phone-sized screen the lists get room for their rows, and a row is tapped where it is drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutRoomTest {

    @Before
    public void logIn() {
        standin.Backend.ensureStarted();
        ChatCreateGroupTest.logIn(1);
    }

    /** Waits for the screen to show what is asked, and says whether it does. */
    private static boolean shows(BooleanSupplier shown) throws InterruptedException {
        // The result of await is not relied on alone: the condition is evaluated once more, and
        // that value is what the caller asserts.
        await(shown);
        return shown.getAsBoolean();
    }

    /** The texts of the views that the layout gave room to. */
    private static String shown(View v) {
        // Each TextView adds its text and a "|", so a row of 3, 个提示 and 6颗 gives "3|个提示|6颗|". Only
        // visible groups are entered and only children with a height above 0, so views the layout
        // gave no room are left out.
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child.getHeight() > 0) out.append(shown(child));
            }
        }
        return out.toString();
    }

    /** A finger's tap at the middle of the view, through the window as the screen delivers it. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are window coordinates of the view's centre; the decor view hit-tests them, so the
        // touch reaches whatever is drawn there, not necessarily the view passed in.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, which makes a short tap rather than a long press.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View posts its click when it handles the up event, so the looper is idled to run that
        // click before the caller looks for its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSeededBankCardShowsInTheWalletsCardList() throws Exception {
        // A bare Activity serves only as the caller; the change screen is built from the intent
        // RedPacketUtil has it start.
        Activity centre = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketUtil.startChangeActivity(centre);
        RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().visible().get();
        TextView balance = change.findViewById(R.id.tv_change_balance);
        // The balance text appearing shows that the wallet data has loaded before the card list is
        // opened.
        assertTrue(shows(() -> balance.getText().length() > 0));
        Thread.sleep(600);
        change.findViewById(R.id.tv_my_bankcard).performClick();
        // bankcard_list may not exist until the card view is shown, so the condition checks for
        // null before reading its texts.
        assertTrue(shows(() -> change.findViewById(R.id.bankcard_list) != null
                && shown(change.findViewById(R.id.bankcard_list)).contains("工商银行|尾号3445|")));
    }

    @Test
    public void theRedPacketRecordsListTheirRows() throws Exception {
        RPRecordActivity records = Robolectric.buildActivity(RPRecordActivity.class,
                new Intent().putExtra("user_name", "林间月")).setup().visible().get();
        // The record list is read only through shown(), so the amount must be in a row the layout
        // gave room to.
        assertTrue(shows(() -> records.findViewById(R.id.record_list) != null
                && shown(records.findViewById(R.id.record_list)).contains("8.88")));
    }

    @Test
    public void aHintPackRowTappedAsksToConfirm() throws Exception {
        FeiHuaGouMaiActivity shop = Robolectric.buildActivity(FeiHuaGouMaiActivity.class,
                new Intent().putExtra("pass", 1).putExtra("background", "bj1.png")).setup().visible().get();
        View packs = shop.findViewById(R.id.goumai_rl);
        // The pack rows must be laid out with room, the first showing 3 个提示 for 6颗.
        assertTrue(shows(() -> shown(packs).contains("3|个提示|6颗|")));
        // The count text in the first pack row is the target; tapping it through the window checks
        // that a touch at that spot reaches a click handler.
        View count = ((ViewGroup) packs).getChildAt(0).findViewById(R.id.tishi_num);
        tap(shop, count);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", confirm);
        assertNotNull(confirm.findViewById(R.id.queding));
    }

    @Test
    public void aWorksReadingPageListsAnotherUsersReadingAndOpensItToPlay() throws Exception {
        ReadShiActivity page = Robolectric.buildActivity(ReadShiActivity.class, new Intent()
                .putExtra("id", "1").putExtra("user_id_one", "2")
                .putExtra("imageAddress", "http://images.example/1.heng")).setup().visible().get();
        View readings = page.findViewById(R.id.lv_read_shi);
        assertTrue(shows(() -> shown(readings).contains("林间月")));
        View row = ((ViewGroup) readings).getChildAt(0);
        ScrollView outer = page.findViewById(R.id.scrollview1);
        // Scrolls the outer ScrollView by the list's top offset so the row lies inside the window
        // where the tap lands.
        outer.scrollTo(0, readings.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        tap(page, row);
        Intent played = shadowOf(page).getNextStartedActivity();
        assertEquals(PoemUserDetailsActivity.class.getName(), played.getComponent().getClassName());
        // The started screen must carry the tapped row's reading file as startPath.
        assertEquals("uploadPath/pho/read/2.mp3", played.getStringExtra("startPath"));
    }

    @Test
    public void backLeavesTheVerseCommentScreen() throws Exception {
        JiaJuPinLunActivity comments = Robolectric.buildActivity(JiaJuPinLunActivity.class).setup().visible().get();
        comments.onBackPressed(); // closes the editor that the screen opens with
        // relVisible being VISIBLE again shows that the first back only closed the editor.
        assertEquals(View.VISIBLE, comments.findViewById(R.id.relVisible).getVisibility());
        comments.onBackPressed();
        assertTrue(comments.isFinishing());
        // YipingCommentAty gets the same two backs, and it is checked for finishing only after
        // both.
        YipingCommentAty yiping = Robolectric.buildActivity(YipingCommentAty.class,
                new Intent().putExtra("id", "1").putExtra("imgs", "a.png")).setup().visible().get();
        yiping.onBackPressed();
        yiping.onBackPressed();
        assertTrue(yiping.isFinishing());
    }
}
