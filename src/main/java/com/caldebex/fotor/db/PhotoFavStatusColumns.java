/*
 * Defines the SQLite table that stores the favorite status of photos per collector UID, and the
 * record type for its rows. PhotoFavoriteData extends a contest photo with local and server
 * favorite flags, a collector UID and a timestamp, and derives its favorite state from the two
 * flags. The table side lists the column definitions, builds a content URI from the provider
 * authority, and extends the base CREATE statement with a uniqueness rule on collector UID and
 * photo id.
 */
package com.caldebex.fotor.db;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.provider.DBProvider;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

import java.util.HashMap;
import java.util.Map;

public class PhotoFavStatusColumns extends BaseTable {
	/**
	 * Row record for this table: contest photo fields plus favorite state, passed between
	 * components as a Parcelable.
	 */
	public static class PhotoFavoriteData extends ContestPhotoData {

		protected int favoriteLocalStatus;
		protected int favoriteServerStatus;
		protected String favoriteCollectorUID;
		protected long favoriteTimestamp;
		
		public PhotoFavoriteData() {
			super();
		}

		/**
		 * Copies the contest photo fields one by one; the four favorite fields keep their defaults
		 * (0, 0, null, 0) until set.
		 */
		public PhotoFavoriteData(ContestPhotoData that) {
			super();
			this.id = that.id;
			this.photoUri = that.photoUri;
			this.photoMedium = that.photoMedium;
			this.nickname = that.nickname;
			this.headerUrl = that.headerUrl;
			this.hotState = that.hotState;
			this.winnerState = that.winnerState;
			this.uid = that.uid;
			this.uploadTime = that.uploadTime;
			this.contestName = that.contestName;
			this.contestId = that.contestId;
			this.photoWidth = that.photoWidth;
			this.photoHeight = that.photoHeight;
			this.favoriteTimes = that.favoriteTimes;
		}

		/**
		 * @return the favoriteLocalStatus
		 */
		public int getFavoriteLocalStatus() {
			return favoriteLocalStatus;
		}

		/**
		 * @param favoriteLocalStatus
		 *            the favoriteLocalStatus to set
		 */
		public void setFavoriteLocalStatus(int favoriteLocalStatus) {
			this.favoriteLocalStatus = favoriteLocalStatus;
		}

		/**
		 * @return the favoriteServerStatus
		 */
		public int getFavoriteServerStatus() {
			return favoriteServerStatus;
		}

		/**
		 * @param favoriteServerStatus
		 *            the favoriteServerStatus to set
		 */
		public void setFavoriteServerStatus(int favoriteServerStatus) {
			this.favoriteServerStatus = favoriteServerStatus;
		}

		/**
		 * @return the favoriteCollectorUID
		 */
		public String getFavoriteCollectorUID() {
			return favoriteCollectorUID;
		}

		/**
		 * @param favoriteCollectorUID
		 *            the favoriteCollectorUID to set
		 */
		public void setFavoriteCollectorUID(String favoriteCollectorUID) {
			this.favoriteCollectorUID = favoriteCollectorUID;
		}

		/**
		 * @return the favoriteTimestamp
		 */
		public long getFavoriteTimestamp() {
			return favoriteTimestamp;
		}

		/**
		 * @param favoriteTimestamp
		 *            the favoriteTimestamp to set
		 */
		public void setFavoriteTimestamp(long favoriteTimestamp) {
			this.favoriteTimestamp = favoriteTimestamp;
		}

		public boolean isFavorite() {
			// Favorite when the two flags sum above zero: server 0 and local 1 gives 1, so true;
			// both 0 gives false.
			return getFavoriteServerStatus() + getFavoriteLocalStatus() > 0;
		}

		public boolean isServerData() {
			// True only for a server status of exactly 1; any other value, such as 2, gives false.
			return favoriteServerStatus == 1;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order must match the Parcel constructor: parent fields first, then local status,
			// then server status.
			super.writeToParcel(dest, flags);
			dest.writeInt(this.favoriteLocalStatus);
			dest.writeInt(this.favoriteServerStatus);
		}
		
		public PhotoFavoriteData(Parcel in) {
			super(in);
			// Reads the two status ints in the same order writeToParcel wrote them.
			this.favoriteLocalStatus = in.readInt();
			this.favoriteServerStatus = in.readInt();
		}
		
		public static final Parcelable.Creator<PhotoFavoriteData> CREATOR = new Parcelable.Creator<PhotoFavoriteData>() {
			@Override
			public PhotoFavoriteData createFromParcel(Parcel in) {
				return new PhotoFavoriteData(in);
			}

			@Override
			public PhotoFavoriteData[] newArray(int size) {
				return new PhotoFavoriteData[size];
			}
		};
	}

	private static Uri contentUri;

	private static final HashMap<String, String> columnMap = new HashMap<String, String>();

	public static final Uri getContentUri(Context context) {
		// Built on the first call and kept in a static field, so later calls return that URI
		// whatever context is passed.
		if (contentUri == null) {
			contentUri = Uri.parse("content://" + DBProvider.getAuthority(context) + "/PhotoFavoritesStatus");
		}
		return contentUri;
	}

	@Override
	public String getTableName() {
		return "PhotoFavoritesStatus";
	}

	@Override
	protected Map<String, String> getTableMap() {
		// Each call puts the same keys into a shared static map, so repeat calls overwrite the
		// values and the map keeps these 17 entries.
		columnMap.put("_id", "INTEGER PRIMARY KEY");
		
		columnMap.put("photo_id", "INTEGER");
		columnMap.put("photo_uri", "TEXT");
		columnMap.put("photo_medium_uri", "TEXT");
		columnMap.put("photo_nickname", "TEXT");
		columnMap.put("photo_header_url", "TEXT");
		columnMap.put("photo_hot_state", "INTEGER");
		columnMap.put("photo_winner_state", "INTEGER");
		columnMap.put("photo_uid", "TEXT");
		columnMap.put("photo_contest_name", "TEXT");
		columnMap.put("photo_contest_id", "INTEGER");
		columnMap.put("photo_width", "INTEGER");
		columnMap.put("photo_height", "INTEGER");
		
		// Both statuses default to 0 when an insert leaves them out.
		columnMap.put("favorite_local_status", "INTEGER DEFAULT 0");
		columnMap.put("favorite_server_status", "INTEGER DEFAULT 0");
		columnMap.put("favorite_collector_uid", "TEXT");
		columnMap.put("favorite_timestamp", "INTEGER");
		return columnMap;
	}

	@Override
	public String getTableCreateor() {
		String baseCreator = super.getTableCreateor();
		// Drops the last character of the parent's CREATE statement, which this code treats as the
		// closing parenthesis, and re-closes it after a UNIQUE clause, so one collector UID can
		// hold only one row per photo id.
		baseCreator = baseCreator.substring(0, baseCreator.length() - 1);
		baseCreator += ", UNIQUE (favorite_collector_uid,photo_id) )";

		return baseCreator;
	}
}
