package com.cydevia.app.pho.ui.beans;

public class PoemBean {
    private int captionCommentId;
    private String content;
    private String contentcht;
    private String createDateTime;

    public void setCaptionCommentId(int captionCommentId) {
        this.captionCommentId = captionCommentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentcht(String contentcht) {
        this.contentcht = contentcht;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }
}
