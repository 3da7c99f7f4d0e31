/*
 * Holds one user's profile values, with a toString that prints all eight fields.
 */
package com.cydevia.app.pho.ui.beans;

public class ExcellentPoet {
    private String head;
    private String name;
    private String sex;
    private int provinceId;
    /**
     * viplevel and starlevel are plain ints, 0 when never set.
     */
    private int viplevel;
    private String thirdHead;
    private int starlevel;
    private int userid;

    /**
     * Prints ints bare and strings inside single quotes; a null string prints as 'null', the same
     * as the text "null". For userid 3 and name "abc" the output starts ExcellentPoet{userid=3,
     * and later contains name='abc'.
     */
    @Override
    public String toString() {
        return "ExcellentPoet{" +
                "userid=" + userid +
                ", starlevel=" + starlevel +
                ", provinceId=" + provinceId +
                ", viplevel=" + viplevel +
                ", thirdHead='" + thirdHead + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", head='" + head + '\'' +
                '}';
    }

    /**
     * All accessors are bare field reads and writes with no checks.
     */
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

}
