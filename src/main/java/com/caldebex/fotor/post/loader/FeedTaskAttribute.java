/*
 * Describes the next feed request: which data source FeedRequestFactory should use, the cache
 * cursor to continue from, and the access token. Requesters build one per request and keep the one
 * returned with each page. They copy it through the copy constructor to queue a follow-up request.
 */
package com.caldebex.fotor.post.loader;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedTaskAttribute implements Parcelable {

	private int pendingDataSource;
	private String accessToken;
	private int cacheCursor;

	/**
	 * The second argument is stored as the cache cursor.
	 */
	public FeedTaskAttribute(int pendingDataSource, int pageCursor, String accessToken) {
		this.pendingDataSource = pendingDataSource;
		this.cacheCursor = pageCursor;
		this.accessToken = accessToken;
	}

    public String getAccessToken() {
		return accessToken;
	}
	public int getCacheCursor() {
		return cacheCursor;
	}

	public int getPendingDataSource() {
		return pendingDataSource;
	}

	public static final Creator<FeedTaskAttribute> CREATOR = new Creator<FeedTaskAttribute>() {
		@Override
		public FeedTaskAttribute createFromParcel(Parcel source) {
			return new FeedTaskAttribute(source);
		}

		@Override
		public FeedTaskAttribute[] newArray(int size) {
			return new FeedTaskAttribute[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (source, cursor, token) must match the read order in the Parcel
		// constructor.
		dest.writeInt(this.pendingDataSource);
		dest.writeInt(this.cacheCursor);
		dest.writeString(this.accessToken);
	}

	public FeedTaskAttribute(FeedTaskAttribute another) {
		this.pendingDataSource = another.getPendingDataSource();
		this.cacheCursor = another.getCacheCursor();
		this.accessToken = another.getAccessToken();
	}

	protected FeedTaskAttribute(Parcel in) {
		this.pendingDataSource = in.readInt();
		this.cacheCursor = in.readInt();
		this.accessToken = in.readString();
	}
}
