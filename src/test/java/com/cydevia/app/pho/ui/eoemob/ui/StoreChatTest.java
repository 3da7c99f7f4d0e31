/*
 * Follows the goods page's customer-service button through to a sent chat line. The test logs in
 * through StoreOrderTest, overwrites the saved login data with user 99, and logs the chat client
 * out. It then opens ShangPingXQActivity for spid 1 and dpid 1 and taps the service entry until it
 * starts an activity. The intent it captures both checks the agent id and builds ChatActivity,
 * where a typed message must appear as the first list row prefixed with the user id.
 */
package com.cydevia.app.pho.ui.eoemob.ui;

import static com.cydevia.app.pho.ui.store.StoreOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.store.StoreOrderTest;
import com.cydevia.app.pho.ui.store.ShangPingXQActivity;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's customer service: the goods page signs in to chat and opens it; a sent message shows. */
@RunWith(RobolectricTestRunner.class)
public class StoreChatTest {

    @Test
    public void serviceChatFromTheGoodsPage() throws Exception {
        new StoreOrderTest().logIn();
        // A user of its own: other screens make chat accounts for user 1 with their own passwords.
        SharedPrefrenceTools.saveLoginData(RuntimeEnvironment.getApplication(), "{\"data\":{\"info\":{\"userId\":99,\"registerPhoneNumber\":\"13800000099\"}}}");
        // Ending any chat session left by earlier tests means the tap below has to work with user
        // 99's account instead of reusing an old sign-in.
        EMClient.getInstance().logout(true, new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShangPingXQActivity.class);
        intent.putExtra("spid", 1);
        intent.putExtra("dpid", 1);
        ShangPingXQActivity page = Robolectric.buildActivity(ShangPingXQActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.biaoti_tv);
        // The title "诗集·春" showing means the goods detail for spid 1 has loaded before the service
        // button is tapped.
        waitFor(() -> "诗集·春".equals(title.getText().toString()));
        // The first tap makes the chat account when there is none yet; a later one signs in.
        Intent chat = null;
        // The loop allows at most 20 taps, 100 ms apart (about 2 s), and stops at the first
        // started activity. If none starts, chat stays null and the next line throws.
        for (int i = 0; i < 20 && chat == null; i++) {
            page.findViewById(R.id.kefu_ll).performClick();
            Thread.sleep(100);
            chat = shadowOf(page).getNextStartedActivity();
        }
        assertEquals("1034351", chat.getStringExtra("userId"));

        // Building the chat screen from the captured intent passes the same extras, including
        // userId "1034351", into ChatActivity.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("商城客服", ((TextView) screen.findViewById(R.id.chat_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.chat_input)).setText("请问几天发货？");
        screen.findViewById(R.id.chat_send).performClick();
        ListView lines = screen.findViewById(R.id.chat_list);
        waitFor(() -> lines.getAdapter().getCount() == 1);
        // A row is the plain string "sender: text", so user 99's message reads "99: 请问几天发货？".
        assertEquals("99: 请问几天发货？", lines.getAdapter().getItem(0));
    }
}
