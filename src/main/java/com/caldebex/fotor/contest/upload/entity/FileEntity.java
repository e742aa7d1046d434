/*
 * Describes one picked image for upload: its content Uri, two temporary Uri strings, and pixel
 * width and height, and carries them across Parcel boundaries. Opening the image and resolving its
 * file path both go through the stored Uri, and the path is cached once it has been resolved.
 */
package com.caldebex.fotor.contest.upload.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.ExifUtils;

import java.io.IOException;
import java.io.InputStream;

public class FileEntity implements Parcelable {

	/** 文件Uri */
	private Uri fileUri;

	private String mediumTempUri;

	private String smallTempUri;

	/** 文件路径 */
	private String filePath;

	private int width;
	private int height;

	public FileEntity(Uri fileUri, String mediumTempUri, String smallTempUri, int width, int height) {
		this.setFileUri(fileUri);
		this.setMediumTempUri(mediumTempUri);
		this.setSmallTempUri(smallTempUri);
		this.setWidth(width);
		this.setHeight(height);
	}

	/**
	 * Opens the stored Uri through BitmapDecodeUtils; the stream is handed to the caller, and any
	 * IOException from opening it propagates.
	 */
	public InputStream getFileInputStream(Context context) throws IOException {
		return BitmapDecodeUtils.openInputStream(context, fileUri);
	}

	/**
	 * Resolves the path lazily, only when none is cached and a Uri exists, so a null Uri with no
	 * cached path yields null, and an empty result is tried again on the next call.
	 */
	public String getFilePath(Context context) {
		if (TextUtils.isEmpty(filePath) && fileUri != null) {
			filePath = ExifUtils.getFilePathFromUri(fileUri, context);
		}
		return filePath;
	}

	public Uri getFileUri() {
		return fileUri;
	}

	public int getHeight() {
		return height;
	}

	public String getMediumTempUri() {
		return mediumTempUri;
	}

	public String getSmallTempUri() {
		return smallTempUri;
	}

	public int getWidth() {
		return width;
	}

	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setMediumTempUri(String mediumTempUri) {
		this.mediumTempUri = mediumTempUri;
	}

	public void setSmallTempUri(String smallTempUri) {
		this.smallTempUri = smallTempUri;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in the same order the Parcel constructor reads them; filePath is not
		// written, so an unparceled copy resolves it again on its first getFilePath call.
		dest.writeParcelable(this.fileUri, flags);
		dest.writeString(this.mediumTempUri);
		dest.writeString(this.smallTempUri);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
	}

	public FileEntity(Parcel in) {
		this.fileUri = in.readParcelable(Uri.class.getClassLoader());
		this.mediumTempUri = in.readString();
		this.smallTempUri = in.readString();
		this.width = in.readInt();
		this.height = in.readInt();
	}

	public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
		public FileEntity createFromParcel(Parcel source) {
			return new FileEntity(source);
		}

		public FileEntity[] newArray(int size) {
			return new FileEntity[size];
		}
	};
}
