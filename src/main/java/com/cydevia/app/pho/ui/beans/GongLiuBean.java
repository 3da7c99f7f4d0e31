/*
 * Holds one pushed message: ids, text, a push time, and the pushing user's name, avatar and id.
 */
package com.cydevia.app.pho.ui.beans;

public class GongLiuBean {
    private int msgid,userid;
    private String content,pushTime,head,pushusername;
    private Integer pushuserid;
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getHead() {
        return head;
    }
    public void setHead(String head) {
        this.head = head;
    }
    public String getPushTime() {
        return pushTime;
    }
    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
    public String getPushusername() {
        return pushusername;
    }
    public void setPushusername(String pushusername) {
        this.pushusername = pushusername;
    }
    public int getUserid() {
        return userid;
    }
    /**
     * Takes an Integer but stores an int, so passing null throws a NullPointerException on
     * unboxing.
     */
    public void setUserid(Integer userid) {
        this.userid = userid;
    }
    /**
     * Can return null when setPushuserid was never called, since the field is an Integer; unboxing
     * that null into an int throws.
     */
    public Integer getPushuserid() {
        return pushuserid;
    }
    public void setPushuserid(int pushuserid) {
        this.pushuserid = pushuserid;
    }
    public int getMsgid() {
        return msgid;
    }
    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }
}
