// Stand-in for the IM SDK's (hyphenate-chat) EMMessageBody: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
