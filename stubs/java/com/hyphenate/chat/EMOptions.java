// Stand-in for the IM SDK's (hyphenate-chat) EMOptions: the settings the app hands to init.
// The in-memory stand-in keeps them; none changes what it does.
package com.hyphenate.chat;

public class EMOptions {
    boolean autoLogin = true;
    boolean requireAck;
    boolean requireDeliveryAck;
    boolean acceptInvitationAlways = true;
    boolean autoAcceptGroupInvitation = true;
    boolean deleteMessagesAsExitGroup = true;
    boolean chatroomOwnerLeaveAllowed;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public void setAutoAcceptGroupInvitation(boolean autoAcceptGroupInvitation) {
        this.autoAcceptGroupInvitation = autoAcceptGroupInvitation;
    }

    public void setDeleteMessagesAsExitGroup(boolean deleteMessagesAsExitGroup) {
        this.deleteMessagesAsExitGroup = deleteMessagesAsExitGroup;
    }

    public void allowChatroomOwnerLeave(boolean allowed) {
        this.chatroomOwnerLeaveAllowed = allowed;
    }
}
