/*
 * Records a red-point entry for one message: its message id, message type, group type and user id.
 * getTableMap gives the table schema, and obtainAllContentValues feeds a private builder that
 * turns the fields into ContentValues. The Cursor and Parcel constructors restore an instance.
 * When stored, the group column is not taken from the groupType field but derived from the type by
 * MsgGroupType.getMsgGroupId.
 */
package com.caldebex.fotor.message.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.message.type.MsgGroupType;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.HashMap;
import java.util.Map;

public class MsgRedEntity implements Parcelable, INonProguard {
    /**
     * These column names are shared by getTableMap, the Cursor constructor and the builder, so
     * renaming one changes all three together.
     */
    public static final String COLUMN_MSG_ID = "msgId";
    public static final String COLUMN_MSG_TYPE="msgType";
    public static final String COLUMN_MSG_GROUP_TYPE = "msgGroupType";
    public static final String COLUMN_UID = "uid";
    private int msgId;
    private int type;
    private int groupType;
    private String uid;

    public MsgRedEntity() {
    }

    /**
     * The three integer columns default to -1, so a row inserted without one of them reads back -1
     * through the Cursor constructor; uid may be NULL.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> tableMap = new HashMap<String, String>();
        tableMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        tableMap.put(MsgRedEntity.COLUMN_MSG_ID, "INTEGER NOT NULL DEFAULT -1");
        tableMap.put(MsgRedEntity.COLUMN_MSG_TYPE, "INTEGER NOT NULL DEFAULT -1");
        tableMap.put(MsgRedEntity.COLUMN_MSG_GROUP_TYPE, "INTEGER NOT NULL DEFAULT -1");
        tableMap.put(MsgRedEntity.COLUMN_UID, "TEXT");
        return tableMap;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * msgId and type are always present as boxed ints, and the group column is derived from type.
     * uid is left out when null.
     */
    public ContentValues obtainAllContentValues() {
        return new MsgRedValuesBuilder().setMsgId(msgId).setMsgType(type).setUid(uid).toContentValues();
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order msgId, type, uid, groupType must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgId);
        dest.writeInt(this.type);
        dest.writeString(this.uid);
        dest.writeInt(this.groupType);
    }

    /**
     * groupType stays 0 here; only the stored column is derived from type.
     */
    public MsgRedEntity(int msgId, int type, String uid) {
        this.msgId = msgId;
        this.type = type;
        this.uid = uid;
    }

    /**
     * All four columns must be present in the cursor's projection.
     */
    public MsgRedEntity(Cursor c) {
        this.msgId = c.getInt(c.getColumnIndex(MsgRedEntity.COLUMN_MSG_ID));
        this.type = c.getInt(c.getColumnIndex(MsgRedEntity.COLUMN_MSG_TYPE));
        this.groupType = c.getInt(c.getColumnIndex(MsgRedEntity.COLUMN_MSG_GROUP_TYPE));
        this.uid = c.getString(c.getColumnIndex(MsgRedEntity.COLUMN_UID));
    }

    protected MsgRedEntity(Parcel in) {
        this.msgId = in.readInt();
        this.type = in.readInt();
        this.uid = in.readString();
        this.groupType = in.readInt();
    }

    public static final Creator<MsgRedEntity> CREATOR = new Creator<MsgRedEntity>() {
        @Override
        public MsgRedEntity createFromParcel(Parcel source) {
            return new MsgRedEntity(source);
        }

        @Override
        public MsgRedEntity[] newArray(int size) {
            return new MsgRedEntity[size];
        }
    };

    /**
     * Boxed fields distinguish unset from zero: a null field leaves its column out of the values.
     */
    private class MsgRedValuesBuilder {
        private Integer msgId;
        private Integer msgType;
        private Integer msgGroupType;
        private String uid;


        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            if (this.msgId != null) {
                values.put(MsgRedEntity.COLUMN_MSG_ID, this.msgId);
            }

            if (this.msgType != null) {
                values.put(MsgRedEntity.COLUMN_MSG_TYPE, this.msgType);
            }
            if(this.msgGroupType != null){
                values.put(MsgRedEntity.COLUMN_MSG_GROUP_TYPE,this.msgGroupType);
            }
            if (this.uid != null) {
                values.put(MsgRedEntity.COLUMN_UID, this.uid);
            }
            return values;
        }


        protected MsgRedValuesBuilder setMsgId(Integer msgId) {
            this.msgId = msgId;
            return this;
        }

        /**
         * Setting the type also sets the group id from it, because the builder has no separate
         * group setter.
         */
        protected MsgRedValuesBuilder setMsgType(Integer msgType) {
            this.msgType = msgType;
            this.msgGroupType = MsgGroupType.getMsgGroupId(msgType);
            return this;
        }

        protected MsgRedValuesBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }

}
