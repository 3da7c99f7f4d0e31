/*
 * Robolectric tests that drive single screens of the app against the backend started before each
 * test. They check that a tap starts the expected next screen, that a price, rank or player state
 * shows as the data gives it, and that registration ends with the new user logged in. Each test
 * builds its activities with Robolectric.buildActivity and reads started intents through the
 * shadow activity. Helpers from AccountTest and LoginTest log in, type into fields, wait, fetch
 * SMS codes and reach the shared JSON database. The one test that adds rows copies the touched
 * array first and puts the copy back in a finally block, so later tests see the seeded data.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.LoginTest.waitFor;
import static com.cydevia.app.pho.ui.activity.AccountTest.db;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.AccountTest.smsCode;
import static com.cydevia.app.pho.ui.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaYingXiongActivity;
import com.cydevia.app.pho.ui.fragment.KaiTongHuiYuanActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** Jobs that a slip of the first commit broke: a value read under another name, an id, an index. */
@RunWith(RobolectricTestRunner.class)
public class FirstCommitSlipsTest {

    @Before
    public void backend() {
        // Runs before every test, so each test reaches a started backend whatever order JUnit
        // picks.
        standin.Backend.ensureStarted();
    }

    private static String code(String phone) {
        // Turns any exception from smsCode into an AssertionError that carries it as the cause, so
        // the lookup can sit inside the waitFor lambda of the registration test without a throws
        // clause.
        try {
            return smsCode(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reportOnAPicturePoemOpensTheReportScreen() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the click.
        PomePicDetailAty a = Robolectric.buildActivity(PomePicDetailAty.class).setup().get();
        a.findViewById(R.id.title_tv).performClick();
        // getNextStartedActivity takes the next intent the activity started; if the click started
        // nothing it returns null and this line fails with a NullPointerException.
        assertEquals(ReportAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The third card picked, then a swipe to 高级: the pay sheet asks what the card shows. */
    @Test
    public void premiumThirdCardAsksFiftyAfterASwipe() throws Exception {
        KaiTongHuiYuanActivity a = Robolectric.buildActivity(KaiTongHuiYuanActivity.class).setup().get();
        // The card pick waits until the rights list has rows, so the clicks below act on a screen
        // whose data has arrived.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_rights)).getAdapter().getItemCount() > 0);
        a.findViewById(R.id.lanse_three_ll).performClick();
        ((ViewPager) a.findViewById(R.id.viewPager_vip)).setCurrentItem(1);
        // The price shown after the swipe to page 1 is pinned first, so the pay sheet's ￥50 is
        // checked against the same number the card showed.
        assertEquals("50", ((TextView) a.findViewById(R.id.text_6)).getText().toString());
        a.findViewById(R.id.chuji_anniu).performClick();
        // The pay sheet is a PopupWindow, found as the application's latest one; its jiage_tv must
        // show the same 50 with ￥ in front.
        TextView price = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.jiage_tv);
        assertEquals("￥50", price.getText().toString());
    }

    /** Five players cleared 花: three on the podium, and the list goes on from the fourth. */
    @Test
    public void heroesListNumbersItsFirstRowFour() throws Exception {
        // deepCopy keeps the seeded rows apart from the adds below, which change the database's
        // array in place; the finally block puts this copy back.
        JsonArray clears = db().getAsJsonArray("fhClears").deepCopy();
        try {
            // Four clears of fid 4 for users 1, 3, 4 and 5; the day digit in createTime is uid +
            // 1, so uid 1 gets day 2 and uid 5 gets day 6, and the times rise with uid. A uid of 9
            // or more would give a three-character day such as "010".
            for (int uid : new int[]{1, 3, 4, 5}) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("fid", 4);
                c.addProperty("createTime", "2024-05-0" + (uid + 1) + " 10:00:00");
                db().getAsJsonArray("fhClears").add(c);
            }
            Intent in = new Intent(RuntimeEnvironment.getApplication(), FeiHuaYingXiongActivity.class).putExtra("type2", "花");
            FeiHuaYingXiongActivity a = Robolectric.buildActivity(FeiHuaYingXiongActivity.class, in).setup().get();
            ListView list = ((PullToRefreshListView) a.findViewById(R.id.level_poet_detail_lv)).getRefreshableView();
            // The refreshable ListView's adapter counts header views as well, so the first data
            // row sits at index getHeaderViewsCount(); with one header that is index 1.
            int first = list.getHeaderViewsCount();
            // More items than headers plus footers means at least one data row has loaded.
            waitFor(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
            // getView with a null convertView inflates a fresh row for that position, so the rank
            // is read as the adapter would draw it.
            TextView rank = list.getAdapter().getView(first, null, list).findViewById(R.id.dengji_tv);
            // Three players take the podium, so the list's first row is ranked 4.
            assertEquals("4", rank.getText().toString());
        } finally {
            // JsonObject.add replaces the member of the same name, so the seeded clears come back
            // even when an assertion failed.
            db().add("fhClears", clears);
        }
    }

    /** The poet's reading, then another reading's screen and back: the play button plays it again. */
    @Test
    public void aReadingPlaysAgainAfterComingBack() throws Exception {
        logIn("13800000003");
        // Registers the reading's URL with the shadow player as a 60000 ms source with no
        // preparation delay, which the shadow player needs before it can use that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://app-assets.example/uploadPath/pho/read/1.mp3")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReadShiActivity.class)
                .putExtra("id", "1").putExtra("user_id_one", "2").putExtra("imageAddress", "uploadPath/pho/pic/1.png");
        // The controller is kept so that this same activity instance can be taken through its
        // lifecycle after leaving.
        ActivityController<ReadShiActivity> controller = Robolectric.buildActivity(ReadShiActivity.class, in).setup();
        ReadShiActivity read = controller.get();
        // The poet's name appearing on tv_music_name signals that the reading's details have
        // arrived before the play button is tapped.
        waitFor(() -> "山海客".contentEquals(((TextView) read.findViewById(R.id.tv_music_name)).getText()));
        // mediaPlayer is a private field read by reflection; it is read again at every check, so
        // each assertion follows whatever player the field holds at that moment.
        Field player = ReadShiActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        read.findViewById(R.id.iv_read_shi_bofang).performClick();
        assertTrue(((MediaPlayer) player.get(read)).isPlaying());
        // as a device's player: a call in the wrong state is an error, not a silent success
        shadowOf((MediaPlayer) player.get(read)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        // Tapping the other reading's row must start PoemUserDetailsActivity; only the intent is
        // checked, and that screen is never built.
        read.findViewById(R.id.rl_shi_read).performClick();
        assertEquals(PoemUserDetailsActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        // pause, stop, restart, start and resume is the order Android uses when the user comes
        // back from the screen just opened, so the activity goes through a real return.
        controller.pause().stop().restart().start().resume();
        // After the return, the play tap must start playback again under the emulated state rules
        // set above.
        read.findViewById(R.id.iv_read_shi_bofang).performClick();
        assertTrue(((MediaPlayer) player.get(read)).isPlaying());
    }

    /** LoginAty's 注册: the SMS code, the password, then the profile form logs the new user in. */
    @Test
    public void registeringFromTheLoginScreenReachesTheProfileAndLogsIn() throws Exception {
        // Each screen of the flow is built from the intent the previous screen started, so it gets
        // whatever extras that screen put in.
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        login.findViewById(R.id.register_txt).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterPhoneAty reg = Robolectric.buildActivity(RegisterPhoneAty.class, next).setup().get();
        // The same number is used to fetch the code below; the two must match.
        type(reg, R.id.editRigePhone, "13900000015");
        reg.findViewById(R.id.btnTimeCounter).performClick();
        // The value waitFor returns, the code smsCode found for this number, is typed into the
        // code field.
        type(reg, R.id.editSureNum, waitFor(() -> code("13900000015")));
        type(reg, R.id.editRegPw, "123456");
        // Both password fields get the same value.
        type(reg, R.id.editRegSurePw, "123456");
        ((CheckBox) reg.findViewById(R.id.cb_ok)).setChecked(true);
        reg.findViewById(R.id.btnRegister).performClick();
        // Registering goes through the backend, so the next screen is waited for rather than read
        // at once.
        Intent edit = waitFor(() -> shadowOf(reg).getNextStartedActivity());
        assertEquals(EditInforAty.class.getName(), edit.getComponent().getClassName());

        EditInforAty profile = Robolectric.buildActivity(EditInforAty.class, edit).setup().get();
        type(profile, R.id.edit_infor_name, "初来者");
        profile.findViewById(R.id.edit_infor_submit).performClick();
        Intent main = waitFor(() -> shadowOf(profile).getNextStartedActivity());
        assertEquals(FragmentAty.class.getName(), main.getComponent().getClassName());
        // Submitting the profile must leave the login flag set and the typed name stored under
        // username.
        assertTrue(SharedPrefrenceTools.getBolLogin(profile));
        assertEquals("初来者", SharedPrefrenceTools.getStringSP(profile, "username"));
    }
}
