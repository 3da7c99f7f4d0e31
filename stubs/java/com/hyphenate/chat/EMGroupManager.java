// Stand-in for the IM SDK's (hyphenate-chat) EMGroupManager: the groups of this device, in
// memory. createGroup makes the signed-in account the owner of a new group with the members
// given; the lists hold the groups that the signed-in account belongs to.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    public enum EMGroupStyle { EMGroupStylePublicOpenJoin }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long nextId = 1;

    /** The groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        String owner = signedIn();
        EMGroup group = new EMGroup(String.valueOf(nextId++), groupName, desc, owner);
        for (String member : allMembers) {
            if (member != null && group.members.size() < option.maxUsers) {
                group.members.add(member);
            }
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> joined = new ArrayList<>();
        String user = EMClient.getInstance().currentUser();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        signedIn();
        return getAllGroups();
    }

    synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    private static String signedIn() throws HyphenateException {
        String user = EMClient.getInstance().currentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
