package com.easemob.redpacketui.utils;

import com.easemob.redpacketsdk.bean.RPUserBean;

import java.util.List;

/**
 * Where the host app hands in its group members; without a listener the group packet screen offers
 * no member picker.
 */
public class RPGroupMemberUtil {

    private static RPGroupMemberUtil instance;
    private GroupMemberListener listener;

    public interface GroupMemberListener {
        List<RPUserBean> getGroupMembers(String groupId);
    }

    public static synchronized RPGroupMemberUtil getInstance() {
        if (instance == null) {
            instance = new RPGroupMemberUtil();
        }
        return instance;
    }

    public void setGroupMemberListener(GroupMemberListener listener) {
        this.listener = listener;
    }

    public GroupMemberListener getGroupMemberListener() {
        return listener;
    }
}
