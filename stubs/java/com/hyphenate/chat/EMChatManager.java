// Stand-in for the IM SDK's (hyphenate-chat) EMChatManager. The server is this device: a sent
// message is put in the sender's conversation with its receiver (read), in each receiver's
// conversation with the sender or the group (unread), and handed to the registered
// EMMessageListeners, on the calling thread, when the account signed in here sent it, is its
// receiver or is a member of its group. With no account signed in nothing is sent.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Conversations by account, then by user or group id. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** The conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null) {
            return;
        }
        // looked up before this manager's lock: the group may come from the backend stand-in's data
        EMGroup group = message.getChatType() == EMMessage.ChatType.Chat ? null
                : EMClient.getInstance().groupManager().getGroup(to);
        synchronized (this) {
            conversation(from, to, true).add(message, true);
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                conversation(to, from, true).add(message, false);
            } else if (group != null) {
                for (String member : group.members) {
                    if (!member.equals(from)) {
                        conversation(member, to, true).add(message, false);
                    }
                }
            }
        }
        String here = EMClient.getInstance().currentUser();
        boolean receiver = message.getChatType() == EMMessage.ChatType.Chat ? to.equals(here)
                : group != null && group.members.contains(here);
        if (!from.equals(here) && !receiver) {
            return;
        }
        List<EMMessage> received = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(received);
        }
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        return conversation(EMClient.getInstance().currentUser(), id, createIfNotExists);
    }

    /** The signed-in account's conversations, by user or group id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = conversations.get(EMClient.getInstance().currentUser());
        return mine == null ? new HashMap<String, EMConversation>() : new HashMap<>(mine);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        Map<String, EMConversation> mine = conversations.get(EMClient.getInstance().currentUser());
        if (mine != null) {
            for (EMConversation conversation : mine.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    private EMConversation conversation(String account, String id, boolean create) {
        Map<String, EMConversation> own = conversations.get(account);
        if (own == null) {
            if (!create) {
                return null;
            }
            own = new HashMap<>();
            conversations.put(account, own);
        }
        EMConversation conversation = own.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation();
            own.put(id, conversation);
        }
        return conversation;
    }
}
