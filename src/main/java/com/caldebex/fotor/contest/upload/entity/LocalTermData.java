/*
 * Contest list entry of item type 2 that holds a source code and a selling-right flag, and is
 * parcelable so it can travel between components.
 */
package com.caldebex.fotor.contest.upload.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.contest.upload.ContestItem;
import com.caldebex.fotorsdk.utils.INonProguard;

public class LocalTermData implements ContestItem, INonProguard, Parcelable {

	private int fromSource;
	private boolean sellingRight;

	/**
	 * New entries start with the selling right granted; only setSellingRight or unparceling can
	 * change it.
	 */
	public LocalTermData(int fromSource) {
		this.sellingRight = true;
		this.fromSource = fromSource;
	}

	public int getFromSource() {
		return fromSource;
	}

	public boolean isSellingRight() {
		return sellingRight;
	}

	public void setFromSource(int fromSource) {
		this.fromSource = fromSource;
	}

	public void setSellingRight(boolean sellingRight) {
		this.sellingRight = sellingRight;
	}

	@Override
	public int getItemType() {
		return 2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag goes out as one byte, 1 for true and 0 for false, ahead of fromSource; the
		// Parcel constructor reads in this same order and treats any nonzero byte as true.
		dest.writeByte(this.sellingRight ? (byte) 1 : (byte) 0);
		dest.writeInt(this.fromSource);
	}

	protected LocalTermData(Parcel in) {
		this.sellingRight = in.readByte() != 0;
		this.fromSource = in.readInt();
	}

	public static final Parcelable.Creator<LocalTermData> CREATOR = new Parcelable.Creator<LocalTermData>() {
		public LocalTermData createFromParcel(Parcel source) {
			return new LocalTermData(source);
		}

		public LocalTermData[] newArray(int size) {
			return new LocalTermData[size];
		}
	};
}
