/*
 * Lists every conversation the Hyphenate chat manager holds, each row showing its id and unread
 * count. Tapping a row opens ChatActivity with that id as userId. The list is rebuilt in onResume,
 * so counts change after chats are read and the user comes back.
 */
package com.cydevia.app.pho.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chats of a customer-service agent (PersonalFragment opens it instead of ChatShouyeActivity
 * when the signed-in user is one of the agents): one row a user who has written, with the count
 * of messages not read yet; a row opens the chat with that user.
 */
public class ChatListActivity extends BaseAty {
    /**
     * Kept parallel to rows: index i here is the conversation id behind row i. The click handler
     * relies on both lists being filled in the same loop.
     */
    private final List<String> users = new ArrayList<>();
    /**
     * The ArrayAdapter keeps a reference to this same list, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        ((TextView) findViewById(R.id.head_title)).setText(R.string.zaixiankefu);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.chat_list_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent chat = new Intent(ChatListActivity.this, ChatActivity.class);
                chat.putExtra("userId", users.get(position));
                startActivity(chat);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        users.clear();
        rows.clear();
        // Rows follow the iteration order of the returned map; no sorting is applied.
        for (Map.Entry<String, EMConversation> chat : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            users.add(chat.getKey());
            int unread = chat.getValue().getUnreadMsgCount();
            // For example, id u1 with 3 unread messages shows "u1 [3条]", and with none it shows
            // just "u1".
            rows.add(unread > 0 ? chat.getKey() + " [" + unread + "条]" : chat.getKey());
        }
        // Refreshes the list after both lists are refilled, so clicks and displayed rows stay
        // aligned.
        adapter.notifyDataSetChanged();
    }

    /**
     * This screen makes no getData calls, so there is nothing to handle.
     */
    @Override
    public void handleMsg(Message msg) {
    }
}
