/*
 * Holds a page's offset, length and total as the server reports them. It parcels the three ints in
 * that order so screens can pass it along.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a record list as the server reports it.
 */
public class PageInfo implements Parcelable {
    public int offset;
    public int length;
    public int total;

    public PageInfo() {
    }

    /**
     * Must read offset, length and total in the order writeToParcel writes them, or the values
     * swap.
     */
    protected PageInfo(Parcel in) {
        offset = in.readInt();
        length = in.readInt();
        total = in.readInt();
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeInt(length);
        dest.writeInt(total);
    }
}
