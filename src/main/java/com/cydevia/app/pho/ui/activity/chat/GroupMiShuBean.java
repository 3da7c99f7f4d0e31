/*
 * Holds one entry made of an int image value plus a name and a data string; the constructor sets
 * all three, and each has a plain getter and setter.
 */
package com.cydevia.app.pho.ui.activity.chat;

public class GroupMiShuBean {
    private int GroupMiShuImg;
    private String GroupMiShuName;
    private String GroupMiShuData;

    /**
     * Arguments run image, name, data and are stored as given, nulls included.
     */
    public GroupMiShuBean(int img,String name,String data){
        GroupMiShuImg=img;
        GroupMiShuName=name;
        GroupMiShuData=data;
    }

    public int getGroupMiShuImg() {
        return GroupMiShuImg;
    }

    public void setGroupMiShuImg(int groupMiShuImg) {
        GroupMiShuImg = groupMiShuImg;
    }

    public String getGroupMiShuName() {
        return GroupMiShuName;
    }

    public void setGroupMiShuName(String groupMiShuName) {
        GroupMiShuName = groupMiShuName;
    }

    public String getGroupMiShuData() {
        return GroupMiShuData;
    }

    public void setGroupMiShuData(String groupMiShuData) {
        GroupMiShuData = groupMiShuData;
    }
}
