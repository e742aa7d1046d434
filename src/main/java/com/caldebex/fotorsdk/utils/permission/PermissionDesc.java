/*
 * Carries the two string resource ids shown for one permission in PermissionDialog: a title and an
 * optional content text. It is Parcelable so a list of them fits in the dialog's argument Bundle
 * and survives fragment recreation, and equality on both ids lets the dialog drop repeated rows
 * through a HashSet.
 */
package com.caldebex.fotorsdk.utils.permission;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import java.util.Objects;

public class PermissionDesc implements Parcelable {
    @StringRes
    private final int titleId;
    @StringRes
    private final int contentId;

    public PermissionDesc(@StringRes int titleId, @StringRes int contentId) {
        this.titleId = titleId;
        this.contentId = contentId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PermissionDesc)) return false;

        PermissionDesc that = (PermissionDesc) o;

        // Equal when both ids match; for example WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
        // give equal descriptors because they share their title and content ids.
        return getTitleId() == that.getTitleId() && getContentId() == that.getContentId();
    }

    public int getContentId() {
        return contentId;
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTitleId(), getContentId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below.
        dest.writeInt(this.titleId);
        dest.writeInt(this.contentId);
    }

    protected PermissionDesc(Parcel in) {
        this.titleId = in.readInt();
        this.contentId = in.readInt();
    }

    public static final Creator<PermissionDesc> CREATOR = new Creator<PermissionDesc>() {
        @Override
        public PermissionDesc createFromParcel(Parcel source) {
            return new PermissionDesc(source);
        }

        @Override
        public PermissionDesc[] newArray(int size) {
            return new PermissionDesc[size];
        }
    };
}
