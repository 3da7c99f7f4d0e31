// Stand-in for the IM SDK's (hyphenate-chat) EMConversation: the messages one account has with
// a user or a group, and how many of them it has not read.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    synchronized void add(EMMessage message, boolean read) {
        messages.add(message);
        if (!read) {
            unread++;
        }
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }
}
