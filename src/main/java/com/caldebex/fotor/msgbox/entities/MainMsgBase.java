/*
 * Adds a read flag, style, message type, publish time, expiry and deleted flag on top of MsgBase,
 * and carries them through each of MsgBase's three paths: reading a database cursor row, building
 * ContentValues for writing, and Parcel serialization. Each path runs the MsgBase step first and
 * then handles these six fields, and subclasses extend it the same way. getTableMap adds the
 * matching column types to the parent's map, and MainContentValuesBuilder extends the parent
 * builder so that only the fields given to it are emitted. MsgType and StyleType interpret the
 * stored integer type and style values.
 */
package com.caldebex.fotor.msgbox.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.util.Map;

public abstract class MainMsgBase extends MsgBase {

    public static final String FIELD_MSGREAD = "msgRead";
    public static final String FIELD_STYLETYPE = "styleType";
    public static final String FIELD_MSGTYPE = "msgType";
    public static final String FIELD_PUBTIME = "pubTime";
    public static final String FIELD_EXPIRE = "expire";
    public static final String FIELD_IS_DELETED = "isDeleted";

    protected boolean msgRead;
    protected int styleType;
    /**
     * Defaults to the ordinal of TYPE_PUB, which is 1, when the no-argument constructor is used;
     * the cursor and parcel constructors overwrite it.
     */
    protected int msgType = MsgType.TYPE_PUB.ordinal();
    protected long pubTime;
    protected long expire;

    protected boolean isDeleted;

    /**
     * Expects the cursor to sit on a row that has every column from getTableMap; booleans are
     * stored as integers, and only the value 1 reads as true.
     */
    public MainMsgBase(Cursor cursor) {
        super(cursor);
        msgRead = cursor.getInt(cursor.getColumnIndex(FIELD_MSGREAD)) == 1;
        styleType = cursor.getInt(cursor.getColumnIndex(FIELD_STYLETYPE));
        msgType = cursor.getInt(cursor.getColumnIndex(FIELD_MSGTYPE));
        pubTime = cursor.getLong(cursor.getColumnIndex(FIELD_PUBTIME));
        expire = cursor.getLong(cursor.getColumnIndex(FIELD_EXPIRE));
        isDeleted = cursor.getInt(cursor.getColumnIndex(FIELD_IS_DELETED)) == 1;
    }

    /**
     * Starts from the fresh map that MsgBase.getTableMap returns and adds this level's columns, so
     * subclasses can keep adding their own without affecting other callers. isDeleted is the only
     * column here with a NOT NULL default, so a row inserted without it reads as not deleted.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> extraMap = MsgBase.getTableMap();
        extraMap.put(FIELD_EXPIRE, "INTEGER");
        extraMap.put(FIELD_MSGTYPE, "INTEGER");
        extraMap.put(FIELD_PUBTIME, "INTEGER");
        extraMap.put(FIELD_MSGREAD, "INTEGER");
        extraMap.put(FIELD_STYLETYPE, "INTEGER");
        extraMap.put(FIELD_IS_DELETED, "INTEGER NOT NULL DEFAULT 0");
        return extraMap;
    }

    /**
     * Identity is the pair of id and msgType only, and title, content and the flags are ignored. A
     * refreshed copy of the same message compares equal, while a personal message and a public
     * message that share id 7 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MainMsgBase)) {
            return false;
        }
        MainMsgBase msg = (MainMsgBase) o;
        if (msg.getId() == id && msg.getMsgType() == msgType) {
            return true;
        }

        return false;
    }

    public long getExpire() {
        return expire;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getStyleType() {
        return styleType;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * The three is*Msg checks compare the raw stored integer with enum ordinals, so they depend on
     * MsgType's constant order: 0 is person, 1 is public and 2 is fullscreen ads.
     */
    public boolean isFullscreenAdsMsg() {
        return msgType == MsgType.TYPE_FULLSCREEN_ADS.ordinal();
    }

    public boolean isMsgRead() {
        return msgRead;
    }

    public boolean isPersonalMsg() {
        return msgType == MsgType.TYPE_PERSON.ordinal();
    }

    public boolean isPubMsg() {
        return msgType == MsgType.TYPE_PUB.ordinal();
    }

