/*
 * Carries one reply as plain fields with getters and setters, with no validation and no derived
 * values. The int fields flag, pcid and uid read as 0 until set, and the string fields read as
 * null.
 */
package com.cydevia.app.pho.ui.beans;

public class AreplyBean {
    private String comment;
    private String createdate;
    /**
     * flag is stored as any int; the class gives its values no meaning and sets no limits on them.
     */
    private int flag;
    private String head;
    private String name;
    private int pcid;
    /**
     * thirdHead is kept apart from head, so one reply can carry both a head path and a separate
     * third-party head.
     */
    private String thirdHead;
    private String twoname;
    private int uid;
    private String img;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPcid() {
        return pcid;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public String getTwoname() {
        return twoname;
    }

    public void setTwoname(String twoname) {
        this.twoname = twoname;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
