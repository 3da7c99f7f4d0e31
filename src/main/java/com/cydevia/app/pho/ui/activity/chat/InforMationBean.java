/*
 * Holds one notice row for InforMationListAdapter: an image resource ID, the message text, the
 * time text and bj1. bj1 selects which action areas are shown: 0 hides all of them, 1 hides accept
 * and reject, and 2 hides only the handled label.
 */
package com.cydevia.app.pho.ui.activity.chat;

public class InforMationBean {
    private int inforImg;
    private String inforName;
    private String inforData;
/**
 * Any other bj1 value leaves all three areas visible.
 */
private int bj1;

    public int getBj1() {
        return bj1;
    }

    public void setBj1(int bj1) {
        this.bj1 = bj1;
    }

    public int getInforImg() {
        return inforImg;
    }

    public String getInforName() {
        return inforName;
    }

    public String getInforData() {
        return inforData;
    }

    public void setInforImg(int inforImg) {
        this.inforImg = inforImg;
    }

    public void setInforName(String inforName) {
        this.inforName = inforName;
    }

    public void setInforData(String inforData) {
        this.inforData = inforData;
    }

    public InforMationBean(int inforImg, String inforName, String inforData, int bj1) {
        this.inforImg = inforImg;
        this.inforName = inforName;
        this.inforData = inforData;
        this.bj1 = bj1;
    }
}
