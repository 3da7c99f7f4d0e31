/*
 * Carries one poem work between screens as a Parcelable whose whole state travels as a single JSON
 * string: writeToParcel serialises the object with Gson, and CREATOR.createFromParcel parses that
 * string back into a new instance. Instances are built by the no-argument constructor plus
 * setters, by one of two positional constructors, or by Gson itself. Because the parcel holds the
 * JSON of every instance field, fields without accessors, such as the like and collect flags,
 * still survive the trip.
 */
package com.cydevia.app.pho.ui.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A poem work as the lists, detail screens and intents pass it around (the comment screens read it
 * as a Parcelable extra; it travels as its JSON).
 */
public class NewWorksBean implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public static final under that name; Gson skips static fields by default, so it never
     * appears in the JSON.
     */
    public static final Creator<NewWorksBean> CREATOR = new Creator<NewWorksBean>() {
        @Override
        public NewWorksBean createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote; since the parcel holds a single
            // value, no field order has to match between the two methods. Each call uses a fresh
            // Gson instance.
            return new Gson().fromJson(in.readString(), NewWorksBean.class);
        }

        @Override
        public NewWorksBean[] newArray(int size) {
            return new NewWorksBean[size];
        }
    };

    /**
     * dianZan and shouCang are set only through the constructors or JSON; no method here reads
     * them, but Gson writes them like any other field.
     */
    private boolean dianZan;
    private boolean shouCang;
    private int backgroundImage;
    private String backgroundPicture;
    private int captiontypeId;
    private int commentCount;
    private String content;
    private String contentcht;
    private String createDateTime;
    private int dingzhishi;
    private int festival;
    private String head;
    private int id;
    private String imageAddress;
    private int praiseCount;
    private int shareCount;
    private String thirdHead;
    private String userOneName;
    private String userTwoName;
    private int useridone;
    private int useridtwo;
    private int worksCount;
    /**
     * starlevel is assigned only by setStarlevel or by JSON; neither constructor takes it.
     */
    private String starlevel;
    private String acrostClass;
    private String audioAddress;
    private String poemImage;
    private String poemStarlevel;
    private int autumn;
    private int captionCommentID;
    private int imageheight;
    private int imagewidth;
    private int qiu;
    private int readCount;
    private int type;

    /**
     * Leaves every field at its Java default (null, 0, false); Gson uses this constructor when
     * createFromParcel builds an instance.
     */
    public NewWorksBean() {
    }

    /**
     * Sets 22 of the 34 fields; starlevel and the eleven fields from acrostClass to type keep
     * their defaults. The parameters are positional, and many adjacent ones are Strings or ints,
     * so swapping two of the same type compiles and silently stores values in the wrong fields.
     */
    public NewWorksBean(String userTwoName, String head, String content, String createDateTime, String userOneName,
            String imageAddress, String thirdHead, String contentcht, int id, int praiseCount, int shareCount,
            int worksCount, int commentCount, int useridone, int useridtwo, int dingzhishi, int festival,
            int captiontypeId, int backgroundImage, String backgroundPicture, boolean dianZan, boolean shouCang) {
        this.userTwoName = userTwoName;
        this.head = head;
        this.content = content;
        this.createDateTime = createDateTime;
        this.userOneName = userOneName;
        this.imageAddress = imageAddress;
        this.thirdHead = thirdHead;
        this.contentcht = contentcht;
        this.id = id;
        this.praiseCount = praiseCount;
        this.shareCount = shareCount;
        this.worksCount = worksCount;
        this.commentCount = commentCount;
        this.useridone = useridone;
        this.useridtwo = useridtwo;
        this.dingzhishi = dingzhishi;
        this.festival = festival;
        this.captiontypeId = captiontypeId;
        this.backgroundImage = backgroundImage;
        this.backgroundPicture = backgroundPicture;
        this.dianZan = dianZan;
        this.shouCang = shouCang;
    }

    /**
     * Sets 32 of the 34 fields, leaving only head and starlevel null. Its first 30 parameters
     * follow the field order of MeiNewWorksBean.DataBean.ProductionBean, so a caller can pass that
     * record's getters in sequence and then the two flags.
     */
    public NewWorksBean(String acrostClass, String audioAddress, String content, String contentcht,
            String createDateTime, String imageAddress, String poemImage, String poemStarlevel, String thirdHead,
            String userOneName, String userTwoName, int autumn, int backgroundImage, String backgroundPicture,
            int captionCommentID, int captiontypeId, int commentCount, int dingzhishi, int festival, int id,
            int imageheight, int imagewidth, int praiseCount, int qiu, int readCount, int shareCount, int type,
            int useridone, int useridtwo, int worksCount, boolean dianZan, boolean shouCang) {
        this.acrostClass = acrostClass;
        this.audioAddress = audioAddress;
        this.content = content;
        this.contentcht = contentcht;
        this.createDateTime = createDateTime;
        this.imageAddress = imageAddress;
        this.poemImage = poemImage;
        this.poemStarlevel = poemStarlevel;
        this.thirdHead = thirdHead;
        this.userOneName = userOneName;
        this.userTwoName = userTwoName;
        this.autumn = autumn;
        this.backgroundImage = backgroundImage;
        this.backgroundPicture = backgroundPicture;
        this.captionCommentID = captionCommentID;
        this.captiontypeId = captiontypeId;
        this.commentCount = commentCount;
        this.dingzhishi = dingzhishi;
        this.festival = festival;
        this.id = id;
        this.imageheight = imageheight;
        this.imagewidth = imagewidth;
        this.praiseCount = praiseCount;
        this.qiu = qiu;
        this.readCount = readCount;
        this.shareCount = shareCount;
        this.type = type;
        this.useridone = useridone;
        this.useridtwo = useridtwo;
        this.worksCount = worksCount;
        this.dianZan = dianZan;
        this.shouCang = shouCang;
    }

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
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

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    public void setStarlevel(String starlevel) {
        this.starlevel = starlevel;
    }

    /**
     * Returns 0 because the parcel carries only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With default settings Gson leaves null fields out of the JSON, so a null String is
        // absent and reads back as null, while primitive fields are always written. A field marked
        // transient would be left out of the parcel.
        dest.writeString(new Gson().toJson(this));
    }
}
