/*
 * Keeps a piece of content with two ids, scId and sid, its author's id, name, level and avatar
 * strings, a creation time, praise and rose counts, and a users list of PoemZanBean entries. Every
 * field has a plain getter and setter except hecheng, which can only be set. No value is checked
 * or copied.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class ShortPeomShiBean {
    private String content;
    private String createTime;
    private String head;
    /**
     * praiseCount and roseCount are ints that default to 0. The bean never changes them itself, so
     * any local update must go through the setters.
     */
    private int praiseCount;
    private int roseCount;
    private int scId;
    private int sid;
    private int starlevel;
    private String thirdHead;
    private int userId;
    private String userName;
    /**
     * The entries are PoemZanBean, which is Parcelable, so each can be written into a Parcel. The
     * list reference is stored and returned without copying.
     */
    private List<PoemZanBean> users;
    /**
     * Only a setter exists, so nothing can read this value back through the bean.
     */
    private int hecheng;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getRoseCount() {
        return roseCount;
    }

    public void setRoseCount(int roseCount) {
        this.roseCount = roseCount;
    }

    public int getScId() {
        return scId;
    }

    public void setScId(int scId) {
        this.scId = scId;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<PoemZanBean> getUsers() {
        return users;
    }

    public void setUsers(List<PoemZanBean> users) {
        this.users = users;
    }

    public void setHecheng(int hecheng) {
        this.hecheng = hecheng;
    }
}
