/*
 * Keeps a piece of content with its image address, its author's id, name, level and avatar
 * strings, a creation time and a comment count. Getters and setters store and return values
 * unchanged, with no checks. Unset fields stay null or 0.
 */
package com.cydevia.app.pho.ui.beans;

public class ShortPeomDongBean {
    private int commentCount;
    private String content;
    /**
     * createTime is raw text with no format check.
     */
    private String createTime;
    private String head;
    private String imageAddress;
    private int sid;
    private int starlevel;
    private String thirdHead;
    private int userId;
    private String userName;
    /**
     * A String, while commentCount is an int, so numeric use needs parsing and a null check.
     */
    private String composeCount;
    /**
     * composeCount and createIp can be set but have no getter, so other classes cannot read them
     * back through this bean.
     */
    private String createIp;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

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

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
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

    public void setComposeCount(String composeCount) {
        this.composeCount = composeCount;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }
}
