/*
 * Plain holder for one GroupMemberListAdapter row: an int drawable resource id that Glide loads
 * and a display name, set through the constructor or the setters.
 */
package com.cydevia.app.pho.ui.activity.chat;

public class GroupMemberListBean {
    private int GroupImg;
    private String GroupName;

    public int getGroupImg() {
        return GroupImg;
    }

    public void setGroupImg(int groupImg) {
        GroupImg = groupImg;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public GroupMemberListBean(int groupImg, String groupName) {
        GroupImg = groupImg;
        GroupName = groupName;
    }
}
