/*
 * Holds one user profile as plain fields. Name, head, sex, levels, province and userId have both
 * getters and setters. The counts, birthday, email, mobile, occupation and signature have setters
 * only, so code outside the class can write them but cannot read them back.
 */
package com.cydevia.app.pho.ui.beans;

public class FansBean {
    private String head;
    private String name;
    private int provinceId;
    private String sex;
    private int starlevel;
    private String thirdHead;
    /**
     * userId is a boxed Integer, unlike the other ids, so getUserId can return null, and unboxing
     * that null into an int throws NullPointerException.
     */
    private Integer userId;
    /**
     * viplevel and starlevel are plain ints with no range check, and they read as 0 until set.
     */
    private int viplevel;
    /**
     * The counts are ints: they start at 0 and cannot hold a value above Integer.MAX_VALUE.
     */
    private int albumCount;
    private int attentionCount;
    private String birthday;
    private int captionCount;
    private int collectionCount;
    /**
     * email and mobile are kept as Strings with no format check.
     */
    private String email;
    private int fansCount;
    private int followCount;
    private String mobile;
    private String occupation;
    private String signature;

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

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCaptionCount(int captionCount) {
        this.captionCount = captionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
