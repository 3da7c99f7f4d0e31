/*
 * Holds one comment as plain fields with getters and setters and no logic: content and contentcht,
 * the creation time, the commenter's id, name, head and levels, and a second user's id and name.
 * Int fields read as 0 until set, and strings read as null.
 */
package com.cydevia.app.pho.ui.beans;

public class CommentBean {
    private String content;
    private String contentcht;
    private String createTime;
    private String headAdress;
    /**
     * starlevel and viplevel are plain ints with no range check, so any value is kept, including 0
     * for a level never set.
     */
    private int starlevel;
    private String thirdHead;
    private int userId;
    /**
     * useridtwo and usernametwo form a second user pair beside userId and username; a comment
     * without that second user keeps them at 0 and null.
     */
    private int useridtwo;
    private String username;
    private String usernametwo;
    private int viplevel;
    private int id;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadAdress() {
        return headAdress;
    }

    public void setHeadAdress(String headAdress) {
        this.headAdress = headAdress;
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

    public int getUseridtwo() {
        return useridtwo;
    }

    public void setUseridtwo(int useridtwo) {
        this.useridtwo = useridtwo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernametwo() {
        return usernametwo;
    }

    public void setUsernametwo(String usernametwo) {
        this.usernametwo = usernametwo;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public void setId(int id) {
        this.id = id;
    }
}
