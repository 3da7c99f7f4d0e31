/*
 * Wraps one mutable int, given to the only constructor and replaced by setAa.
 */
package com.cydevia.app.pho.ui.activity.readBean;

public class ShuZhiBean {
    private int Aa;

    public int getAa() {
        return Aa;
    }

    public void setAa(int number) {
        Aa = number;
    }

    public ShuZhiBean(int number) {
        Aa = number;
    }
}
