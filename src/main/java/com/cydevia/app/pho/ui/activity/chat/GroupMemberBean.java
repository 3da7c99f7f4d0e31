/*
 * Plain data holder pairing an int image value with a member name, set through the constructor and
 * changeable through the setters.
 */
package com.cydevia.app.pho.ui.activity.chat;

public class GroupMemberBean {
    private int GroupMemberimg;
    private String GroupMemberName;

    /**
     * No validation is done, so a null name is stored as given.
     */
    public GroupMemberBean(int groupMemberimg, String groupMemberName) {
        GroupMemberimg = groupMemberimg;
        GroupMemberName = groupMemberName;
    }

    public int getGroupMemberimg() {
        return GroupMemberimg;
    }

    public void setGroupMemberimg(int groupMemberimg) {
        GroupMemberimg = groupMemberimg;
    }

    public String getGroupMemberName() {
        return GroupMemberName;
    }

    public void setGroupMemberName(String groupMemberName) {
        GroupMemberName = groupMemberName;
    }
}
