/*
 * Holds one cached feed row (id, type, content and pageFlag) and moves it between a database
 * Cursor, ContentValues and a Parcel. getTableMap declares the column schema, and getTableName
 * returns null here, so subclasses supply the real table. obtainAllContentValues goes through
 * ContentValuesBuilder, which leaves out null fields.
 */
package com.caldebex.fotor.post.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.caldebex.fotor.db.BaseTable;

import java.util.HashMap;
import java.util.Map;

public class BaseFeedColumns extends BaseTable implements Parcelable {

    /**
     * Content id
     */
    private String id;

    /**
     * Content type
     */
    private String type;

    /**
     * 页面标识，用作数据缓存
     */
    private String pageFlag;

    private String content;

    /**
     * Fluent builder in which only the fields that were set become keys. Column names match those
     * in getTableMap.
     */
    public static class ContentValuesBuilder {
        protected String id;
        protected String type;
        protected String content;
        protected String pageFlag;

        public ContentValuesBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public ContentValuesBuilder withId(String id) {
            this.id = id;
            return this;
        }

        public ContentValuesBuilder withPageFlag(String pageFlag) {
            this.pageFlag = pageFlag;
            return this;
        }

        public ContentValuesBuilder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * A null field is left out of the values rather than stored as SQL NULL. A builder with
         * nothing set yields empty values.
         */
        public ContentValues build() {
            ContentValues values = new ContentValues();
            if (null != id) values.put("id", id);
            if (null != type) values.put("type", type);
            if (null != content) values.put("content", content);
            if (null != pageFlag) values.put("pageFlag", pageFlag);
            return values;
        }
    }

    public BaseFeedColumns() {
    }

    @Override
    public String getTableName() {
        // Null here, while FeedInfoColumns and FeedFollowColumns return their own table names.
        return null;
    }

    /**
     * The cursor must be positioned on a row, and columns are looked up by name.
     */
    public BaseFeedColumns(Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndex("id"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        content = cursor.getString(cursor.getColumnIndex("content"));
        pageFlag = cursor.getString(cursor.getColumnIndex("pageFlag"));
    }

    public String getContent() {
        return content;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    @Override
    protected Map<String, String> getTableMap() {
        Map<String, String> tableMap = new HashMap<>();
        // _ID is the autoincrement key, and id is also unique and required, so two rows cannot
        // share a content id.
        tableMap.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        tableMap.put("id", "TEXT NOT NULL UNIQUE");
        tableMap.put("type", "TEXT");
        tableMap.put("content", "TEXT");
        tableMap.put("pageFlag", "TEXT");

        return tableMap;
    }

    public String getType() {
        return type;
    }

    /**
     * Null fields are dropped, so the result may lack keys, including id.
     */
    public ContentValues obtainAllContentValues() {
        return new ContentValuesBuilder()
                .withId(id)
                .withType(type)
                .withContent(content)
                .withPageFlag(pageFlag)
                .build();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseFeedColumns{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", pageFlag='" + pageFlag + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, type, content, pageFlag must match the Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.pageFlag);
    }

    /**
     * Reads fields in the same order that writeToParcel wrote them.
     */
    protected BaseFeedColumns(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.pageFlag = in.readString();
    }

    public static final Creator<BaseFeedColumns> CREATOR = new Creator<BaseFeedColumns>() {
        @Override
        public BaseFeedColumns createFromParcel(Parcel source) {
            return new BaseFeedColumns(source);
        }

        @Override
        public BaseFeedColumns[] newArray(int size) {
            return new BaseFeedColumns[size];
        }
    };
}
