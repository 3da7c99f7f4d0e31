/*
 * Serializable holder of twelve fields, seven ints and five strings, with one getter and setter
 * pair per field and only the default constructor. Each setter stores its argument as given, so
 * unset strings read null and unset ints read 0.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

public class TheGifDiamondBean  implements Serializable {

    private String shirenname;
    private int fatuid;
    private String content;
    private String imageAddress;
    private int peshiid;
    /**
     * type is a String here, while ReadPoemBean stores its type as an int, so values cannot be
     * copied between the two without a conversion.
     */
    private String type;
    private int tuid;
    /**
     * tuid, shiid, fatuid and peshiid are stored independently, and no setter checks one against
     * another.
     */
    private int shiid;
    private int cangtoushi;
    private String fatuname;
    /**
     * viplevel and zuanshinum accept any int, including negatives, because no range is enforced.
     */
    private int viplevel;
    private int zuanshinum;

    public int getZuanshinum() {
        return zuanshinum;
    }

    public void setZuanshinum(int zuanshinum) {
        this.zuanshinum = zuanshinum;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFatuname() {
        return fatuname;
    }

    public void setFatuname(String fatuname) {
        this.fatuname = fatuname;
    }

    public String getShirenname() {
        return shirenname;
    }

    public void setShirenname(String shirenname) {
        this.shirenname = shirenname;
    }

    public int getTuid() {
        return tuid;
    }

    public void setTuid(int tuid) {
        this.tuid = tuid;
    }

    public int getShiid() {
        return shiid;
    }

    public void setShiid(int shiid) {
        this.shiid = shiid;
    }

    public int getFatuid() {
        return fatuid;
    }

    public void setFatuid(int fatuid) {
        this.fatuid = fatuid;
    }

    public int getPeshiid() {
        return peshiid;
    }

    public void setPeshiid(int peshiid) {
        this.peshiid = peshiid;
    }

    public int getCangtoushi() {
        return cangtoushi;
    }

    public void setCangtoushi(int cangtoushi) {
        this.cangtoushi = cangtoushi;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
