/*
 * Rebuilds PayTypeInfo objects from a parcel through their Parcel constructor, and makes arrays of
 * them for the platform's Parcelable machinery.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PayTypeInfo.CREATOR.
 */
class PayTypeInfoCreator implements Parcelable.Creator<PayTypeInfo> {

    @Override
    public PayTypeInfo createFromParcel(Parcel in) {
        return new PayTypeInfo(in);
    }

    @Override
    public PayTypeInfo[] newArray(int size) {
        return new PayTypeInfo[size];
    }
}
