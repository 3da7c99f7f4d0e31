/*
 * Holds a caption comment id, the content and contentcht texts and a creation time. Each setter
 * stores its value unchanged and each getter returns it, with no checks.
 */
package com.cydevia.app.pho.ui.beans;

public class PoemBean {
    private int captionCommentId;
    private String content;
    private String contentcht;
    /**
     * A plain string, so any ordering or date display depends on the format the source supplied.
     */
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

    public int getCaptionCommentId() {
        return captionCommentId;
    }

    public String getContent() {
        return content;
    }

    public String getContentcht() {
        return contentcht;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }
}
