/*
 * Models a personal message as carried in the response models and as kept in a local SQLite table,
 * with Parcelable support for passing it between components. getTableMap lists the columns by the
 * name constants below. obtainAllContentValues copies the fields through PersonalMsgValuesBuilder
 * into ContentValues, and the Cursor constructor reads a row back; both directions use a
 * caller-supplied Gson to keep the author as JSON text in one column. The read flag exists only in
 * memory and in parcels, and getMsgShowType derives a display category from the type rather than
 * from the stored showType.
 */
package com.caldebex.fotor.message.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.type.MsgGroupType;
import com.caldebex.fotorsdk.utils.INonProguard;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PersonalMsg implements Parcelable, INonProguard {

    /**
     * The tag and console logger report author JSON errors in the Cursor constructor and the
     * builder.
     */
    private static final String
            TAG = PersonalMsg.class.getSimpleName();
    private static final LoggerFactory.Logger
            logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Maps each column name to its SQLite definition. id is UNIQUE, so a second insert of the same
     * message id fails. When a row omits them, imgId, showType and photographerFlag default to 0
     * and msgGroupType to -1. authorInfo holds the author as JSON text.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> tableMap = new HashMap<String, String>();
        tableMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        tableMap.put(PERSONAL_MSG_ID, "INTEGER NOT NULL UNIQUE");
        tableMap.put(PERSONAL_MSG_TITLE, "TEXT");
        tableMap.put(PERSONAL_MSG_CREATED_TIME, "INTEGER");
        tableMap.put(PERSONAL_MSG_CONTENT, "TEXT");
        tableMap.put(PERSONAL_MSG_IMAGE_URL, "TEXT");
        tableMap.put(PERSONAL_MSG_IMAGE_ID, "INTEGER NOT NULL DEFAULT 0");
        tableMap.put(PERSONAL_MSG_TYPE, "INTEGER");
        tableMap.put(PERSONAL_MSG_TARGET, "TEXT");
        tableMap.put(PERSONAL_MSG_UID, "TEXT");
        tableMap.put(PERSONAL_SHOW_TYPE, "INTEGER NOT NULL DEFAULT 0");
        tableMap.put(PERSONAL_PHOTOGRAPHER_FLAG, "INTEGER DEFAULT 0");
        tableMap.put(PERSONAL_MSG_AUTHOR_INFO, "TEXT");
        tableMap.put(PERSONAL_MSG_GROUP_TYPE, "INTEGER NOT NULL DEFAULT -1");
        return tableMap;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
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
     * 消息id
     */
    public static final String PERSONAL_MSG_ID = "id";
    /**
     * 消息创建时间
     */
    public static final String PERSONAL_MSG_CREATED_TIME = "createdTime";
    /**
     * 消息标题
     */
    private static final String PERSONAL_MSG_TITLE = "title";

    /**
     * Column name for the content field.
     */
    private static final String PERSONAL_MSG_CONTENT = "content";
    /**
     * 消息摘要微缩图
     */
    private static final String PERSONAL_MSG_IMAGE_URL = "imageUrl";
    /**
     * 消息摘要图对应的record id
     */
    public static final String PERSONAL_MSG_IMAGE_ID = "imgId";
    /**
     * 消息类型
     */
    private static final String PERSONAL_MSG_TYPE = "type";
    /**
     * 目标
     */
    private static final String PERSONAL_MSG_TARGET = "target";
    /**
     * 有当前消息的用户 id
     */
    public static final String PERSONAL_MSG_UID = "uid";
    /**
     * 显示内容
     */
    public static final String PERSONAL_SHOW_TYPE = "showType";
    /**
     * 是否摄影师
     */
    public static final String PERSONAL_PHOTOGRAPHER_FLAG = "photographerFlag";
    /**
     * Column holding the author serialized to JSON by Gson; an empty or NULL value means no
     * author.
     */
    public static final String PERSONAL_MSG_AUTHOR_INFO = "authorInfo";
    /**
     * Column holding the group id that the builder derives from the message type, not from the
     * msgGroupType field.
     */
    public static final String PERSONAL_MSG_GROUP_TYPE = "msgGroupType";
    private int id;
    private long createdTime;
    private String title;
    private String content;
    private String imageUrl;
    private int imgId;
    private int type;
    private String target;
    private String uid;
    /**
     * Not part of the table, the Cursor constructor or the builder, so it is false for every
     * instance read from the database and survives only through setMsgRead and parcels.
     */
    private boolean isMsgRead;
    /**
     * Stored value, independent of the category computed by getMsgShowType.
     */
    private int showType;
    private boolean photographerFlag;
    private MsgAuthorInfo author;
    /**
     * Read from the table or set directly, but the value written to the table is recomputed from
     * type instead.
     */
    private int msgGroupType;

    public PersonalMsg() {
    }

    public MsgAuthorInfo getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImgId() {
        return imgId;
    }

    public int getMsgGroupType() {
        return msgGroupType;
    }

    /**
     * Maps the message type to a display category through fixed lists and ignores the stored
     * showType. 24 gives 1 and 23 gives 2; types such as 8 or 15 give 3, and types such as 0 or 30
     * give 4. 32, 33 and 34 give 6, 7 and 8. Any type not listed, for example 35 or a negative
     * value, falls through to 5.
     */
    public int getMsgShowType() {
        if (this.type == 24) {
            return 1;
        } else if (this.type == 23) {
            return 2;
        } else if (this.type == 15 || this.type == 22 ||
                this.type == 27 || this.type == 28 ||
                this.type == 8 || this.type == 9 ||
                this.type == 20 || this.type == 14 ||
                this.type == 11 || this.type == 10) {
            return 3;
        } else if (this.type == 0 || this.type == 1 ||
                this.type == 4 || this.type == 2 ||
                this.type == 5 || this.type == 7 ||
                this.type == 3 || this.type == 25 ||
                this.type == 12 || this.type == 13 ||
                this.type == 16 || this.type == 17 ||
                this.type == 19 || this.type == 21 ||
                this.type == 18 || this.type == 6 ||
                this.type == 26 || this.type == 29 ||
                this.type == 30 || this.type == 31) {
            return 4;
        } else if (this.type == 32) {
            return 6;
        } else if (this.type == 33) {
            return 7;
        } else if (this.type == 34) {
            return 8;
        }

        return 5;


    }

    public int getShowType() {
        return showType;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isMsgRead() {
        return isMsgRead;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    /**
     * Every primitive field becomes a non-null box here, so those columns are always written,
     * while null strings and a null author are left out. photographerFlag becomes 1 or 0 for the
     * INTEGER column. setMsgGroupType is given type, so the stored group comes from the type, and
     * isMsgRead is not written.
     */
    public ContentValues obtainAllContentValues(Gson gson) {
        return new PersonalMsgValuesBuilder()
                .setId(id).
                        setCreatedTime(createdTime).
                        setContent(content).
                        setTitle(title).
                        setImageUrl(imageUrl).
                        setImgId(imgId).
                        setType(type).
                        setTarget(target).
                        setUid(uid).
                        setShowType(showType).
                        setPhotographerFlag(photographerFlag ? 1 : 0).
                        setAuthor(author).
                        setMsgGroupType(type).
                        toContentValues(gson);
    }

    public void setAuthor(MsgAuthorInfo author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setMsgGroupType(int msgGroupType) {
        this.msgGroupType = msgGroupType;
    }

    public void setMsgRead(boolean msgRead) {
        isMsgRead = msgRead;
    }

    public void setPhotographerFlag(boolean photographerFlag) {
        this.photographerFlag = photographerFlag;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Includes every field, with the author shown through MsgAuthorInfo.toString.
     */
    @Override
    public String toString() {
        return "PersonalMsg{" +
                "id=" + id +
                ", createdTime=" + createdTime +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type=" + type +
                ", target='" + target + '\'' +
                ", uid='" + uid + '\'' +
                ", isMsgRead=" + isMsgRead +
                ", showType=" + showType +
                ", photographerFlag=" + photographerFlag +
                ", author=" + author +
                ", msgGroupType=" + msgGroupType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the Parcel constructor field for field. The booleans travel
     * as bytes and the author as a nested parcelable that may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.createdTime);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imgId);
        dest.writeInt(this.type);
        dest.writeString(this.target);
        dest.writeString(this.uid);
        dest.writeByte(this.isMsgRead ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showType);
        dest.writeByte(this.photographerFlag ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.msgGroupType);
    }

    /**
     * Expects a row with every column named in getTableMap apart from _id. isMsgRead stays false
     * because the table has no such column.
     */
    public PersonalMsg(Cursor c, Gson gson) {
        this.id = c.getInt(c.getColumnIndex(PERSONAL_MSG_ID));
        this.createdTime = c.getLong(c.getColumnIndex(PERSONAL_MSG_CREATED_TIME));
        this.title = c.getString(c.getColumnIndex(PERSONAL_MSG_TITLE));
        this.content = c.getString(c.getColumnIndex(PERSONAL_MSG_CONTENT));
        this.imageUrl = c.getString(c.getColumnIndex(PERSONAL_MSG_IMAGE_URL));
        this.imgId = c.getInt(c.getColumnIndex(PERSONAL_MSG_IMAGE_ID));
        this.type = c.getInt(c.getColumnIndex(PERSONAL_MSG_TYPE));
        this.target = c.getString(c.getColumnIndex(PERSONAL_MSG_TARGET));
        this.uid = c.getString(c.getColumnIndex(PERSONAL_MSG_UID));
        this.showType = c.getInt(c.getColumnIndex(PERSONAL_SHOW_TYPE));
        // Any nonzero stored flag means true.
        this.photographerFlag = c.getInt(c.getColumnIndex(PERSONAL_PHOTOGRAPHER_FLAG)) != 0;
        this.msgGroupType = c.getInt(c.getColumnIndex(PERSONAL_MSG_GROUP_TYPE));
        String msgAuthorInfoString = c.getString(c.getColumnIndex(PERSONAL_MSG_AUTHOR_INFO));
        // A NULL or empty author column leaves author null without calling Gson.
        if (!TextUtils.isEmpty(msgAuthorInfoString)) {
            // A parse failure is logged and leaves author null, while the rest of the row is still
            // used.
            try {
                this.author = gson.fromJson(msgAuthorInfoString, MsgAuthorInfo.class);
            } catch (Exception e) {
                logger.error("parse msg author error.");
            }
        }

    }

    protected PersonalMsg(Parcel in) {
        this.id = in.readInt();
        this.createdTime = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrl = in.readString();
        this.imgId = in.readInt();
        this.type = in.readInt();
        this.target = in.readString();
        this.uid = in.readString();
        this.isMsgRead = in.readByte() != 0;
        this.showType = in.readInt();
        this.photographerFlag = in.readByte() != 0;
        // The class loader of MsgAuthorInfo is passed so that the nested parcelable can be
        // recreated.
        this.author = in.readParcelable(MsgAuthorInfo.class.getClassLoader());
        this.msgGroupType = in.readInt();
    }

    /**
     * Collects column values in boxed fields so that an unset field, left null, is skipped instead
     * of writing a default.
     */
    public class PersonalMsgValuesBuilder {
        private Integer id;
        private Long createdTime;
        private String title;
        private String content;
        private String imageUrl;
        private Integer imgId;
        private Integer type;
        private String target;
        private String uid;
        private Integer showType;
        private Integer photographerFlag;
        private MsgAuthorInfo author;
        private Integer msgGroupType;

        /**
         * Adds a value for each non-null field under its column name, so columns whose field is
         * null are absent from the result.
         */
        protected ContentValues toContentValues(Gson gson) {
            ContentValues values = new ContentValues();
            if (this.id != null) {
                values.put(PERSONAL_MSG_ID, this.id);
            }
            if (this.createdTime != null) {
                values.put(PERSONAL_MSG_CREATED_TIME, this.createdTime);
            }
            if (this.title != null) {
                values.put(PERSONAL_MSG_TITLE, this.title);
            }
            if (this.content != null) {
                values.put(PERSONAL_MSG_CONTENT, this.content);
            }
            if (this.imageUrl != null) {
                values.put(PERSONAL_MSG_IMAGE_URL, this.imageUrl);
            }
            if (this.imgId != null) {
                values.put(PERSONAL_MSG_IMAGE_ID, this.imgId);
            }
            if (this.type != null) {
                values.put(PERSONAL_MSG_TYPE, this.type);
            }
            if (this.target != null) {
                values.put(PERSONAL_MSG_TARGET, this.target);
            }
            if (this.uid != null) {
                values.put(PERSONAL_MSG_UID, this.uid);
            }
            if (this.showType != null) {
                values.put(PERSONAL_SHOW_TYPE, this.showType);
            }
            if (this.photographerFlag != null) {
                values.put(PERSONAL_PHOTOGRAPHER_FLAG, this.photographerFlag);
            }
            // The author is converted to JSON text with the given Gson. If the conversion yields
            // empty text or throws, the column is left out and the error is logged, and the other
            // values are still returned.
            if (this.author != null) {
                try {
                    String userString = gson.toJson(this.author);
                    if (!TextUtils.isEmpty(userString)) {
                        values.put(PERSONAL_MSG_AUTHOR_INFO, userString);
                    }
                } catch (Exception e) {
                    logger.error("convert authorInfo to json string error");
                }
            }
            if (this.msgGroupType != null) {
                values.put(PERSONAL_MSG_GROUP_TYPE, this.msgGroupType);
            }
            return values;
        }

        protected PersonalMsgValuesBuilder setAuthor(MsgAuthorInfo author) {
            this.author = author;
            return this;
        }

        protected PersonalMsgValuesBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * createdTime is stored as a long in an INTEGER column.
         */
        protected PersonalMsgValuesBuilder setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        protected PersonalMsgValuesBuilder setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Takes a box, so passing null keeps imgId out of the values.
         */
        protected PersonalMsgValuesBuilder setImgId(Integer imgId) {
            this.imgId = imgId;
            return this;
        }

        protected PersonalMsgValuesBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }


        /**
         * Expects a message type, not a group id, and stores the group id that
         * MsgGroupType.getMsgGroupId returns for it.
         */
        protected PersonalMsgValuesBuilder setMsgGroupType(Integer type) {
            this.msgGroupType = MsgGroupType.getMsgGroupId(type);
            return this;
        }

        /**
         * The flag arrives as 1 or 0 because the column is INTEGER.
         */
        protected PersonalMsgValuesBuilder setPhotographerFlag(int photographerFlag) {
            this.photographerFlag = photographerFlag;
            return this;
        }

        protected PersonalMsgValuesBuilder setShowType(int showType) {
            this.showType = showType;
            return this;
        }

        protected PersonalMsgValuesBuilder setTarget(String target) {
            this.target = target;
            return this;
        }

        protected PersonalMsgValuesBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets only the type column; the group column is filled separately by setMsgGroupType.
         */
        protected PersonalMsgValuesBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        protected PersonalMsgValuesBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
