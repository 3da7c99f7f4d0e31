/*
 * Carries one work record in two shapes. The first is a flat set of 30 work fields plus two
 * Boolean lists, filled by the 32-argument constructor or by setters. The second is a status
 * envelope (flag, msg, status, timeout) with a nested DataBean whose ProductionBean repeats the
 * same 30 work fields. The class implements Android's Parcelable, so writeToParcel and the private
 * Parcel constructor must stay in lockstep, with the constructor reading back exactly what
 * writeToParcel emits, in the same order. Nothing here copies values between the flat fields and
 * DataBean, and the isDianzan/isCollect booleans are kept apart from the DianZan/ShouCang lists.
 */
package com.cydevia.app.pho.ui.activity.readBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Has no no-argument constructor: instances come from the public 32-argument constructor or,
 * through CREATOR, from a Parcel.
 */
public class MeiTuXQBean implements Parcelable {

    private String acrostClass;
    private String audioAddress;
    private int autumn;
    private int backgroundImage;
    private int backgroundPicture;
    private int captionCommentID;
    private int captiontypeId;
    private int commentCount;
    private String content;
    private String contentcht;
    private String createDateTime;
    private int dingzhishi;
    private int festival;
    private int id;
    private String imageAddress;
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
    /**
     * DianZan and ShouCang hold the caller's List references directly, because the constructor and
     * setters assign without copying, so later changes the caller makes to those lists show
     * through the getters.
     */
    private List<Boolean>  DianZan;
    private List<Boolean>  ShouCang;

    /**
     * Returns the stored reference itself, so a caller that edits the returned list edits this
     * bean's list; it is null when null was passed in.
     */
    public List<Boolean> getDianZan() {
        return DianZan;
    }

    public void setDianZan(List<Boolean> dianZan) {
        DianZan = dianZan;
    }

    public List<Boolean> getShouCang() {
        return ShouCang;
    }

    public void setShouCang(List<Boolean> shouCang) {
        ShouCang = shouCang;
    }

    /**
     * Parameters come grouped by type (all 11 strings, then 19 ints, then the two lists), not in
     * field declaration order. Because the 19 ints share one type, swapping two of them at a call
     * site still compiles and stores each value in the other's field. The envelope fields, data,
     * isDianzan and isCollect are not parameters and start as false, null or 0.
     */
    public MeiTuXQBean(String acrostClass, String audioAddress, String content, String contentcht, String createDateTime, String imageAddress, String poemImage, String poemStarlevel, String thirdHead, String userOneName, String userTwoName, int autumn, int backgroundImage, int backgroundPicture, int captionCommentID, int captiontypeId, int commentCount, int dingzhishi, int festival, int id, int imageheight, int imagewidth, int praiseCount, int qiu, int readCount, int shareCount, int type, int useridone, int useridtwo, int worksCount, List<Boolean>  dianZan, List<Boolean> shouCang) {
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
        this.DianZan = dianZan;
        this.ShouCang = shouCang;
    }

    /**
     * Reads a single boolean that is separate from the DianZan list; no code here derives one from
     * the other, so setting one leaves the other unchanged.
     */
    public boolean isDianzan() {
        return isDianzan;
    }

    public void setDianzan(boolean dianzan) {
        isDianzan = dianzan;
    }

    /**
     * Same arrangement as isDianzan: the isCollect boolean is independent of the ShouCang list and
     * starts false.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * acrostClass, audioAddress, poemImage and poemStarlevel are the four strings writeToParcel
     * leaves out, so on a bean rebuilt from a Parcel these getters return null.
     */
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

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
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

    /**
     * imageheight is not parcelled: a bean built with imageheight 800 and passed through a Parcel
     * reads back with imageheight 0.
     */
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

    /**
     * Stores the int as given with no bounds check; negative counts are kept, and none of the
     * count setters in this class clamp or validate.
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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


    /*
        -----------------------------------下面是通过Parcelable所作的处理---------------------------------------
      */
    public static final Creator<MeiTuXQBean> CREATOR = new Creator<MeiTuXQBean>() {
        @Override
        public MeiTuXQBean createFromParcel(Parcel in) {
            // Delegates to the private constructor, whose reads must match writeToParcel's writes
            // one for one; the Parcel's read position advances with each call, so a single
            // mismatch shifts every later field.
            return new MeiTuXQBean(in);
        }
        @Override
        public MeiTuXQBean[] newArray(int size) {
            // Returns a MeiTuXQBean array of length size with every slot null; no beans are
            // created here.
            return new MeiTuXQBean[size];
        }
    };

