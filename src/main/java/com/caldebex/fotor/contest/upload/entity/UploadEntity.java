/*
 * Holds the state of one photo upload: the contest target, descriptive metadata, credentials, the
 * picked file, a client-generated upload id and a progress status. Subclasses set the server URL
 * and override getUploadFileKey, which returns null here. Instances are copied field by field
 * through the copy constructor or resetUploadEntity, and they travel between components as Parcels
 * whose write and read order must stay in step. The class also serves as a contest list item and
 * as local photo data, passing Uri and path lookups to its FileEntity.
 */
package com.caldebex.fotor.contest.upload.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.contest.upload.ContestItem;
import com.caldebex.fotor.contest.upload.models.TransferData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;

import java.util.UUID;

public class UploadEntity implements Parcelable, IDetailPhotosData, ContestItem, TransferData {

	private Uri localImageUri;
	/** imageId 为网络ID */
	private int imageId;

	/** 后台返回的ImageStatus */
	private int imageState = 0;

	private int contestId; // 参赛比赛的id

	private String accessToken;

	private int version;

	private String serverUrl;
	private String photoSourceType;

	private String tags;

	private boolean hasCopyright;

	private String nationality;

	private String city;

	private String title;

	private String describe;

	private String position;

	private String positionDesc;

	private String modelReleaseIds;

	private String userId;

	private FileEntity fileEntity;

	/**
	 * By default a random UUID string, which also serves as the id returned by getId.
	 */
	private String uploadId;
	/**
	 * A null status is written to a Parcel as -1 and read back as null.
	 */
	private Status status;
	private String errorCode;
	private String contestName;
	private boolean sellingRight;
	/**
	 * Set only through setSource or by unparceling; it starts at 0.
	 */
	private int source;

	/**
	 * A new entity starts as PRE_UPLOAD with a fresh random UUID as uploadId and version 1; all
	 * other fields are null, zero or false.
	 */
	public UploadEntity() {
		status = Status.PRE_UPLOAD;
		uploadId = UUID.randomUUID().toString();
		version = 1;
	}

	@Override
	public String getUploadFileKey(String extension) {
		return null;
	}

