/*
 * Holds one server-side contest photo with its author, size, likes, tags, contest links and
 * comments, and carries it across components as a Parcelable. Identity rests on the integer id:
 * equals, getPhotoId and getItemId all use it. resetContestPhotoData overwrites an existing object
 * in place from a newer copy. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order, with nested lists rebuilt through the CREATORs of FansData, PhotoContestData and
 * CommentInfo.
 */
package com.caldebex.fotorsdk.account.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.utils.IDataItem;

import java.util.ArrayList;

public class ContestPhotoData implements Parcelable, IDetailPhotosData, IDataItem, CommentShowType {
    public String failedReasonRemark;//失败的原因
    public String failedReason;//失败的原因
    public String duplicatePhotoId;
    public int id;
    public String photoUri;
    public String photoMedium;//中等分辨率的地址
    public String photo480;// 原图的最大边长480按比例缩写的图片.
    public String nickname;
    public String headerUrl;
    public boolean hotState; // 是否为热门
    public boolean winnerState;// 是否获奖
    public String uid;
    public long uploadTime;
    public String contestName;
    public int contestId;
    /**
     * Width and height start at 1 rather than 0 until a value is set or read from a parcel.
     */
    public int photoWidth = 1;
    public int photoHeight = 1;
    public int favoriteTimes; // 照片的总点赞次数
    /**
     * Elements travel through FansData's own parcel format, so that class's field order matters
     * here too.
     */
    public ArrayList<FansData> favoriteUsers;
    public ArrayList<String> tags;
    public int contestType = 0;//竞赛状态，0正常，1二期
    public String title; // 照片标题
    public String describe;// 照片描述
    public int status; // 照片状态，0 正常， 1 被举报
    public int photoReleaseStatus; // 发布状态，0 已发布，1 待发布, 2上传失败
    public String position;// 地理位置经纬度
    public String positionDesc; // 地理位置描述
    public ArrayList<PhotoContestData> contests;
    public int isNewPhotoTable;  // 0旧表 1新表
    public boolean sellingRight;//是否是卖家
    public boolean photographerFlag; //是否是摄影师
    public int role;  //用户userTag
    public int closeSellStatus; //摄影是否开启卖图  1开启  0关闭
    public String closeSellFailedReason;//卖图关闭后gp失败原因

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same object or any ContestPhotoData with the same id. For example,
        // two objects with id 42 but different titles are equal, and List.indexOf finds either of
        // them.
        return super.equals(o) || (o instanceof ContestPhotoData && ((ContestPhotoData) o).id == id);
    }

    @Override
    public IDetailPhotosData.DataType getDataType() {
        // Every instance reports Server, whatever its fields hold.
        return DataType.Server;
    }

    @Override
    public int getPhotoId() {
        return id;
    }

    /**
     * Returns the same id as getPhotoId, so both interfaces see one key.
     */
    @Override
    public int getItemId() {
        return id;
    }

    /**
     * Copies a newer copy's fields onto this object so that existing references see the update.
     * failedReasonRemark, failedReason, duplicatePhotoId and isExpand are not copied, so a list
     * item's expanded state survives the reset.
     */
    public void resetContestPhotoData(ContestPhotoData photoData) {
        this.id = photoData.id;
        this.photoUri = photoData.photoUri;
        this.photoMedium = photoData.photoMedium;
        this.photo480 = photoData.photo480;
        this.nickname = photoData.nickname;
        this.headerUrl = photoData.headerUrl;
        this.hotState = photoData.hotState;
        this.winnerState = photoData.winnerState;
        this.uid = photoData.uid;
        this.uploadTime = photoData.uploadTime;
        this.contestName = photoData.contestName;
        this.contestId = photoData.contestId;
        this.photoWidth = photoData.photoWidth;
        this.photoHeight = photoData.photoHeight;
        this.favoriteTimes = photoData.favoriteTimes;
        // Lists are assigned, not copied: after the reset both objects share the same
        // favoriteUsers, tags, contests and comments instances, and changing one changes the
        // other.
        this.favoriteUsers = photoData.favoriteUsers;
        this.tags = photoData.tags;
        this.contestType = photoData.contestType;
        this.title = photoData.title;
        this.describe = photoData.describe;
        this.status = photoData.status;
        this.photoReleaseStatus = photoData.photoReleaseStatus;
        this.position = photoData.position;
        this.positionDesc = photoData.positionDesc;
        this.contests = photoData.contests;
        this.isNewPhotoTable = photoData.isNewPhotoTable;
        this.sellingRight = photoData.sellingRight;
        this.photographerFlag = photoData.photographerFlag;
        this.role = photoData.role;
        this.closeSellStatus = photoData.closeSellStatus;
        this.closeSellFailedReason = photoData.closeSellFailedReason;
        this.comments = photoData.comments;
        this.commentCount = photoData.commentCount;
    }

    @Override
    public String toString() {
        return "ContestPhotoData{" +
                "failedReasonRemark='" + failedReasonRemark + '\'' +
                ", failedReason='" + failedReason + '\'' +
                ", duplicatePhotoId='" + duplicatePhotoId + '\'' +
                ", id=" + id +
                ", photoUri='" + photoUri + '\'' +
                ", photoMedium='" + photoMedium + '\'' +
                ", photo480='" + photo480 + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headerUrl='" + headerUrl + '\'' +
                ", hotState=" + hotState +
                ", winnerState=" + winnerState +
                ", uid='" + uid + '\'' +
                ", uploadTime=" + uploadTime +
                ", contestName='" + contestName + '\'' +
                ", contestId=" + contestId +
                ", photoWidth=" + photoWidth +
                ", photoHeight=" + photoHeight +
                ", favoriteTimes=" + favoriteTimes +
                ", favoriteUsers=" + favoriteUsers +
                ", tags=" + tags +
                ", contestType=" + contestType +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", status=" + status +
                ", photoReleaseStatus=" + photoReleaseStatus +
                ", position='" + position + '\'' +
                ", positionDesc='" + positionDesc + '\'' +
                ", contests=" + contests +
                ", isNewPhotoTable=" + isNewPhotoTable +
                ", sellingRight=" + sellingRight +
                ", photographerFlag=" + photographerFlag +
                ", role=" + role +
                ", closeSellStatus=" + closeSellStatus +
                ", closeSellFailedReason='" + closeSellFailedReason + '\'' +
                ", isExpand=" + isExpand +
                ", comments=" + comments +
                ", commentCount=" + commentCount +
                '}';
    }

    public ArrayList<CommentInfo> comments;
    public int commentCount;
    /**
     * Kept in the parcel below, so the expanded state travels with the object.
     */
    public boolean isExpand = false;//列表页，记录评论是否展开

    /**
     * Returns photoUri itself; photoMedium and photo480 are not consulted.
     */
    public String getThumbPhotoUrl() {
        return photoUri;
    }

    /**
     * Only photoUri is set and id stays 0, so this object equals any other with id 0.
     */
    public ContestPhotoData(String uri) {
        photoUri = uri;
    }

    public ContestPhotoData() {
    }

    @Override
    public int commentShowType() {
        // Always 0 for contest photos, whatever the fields hold.
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor.
        // Adding a field means inserting it at the same spot in both.
        dest.writeString(this.failedReasonRemark);
        dest.writeString(this.failedReason);
        dest.writeString(this.duplicatePhotoId);
        dest.writeInt(this.id);
        dest.writeString(this.photoUri);
        dest.writeString(this.photoMedium);
        dest.writeString(this.photo480);
        dest.writeString(this.nickname);
        dest.writeString(this.headerUrl);
        // Booleans go as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte(this.hotState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.winnerState ? (byte) 1 : (byte) 0);
        dest.writeString(this.uid);
        dest.writeLong(this.uploadTime);
        dest.writeString(this.contestName);
        dest.writeInt(this.contestId);
        dest.writeInt(this.photoWidth);
        dest.writeInt(this.photoHeight);
        dest.writeInt(this.favoriteTimes);
        // A null list is written as length -1 and comes back as null from createTypedArrayList, so
        // null and empty lists stay distinct after the trip.
        dest.writeTypedList(this.favoriteUsers);
        dest.writeStringList(this.tags);
        dest.writeInt(this.contestType);
        dest.writeString(this.title);
        dest.writeString(this.describe);
        dest.writeInt(this.status);
        dest.writeInt(this.photoReleaseStatus);
        dest.writeString(this.position);
        dest.writeString(this.positionDesc);
        dest.writeTypedList(this.contests);
        dest.writeInt(this.isNewPhotoTable);
        dest.writeByte(this.sellingRight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.photographerFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.role);
        dest.writeInt(this.closeSellStatus);
        dest.writeString(this.closeSellFailedReason);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.comments);
        dest.writeInt(this.commentCount);
    }

    /**
     * Reading out of order misaligns every later field. For example, swapping the id and photoUri
     * reads would parse the id's four bytes as the start of a string.
     */
    protected ContestPhotoData(Parcel in) {
        this.failedReasonRemark = in.readString();
        this.failedReason = in.readString();
        this.duplicatePhotoId = in.readString();
        this.id = in.readInt();
        this.photoUri = in.readString();
        this.photoMedium = in.readString();
        this.photo480 = in.readString();
        this.nickname = in.readString();
        this.headerUrl = in.readString();
        this.hotState = in.readByte() != 0;
        this.winnerState = in.readByte() != 0;
        this.uid = in.readString();
        this.uploadTime = in.readLong();
        this.contestName = in.readString();
        this.contestId = in.readInt();
        this.photoWidth = in.readInt();
        this.photoHeight = in.readInt();
        this.favoriteTimes = in.readInt();
        // Element types must match the writer: FansData here, and PhotoContestData and CommentInfo
        // below, each rebuilt through its own CREATOR.
        this.favoriteUsers = in.createTypedArrayList(FansData.CREATOR);
        this.tags = in.createStringArrayList();
        this.contestType = in.readInt();
        this.title = in.readString();
        this.describe = in.readString();
        this.status = in.readInt();
        this.photoReleaseStatus = in.readInt();
        this.position = in.readString();
        this.positionDesc = in.readString();
        this.contests = in.createTypedArrayList(PhotoContestData.CREATOR);
        this.isNewPhotoTable = in.readInt();
        this.sellingRight = in.readByte() != 0;
        this.photographerFlag = in.readByte() != 0;
        this.role = in.readInt();
        this.closeSellStatus = in.readInt();
        this.closeSellFailedReason = in.readString();
        this.isExpand = in.readByte() != 0;
        this.comments = in.createTypedArrayList(CommentInfo.CREATOR);
        this.commentCount = in.readInt();
    }

    /**
     * Used by the framework, and by createTypedArrayList in other classes, to rebuild single
     * instances and arrays.
     */
    public static final Creator<ContestPhotoData> CREATOR = new Creator<ContestPhotoData>() {
        @Override
        public ContestPhotoData createFromParcel(Parcel source) {
            return new ContestPhotoData(source);
        }

        @Override
        public ContestPhotoData[] newArray(int size) {
            return new ContestPhotoData[size];
        }
    };
}
