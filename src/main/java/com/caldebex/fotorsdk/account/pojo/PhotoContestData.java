/*
 * Pairs a contest id with its name, parcelled as the elements of ContestPhotoData.contests.
 */
package com.caldebex.fotorsdk.account.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoContestData implements Parcelable {
    public int contestId;
    public String contestName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof PhotoContestData)) {
            return false;
        }

        PhotoContestData that = (PhotoContestData) o;

        // Only contestId decides equality and contestName is ignored, so (7, "A") equals (7, "B").
        return contestId == that.contestId;
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash is the id itself, so both objects above hash to 7 and a HashSet
        // keeps just one of them.
        return contestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.contestId);
        dest.writeString(this.contestName);
    }

    public PhotoContestData() {
    }

    /**
     * The name stays null; that is enough for equals and hashCode, which look only at the id.
     */
    public PhotoContestData(int contestId) {
        this.contestId = contestId;
    }

    /**
     * Reads contestId then contestName, the same order in which writeToParcel writes them.
     */
    private PhotoContestData(Parcel in) {
        this.contestId = in.readInt();
        this.contestName = in.readString();
    }

    public static final Parcelable.Creator<PhotoContestData> CREATOR = new Parcelable.Creator<PhotoContestData>() {
        @Override
        public PhotoContestData createFromParcel(Parcel source) {
            return new PhotoContestData(source);
        }

        @Override
        public PhotoContestData[] newArray(int size) {
            return new PhotoContestData[size];
        }
    };
}
