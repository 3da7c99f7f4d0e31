/*
 * Plain mutable holder for one question record: difficulty, type, id, ju, topic, poet, other and
 * two verse strings. The constructor sets them all at once, and each field can then be read or
 * replaced on its own through its getter and setter. Nothing is validated, so nulls and any int
 * values pass through unchanged.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.bean;

//PK擂台赛题库
public class TiBean{

    private int difficulty;
    private String other;
    private String topic;
    private String poet;
    private int id;
    private int ju;
    private int type;
    /**
     * verse1 and verse2 are kept separately; nothing here joins or compares them.
     */
    private String verse1;
    private String verse2;

    /**
     * Ints and strings are interleaved in this order: difficulty, other, topic, poet, id, ju,
     * type, verse1, verse2. Callers must match it exactly, since swapping two string arguments
     * still compiles.
     */
    public TiBean(int difficulty, String other, String topic, String poet, int id, int ju, int type, String verse1, String verse2) {
        this.difficulty = difficulty;
        this.other = other;
        this.topic = topic;
        this.poet = poet;
        this.id = id;
        this.ju = ju;
        this.type = type;
        this.verse1 = verse1;
        this.verse2 = verse2;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPoet() {
        return poet;
    }

    public void setPoet(String poet) {
        this.poet = poet;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJu() {
        return ju;
    }

    public void setJu(int ju) {
        this.ju = ju;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVerse1() {
        return verse1;
    }

    public void setVerse1(String verse1) {
        this.verse1 = verse1;
    }

    public String getVerse2() {
        return verse2;
    }

    public void setVerse2(String verse2) {
        this.verse2 = verse2;
    }
}
