/*
 * A Parcelable with no fields: it writes nothing to a parcel and CREATOR builds a fresh empty
 * instance, so every unparcelled item is alike.
 */
package com.mivorio.dev660614.app685965;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that the audio service's broadcast hands to InterstitialHelperBase.
 */
public final class AudioItem implements Parcelable {

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // Reads nothing, matching writeToParcel, so the parcel's read position is left
            // unchanged.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
