/*
 * Keeps a piece of content with its image address, creation time, two ids and two user identities,
 * each an id and a name. Its four counters, commentCount, praiseCount, shareCount and worksCount,
 * are held as Strings. Every field has a getter and setter that store and return the value
 * unchanged.
 */
package com.cydevia.app.pho.ui.beans;

public class ShortPeomZuoBean {
    /**
     * The counters are Strings, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text. For example, "12" parses to 12, but an
     * unset value stays null.
     */
    private String commentCount;
    private String content;
    private String createTime;
    private int did;
    /**
     * id is a String while did is an int; they are separate identifiers with no link in this
     * class.
     */
    private String id;
    private String imageAddress;
    private String praiseCount;
    private String shareCount;
    private String worksCount;
    /**
     * Two user identities sit side by side, the h pair and the m pair, and each pair's id and name
     * are set independently.
     */
    private int hUserId;
    private String hUserName;
    private int mUserId;
    private String mUserName;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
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

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(String worksCount) {
        this.worksCount = worksCount;
    }

    /**
     * Accessor names are get or set followed by the unchanged field name, giving gethUserId rather
     * than getHUserId, and callers must use that spelling.
     */
    public int gethUserId() {
        return hUserId;
    }

    public void sethUserId(int hUserId) {
        this.hUserId = hUserId;
    }

    public String gethUserName() {
        return hUserName;
    }

    public void sethUserName(String hUserName) {
        this.hUserName = hUserName;
    }

    public int getmUserId() {
        return mUserId;
    }

    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
