package com.cydevia.app.pho.ui.activity.feihua;

/**
 * One character of a 飞花令 verse, as the grids and answer rows show it ("" for an empty slot).
 */
public class FeiHuaBean {
    private String name;

    public FeiHuaBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
