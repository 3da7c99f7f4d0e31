/*
 * Holds one row for GroupHuoYueAdapter: a drawable resource id for the image and a display name,
 * both set in the constructor and changeable through the setters.
 */
package com.cydevia.app.pho.ui.activity.chat;

public class GroupHuoYueBean {
    private int GroupHuoYueImg;
    private String GroupHuoYueName;

    public GroupHuoYueBean(int groupAdapterImg, String groupAdapterName) {
        this.GroupHuoYueImg = groupAdapterImg;
        this.GroupHuoYueName = groupAdapterName;
    }

    public int getGroupHuoYueImg() {
        return GroupHuoYueImg;
    }

    public void setGroupHuoYueImg(int groupHuoYueImg) {
        GroupHuoYueImg = groupHuoYueImg;
    }

    public String getGroupHuoYueName() {
        return GroupHuoYueName;
    }

    public void setGroupHuoYueName(String groupHuoYueName) {
        GroupHuoYueName = groupHuoYueName;
    }
}
