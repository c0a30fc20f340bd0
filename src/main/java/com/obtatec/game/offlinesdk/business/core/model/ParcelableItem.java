/*
 * Holds four strings (key, value, sign, extra) and lets Android pass them between components as a
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them, so any field added must go in the same place in both.
 */
package com.obtatec.game.offlinesdk.business.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.game.offlinesdk.business.core.navigation.ViewNavigator;

public class ParcelableItem implements Parcelable {

    public String key;
    public String value;

    public String sign;

    public String extra;

    public ParcelableItem() {

    }

    public ParcelableItem(String key, String value) {
        // sign is whatever ViewNavigator.getUrl returns for value.
        this(key, value, ViewNavigator.getUrl(value));
    }
    
    public ParcelableItem(String key, String value, String sign) {
        // extra is an empty string rather than null.
        this(key, value, sign, "");
    }

    public ParcelableItem(String key, String value, String sign, String extra) {
       this.key = key;
       this.value = value;
       this.sign = sign;
       this.extra = extra;
    }
    
    public ParcelableItem(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.sign = in.readString();
        this.extra = in.readString();
    }

    public int describeContents() {
        // 0 is the standard value for a parcel that holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(value);
        out.writeString(sign);
        out.writeString(extra);
    }

    /**
     * Android requires this static CREATOR to rebuild items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ParcelableItem> CREATOR
    = new Parcelable.Creator<ParcelableItem>() {

        public ParcelableItem createFromParcel(Parcel in) {
            return new ParcelableItem(in);
        }

        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };
}
