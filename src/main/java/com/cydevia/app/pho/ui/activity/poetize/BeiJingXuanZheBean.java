/*
 * Holds one background choice: an int image value set at construction and an isplay flag that
 * stays false until setIsplay changes it.
 */
package com.cydevia.app.pho.ui.activity.poetize;

public class BeiJingXuanZheBean {

    private boolean isplay;
    private int BeiJingImg;

    public boolean isIsplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public int getBeiJingImg() {
        return BeiJingImg;
    }

    public void setBeiJingImg(int beiJingImg) {
        BeiJingImg = beiJingImg;
    }

    public BeiJingXuanZheBean(int beiJingImg) {
        BeiJingImg = beiJingImg;
    }

}
