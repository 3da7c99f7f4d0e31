/*
 * Holds a display record: a number kept as a string, two int image values and a name. All four
 * fields are set by the constructor, each has a getter and setter, and toString prints them for
 * logging.
 */
package com.cydevia.app.pho.ui.activity.read;

public class YueliangData {
    private String num;
    private int imgname;
    private int imgtubiao;
    private  String name;

    public YueliangData(String num, int imgname, int imgtubiao, String name) {
        this.num = num;
        this.imgname = imgname;
        this.imgtubiao = imgtubiao;
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public int getImgname() {
        return imgname;
    }

    public int getImgtubiao() {
        return imgtubiao;
    }

    public String getName() {
        return name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setImgname(int imgname) {
        this.imgname = imgname;
    }

    public void setImgtubiao(int imgtubiao) {
        this.imgtubiao = imgtubiao;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order, with the strings unquoted.
        return "YueliangData{" +
                "num=" + num +
                ", imgname=" + imgname +
                ", imgtubiao=" + imgtubiao +
                ", name=" + name +
                '}';
    }
}
