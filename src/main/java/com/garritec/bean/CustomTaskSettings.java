/*
 * Each parcel round trip yields a new, empty instance, since there is no state to copy.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Custom settings of a user task (see UserTask). It holds no values of its own yet, so its parcel
 * form is empty: writeToParcel writes nothing and CREATOR reads nothing.
 */
public class CustomTaskSettings implements Parcelable {

    /**
     * Any field added needs to be written in writeToParcel and read here in the same order, or
     * every value after it is read from the wrong place.
     */
    public static final Creator<CustomTaskSettings> CREATOR = new Creator<CustomTaskSettings>() {
        @Override
        public CustomTaskSettings createFromParcel(Parcel source) {
            return new CustomTaskSettings();
        }

        @Override
        public CustomTaskSettings[] newArray(int size) {
            return new CustomTaskSettings[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
