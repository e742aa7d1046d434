/*
 * Plain data holders. Badge keeps a count, a long date and a version that the constructor sets to
 * 1. BadgeResponse carries two long timestamps that can travel through an Android Parcel.
 * BadgeManager loads and saves a Badge through AppPreferences and reads its count to decide
 * whether a badge shows.
 */
package com.caldebex.fotor.badge;

import android.os.Parcel;
import android.os.Parcelable;

public class Badge {

    private int version;

    private int num;

    private long date;

    public Badge() {
        version = 1;
    }

    public long getDate() {
        return date;
    }

    public int getNum() {
        return num;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static class BadgeResponse implements Parcelable {

        private long inspireTime;
        private long contestTime;

        public long getContestTime() {
            return contestTime;
        }

        public long getInspireTime() {
            return inspireTime;
        }

        public void setContestTime(long contestTime) {
            this.contestTime = contestTime;
        }

        public void setInspireTime(long inspireTime) {
            this.inspireTime = inspireTime;
        }

        public BadgeResponse() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, inspireTime then contestTime, must match the read order in the
            // Parcel constructor, because a Parcel stores values by position and not by field
            // name.
            dest.writeLong(inspireTime);
            dest.writeLong(contestTime);
        }

        protected BadgeResponse(Parcel in) {
            inspireTime = in.readLong();
            contestTime = in.readLong();
        }

        /**
         * The Parcelable contract requires this. Android uses it to rebuild single BadgeResponse
         * objects and arrays of them from a Parcel.
         */
        public static final Creator<BadgeResponse> CREATOR = new Creator<BadgeResponse>() {
            @Override
            public BadgeResponse createFromParcel(Parcel source) {
                return new BadgeResponse(source);
            }

            @Override
            public BadgeResponse[] newArray(int size) {
                return new BadgeResponse[size];
            }
        };
    }

}
