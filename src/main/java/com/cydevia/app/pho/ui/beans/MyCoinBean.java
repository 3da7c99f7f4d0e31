/*
 * Mutable record for one coin entry, built by calling setters: two ints, count and number, and
 * three strings, type, annotation and img. Unset ints read as 0 and unset strings as null.
 */
package com.cydevia.app.pho.ui.beans;

public class MyCoinBean {
    private int count;
    private int number;
    private String type;
    private String annotation;
    private String img;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
