/*
 * Bundles the parts of a comment listing: a ContestPhotoData photoInfo, a CommentData page and a
 * separate hotComment list of CommentItemData. The only constructor takes a Parcel, so code
 * outside the package and its subclasses gets instances through CREATOR. Fields are parcelled in
 * the order comment, hotComment, photoInfo.
 */
package com.caldebex.fotorsdk.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class CommentListData implements Parcelable, INonProguard {
    private ContestPhotoData photoInfo;
    private CommentData comment;
    private List<CommentItemData> hotComment;

    /**
     * Reads comment, then hotComment, then photoInfo. This matches the order writeToParcel uses,
     * which is not the declaration order.
     */
    protected CommentListData(Parcel in) {
        comment = in.readParcelable(CommentData.class.getClassLoader());
        // Uses the element CREATOR because writeTypedList stores no per-element class names. A
        // null list comes back as null.
        hotComment = in.createTypedArrayList(CommentItemData.CREATOR);
        photoInfo = in.readParcelable(ContestPhotoData.class.getClassLoader());
    }

    public CommentData getComment() {
        return comment;
    }

    public List<CommentItemData> getHotComment() {
        return hotComment;
    }

    public ContestPhotoData getPhotoInfo() {
        return photoInfo;
    }

    public void setComment(CommentData comment) {
        this.comment = comment;
    }

    public void setHotComment(List<CommentItemData> hotComment) {
        this.hotComment = hotComment;
    }

    public void setPhotoInfo(ContestPhotoData photoInfo) {
        this.photoInfo = photoInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects carry their class names, while the typed list carries only a length
        // and the element data. The constructor above has to decode each one the matching way.
        dest.writeParcelable(comment, flags);
        dest.writeTypedList(hotComment);
        dest.writeParcelable(photoInfo, flags);
    }

    public static final Creator<CommentListData> CREATOR = new Creator<CommentListData>() {
        @Override
        public CommentListData createFromParcel(Parcel in) {
            return new CommentListData(in);
        }

        @Override
        public CommentListData[] newArray(int size) {
            return new CommentListData[size];
        }
    };
}
