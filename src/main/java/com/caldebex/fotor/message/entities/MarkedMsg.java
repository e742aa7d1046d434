/*
 * Holds one integer message id as a record that can be stored and parcelled. getTableMap describes
 * its table, and obtainAllContentValues turns an instance into insert values. The Cursor and
 * Parcel constructors rebuild an instance from a row or from a parcel written by writeToParcel.
 */
package com.caldebex.fotor.message.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MarkedMsg implements Parcelable {

    /**
     * Maps each column name to its SQLite definition. "_id" is assigned by the database, while
     * "id" is UNIQUE, so inserting an id that is already stored fails.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> tableMap = new HashMap<String, String>();
        tableMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        tableMap.put("id", "INTEGER NOT NULL UNIQUE");
        return tableMap;
    }

    private int id;

    public int getId() {
        return id;
    }

    /**
     * Only the "id" column is filled; "_id" is left for the database to assign.
     */
    public ContentValues obtainAllContentValues() {
        return new MarkedMsgValuesBuilder().setId(id).toContentValues();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    public MarkedMsg(int id) {
        this.id = id;
    }

    /**
     * The cursor must be positioned on a row whose projection includes an "id" column.
     */
    public MarkedMsg(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("id"));
    }

    private MarkedMsg(Parcel in) {
        this.id = in.readInt();
    }

    public static final Creator<MarkedMsg> CREATOR = new Creator<MarkedMsg>() {
        @Override
        public MarkedMsg createFromParcel(Parcel source) {
            return new MarkedMsg(source);
        }

        @Override
        public MarkedMsg[] newArray(int size) {
            return new MarkedMsg[size];
        }
    };

    /**
     * The id is boxed so that a builder whose setId was never called produces empty values.
     */
    public class MarkedMsgValuesBuilder {
        private Integer id;

        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            if(this.id != null) {
                values.put("id", this.id);
            }
            return values;
        }

        protected MarkedMsgValuesBuilder setId(int id) {
            this.id = id;
            return this;
        }

    }
}
