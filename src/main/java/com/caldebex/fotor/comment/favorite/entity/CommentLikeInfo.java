/*
 * Holds one user's like state for one comment and moves it between cursor rows, ContentValues and
 * Parcels. The cursor constructor reads the columns by the names in CommentLikeTable, and
 * obtainAllContentValues writes them back through the private ValuesBuilder. writeToParcel and the
 * Parcel constructor carry the same five fields in the same order. isLike and isServer turn the
 * two integer flags into booleans by comparing each one to 1.
 */
package com.caldebex.fotor.comment.favorite.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.comment.favorite.db.CommentLikeTable;
import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentLikeInfo implements INonProguard, Parcelable {

    /**
     * 当前用户在fotor中的uid
     */
    private String uid;

    /**
     * 评论对应的id
     */
    private int commentId;

    /**
     * 评论被赞或取消赞的时间
     */
    private long time;

    /**
     * 是否点赞：
     * 0 取消点赞
     * 1 喜欢
     */
    private int likeStatus;

    /**
     * 喜欢是本地的还是服务的：
     * 0 客户端用户点赞
     * 1 服务器端拉下来的点赞
     */
    private int likeFromSource;

    public CommentLikeInfo() {
    }

    /**
     * Looks each column up by name, so the cursor must contain all five columns, as the DAO's
     * queries with a null projection request.
     */
    public CommentLikeInfo(Cursor cursor) {
        uid = cursor.getString(cursor.getColumnIndex(CommentLikeTable.uidColumn));
        commentId = cursor.getInt(cursor.getColumnIndex(CommentLikeTable.commentIdColumn));
        time = cursor.getLong(cursor.getColumnIndex(CommentLikeTable.timeColumn));
        likeStatus = cursor.getInt(cursor.getColumnIndex(CommentLikeTable.likeStatusColumn));
        likeFromSource = cursor.getInt(cursor.getColumnIndex(CommentLikeTable.fromSourceColumn));
    }

    public int getCommentId() {
        return commentId;
    }

    public int getLikeFromSource() {
        return likeFromSource;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    /**
     * True only when the status is 1; 0 or any other value counts as not liked.
     */
    public boolean isLike() {
        return likeStatus == 1;
    }

    /**
     * True only when the source flag is 1; 0 or any other value returns false.
     */
    public boolean isServer() {
        return likeFromSource == 1;
    }

    /**
     * The primitive fields box to non-null values, so the result always holds commentId, time,
     * likeStatus and likeFromSource, plus uid when it is non-null. An update through
     * CommentLikeDao therefore overwrites every one of those columns.
     */
    public ContentValues obtainAllContentValues() {
        ValuesBuilder builder = new ValuesBuilder();
        builder.withUid(uid);
        builder.withCommentId(commentId);
        builder.withTime(time);
        builder.withLikeStatus(likeStatus);
        builder.withLikeFromSource(likeFromSource);
        return builder.build();
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setLikeFromSource(int likeFromSource) {
        this.likeFromSource = likeFromSource;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "CommentLikeInfo{" +
                ", commentId=" + commentId +
                ", time=" + time +
                ", likeStatus=" + likeStatus +
                ", likeFromSource=" + likeFromSource +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values are read back by position, so this order must match the Parcel constructor
     * exactly. Reordering either side would load values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeInt(this.commentId);
        dest.writeLong(this.time);
        dest.writeInt(this.likeStatus);
        dest.writeInt(this.likeFromSource);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: uid, commentId, time,
     * likeStatus, likeFromSource.
     */
    protected CommentLikeInfo(Parcel in) {
        this.uid = in.readString();
        this.commentId = in.readInt();
        this.time = in.readLong();
        this.likeStatus = in.readInt();
        this.likeFromSource = in.readInt();
    }

    /**
     * CommentLikesResp and UserComLikeData pass this creator to createTypedArrayList to rebuild
     * their lists of this class.
     */
    public static final Parcelable.Creator<CommentLikeInfo> CREATOR = new Parcelable.Creator<CommentLikeInfo>() {
        @Override
        public CommentLikeInfo createFromParcel(Parcel source) {
            return new CommentLikeInfo(source);
        }

        @Override
        public CommentLikeInfo[] newArray(int size) {
            return new CommentLikeInfo[size];
        }
    };


    /**
     * Holds the column values as boxed types, so build() can leave out any value that was never
     * set or was set to null instead of writing a default.
     */
    private static class ValuesBuilder {

        /**
         * 当前用户在fotor中的uid
         */
        private String uid;

        /**
         * 评论对应的id
         */
        private Integer commentId;

        /**
         * 评论被赞或取消赞的时间
         */
        private Long time;

        /**
         * 是否点赞：
         * 0 取消点赞
         * 1 喜欢
         */
        private Integer likeStatus;

        /**
         * 喜欢是本地的还是服务的：
         * 0 客户端用户点赞
         * 1 服务器端拉下来的点赞
         */
        private Integer likeFromSource;

        /**
         * Adds only the non-null fields. A key that is missing leaves that column unchanged on
         * update, or gives it the schema default on insert: 0 for like_status and from_source,
         * null for the others.
         */
        public ContentValues build() {
            ContentValues contentValues = new ContentValues();
            if (uid != null) {
                contentValues.put(CommentLikeTable.uidColumn, uid);
            }
            if (commentId != null) {
                contentValues.put(CommentLikeTable.commentIdColumn, commentId);
            }
            if (time != null) {
                contentValues.put(CommentLikeTable.timeColumn, time);
            }
            if (likeStatus != null) {
                contentValues.put(CommentLikeTable.likeStatusColumn, likeStatus);
            }
            if (likeFromSource != null) {
                contentValues.put(CommentLikeTable.fromSourceColumn, likeFromSource);
            }

            return contentValues;
        }

        public ValuesBuilder withCommentId(Integer commentId) {
            this.commentId = commentId;
            return this;
        }

        public ValuesBuilder withLikeFromSource(Integer likeFromSource) {
            this.likeFromSource = likeFromSource;
            return this;
        }

        public ValuesBuilder withLikeStatus(Integer likeStatus) {
            this.likeStatus = likeStatus;
            return this;
        }

        public ValuesBuilder withTime(Long time) {
            this.time = time;
            return this;
        }

        public ValuesBuilder withUid(String uid) {
            this.uid = uid;
            return this;
        }
    }
}
