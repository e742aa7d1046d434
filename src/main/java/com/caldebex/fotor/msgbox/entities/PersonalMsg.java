/*
 * A concrete message addressed to one user, adding a uid and a numeric notification type to the
 * MainMsgBase fields and extending each of its paths: cursor reading, table columns, ContentValues
 * and Parcel. Its Parcelable CREATOR rebuilds an instance by running the parent Parcel
 * constructors before reading uid and type. PersonalMsgType maps the stored type integer to a
 * constant and a string resource.
 */
package com.caldebex.fotor.msgbox.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.designmobilecn.R;

import java.util.Map;

public class PersonalMsg extends MainMsgBase {

    public static final String FIELD_UID = "uid";
    public static final String FIELD_TYPE = "type";

    protected String uid;
    /**
     * Starts at NONE's value, -1, which the table column also uses as its default, so a row
     * inserted without a type reads as NONE.
     */
    protected int type = PersonalMsgType.NONE.getIntValue();

    public PersonalMsg(Cursor cursor) {
        super(cursor);
        uid = cursor.getString(cursor.getColumnIndex(FIELD_UID));
        type = cursor.getInt(cursor.getColumnIndex(FIELD_TYPE));
    }

    /**
     * Adds the uid and type columns to the map from MainMsgBase.getTableMap, which itself extends
     * MsgBase's map.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> result = MainMsgBase.getTableMap();
        result.put(FIELD_UID, "TEXT");
        result.put(FIELD_TYPE,
                "INTEGER NOT NULL DEFAULT " + PersonalMsgType.NONE.getIntValue());
        return result;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Merges uid and type into the parent's values; type is always written, and uid only when it
     * is not null.
     */
    @Override
    public ContentValues obtainAllContentValues() {
        ContentValues superValues = super.obtainAllContentValues();
        
        PersonalContentValuesBuilder builder = new PersonalContentValuesBuilder();
        ContentValues values = builder.putUid(uid).putType(type).build();
        superValues.putAll(values);
        return superValues;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return super.toString() + "PersonalMsg{" + "uid='" + uid + '\'' + "type='" + type + '\''
                + '}';
    }

    /**
     * Appends uid and then type after the parent block; PersonalMsg(Parcel) reads them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeInt(this.type);
    }

    public PersonalMsg() {
    }

    /**
     * 定义了几种通知类型
     * <p/>
     * {@link #NONE} : 默认
     * <p/>
     * {@link #HOT} : 灵感转热门
     * <p/>
     * {@link #BONUS_WINNER} : 中选分享
     * <p/>
     * {@link #PIC_DELETED} : 图片删除
     * <p/>
     * {@link #INSPIRE_HOT} : 激励为热门贴图
     * <p/>
     * {@link #NO_BONUS_WINNER} : 未中选贴图
     */
    public enum PersonalMsgType {
        // 默认
        NONE(-1, 0),
        // 贴图被设置为热门
        HOT(1, R.string.msg_share_personal_hot),
        // 贴图 - 分享者中选
        BONUS_WINNER(2, R.string.msg_share_personal_bonus_winner),
        // 贴图 - 分享者下线
        PIC_DELETED(3, R.string.msg_share_personal_pic_deleted),
        // 激励 - 激励热门
        INSPIRE_HOT(4, R.string.msg_share_personal_inspire_hot),
        // 贴图 - 分享者未中选
        NO_BONUS_WINNER(5, R.string.msg_share_personal_no_bonus_winner);

        /**
         * The value stored in the type column, which is not the ordinal.
         */
        private int intValue;
        /**
         * String resource for the constant; NONE carries 0 rather than a resource.
         */
        private int shareResId;

        PersonalMsgType(int intValue, int shareResId) {
            this.intValue = intValue;
            this.shareResId = shareResId;
        }

        /**
         * The is* checks compare a raw stored int with one constant's value, so an unknown value
         * returns false from all of them.
         */
        public static boolean isBonusWinner(int type) {
            return type == BONUS_WINNER.intValue;
        }

        public static boolean isHot(int type) {
            return type == HOT.intValue;
        }

        public static boolean isInspireHot(int type) {
            return type == INSPIRE_HOT.intValue;
        }

        public static boolean isNoBonusWinner(int type) {
            return type == NO_BONUS_WINNER.intValue;
        }

        public static boolean isNone(int type) {
            return type == NONE.intValue;
        }

        public static boolean isPicDeleted(int type) {
            return type == PIC_DELETED.intValue;
        }

        /**
         * Searches the constants one by one for a matching stored value. An unmatched value such
         * as 0 or 6 falls back to NONE, so the result is never null, unlike
         * MainMsgBase.MsgType.getFromOrdinal.
         */
        public static PersonalMsgType parseIntOf(int type) {
            PersonalMsgType[] list = PersonalMsgType.values();
            for (int i = 0; i < list.length; i++) {
                PersonalMsgType t = list[i];
                if (t.intValue == type) {
                    return t;
                }
            }

            // 默认
            return NONE;
        }

        public int getIntValue() {
            return intValue;
        }

        public int getShareResId() {
            return shareResId;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a PersonalMsg through the protected Parcel constructor chain; newArray only
     * allocates the array.
     */
    public static final Creator<PersonalMsg> CREATOR = new Creator<PersonalMsg>() {
        @Override
        public PersonalMsg createFromParcel(Parcel source) {
            return new PersonalMsg(source);
        }

        @Override
        public PersonalMsg[] newArray(int size) {
            return new PersonalMsg[size];
        }
    };

    /**
     * Runs the MsgBase and MainMsgBase reads first, so the uid and type reads land on the values
     * that writeToParcel appended last.
     */
    protected PersonalMsg(Parcel in) {
        super(in);
        this.uid = in.readString();
        this.type = in.readInt();
    }

    /**
     * Adds uid and type to the parent builder under the same rule: only fields whose put method
     * ran are emitted. Its own put methods return this type while the inherited ones return
     * MainContentValuesBuilder, so a chain must put uid and type before any inherited field.
     */
    public static class PersonalContentValuesBuilder extends MainContentValuesBuilder {

        protected String uid;
        protected Integer type;

        @Override
        public ContentValues build() {
            ContentValues superValues = super.build();
            
            if (uid != null) {
                superValues.put(FIELD_UID, uid);
            }
            if (type != null) {
                superValues.put(FIELD_TYPE, type);
            }
            return superValues;
        }

        public PersonalContentValuesBuilder putType(int type) {
            this.type = type;
            return this;
        }

        public PersonalContentValuesBuilder putUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
