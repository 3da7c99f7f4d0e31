/*
 * Holds one user's profile fields and moves them through Android Parcels. writeToParcel writes the
 * nine fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order
 * into a new instance. That order is the only schema, so adding, removing or reordering a field
 * means changing both methods at the same position; otherwise values land in the wrong fields.
 * registerData has a setter but no getter.
 */
package com.cydevia.app.pho.ui.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who liked a work; Parcelable so the likers list can be handed to the screen that shows them all.
 */
public class PoemZanBean implements Parcelable {
    private int userId;
    private String name;
    private String url;
    private String thirdHead;
    private String sex;
    private int provinceId;
    private int starlevel;
    private int vipLevel;
    private String registerData;

    /**
     * Android looks up this public static CREATOR field to rebuild instances. It uses the
     * no-argument constructor and assigns the private fields directly, bypassing the setters.
     */
    public static final Creator<PoemZanBean> CREATOR = new Creator<PoemZanBean>() {
        @Override
        public PoemZanBean createFromParcel(Parcel in) {
            PoemZanBean bean = new PoemZanBean();
            // Reads mirror writeToParcel: int userId, four strings, three ints, then registerData.
            // For example, name comes second because it is the second value written.
            bean.userId = in.readInt();
            bean.name = in.readString();
            bean.url = in.readString();
            bean.thirdHead = in.readString();
            bean.sex = in.readString();
            bean.provinceId = in.readInt();
            bean.starlevel = in.readInt();
            bean.vipLevel = in.readInt();
            bean.registerData = in.readString();
            return bean;
        }

        @Override
        public PoemZanBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for the Parcel machinery to fill.
            return new PoemZanBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored, so every field is written the same way in any context.
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(thirdHead);
        dest.writeString(sex);
        dest.writeInt(provinceId);
        dest.writeInt(starlevel);
        dest.writeInt(vipLevel);
        // registerData goes last, matching the final read in createFromParcel.
        dest.writeString(registerData);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRegisterData(String registerData) {
        this.registerData = registerData;
    }
}
