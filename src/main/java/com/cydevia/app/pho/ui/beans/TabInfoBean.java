package com.cydevia.app.pho.ui.beans;

/**
 * One page of a titled pager: its id, its title and the fragment class that shows it.
 */
public class TabInfoBean {

    private int id;
    private String name;
    private Class clss;

    public TabInfoBean(int id, String name, Class clss) {
        this.id = id;
        this.name = name;
        this.clss = clss;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Class getClss() {
        return clss;
    }
}
