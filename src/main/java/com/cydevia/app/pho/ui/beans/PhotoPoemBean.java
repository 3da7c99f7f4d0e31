/*
 * Keeps one record of text content together with its author's id, name, level and avatar strings,
 * a creation time, counters and a list of PoemZanBean entries. Each of the fifteen fields has a
 * getter and a setter that return or store it unchanged, with no validation, copying or derived
 * values. Fields left unset stay null, 0 or false.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class PhotoPoemBean {
    private int captionCommentId;
    private int commentpraiseCount;
    private String content;
    /**
     * contentcht is held apart from content, and nothing here derives one from the other, so each
     * must be set on its own.
     */
    private String contentcht;
    /**
     * createDateTime and registerData are plain strings with no parsing or format check, so their
     * form is whatever the caller supplies.
     */
    private String createDateTime;
    private String head;
    /**
     * The list reference is stored and returned as is, so a change made through one holder of it
     * shows in the other. It is null until set.
     */
    private List<PoemZanBean> list;
    private String name;
    private String registerData;
    private int roseCount;
    private int starlevel;
    private String thirdHead;
    private int userId;
    private int viplevel;
    /**
     * Defaults to false. Its getter is isType, the JavaBean form for a boolean property.
     */
    private boolean type;

    public int getCaptionCommentId() {
        return captionCommentId;
    }

    public void setCaptionCommentId(int captionCommentId) {
        this.captionCommentId = captionCommentId;
    }

    public int getCommentpraiseCount() {
        return commentpraiseCount;
    }

    public void setCommentpraiseCount(int commentpraiseCount) {
        this.commentpraiseCount = commentpraiseCount;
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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public List<PoemZanBean> getList() {
        return list;
    }

    public void setList(List<PoemZanBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisterData() {
        return registerData;
    }

    public void setRegisterData(String registerData) {
        this.registerData = registerData;
    }

    public int getRoseCount() {
        return roseCount;
    }

    public void setRoseCount(int roseCount) {
        this.roseCount = roseCount;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
