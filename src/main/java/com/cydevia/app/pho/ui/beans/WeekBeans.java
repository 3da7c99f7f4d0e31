/*
 * Parcelable record of thirteen fields, five strings and eight ints, that Android can pass between
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two sequences must stay
 * aligned. A second constructor sets every field directly, and a no-argument constructor leaves
 * all fields at null and 0 for the setters to fill.
 */
package com.cydevia.app.pho.ui.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekBeans implements Parcelable {

    /**
     * commentCount is declared first but is the last value written to and read from the parcel.
     */
    private int commentCount;

    private String content; // 内容
    private String createDateTime; // 时间
    private int dingzhishi;
    private int id;
    private String imageAddress;
    private int praiseCount; // 点赞量
    private int shareCount; // 分享量
    private String userOneName; // 名字
    private String userTwoName; // 第二名字
    private int useridone; // id
    private int useridtwo; // id
    private int worksCount;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    @Override
    public String toString() {
        // Prints all thirteen fields; null strings appear as null.
        return "WeekBeans [commentCount=" + commentCount + ", content="
                + content + ", createDateTime=" + createDateTime
                + ", dingzhishi=" + dingzhishi + ", id=" + id
                + ", imageAddress=" + imageAddress + ", praiseCount="
                + praiseCount + ", shareCount=" + shareCount + ", userOneName="
                + userOneName + ", userTwoName=" + userTwoName + ", useridone="
                + useridone + ", useridtwo=" + useridtwo + ", worksCount="
                + worksCount + "]";
    }

    // 反序列化 序列化
    public static final Parcelable.Creator<WeekBeans> CREATOR = new Creator<WeekBeans>() {
        // Android calls this to allocate an array for a batch of parcelled objects; every slot
        // starts as null.
        @Override
        public WeekBeans[] newArray(int size) {
            return new WeekBeans[size];
        }

        @Override
        public WeekBeans createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so decoding follows the read order set there.
            return new WeekBeans(source);
        }
    };

    // 反序列化 序列化
    public WeekBeans(Parcel in) {
        // Reads must match writeToParcel one for one: five strings, then eight ints. If a write is
        // added or moved without the same change here, every later read takes the wrong value; an
        // extra int written before id, for example, would land in id and shift each later int one
        // field along.
        this.content = in.readString();
        this.createDateTime = in.readString();
        this.userOneName = in.readString();
        this.userTwoName = in.readString();
        this.imageAddress = in.readString();
        this.id = in.readInt();
        this.useridone = in.readInt();
        this.useridtwo = in.readInt();
        this.dingzhishi = in.readInt();
        this.praiseCount = in.readInt();
        this.shareCount = in.readInt();
        this.worksCount = in.readInt();
        // Read last, matching its position as the final write.
        this.commentCount = in.readInt();

    }

    /**
     * Parameter order (commentCount first, worksCount last) differs from the parcel order, so keep
     * the two apart when adding a field.
     */
    public WeekBeans(int commentCount, String content, String createDateTime,
                     int dingzhishi, int id, String imageAddress, int praiseCount,
                     int shareCount, String userOneName, String userTwoName,
                     int useridone, int useridtwo, int worksCount) {

        this.commentCount = commentCount;
        this.content = content;
        this.createDateTime = createDateTime;
        this.dingzhishi = dingzhishi;
        this.id = id;
        this.imageAddress = imageAddress;
        this.praiseCount = praiseCount;
        this.shareCount = shareCount;
        this.userOneName = userOneName;
        this.userTwoName = userTwoName;
        this.useridone = useridone;
        this.useridtwo = useridtwo;
        this.worksCount = worksCount;

    }

    /**
     * Leaves strings null and ints 0 so that the setters can fill the object afterwards.
     */
    public WeekBeans() {
    }

    // 描述contents的序列化
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    // flags的模式为0或者1，为1时标识当前对象需要作为返回值返回，不能立即释放资源，几乎所有情况都为0
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings go first; writeString accepts null, and readString in the Parcel
        // constructor returns it as null.
        dest.writeString(this.content);
        dest.writeString(this.createDateTime);
        dest.writeString(this.userOneName);
        dest.writeString(this.userTwoName);
        dest.writeString(this.imageAddress);
        // The eight ints follow, ending with commentCount; this order is the contract the Parcel
        // constructor relies on.
        dest.writeInt(this.id);
        dest.writeInt(this.useridone);
        dest.writeInt(this.useridtwo);
        dest.writeInt(this.dingzhishi);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.worksCount);
        dest.writeInt(this.commentCount);
    }

}
