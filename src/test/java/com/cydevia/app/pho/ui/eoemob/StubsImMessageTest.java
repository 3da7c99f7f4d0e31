/*
 * Checks that a group text message sent through the chat SDK's EMClient ends up as a system
 * notification under Robolectric. EaseUI is initialised with default EMOptions, then EoemobHelper,
 * and only then is an account created and logged in, so both are in place before any message
 * moves. The message is then sent as a group chat, and the shadow NotificationManager is read for
 * exactly one notification whose title is the sending account and whose text is the message body.
 */
package com.cydevia.app.pho.ui.eoemob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubsImMessageTest {

    /** A group message sent the way the arena screens send it comes back to the helper's listener. */
    @Test
    public void sentGroupMessageReachesTheHelpersListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EaseUI.getInstance().init(app, new EMOptions());
        EoemobHelper.getInstance().init(app);
        EMClient.getInstance().createAccount("stubsim-1", "123456");
        // A one-element array lets the anonymous callback store a result, since it may only
        // capture effectively final locals; it holds "ok" or the error text, and stays null if no
        // callback has run.
        final String[] login = new String[1];
        EMClient.getInstance().login("stubsim-1", "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                login[0] = "ok";
            }

            @Override
            public void onError(int code, String error) {
                login[0] = error;
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Asserted straight after login with no wait, so the test relies on the callback having
        // run before login returns.
        assertEquals("ok", login[0]);

        EMMessage message = EMMessage.createTxtSendMessage("加入", "group-7");
        // Without GroupChat the message would go out as a one-to-one chat to "group-7".
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // One notification only: the title is the sender "stubsim-1", not the group id, and the
        // text is the body "加入".
        assertEquals(1, shown.size());
        assertEquals("stubsim-1", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("加入", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
