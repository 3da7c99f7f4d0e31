/*
 * Holds a group entry as an image string, a name and an int id, all set together by the one
 * constructor and changeable afterwards through setters.
 */
package com.cydevia.app.pho.ui.activity.readBean;

public class GrouppkCYBean {
    private String groupcyImg;
    private String groupcyName;
    private int groupcyid;

    /**
     * This is the only constructor, so every instance needs all three values up front; null
     * strings are stored as given.
     */
    public GrouppkCYBean(String groupcyImg, String groupcyName, int groupcyid) {
        this.groupcyImg = groupcyImg;
        this.groupcyName = groupcyName;
        this.groupcyid = groupcyid;
    }

    public String getGroupcyName() {
        return groupcyName;
    }

    public void setGroupcyName(String groupcyName) {
        this.groupcyName = groupcyName;
    }

    public String getGroupcyImg() {
        return groupcyImg;
    }

    public void setGroupcyImg(String groupcyImg) {
        this.groupcyImg = groupcyImg;
    }

    public int getGroupcyid() {
        return groupcyid;
    }

    public void setGroupcyid(int groupcyid) {
        this.groupcyid = groupcyid;
    }
}
