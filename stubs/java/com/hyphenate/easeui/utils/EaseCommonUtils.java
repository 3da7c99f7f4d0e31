// Stand-in for the chat UI library's (EaseUI, not served) EaseCommonUtils: the app's chat type
// numbers (1 single, 2 group, 3 chat room) as conversation types.
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation.EMConversationType;

public class EaseCommonUtils {
    public static EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversationType.GroupChat;
        }
        return EMConversationType.ChatRoom;
    }
}
