/*
 * Mutable record of one of the user's works, holding its text, media addresses, creation time and
 * the ids and names of two users. It implements Serializable, and because every field is an int or
 * a String, default Java serialization covers the whole object without custom code.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class's shape; changing the fields
 * changes it and makes previously serialized instances fail to read with InvalidClassException.
 */
public class MyWorksBean implements Serializable {
    private String audioAddress;
    /**
     * captiontypeId has a getter but no setter, so it is non-zero only when filled reflectively,
     * for example by a JSON binder.
     */
    private int captiontypeId;
    private String content;
    private String contentcht;
    private String createDateTime;
    private int dingzhishi;
    private int id;
    private String imageAddress;
    /**
     * Each setter changes one field, so nothing keeps useridone in step with userOneName, or
     * useridtwo with userTwoName; a caller changing one user sets both its id and its name.
     */
    private String userOneName;
    private String userTwoName;
    private int useridone;
    private int useridtwo;
    private int userid;

    public String getAudioAddress() {
        return audioAddress;
    }

    public void setAudioAddress(String audioAddress) {
        this.audioAddress = audioAddress;
    }

    public int getCaptiontypeId() {
        return captiontypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentcht() {
        return contentcht;
    }

    public void setContentcht(String contentcht) {
        this.contentcht = contentcht;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getDingzhishi() {
        return dingzhishi;
    }

    public void setDingzhishi(int dingzhishi) {
        this.dingzhishi = dingzhishi;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getUserOneName() {
        return userOneName;
    }

    public void setUserOneName(String userOneName) {
        this.userOneName = userOneName;
    }

    public String getUserTwoName() {
        return userTwoName;
    }

    public void setUserTwoName(String userTwoName) {
        this.userTwoName = userTwoName;
    }

    public int getUseridone() {
        return useridone;
    }

    public void setUseridone(int useridone) {
        this.useridone = useridone;
    }

    public int getUseridtwo() {
        return useridtwo;
    }

    public void setUseridtwo(int useridtwo) {
        this.useridtwo = useridtwo;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
