package com.cydevia.app.pho.ui.activity.chat;

/**
 * A row of the region and city pickers: its name, dialling code (quhao) and the pinyin the lists
 * sort and group by.
 */
public class City {

    private int id;
    private String name;
    private String quhao;
    private String pinyin;
    private boolean selected;

    public City(int id, String name, String pinyin) {
        this(id, name, "", pinyin, false);
    }

    public City(int id, String name, String pinyin, boolean selected) {
        this(id, name, "", pinyin, selected);
    }

    public City(int id, String name, String quhao, String pinyin, boolean selected) {
        this.id = id;
        this.name = name;
        this.quhao = quhao;
        this.pinyin = pinyin;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getQuhao() {
        return quhao;
    }

    public String getPinyin() {
        return pinyin;
    }
}
