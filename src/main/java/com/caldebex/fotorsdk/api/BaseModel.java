/*
 * Common response envelope of status, msg and code, where isSuccess applies the same
 * ResponseCodes.isCode000 test that ApiCenter.handleSuccess uses to split success from failure.
 * Its three fields are parceled in a fixed order.
 */
package com.caldebex.fotorsdk.api;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseModel implements Parcelable {
    public boolean status;
    public String msg;
    public String code;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    // 是否成功请求
    public boolean isSuccess() {
        return ResponseCodes.isCode000(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "[status=" + status + ",msg=" + msg + ",code=" + code + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order status, msg, code must match the Parcel constructor; status travels as one byte,
        // nonzero meaning true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
        dest.writeString(this.code);
    }

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
        this.status = in.readByte() != 0;
        this.msg = in.readString();
        this.code = in.readString();
    }

}