    /**
     * Returns the same static CREATOR instance each time; no new Creator is built per call.
     */
    public static Creator<MeiTuXQBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads in a fixed order: the flag byte, msg string, status int and timeout byte, then five
     * strings, a sixth string that lands in imageAddress again, eight
     * ints, two strings, then three ints. Any field not read here keeps its Java default (null, 0
     * or false).
     */
    private MeiTuXQBean(Parcel in) {
        // The byte becomes a boolean by comparing it with zero, so any non-zero byte reads as
        // true; writeToParcel only ever writes 1 or 0 here.
        this.flag = in.readByte() != 0;
        this.msg = in.readString();
        this.status = in.readInt();
        this.timeout = in.readByte() != 0;
        this.content = in.readString();
        this.imageAddress = in.readString();
        this.createDateTime = in.readString();
        this.userOneName = in.readString();
        this.userTwoName = in.readString();
        // Overwrites the imageAddress read four strings earlier; writeToParcel writes the same
        // field to both slots, so for a Parcel it produced, both reads yield equal strings.
        this.imageAddress = in.readString();
        // Values in a Parcel carry no labels: if id 7 was written before useridone 3, reading
        // useridone first would store 3 in id and 7 in useridone.
        this.id = in.readInt();
        this.useridone = in.readInt();
        this.useridtwo = in.readInt();
        this.dingzhishi = in.readInt();
        this.praiseCount = in.readInt();
        this.shareCount = in.readInt();
        this.worksCount = in.readInt();
        this.commentCount = in.readInt();
        this.thirdHead = in.readString();
        this.contentcht = in.readString();
        this.festival = in.readInt();
        this.captiontypeId = in.readInt();
        this.backgroundImage = in.readInt();
    }

    /**
     * Neither constructor assigns data, so this returns null until setData is called; the flat
     * work fields and data's production are separate fields and can hold different values.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * flag, msg, status and timeout are set only by their setters or by the Parcel constructor; a
     * bean from the public constructor reports false, null, 0 and false.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
    /**
     * isDianzan and isCollect are not written to the Parcel, so a bean rebuilt through CREATOR has
     * both false whatever the sender had set.
     */
    private boolean isDianzan;
    private boolean isCollect;
    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only primitives and strings, with no file
        // descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flag is encoded as one byte, 1 for true and 0 for false, which the constructor decodes
        // by testing against zero.
        dest.writeByte((byte) (flag?1:0));
        // The order is flag byte, msg string, status int, then timeout byte, followed by the work
        // fields. A reader must consume
        // the values in this same sequence.
        dest.writeString(msg);
        dest.writeInt(status);
        dest.writeByte((byte) (timeout?1:0));
        dest.writeString(content);
        // imageAddress fills the second string slot here and the sixth at the later writeString;
        // the Parcel constructor reads both, so the two writes and the two reads must be kept or
        // removed together.
        dest.writeString(imageAddress);
        dest.writeString(createDateTime);
        dest.writeString(userOneName);
        dest.writeString(userTwoName);
        dest.writeString(imageAddress);
        // Eight ints from id through commentCount travel here, while readCount, imageheight,
        // imagewidth, autumn, backgroundPicture, captionCommentID, qiu and type are not written at
        // all.
        dest.writeInt(id);
        dest.writeInt(useridone);
        dest.writeInt(useridtwo);
        dest.writeInt(dingzhishi);
        dest.writeInt(praiseCount);
        dest.writeInt(shareCount);
        dest.writeInt(worksCount);
        dest.writeInt(commentCount);
        dest.writeString(thirdHead);
        dest.writeString(contentcht);
        dest.writeInt(festival);
        dest.writeInt(captiontypeId);
        // backgroundImage is the last value written; a field appended after it needs its read
        // added after the backgroundImage read in the Parcel constructor.
        dest.writeInt(backgroundImage);
    }


    /**
     * Holds the nested DataBean; it is never parcelled, and nothing here fills it from, or copies
     * it into, the flat fields above.
     */
    private DataBean data;
    private boolean flag;
    private String msg;
    private int status;
    private boolean timeout;

    /**
     * Static nested class, so it needs no outer MeiTuXQBean instance; it does not implement
     * Parcelable and is not written by writeToParcel.
     */
    public static class DataBean {

        private ProductionBean production;
        /**
         * These lists are separate fields from the outer DianZan and ShouCang, so setting one pair
         * leaves the other pair unchanged.
         */
        private List<Boolean> DianZan;
        private List<Boolean> ShouCang;

        public ProductionBean getProduction() {
            return production;
        }

        public void setProduction(ProductionBean production) {
            this.production = production;
        }

        public List<Boolean> getDianZan() {
            return DianZan;
        }

        public void setDianZan(List<Boolean> DianZan) {
            this.DianZan = DianZan;
        }

        public List<Boolean> getShouCang() {
            return ShouCang;
        }

        public void setShouCang(List<Boolean> ShouCang) {
            this.ShouCang = ShouCang;
        }

        /**
         * Repeats the outer class's 30 work fields with the same names and types but declares no
         * constructor, so a new instance has every field null or 0 until its setters run.
         */
        public static class ProductionBean {

            private String acrostClass;
            private String audioAddress;
            private int autumn;
            private int backgroundImage;
            private int backgroundPicture;
            private int captionCommentID;
            private int captiontypeId;
            private int commentCount;
            private String content;
            private String contentcht;
            private String createDateTime;
            private int dingzhishi;
            private int festival;
            private int id;
            private String imageAddress;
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

            /**
             * Like every accessor in ProductionBean, this stores and returns the value with no
             * range check, so a negative worksCount is kept as given.
             */
            public int getWorksCount() {
                return worksCount;
            }

            public void setWorksCount(int worksCount) {
                this.worksCount = worksCount;
            }
        }
    }

}
