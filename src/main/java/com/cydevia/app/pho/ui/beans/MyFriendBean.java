/*
 * Mutable profile of one friend, filled through setters or reflective binding and read through
 * getters. Numeric fields default to 0 and strings to null until set.
 */
package com.cydevia.app.pho.ui.beans;

public class MyFriendBean {
    private String head;
    private String name;
    private int provinceId;
    /**
     * sex is kept as text rather than a number, so checks against it must compare strings with
     * equals, not with ==.
     */
    private String sex;
    private String signature;
    private int starlevel;
    /**
     * head and thirdHead are two separate image strings; nothing here chooses between them, so the
     * caller decides which one to show.
     */
    private String thirdHead;
    private int userId;
    private int viplevel;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }
}
