/*
 * Models one comment: an id, fromUid and toUid with matching author records, photoId, replyId,
 * parentId, text, creation time, like count and several type fields. It is both a Parcelable bean
 * and a CommentShowType whose value comes from the settable showType field, which defaults to 1.
 * resetCommentInfo copies another instance's state into this object so an existing reference can
 * be updated in place. The parcel layout uses one fixed field order for both writing and reading,
 * and the nullable replyType is guarded by a presence byte.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentInfo implements Parcelable, INonProguard, CommentShowType {

    private int id;
    private String fromUid;
    private String toUid;
    private int photoId;
    private String content;
    private int replyId;
    /**
     * Boxed so it can be null. For that reason writeToParcel writes a presence byte before it,
     * since a plain int write cannot express null.
     */
    private Integer replyType;
    private int parentId;
    private long createTime;
    private String composeType;
    private String commentUnique;
    /**
     * Defaults to 0 for instances built with the no-arg constructor.
     */
    private int commentType = 0;
    private CommentAuthorInfo fromAuthor;
    private CommentAuthorInfo toAuthor;
    private int likedCount;
    /**
     * This is the value returned by commentShowType. The other entries in this package return
     * fixed values of 3 or 4 instead.
     */
    private int showType = 1;

    public CommentInfo() {
    }

    @Override
    public int commentShowType() {
        return showType;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getCommentUnique() {
        return commentUnique;
    }

    public String getComposeType() {
        return composeType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public CommentAuthorInfo getFromAuthor() {
        return fromAuthor;
    }

    public String getFromUid() {
        return fromUid;
    }

    public int getId() {
        return id;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getParentId() {
        return parentId;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getReplyId() {
        return replyId;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public int getShowType() {
        return showType;
    }

    public CommentAuthorInfo getToAuthor() {
        return toAuthor;
    }

    public String getToUid() {
        return toUid;
    }

    /**
     * Copies the id, uid, photo, content, reply, parent, type, author, like-count and show-type
     * fields of ci into this object. The two author objects are assigned by reference, not copied,
     * so later changes to ci's authors also show here. A null ci throws NullPointerException.
     */
    public void resetCommentInfo(CommentInfo ci) {
        id = ci.id;
        fromUid = ci.fromUid;
        toUid = ci.toUid;
        photoId = ci.photoId;
        content = ci.content;
        replyId = ci.replyId;
        replyType = ci.replyType;
        parentId = ci.parentId;
        composeType = ci.composeType;
        commentUnique = ci.commentUnique;
        commentType = ci.commentType;
        fromAuthor = ci.fromAuthor;
        toAuthor = ci.toAuthor;
        likedCount = ci.likedCount;
        showType = ci.showType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCommentUnique(String commentUnique) {
        this.commentUnique = commentUnique;
    }

    public void setComposeType(String composeType) {
        this.composeType = composeType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromAuthor(CommentAuthorInfo fromAuthor) {
        this.fromAuthor = fromAuthor;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setToAuthor(CommentAuthorInfo toAuthor) {
        this.toAuthor = toAuthor;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. String fields are wrapped in single quotes; numbers
        // and the author objects are not.
        return "CommentInfo{" +
                "id=" + id +
                ", fromUid='" + fromUid + '\'' +
                ", toUid='" + toUid + '\'' +
                ", photoId=" + photoId +
                ", content='" + content + '\'' +
                ", replyId=" + replyId +
                ", replyType=" + replyType +
                ", parentId=" + parentId +
                ", createTime=" + createTime +
                ", composeType='" + composeType + '\'' +
                ", commentUnique='" + commentUnique + '\'' +
                ", commentType=" + commentType +
                ", fromAuthor=" + fromAuthor +
                ", toAuthor=" + toAuthor +
                ", likedCount=" + likedCount +
                ", showType=" + showType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.fromUid);
        dest.writeString(this.toUid);
        dest.writeInt(this.photoId);
        dest.writeString(this.content);
        dest.writeInt(this.replyId);
        // A marker byte precedes replyType: 0 means null and nothing follows, and 1 means an int
        // follows. For example, replyType 2 writes byte 1 and then int 2, while null writes only
        // byte 0.
        if (this.replyType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.replyType);
        }
        dest.writeInt(this.parentId);
        dest.writeLong(this.createTime);
        dest.writeString(this.composeType);
        dest.writeString(this.commentUnique);
        dest.writeInt(this.commentType);
        // Each author is written with its class name, or with a null marker when absent, so the
        // reader needs a class loader that can resolve CommentAuthorInfo.
        dest.writeParcelable(this.fromAuthor, flags);
        dest.writeParcelable(this.toAuthor, flags);
        dest.writeInt(this.likedCount);
        dest.writeInt(this.showType);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any reordered or added
     * field must change both methods together.
     */
    protected CommentInfo(Parcel in) {
        this.id = in.readInt();
        this.fromUid = in.readString();
        this.toUid = in.readString();
        this.photoId = in.readInt();
        this.content = in.readString();
        this.replyId = in.readInt();
        // Mirrors the marker byte: an int is read only when the marker is non-zero.
        if (in.readByte() == 0) {
            this.replyType = null;
        } else {
            this.replyType = in.readInt();
        }
        this.parentId = in.readInt();
        this.createTime = in.readLong();
        this.composeType = in.readString();
        this.commentUnique = in.readString();
        this.commentType = in.readInt();
        this.fromAuthor = in.readParcelable(CommentAuthorInfo.class.getClassLoader());
        this.toAuthor = in.readParcelable(CommentAuthorInfo.class.getClassLoader());
        this.likedCount = in.readInt();
        // showType is read last, so an instance built from a parcel keeps the show type that was
        // written, not the default of 1.
        this.showType = in.readInt();
    }

    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
