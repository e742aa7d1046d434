/*
 * Describes the author on one side of a comment: nickname, avatar URL, uid, a photographer flag
 * and an int role. It is a mutable bean that round-trips through a Parcel. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them: nickName, headerUrl, uid, flag,
 * role. Unlike ComLikesAuthorInfo, it has no favorite timestamp and puts the nickname before the
 * avatar URL in the parcel.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentAuthorInfo implements Parcelable, INonProguard {

    private String nickName;
    private String headerUrl;
    private String uid;
    private boolean photographerFlag;
    private int role;

    public CommentAuthorInfo() {
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotographerFlag(boolean photographerFlag) {
        this.photographerFlag = photographerFlag;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Must stay in step with writeToParcel. Any field added there needs a matching read here at
     * the same position, or every later field is misread.
     */
    protected CommentAuthorInfo(Parcel in) {
        nickName = in.readString();
        headerUrl = in.readString();
        uid = in.readString();
        photographerFlag = in.readByte() != 0;
        role = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(headerUrl);
        dest.writeString(uid);
        // The boolean travels as a single byte, and the reader maps any non-zero byte back to
        // true.
        dest.writeByte((byte) (photographerFlag ? 1 : 0));
        dest.writeInt(role);
    }

    public static final Creator<CommentAuthorInfo> CREATOR = new Creator<CommentAuthorInfo>() {
        @Override
        public CommentAuthorInfo createFromParcel(Parcel in) {
            return new CommentAuthorInfo(in);
        }

        @Override
        public CommentAuthorInfo[] newArray(int size) {
            return new CommentAuthorInfo[size];
        }
    };
}
