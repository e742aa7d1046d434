/*
 * Holds one follow relation, the current user's id paired with a followed user's id, and converts
 * it to and from a database row, ContentValues and a Parcel. genTableMap supplies the column
 * definitions for the table these rows live in. obtainAllContentValues goes through a private
 * builder that leaves out empty ids, while the Cursor constructor reads both columns back by name.
 */
package com.caldebex.fotor.contest.follows;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.HashMap;
import java.util.Map;

public class FollowsInfo implements INonProguard, Parcelable {

    public static final String COLUMN_MY_UID = "myUid";
    public static final String COLUMN_FOLLOW_UID = "followUid";

    private String myUid;
    private String followUid;

    /**
     * Maps each column name to its SQL type clause: _ID is an autoincrementing integer key and
     * both uids are TEXT.
     */
    public static Map<String, String> genTableMap() {
        Map<String, String> map = new HashMap<>();
        map.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        map.put(COLUMN_MY_UID, "TEXT");
        map.put(COLUMN_FOLLOW_UID, "TEXT");
        return map;
    }

    public String getFollowUid() {
        return followUid;
    }

    public String getMyUid() {
        return myUid;
    }

    /**
     * An empty or null uid is left out rather than written, so a blank object yields ContentValues
     * with no columns at all.
     */
    public ContentValues obtainAllContentValues() {
        return new ContentValuesBuilder().withMyUid(this.myUid).withFollowUid(this.followUid).build();
    }

    public void setFollowUid(String followUid) {
        this.followUid = followUid;
    }

    public void setMyUid(String myUid) {
        this.myUid = myUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: myUid first, then
        // followUid.
        dest.writeString(this.myUid);
        dest.writeString(this.followUid);
    }

    public FollowsInfo() {
    }

    public FollowsInfo(String myUid, String followUid) {
        this.myUid = myUid;
        this.followUid = followUid;
    }

    protected FollowsInfo(Parcel in) {
        this.myUid = in.readString();
        this.followUid = in.readString();
    }

    /**
     * Reads from the cursor's current row by column name, so the cursor must already be positioned
     * on a row that has both uid columns.
     */
    public FollowsInfo(Cursor cursor) {
        myUid = cursor.getString(cursor.getColumnIndex(COLUMN_MY_UID));
        followUid = cursor.getString(cursor.getColumnIndex(COLUMN_FOLLOW_UID));
    }

    public static final Parcelable.Creator<FollowsInfo> CREATOR = new Parcelable.Creator<FollowsInfo>() {
        @Override
        public FollowsInfo createFromParcel(Parcel source) {
            return new FollowsInfo(source);
        }

        @Override
        public FollowsInfo[] newArray(int size) {
            return new FollowsInfo[size];
        }
    };

    private class ContentValuesBuilder {
        private String myUid;
        private String followUid;

        protected ContentValuesBuilder() {
        }

        protected ContentValues build() {
            ContentValues result = new ContentValues();
            // TextUtils.isEmpty treats null and "" alike, so either one omits the key.
            if (!TextUtils.isEmpty(this.myUid)) {
                result.put(COLUMN_MY_UID, this.myUid);
            }
            if (!TextUtils.isEmpty(this.followUid)) {
                result.put(COLUMN_FOLLOW_UID, this.followUid);
            }
            return result;
        }

        protected ContentValuesBuilder withFollowUid(String followUid) {
            this.followUid = followUid;
            return this;
        }

        protected ContentValuesBuilder withMyUid(String myUid) {
            this.myUid = myUid;
            return this;
        }
    }

}
