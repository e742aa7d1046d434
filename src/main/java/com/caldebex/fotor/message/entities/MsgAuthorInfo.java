/*
 * Describes the author of a message: a uid, avatar, nick name, photographer flag and integer role,
 * with plain getters and setters and Parcelable support. PersonalMsg also stores an instance as
 * JSON text through Gson and reads it back into this class.
 */
package com.caldebex.fotor.message.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class MsgAuthorInfo implements INonProguard, Parcelable {

    private String uid;
    private String avatar;
    private String nickName;
    private boolean photographerFlag;
    private int role;

    /**
     * Leaves every field at its default until setters or Gson fill it in.
     */
    public MsgAuthorInfo() {
    }

    public String getAvatar() {
        return avatar;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
     * The role is not included in this text.
     */
    @Override
    public String toString() {
        return "MsgAuthorInfo{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", photographerFlag=" + photographerFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly: uid, avatar, nickName, flag,
     * role. Reordering either side shifts and corrupts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.photographerFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.role);
    }

    protected MsgAuthorInfo(Parcel in) {
        this.uid = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        // Any nonzero byte reads back as true.
        this.photographerFlag = in.readByte() != 0;
        this.role = in.readInt();
    }

    public static final Creator<MsgAuthorInfo> CREATOR = new Creator<MsgAuthorInfo>() {
        @Override
        public MsgAuthorInfo createFromParcel(Parcel source) {
            return new MsgAuthorInfo(source);
        }

        @Override
        public MsgAuthorInfo[] newArray(int size) {
            return new MsgAuthorInfo[size];
        }
    };
}
