/*
 * Serializable holder that combines a response envelope (data, status, flag, msg, timeout) with a
 * flat record of poem fields, all reached through plain getters and setters. Nothing is computed
 * or checked: each setter stores its argument as given and each getter returns the stored value.
 * Unset strings and the Data reference read as null, ints as 0 and booleans as false. A caller may
 * fill the envelope, the record, both or neither, because no code here ties one group to the
 * other.
 */
package com.cydevia.app.pho.ui.beans;

import com.mob.tools.utils.Data;

import java.io.Serializable;

public class ReadPoemBean implements Serializable {

    /**
     * Java serialization writes this reference along with the rest of the object, so serializing a
     * bean throws NotSerializableException unless the Data instance it points to is itself
     * serializable.
     */
    private Data data;
    /**
     * Kept as a bare int that no code here interprets; an unset status reads 0.
     */
    private int status;
    private boolean flag;
    private String msg;
    private boolean timeout;


    public  void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public  void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * This and getTimeout use the get prefix, not is; there is no isFlag or isTimeout method, so
     * code or mapping tools that look only for is-style boolean accessors will not find one.
     */
    public boolean getFlag() {
        return flag;
    }

    public  void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public  void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public  void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public boolean getTimeout() {
        return timeout;
    }

    /**
     * The record fields start here and are independent of the envelope above; this class never
     * fills them from data.
     */
    private String acrostClass;
    private String audioAddress;
    private int backgroundImage;
    private int backgroundPicture;
    private int captionCommentID;
    private int captiontypeId;
    private int commentCount;
    /**
     * content and contentcht are two separate strings; setting one leaves the other unchanged, so
     * callers must set each text themselves.
     */
    private String content;
    private String contentcht;
    /**
     * Stored as an unparsed String, so its format is whatever the caller supplies and no date
     * validation or ordering happens here.
     */
    private String createDateTime;
    private int dingzhishi;
    private int festival;
    private int id;
    private String imageAddress;
    /**
     * The counters are plain ints with no lower bound or overflow guard; a setter accepts
     * negatives, and no code here increments them.
     */
    private int praiseCount;
    private int readCount;
    private int shareCount;
    private int type;
    /**
     * The two names and the two int user ids below are stored separately, so nothing keeps a name
     * matched to its id.
     */
    private String userOneName;
    private String userTwoName;
    private int useridone;
    private int useridtwo;
    private int worksCount;

    public void setAcrostClass(String acrostClass) {
        this.acrostClass = acrostClass;
    }

    public String getAcrostClass() {
        return acrostClass;
    }

    public void setAudioAddress(String audioAddress) {
        this.audioAddress = audioAddress;
    }

    public String getAudioAddress() {
        return audioAddress;
    }

    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundPicture(int backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public int getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setCaptionCommentID(int captionCommentID) {
        this.captionCommentID = captionCommentID;
    }

    public int getCaptionCommentID() {
        return captionCommentID;
    }

    public void setCaptiontypeId(int captiontypeId) {
        this.captiontypeId = captiontypeId;
    }

    public int getCaptiontypeId() {
        return captiontypeId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContentcht(String contentcht) {
        this.contentcht = contentcht;
    }

    public String getContentcht() {
        return contentcht;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setDingzhishi(int dingzhishi) {
        this.dingzhishi = dingzhishi;
    }

    public int getDingzhishi() {
        return dingzhishi;
    }

    public void setFestival(int festival) {
        this.festival = festival;
    }

    public int getFestival() {
        return festival;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUserOneName(String userOneName) {
        this.userOneName = userOneName;
    }

    public String getUserOneName() {
        return userOneName;
    }

    public void setUserTwoName(String userTwoName) {
        this.userTwoName = userTwoName;
    }

    public String getUserTwoName() {
        return userTwoName;
    }

    public void setUseridone(int useridone) {
        this.useridone = useridone;
    }

    public int getUseridone() {
        return useridone;
    }

    public void setUseridtwo(int useridtwo) {
        this.useridtwo = useridtwo;
    }

    public int getUseridtwo() {
        return useridtwo;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

}
