/*
 * Shows a live one-to-one or group text chat. onCreate reads the peer or group id and the chat
 * type from the intent, sets the title, binds the lines list to a ListView and wires the send
 * button. It then registers the activity as a message listener, which onDestroy removes. Sends go
 * straight to the chat manager. Incoming batches reach onMessageReceived, which keeps only text
 * messages belonging to this conversation and appends them as "sender: text" lines on the UI
 * thread.
 */
package com.cydevia.app.pho.ui.eoemob.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cydevia.app.pho.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one user (extras userId, otherusernick, otheravater) or a group (chatType 2, groupname):
 * the messages sent and received while it is open, and a box to send text.
 */
public class ChatActivity extends AppCompatActivity implements EMMessageListener {
    /**
     * Holds either the peer's user id or the group id. It is the send target and the key for
     * filtering incoming messages.
     */
    private String userId;
    private EMMessage.ChatType chatType;
    /**
     * Backing list of the adapter. It is changed only inside runOnUiThread.
     */
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText chat_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        // A chatType of 2 selects a group chat. Any other value, including a missing extra
        // (default 1), selects a one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", 1) == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
        // The title extra depends on the chat type. A missing or empty name falls back to showing
        // userId.
        String nick = getIntent().getStringExtra(chatType == EMMessage.ChatType.GroupChat ? "groupname" : "otherusernick");
        ((TextView) findViewById(R.id.chat_title)).setText(TextUtils.isEmpty(nick) ? userId : nick);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        chat_input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String text = chat_input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                // The message is addressed to userId. setChatType must follow, so that a group id
                // is sent as a group message.
                EMMessage message = EMMessage.createTxtSendMessage(text, userId);
                message.setChatType(chatType);
                chat_input.setText("");
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        });
        // Registration comes last, after the adapter exists, so an early callback always finds it
        // ready.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the chat manager from calling into this destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (final EMMessage message : messages) {
            // Keeps a message if its recipient is userId, or, for a one-to-one message, if its
            // sender is userId. Example: with userId "bob", a one-to-one message from "bob" is
            // kept and one from "carol" is dropped. A group message whose recipient is the open
            // group id is kept.
            boolean mine = userId != null && userId.equals(message.getTo());
            boolean theirs = userId != null && userId.equals(message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo());
            if ((mine || theirs) && message.getBody() instanceof EMTextMessageBody) {
                final String line = message.getFrom() + ": " + ((EMTextMessageBody) message.getBody()).getMessage();
                // The list and adapter change only on the main thread, whatever thread delivers
                // the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lines.add(line);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Only new messages matter here, so the command, ack and change callbacks stay empty.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