    /**
     * Builds the parent's columns first, then merges this level's six columns into the same
     * object; the key sets don't overlap, so putAll adds rather than replaces. All six fields are
     * primitives, so they are always written, with the booleans as 1 or 0.
     */
    @Override
    public ContentValues obtainAllContentValues() {
        ContentValues superValues = super.obtainAllContentValues();

        MainContentValuesBuilder builder = new MainContentValuesBuilder();
        // The chain begins with MainContentValuesBuilder's own put methods because the inherited
        // ones return the parent builder type, which lacks these methods.
        ContentValues mainValues = builder.putReadValue(msgRead).putStyleType(styleType)
                .putExpire(expire).putMsgType(msgType).putPubTime(pubTime).putIsDeleted(isDeleted)
                .build();
        superValues.putAll(mainValues);
        return superValues;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMsgRead(boolean isMsgRread) {
        this.msgRead = isMsgRread;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    @Override
    public String toString() {
        return super.toString() + "MainMsgBase{" + "msgRead=" + msgRead + ", styleType="
                + styleType + ", msgType=" + msgType + ", pubTime=" + pubTime + ", expire="
                + expire + ", isDeleted=" + isDeleted + '}';
    }

    /**
     * Writes after the parent's fields and in the exact order that the Parcel constructor reads
     * them. A change to one side must be mirrored in the other and in subclasses, which append
     * their fields after this block.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.msgRead ? (byte) 1 : (byte) 0);
        dest.writeInt(this.styleType);
        dest.writeInt(this.msgType);
        dest.writeLong(this.pubTime);
        dest.writeLong(this.expire);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default: false flags, zero times and style, and msgType 1.
     */
    public MainMsgBase() {

    }

    /**
     * Reads the parent block first and then these six values, matching writeToParcel step for
     * step.
     */
    protected MainMsgBase(Parcel in) {
        super(in);
        this.msgRead = in.readByte() != 0;
        this.styleType = in.readInt();
        this.msgType = in.readInt();
        this.pubTime = in.readLong();
        this.expire = in.readLong();
        this.isDeleted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Messages store these as ordinals, so reordering or inserting constants changes the meaning
     * of existing rows and parcels.
     */
    public enum MsgType {
        TYPE_PERSON, TYPE_PUB, TYPE_FULLSCREEN_ADS;
        /**
         * Maps a stored integer back to a constant. Any value outside 0 to 2, such as -1 or 3,
         * gives null, and the is* helpers below then return false for it.
         */
        public static MsgType getFromOrdinal(int ordinal) {
            MsgType result = null;
            if (TYPE_PERSON.ordinal() == ordinal) {
                result = TYPE_PERSON;
            } else if (TYPE_PUB.ordinal() == ordinal) {
                result = TYPE_PUB;
            } else if (TYPE_FULLSCREEN_ADS.ordinal() == ordinal) {
                result = TYPE_FULLSCREEN_ADS;
            }

            return result;
        }
        
        public static boolean isADMsg(MsgType msgType) {
            return TYPE_FULLSCREEN_ADS == msgType;
        }
        
        public static boolean isPersonMsg(MsgType msgType) {
            return TYPE_PERSON == msgType;
        }
        
        public static boolean isPubMsg(MsgType msgType) {
            return TYPE_PUB == msgType;
        }
    }

    /**
     * Uses explicit values 1 to 3 rather than ordinals; a styleType of 0, the field default,
     * matches none of the checks.
     */
    public enum StyleType {
        TYPE_SINGLE_TEXT(1), TYPE_SINGLE_IMAGE_TEXT(2), TYPE_LIST_IMAGE_TEXT(3);

        private int intValue;

        StyleType(int intValue) {
            this.intValue = intValue;
        }

        public static boolean isListImageText(int styleTypeValue) {
            return TYPE_LIST_IMAGE_TEXT.intValue == styleTypeValue;
        }

        public static boolean isSingleImageText(int styleTypeValue) {
            return TYPE_SINGLE_IMAGE_TEXT.intValue == styleTypeValue;
        }

        public static boolean isSingleText(int styleTypeValue) {
            return TYPE_SINGLE_TEXT.intValue == styleTypeValue;
        }
    }

    /**
     * Each field is a wrapper that stays null until its put method is called, and build emits only
     * the non-null ones on top of the parent's output, so a builder can describe a partial update
     * of chosen columns. For example, new MainContentValuesBuilder().putReadValue(true).build()
     * holds only msgRead=1.
     */
    public static class MainContentValuesBuilder extends MsgBase.ContentValuesBuilder {

        protected Boolean read;
        protected Integer styleType;
        protected Integer msgType;
        protected Long pubTime;
        protected Long expire;
        protected Boolean isDeleted;

        @Override
        public ContentValues build() {
            ContentValues superValues = super.build();
            if (read != null) {
                superValues.put(FIELD_MSGREAD, read ? 1 : 0);
            }
            if (styleType != null) {
                superValues.put(FIELD_STYLETYPE, styleType);
            }
            if (msgType != null) {
                superValues.put(FIELD_MSGTYPE, msgType);
            }
            if (pubTime != null) {
                superValues.put(FIELD_PUBTIME, pubTime);
            }
            if (expire != null) {
                superValues.put(FIELD_EXPIRE, expire);
            }
            if (isDeleted != null) {
                superValues.put(FIELD_IS_DELETED, isDeleted ? 1 : 0);
            }
            return superValues;
        }

        public MainContentValuesBuilder putExpire(long expire) {
            this.expire = expire;
            return this;
        }

        public MainContentValuesBuilder putIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
            return this;
        }

        public MainContentValuesBuilder putMsgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public MainContentValuesBuilder putPubTime(long pubTime) {
            this.pubTime = pubTime;
            return this;
        }

        public MainContentValuesBuilder putReadValue(boolean read) {
            this.read = read;
            return this;
        }

        public MainContentValuesBuilder putStyleType(int styleType) {
            this.styleType = styleType;
            return this;
        }
    }
}
