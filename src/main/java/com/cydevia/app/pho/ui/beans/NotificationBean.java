/*
 * Mutable record of one push notification: its id, text, creation time and type, plus the sending
 * user's name, images, levels and two ids. Fields are set through setters or reflective binding
 * and otherwise keep null or 0.
 */
package com.cydevia.app.pho.ui.beans;

public class NotificationBean {
    private int pushId;
    private String pushcontent;
    /**
     * pushcreatetime is kept as raw text; nothing here parses it into a date.
     */
    private String pushcreatetime;
    private int starlevel;
    private String thirdHead;
    private String userHead;
    /**
     * userId has a getter but no setter, so apart from reflective binding it stays 0; userOtherId
     * can be set directly.
     */
    private int userId;
    private String userName;
    private int userOtherId;
    private int viplevel;
    private String pushType;

    /**
     * The accessors are spelled getpushId and setpushId, with a lowercase p; there is no
     * getPushId.
     */
    public int getpushId() {
        return pushId;
    }

    public void setpushId(int pushId) {
        this.pushId = pushId;
    }

    public String getPushcontent() {
        return pushcontent;
    }

    public void setPushcontent(String pushcontent) {
        this.pushcontent = pushcontent;
    }

    public String getPushcreatetime() {
        return pushcreatetime;
    }

    public void setPushcreatetime(String pushcreatetime) {
        this.pushcreatetime = pushcreatetime;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserOtherId() {
        return userOtherId;
    }

    public void setUserOtherId(int userOtherId) {
        this.userOtherId = userOtherId;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }
}
