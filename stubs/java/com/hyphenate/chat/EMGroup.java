// Stand-in for the IM SDK's (hyphenate-chat) EMGroup: a group kept by EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    final String name;
    final String description;
    final String owner;
    final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId, String name, String description, String owner) {
        this.groupId = groupId;
        this.name = name;
        this.description = description;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
