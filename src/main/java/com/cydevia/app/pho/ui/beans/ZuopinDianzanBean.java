package com.cydevia.app.pho.ui.beans;

/**
 * One user in the like / favourite / share lists of a work; time is filled from the reply's parallel time list.
 */
public class ZuopinDianzanBean {
    private int userid;
    private String name;
    private String head;
    private String thirdHead;
    private int starlevel;
    private int viplevel;
    private String time;

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public int getViplevel() {
        return viplevel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
