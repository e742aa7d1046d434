/*
 * Parcelable payload for one topic page: a hasMore flag and that page's photo list. It is written
 * as an int flag followed by the list, and the parcel constructor reads them back in that same
 * order; the two must stay in step.
 */
package com.caldebex.fotor.contest.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class TopicData implements Parcelable, INonProguard {
    private boolean hasMore;
    private List<ContestJsonObjects.InsipiationPhotoData> list;

    public List<ContestJsonObjects.InsipiationPhotoData> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }



    /**
     * A nonzero int means true. The list is read into a fresh ArrayList using the photo class's
     * class loader, so its elements can be recreated from the parcel.
     */
    public TopicData(Parcel source) {
        hasMore = source.readInt() != 0;
        list = new ArrayList<>();
        source.readList(list, ContestJsonObjects.InsipiationPhotoData.class.getClassLoader());
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<ContestJsonObjects.InsipiationPhotoData> photoList) {
        this.list = photoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasMore ? 1 : 0);
        dest.writeList(list);
    }

    public static final Creator<TopicData> CREATOR = new Creator<TopicData>() {
        @Override
        public TopicData createFromParcel(Parcel in) {
            return new TopicData(in);
        }

        @Override
        public TopicData[] newArray(int size) {
            return new TopicData[size];
        }
    };
}
