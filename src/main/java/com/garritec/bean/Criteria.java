/*
 * Parcelable without state, so every parcel round trip yields a fresh, empty instance.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Criteria of a user task (see UserTask). It holds no values of its own yet, so its parcel
 * form is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
public class Criteria implements Parcelable {

    /**
     * A field added to the class must be written in writeToParcel and read back here, in the same
     * order.
     */
    public static final Creator<Criteria> CREATOR = new Creator<Criteria>() {
        @Override
        public Criteria createFromParcel(Parcel source) {
            return new Criteria();
        }

        @Override
        public Criteria[] newArray(int size) {
            return new Criteria[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
