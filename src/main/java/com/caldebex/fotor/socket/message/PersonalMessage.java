/*
 * Carries a personal message's id, a deprecated type and its subtype through a Parcel, and is also
 * Serializable. The Parcel constructor reads the three ints in the order writeToParcel writes
 * them, and getMsgGroupType maps the subtype to a group id through MsgGroupType.
 */
package com.caldebex.fotor.socket.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.message.type.MsgGroupType;

import java.io.Serializable;

public class PersonalMessage implements Parcelable, Serializable {
    private int msgId;
    @Deprecated
    private int type;
    private int personalMsgType; // 消息子类型

    /**
     * Reads msgId, type and personalMsgType in the same order writeToParcel writes them; changing
     * one side without the other shifts every field.
     */
    protected PersonalMessage(Parcel in) {
        msgId = in.readInt();
        type = in.readInt();
        personalMsgType = in.readInt();
    }

    public static final Creator<PersonalMessage> CREATOR = new Creator<PersonalMessage>() {
        @Override
        public PersonalMessage createFromParcel(Parcel in) {
            return new PersonalMessage(in);
        }

        @Override
        public PersonalMessage[] newArray(int size) {
            return new PersonalMessage[size];
        }
    };

    public int getMsgGroupType() {
        return MsgGroupType.getMsgGroupId(personalMsgType);
    }

    public int getMsgId() {
        return msgId;
    }

    public int getPersonalMsgType() {
        return personalMsgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgId);
        dest.writeInt(type);
        dest.writeInt(personalMsgType);
    }
}