	public Status getStatus() {
		return status;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getContestId() {
		return contestId;
	}

	public String getPhotoSourceType() {
		return photoSourceType;
	}

	public int getVersion() {
		return version;
	}

	public String getUploadId() {
		return uploadId;
	}

	public FileEntity getFileEntity() {
		return fileEntity;
	}

	public Uri getLocalImageUri() {
		return localImageUri;
	}

	public void setLocalImageUri(Uri localImageUri) {
		this.localImageUri = localImageUri;
	}

	public void setFileEntity(FileEntity fileEntity) {
		this.fileEntity = fileEntity;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setContestId(int contestId) {
		this.contestId = contestId;
	}

	public void setPhotoSourceType(String photoSourceType) {
		this.photoSourceType = photoSourceType;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getTags() {
		return tags;
	}

	public boolean isHasCopyright() {
		return hasCopyright;
	}

	public String getNationality() {
		return nationality;
	}

	public String getCity() {
		return city;
	}

	public String getTitle() {
		return title;
	}

	public String getDescribe() {
		return describe;
	}

	public String getPosition() {
		return position;
	}

	public String getPositionDesc() {
		return positionDesc;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setHasCopyright(boolean hasCopyright) {
		this.hasCopyright = hasCopyright;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPositionDesc(String positionDesc) {
		this.positionDesc = positionDesc;
	}

	public void setContestName(String contestName) {
		this.contestName = contestName;
	}

	public void setSellingRight(boolean sellingRight) {
		this.sellingRight = sellingRight;
	}

	public String getContestName() {
		return contestName;
	}

	public boolean isSellingRight() {
		return sellingRight;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getModelReleaseIds() {
		return modelReleaseIds;
	}

	public void setModelReleaseIds(String modelReleaseIds) {
		this.modelReleaseIds = modelReleaseIds;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getImageState() {
		return imageState;
	}

	public void setImageState(int imageState) {
		this.imageState = imageState;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Copies only the descriptive fields: contest id and name, tags, the two rights flags,
	 * location, title, description and model release ids. Identity, status, error code, token,
	 * server URL, version, file, local Uri, image id and state, and user id stay as they were, so
	 * the upload keeps its own id and progress.
	 */
	public void resetUploadEntity(UploadEntity uploadEntity) {
		this.contestId = uploadEntity.contestId;
		this.contestName = uploadEntity.contestName;
		this.tags = uploadEntity.tags;
		this.sellingRight = uploadEntity.sellingRight;
		this.hasCopyright = uploadEntity.hasCopyright;
		this.nationality = uploadEntity.nationality;
		this.city = uploadEntity.city;
		this.title = uploadEntity.title;
		this.describe = uploadEntity.describe;
		this.position = uploadEntity.position;
		this.positionDesc = uploadEntity.positionDesc;
		this.modelReleaseIds = uploadEntity.modelReleaseIds;
	}

	/**
	 * Makes a shallow copy: the FileEntity and Uri references are shared with the source entity,
	 * so changes to that FileEntity show in both. Unlike the no-arg constructor, it generates no
	 * new UUID and keeps the same uploadId.
	 */
	public UploadEntity(UploadEntity entity) {
		this.status = entity.status;
		this.errorCode = entity.errorCode;
		this.serverUrl = entity.serverUrl;
		this.uploadId = entity.uploadId;
		this.contestId = entity.contestId;
		this.contestName = entity.contestName;
		this.accessToken = entity.accessToken;
		this.version = entity.version;
		this.photoSourceType = entity.photoSourceType;
		this.fileEntity = entity.fileEntity;
		this.tags = entity.tags;
		this.sellingRight = entity.sellingRight;
		this.hasCopyright = entity.hasCopyright;
		this.nationality = entity.nationality;
		this.city = entity.city;
		this.title = entity.title;
		this.describe = entity.describe;
		this.position = entity.position;
		this.positionDesc = entity.positionDesc;
		this.modelReleaseIds = entity.modelReleaseIds;
		this.localImageUri = entity.localImageUri;
		this.imageId = entity.imageId;
		this.imageState = entity.imageState;
		this.userId = entity.userId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * status is parceled by its ordinal; the order here must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.errorCode);
		dest.writeString(this.serverUrl);
		dest.writeString(this.uploadId);
		dest.writeInt(this.contestId);
		dest.writeString(this.contestName);
		dest.writeString(this.accessToken);
		dest.writeInt(this.version);
		dest.writeString(this.photoSourceType);
		// The nested FileEntity and Uri are written with writeParcelable, so each carries its
		// class name and is read back with the matching class loader.
		dest.writeParcelable(this.fileEntity, flags);
		dest.writeString(this.tags);
		dest.writeByte(this.sellingRight ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hasCopyright ? (byte) 1 : (byte) 0);
		dest.writeString(this.nationality);
		dest.writeString(this.city);
		dest.writeString(this.title);
		dest.writeString(this.describe);
		dest.writeString(this.position);
		dest.writeString(this.positionDesc);
		dest.writeString(this.modelReleaseIds);
		dest.writeParcelable(this.localImageUri, flags);
		dest.writeInt(this.imageId);
		dest.writeString(this.userId);
		dest.writeInt(this.imageState);
		dest.writeInt(source);
		// A null status becomes -1 because ordinals start at 0; for example ERROR, the third
		// constant, is written as 2.
		dest.writeInt(this.status == null ? -1 : this.status.ordinal());
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; any shift would assign every
	 * later value to the wrong field.
	 */
	protected UploadEntity(Parcel in) {
		this.errorCode = in.readString();
		this.serverUrl = in.readString();
		this.uploadId = in.readString();
		this.contestId = in.readInt();
		this.contestName = in.readString();
		this.accessToken = in.readString();
		this.version = in.readInt();
		this.photoSourceType = in.readString();
		this.fileEntity = in.readParcelable(FileEntity.class.getClassLoader());
		this.tags = in.readString();
		this.sellingRight = in.readByte() != 0;
		this.hasCopyright = in.readByte() != 0;
		this.nationality = in.readString();
		this.city = in.readString();
		this.title = in.readString();
		this.describe = in.readString();
		this.position = in.readString();
		this.positionDesc = in.readString();
		this.modelReleaseIds = in.readString();
		this.localImageUri = in.readParcelable(Uri.class.getClassLoader());
		this.imageId = in.readInt();
		this.userId = in.readString();
		this.imageState = in.readInt();
		this.source = in.readInt();
		int tmpStatus = in.readInt();
		// The ordinal indexes Status.values(), so 2 restores ERROR; an ordinal written under a
		// different constant order would restore the wrong status or throw
		// ArrayIndexOutOfBoundsException.
		this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
	}

	public static final Parcelable.Creator<UploadEntity> CREATOR = new Parcelable.Creator<UploadEntity>() {
		public UploadEntity createFromParcel(Parcel source) {
			return new UploadEntity(source);
		}

		public UploadEntity[] newArray(int size) {
			return new UploadEntity[size];
		}
	};

	@Override
	public String toString() {
		// Appends the two ids to Object's default text, for example a class name and hash followed
		// by [uploadId=abc,contestId=12].
		return super.toString() + "[uploadId=" + uploadId + ",contestId=" + contestId + "]";
	}

	/**
	 * Upload progress states; their declaration order is the Parcel encoding, so reordering or
	 * inserting constants changes what stored ordinals mean.
	 */
	public enum Status {
		/**
		 * orderPriority groups the states as 1 for COMPLETION and UPLOAD_COMPLETION, 2 for
		 * PRE_UPLOAD and UPLOADING, and 3 for ERROR and FILE_ERROR.
		 */
		PRE_UPLOAD(1, 2), UPLOADING(2, 2), ERROR(3, 3), FILE_ERROR(4, 3), COMPLETION(5, 1), UPLOAD_COMPLETION(6, 1);

		private int id;
		private int orderPriority;

		Status(int id, int priority) {
			this.id = id;
			this.orderPriority = priority;
		}

		public int getOrderPriority() {
			return orderPriority;
		}
	}

	@Override
	public int getItemType() {
		// Item type 0 tells this entry apart from AddItemData (1) and LocalTermData (2).
		return 0;
	}

	@Override
	public int getPhotoId() {
		// Always reports photo id 0; the entity is identified through getId instead.
		return 0;
	}

	@Override
	public DataType getDataType() {
		return DataType.Local;
	}

	@Override
	public String getId() {
		// The uploadId serves as the id, so it is unique per upload as long as it keeps its
		// generated UUID.
		return uploadId;
	}

	@Override
	public Uri getUri() {
		// Both lookups go to fileEntity and require it to be non-null; otherwise a
		// NullPointerException is thrown.
		return fileEntity.getFileUri();
	}

	@Override
	public String getFilePath(Context context) {
		return fileEntity.getFilePath(context);
	}

}
