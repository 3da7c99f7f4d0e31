/*
 * Holds one work record as 31 plain mutable fields, each with a getter and setter that store or
 * return the value unchanged. With no constructor declared, the default no-argument one yields an
 * instance with every String null and every int 0 until setters run. Its fields are MeiTuXQBean's
 * 30 work fields plus captiontype, and it has no Parcelable support, no lists and no status
 * envelope.
 */
package com.cydevia.app.pho.ui.activity.readBean;

public class ShouYeReadBean {

    private String acrostClass;
    private String audioAddress;
    private int autumn;
    private int backgroundImage;
    private int backgroundPicture;
    private int captionCommentID;
    /**
     * captiontype and captiontypeId are two separate ints with separate accessors; setting one
     * never changes the other.
     */
    private int captiontype;
    private int captiontypeId;
    private int commentCount;
    private String content;
    private String contentcht;
    private String createDateTime;
    private int dingzhishi;
    private int festival;
    private int id;
    /**
     * No code here converts between ShouYeReadBean and MeiTuXQBean, so moving a record between
     * them means copying each field by hand, and captiontype has no counterpart on the other side.
     */
    private String imageAddress;
    /**
     * imageheight and imagewidth are stored as given; zero is both the default and a possible
     * stored value, so an integer ratio such as imagewidth / imageheight on a fresh instance
     * throws ArithmeticException.
     */
    private int imageheight;
    private int imagewidth;
    private String poemImage;
    private String poemStarlevel;
    private int praiseCount;
    private int qiu;
    private int readCount;
    private int shareCount;
    private String thirdHead;
    private int type;
    private String userOneName;
    private String userTwoName;
    private int useridone;
    private int useridtwo;
    private int worksCount;

    public String getAcrostClass() {
        return acrostClass;
    }

    public void setAcrostClass(String acrostClass) {
        this.acrostClass = acrostClass;
    }

    public String getAudioAddress() {
        return audioAddress;
    }

    public void setAudioAddress(String audioAddress) {
        this.audioAddress = audioAddress;
    }

    public int getAutumn() {
        return autumn;
    }

    public void setAutumn(int autumn) {
        this.autumn = autumn;
    }

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setBackgroundPicture(int backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public int getCaptionCommentID() {
        return captionCommentID;
    }

    public void setCaptionCommentID(int captionCommentID) {
        this.captionCommentID = captionCommentID;
    }

    /**
     * Returns captiontype, not captiontypeId; the two getters differ only by the Id suffix, so a
     * call site can pick the wrong one without any compile error.
     */
    public int getCaptiontype() {
        return captiontype;
    }

    public void setCaptiontype(int captiontype) {
        this.captiontype = captiontype;
    }

    public int getCaptiontypeId() {
        return captiontypeId;
    }

    public void setCaptiontypeId(int captiontypeId) {
        this.captiontypeId = captiontypeId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public int getFestival() {
        return festival;
    }

    public void setFestival(int festival) {
        this.festival = festival;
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

    public int getImageheight() {
        return imageheight;
    }

    public void setImageheight(int imageheight) {
        this.imageheight = imageheight;
    }

    public int getImagewidth() {
        return imagewidth;
    }

    public void setImagewidth(int imagewidth) {
        this.imagewidth = imagewidth;
    }

    public String getPoemImage() {
        return poemImage;
    }

    public void setPoemImage(String poemImage) {
        this.poemImage = poemImage;
    }

    public String getPoemStarlevel() {
        return poemStarlevel;
    }

    public void setPoemStarlevel(String poemStarlevel) {
        this.poemStarlevel = poemStarlevel;
    }

    /**
     * Counts such as praiseCount are kept without bounds checks, so a negative value comes back
     * exactly as it was set.
     */
    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getQiu() {
        return qiu;
    }

    public void setQiu(int qiu) {
        this.qiu = qiu;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getWorksCount() {
        return worksCount;
    }

    /**
     * Like every setter in this class, it returns nothing and does no validation, so null Strings
     * and any int value are accepted.
     */
    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }
}
