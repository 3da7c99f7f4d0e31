package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static com.cydevia.app.pho.ui.activity.chat.ChatServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.activity.PhoneLoginActivity;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.hyphenate.chat.EMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The IM stand-in holds the backend's users and groups, as the real IM server does. */
@RunWith(RobolectricTestRunner.class)
public class ChatImServerTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
        FragmentAty.versionName = "1.0.0";
    }

    /** The first IM log-in, right after a password log-in, signs in: a message sent in a chat shows. */
    @Test
    public void aPasswordLogInSignsInToTheImAtOnce() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent().putExtra("phone_login", false)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertTrue(EMClient.getInstance().isLoggedInBefore());

        send(Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "91")).setup().get(), "你好");
    }

    /** A group the backend holds opens its group chat, titled with its name, from the community centre; a message sent there shows. */
    @Test
    public void aJoinedGroupOpensItsGroupChat() throws Exception {
        logIn(1);
        ChatServiceTest.imLogIn("1");
        ClusterShouyeActivity centre = Robolectric.buildActivity(ClusterShouyeActivity.class).setup().get();
        RecyclerView joined = centre.findViewById(R.id.lv_qunlist);
        waitFor(() -> joined.getAdapter().getItemCount() == 1);
        joined.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        joined.layout(0, 0, 720, 720);
        joined.getChildAt(0).findViewById(R.id.qun_ll).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("chatType", 0));
        assertEquals("1", open.getStringExtra("userId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("春风诗社", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        send(chat, "大家好");
    }

    /** Sends the text as user 1, whose line then shows in the chat. */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1: " + text, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getItem(0));
    }
}
