/*
 * Base of the message entities: holds the id, title, content, image, target and line count, and
 * moves them between a database cursor row, ContentValues for writing, and a Parcel. getTableMap
 * describes the columns as a map from name to SQL type, which subclasses extend.
 * ContentValuesBuilder turns the fields that were set into ContentValues, and
 * obtainAllContentValues fills that builder from the current object. Subclasses call each
 * constructor, writeToParcel and obtainAllContentValues through super first and then append their
 * own fields.
 */
package com.caldebex.fotor.msgbox.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public abstract class MsgBase implements Parcelable {

    public static final String FIELD_ID = "id";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_IMG = "img";
    public static final String FIELD_TARGET = "target";
    public static final String FIELD_NUMBER_OF_LINES = "numberOfLines";

    /**
     * The message's own id, kept apart from the table's autoincrement row key; the column is
     * declared NOT NULL UNIQUE.
     */
    protected int id;
    protected String title;
    protected String content;
    protected String img;
    protected String target;
    protected int numberOfLines;

    /**
     * Requires the cursor to sit on a row that contains all six columns.
     */
    public MsgBase(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(FIELD_ID));
        this.title = cursor.getString(cursor.getColumnIndex(FIELD_TITLE));
        this.content = cursor.getString(cursor.getColumnIndex(FIELD_CONTENT));
        this.img = cursor.getString(cursor.getColumnIndex(FIELD_IMG));
        this.target = cursor.getString(cursor.getColumnIndex(FIELD_TARGET));
        this.numberOfLines = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBER_OF_LINES));
    }

    /**
     * Returns a new HashMap on every call, so subclass getTableMap methods can add to it freely.
     * The table gets both BaseColumns._ID as its autoincrement row key and the separate id column.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> result = new HashMap<String, String>();
        result.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        result.put(FIELD_ID, "INTEGER NOT NULL UNIQUE");
        result.put(FIELD_TITLE, "TEXT");
        result.put(FIELD_CONTENT, "TEXT");
        result.put(FIELD_IMG, "TEXT");
        result.put(FIELD_TARGET, "TEXT");
        result.put(FIELD_NUMBER_OF_LINES, "INTEGER");
        return result;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * A stored 0 is treated as no limit and returned as Integer.MAX_VALUE, but the raw field is
     * kept, so obtainAllContentValues and writeToParcel still write 0. For example, numberOfLines
     * 3 returns 3, and 0 returns 2147483647.
     */
    public int getNumberOfLines() {
        return this.numberOfLines == 0 ? Integer.MAX_VALUE : this.numberOfLines;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    /**
     * id and numberOfLines are always written; a null title, content, img or target is left out of
     * the map rather than written as null.
     */
    public ContentValues obtainAllContentValues() {
        ContentValuesBuilder builder = new ContentValuesBuilder();
        return builder.putIdValue(id).putContentValue(content).putImgValue(img)
                .putTargetValue(target).putTitleValue(title).putNumberOfLines(numberOfLines)
                .build();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return super.toString() + "MsgBase{" + "id=" + id + ", month='" + title + '\''
                + ", content='" + content + '\'' + ", img='" + img + '\'' + ", target='" + target
                + '\'' + ", numberOfLines='" + numberOfLines + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract with the Parcel constructor, and subclasses append their
     * fields after these six.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.img);
        dest.writeString(this.target);
        dest.writeInt(this.numberOfLines);
    }

    public MsgBase() {

    }

    protected MsgBase(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.img = in.readString();
        this.target = in.readString();
        this.numberOfLines = in.readInt();
    }

    /**
     * Collects optional column values. Each stays null until its put method runs, and build writes
     * only the non-null ones, so one builder can produce either a full row or a partial update.
     */
    public static class ContentValuesBuilder {
        protected Integer id;
        protected String title;
        protected String img;
        protected String target;
        protected String content;
        protected Integer numberOfLines;

        /**
         * Returns a new ContentValues on each call; if nothing was set, it is empty.
         */
        public ContentValues build() {
            ContentValues values = new ContentValues();
            if (id != null) {
                values.put(FIELD_ID, id);
            }
            if (title != null) {
                values.put(FIELD_TITLE, title);
            }
            if (img != null) {
                values.put(FIELD_IMG, img);
            }
            if (target != null) {
                values.put(FIELD_TARGET, target);
            }
            if (content != null) {
                values.put(FIELD_CONTENT, content);
            }
            if (numberOfLines != null) {
                values.put(FIELD_NUMBER_OF_LINES, numberOfLines);
            }
            return values;
        }

        /**
         * Each put method returns this for chaining, typed as ContentValuesBuilder, so in a
         * subclass builder chain these calls have to come after the subclass's own put methods.
         */
        public ContentValuesBuilder putContentValue(String content) {
            this.content = content;
            return this;
        }

        public ContentValuesBuilder putIdValue(int id) {
            this.id = id;
            return this;
        }

        public ContentValuesBuilder putImgValue(String img) {
            this.img = img;
            return this;
        }

        public ContentValuesBuilder putNumberOfLines(int numberOfLines) {
            this.numberOfLines = numberOfLines;
            return this;
        }

        public ContentValuesBuilder putTargetValue(String target) {
            this.target = target;
            return this;
        }

        public ContentValuesBuilder putTitleValue(String title) {
            this.title = title;
            return this;
        }
    }
}
