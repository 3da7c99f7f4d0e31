/*
 * Runs a customer service chat between user 3 and IM account 91 through EMClient and the backend
 * from standin.Backend. imLogIn signs an IM account in, creating it first when possible. waitFor
 * idles the main looper until a supplier yields a usable value, and other test classes import both
 * helpers. The test signs in both accounts, sends a message as 3 from ChatActivity, then signs in
 * as 91 again and expects ChatListActivity to list the chat with 3.
 */
package com.cydevia.app.pho.ui.activity.chat;

import static com.cydevia.app.pho.ui.activity.chat.ChatCreateGroupTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/** Customer service against the backend and IM stand-ins: a user writes to an agent, the agent sees the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @BeforeClass
    public static void start() {
        standin.Backend.ensureStarted();
    }

    /** Signs in to the IM service as the app does (user id, password 123456); not a user yet: made one. */
    static void imLogIn(String user) {
        // Any HyphenateException from createAccount is swallowed, so an account that already
        // exists still goes on to login with the same password.
        try {
            EMClient.getInstance().createAccount(user, "123456");
        } catch (HyphenateException alreadyThere) {
        }
        // login reports through the callback, and onError turns a failed sign-in into an
        // AssertionError carrying the error text.
        EMClient.getInstance().login(user, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Each of up to 50 rounds runs the main looper's pending tasks, checks the supplier, then
     * sleeps 100 ms, about 5 s in all. A value counts unless it is null or Boolean.FALSE, so a
     * Boolean supplier waits for true and an object supplier for non-null. The value is returned,
     * for example the started Intent.
     */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing came in 5 s");
    }

    @Test
    public void aUserWritesToTheTechnicalAgentWhoFindsTheChatInItsList() throws Exception {
        imLogIn("91");
        // The later call leaves the session signed in as 3, the account the message below is sent
        // from.
        imLogIn("3");
        logIn(3);
        ChatShouyeActivity service = Robolectric.buildActivity(ChatShouyeActivity.class).setup().get();
        ExpandableListView topics = service.findViewById(R.id.expand);
        waitFor(() -> topics.getExpandableListAdapter().getGroupCount() == 1);
        // the agents arrive in their own request: a row opens a chat only once they are there
        Intent open = waitFor(() -> {
            // The click is repeated on every round, because a click made before the agents arrive
            // starts nothing and getNextStartedActivity returns null.
            service.findViewById(R.id.chat_js).performClick();
            return shadowOf(service).getNextStartedActivity();
        });
        assertEquals("客服小词", open.getStringExtra("otherusernick"));
        assertEquals("91", open.getStringExtra("userId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("上传失败怎么办？");
        chat.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Signing in as 91 again switches the IM session to the agent before its chat list is
        // built.
        imLogIn("91");
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        ListView list = chats.findViewById(R.id.chat_list_lv);
        // One message was sent above, which the [1条] part of the first row reflects, next to the
        // sender id 3.
        assertEquals("3 [1条]", list.getAdapter().getItem(0));
        // performItemClick with a null view at position 0 is enough to fire the list's click
        // listener.
        list.performItemClick(null, 0, 0);
        assertEquals("3", shadowOf(chats).getNextStartedActivity().getStringExtra("userId"));
    }
}
