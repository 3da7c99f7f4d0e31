// Stand-in for the IM SDK's (hyphenate-chat) EMGroupManager: the groups of this device, in
// memory. createGroup makes the signed-in account the owner of a new group with the members
// given; the lists hold the groups that the signed-in account belongs to. The groups that the
// app's backend made are here too: each row of the backend stand-in's "groups" table (see
// EMClient) is a group, groupId its id, with the row's name, owner and members as they stand, so
// a group the backend approves, or a member it takes in or lets go, shows here at once.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    public List<EMGroup> getAllGroups() {
        List<EMGroup> joined = new ArrayList<>();
        String user = EMClient.getInstance().currentUser();
        for (EMGroup group : groups()) {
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

    public EMGroup getGroup(String groupId) {
        for (EMGroup group : groups()) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /** The backend's groups, then those made here. */
    private List<EMGroup> groups() {
        List<EMGroup> all = EMClient.fromBackend(db -> {
            List<EMGroup> made = new ArrayList<>();
            for (JsonElement row : db.getAsJsonArray("groups")) {
                JsonObject g = row.getAsJsonObject();
                String description = g.has("descs") && g.get("descs").isJsonPrimitive() ? g.get("descs").getAsString() : "";
                EMGroup group = new EMGroup(g.get("groupId").getAsString(), g.get("name").getAsString(), description,
                        g.get("ownerId").getAsString());
                for (JsonElement member : g.getAsJsonArray("members")) {
                    group.members.add(member.getAsString());
                }
                made.add(group);
            }
            return made;
        });
        if (all == null) {
            all = new ArrayList<>();
        }
        synchronized (this) {
            all.addAll(groups.values());
        }
        return all;
    }

    private static String signedIn() throws HyphenateException {
        String user = EMClient.getInstance().currentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
