/*
 * Five-field holder that its only constructor builds in one step, taking img, qunname, qunzhuname,
 * qunnum and qunbq in that order; the setters can later change single fields.
 */
package com.cydevia.app.pho.ui.beans;

/**
 * 推荐加入群的数据模型
 */
public class TuiJianJiaRuQunBean {

    /**
     * img is an int rather than an address string, unlike the imageAddress strings in the other
     * beans.
     */
    private int img;
    private String qunname;
    private String qunzhuname;
    private int qunnum;
    private String qunbq;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getQunname() {
        return qunname;
    }

    public void setQunname(String qunname) {
        this.qunname = qunname;
    }

    public String getQunzhuname() {
        return qunzhuname;
    }

    public void setQunzhuname(String qunzhuname) {
        this.qunzhuname = qunzhuname;
    }

    public int getQunnum() {
        return qunnum;
    }

    public void setQunnum(int qunnum) {
        this.qunnum = qunnum;
    }

    public String getQunbq() {
        return qunbq;
    }

    public void setQunbq(String qunbq) {
        this.qunbq = qunbq;
    }

    /**
     * Arguments are stored unchecked, so a null name or a negative qunnum is kept exactly as
     * given.
     */
    public TuiJianJiaRuQunBean(int img, String qunname, String qunzhuname, int qunnum, String qunbq) {
        this.img = img;
        this.qunname = qunname;
        this.qunzhuname = qunzhuname;
        this.qunnum = qunnum;
        this.qunbq = qunbq;
    }
}
