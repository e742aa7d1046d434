/*
 * Maps favorited effects to and from rows of a content provider table whose URIs come from
 * FavoriteFxEffectTable. Static helpers insert, delete, list, reorder and bulk-insert favorites
 * through the context's ContentResolver. convertToContentValues handles the write side and create
 * handles the read side, and both use the same column names. Both insert paths overwrite
 * creationTime with the current clock before mapping. obtainLocalMinOrder reads the smallest
 * stored fx_order with an aggregate query.
 */
package com.caldebex.fotorsdk.editor.db.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldebex.fotorsdk.editor.db.FavoriteFxEffectTable;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class FxEffectFavorite implements INonProguard {
	/**
	 * -1 marks an object not yet read from the table. convertToContentValues then leaves out
	 * "_id", so the provider chooses the row id.
	 */
	private int id = -1;
	private int fxID; // 特效id
	private String fxName;
	private String categoryName;
	private String name;
	private int type; //特效类型
	private long creationTime;
	private float fxOrder;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFxID() {
		return fxID;
	}

	public void setFxID(int fxID) {
		this.fxID = fxID;
	}

	public String getFxName() {
		return fxName;
	}

	public void setFxName(String fxName) {
		this.fxName = fxName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	public float getFxOrder() {
		return fxOrder;
	}

	public void setFxOrder(float fxOrder) {
		this.fxOrder = fxOrder;
	}

	/**
	 * 将对象存储到contentProvider中
	 *
	 * @return true -> 保存数据成功
	 * false -> 保存失败
	 */
	public static boolean insert(Context context, FxEffectFavorite favorite) {
		// Any creation time set earlier is replaced here. The method reports success only when the
		// provider returns a non-null Uri.
		favorite.setCreationTime(System.currentTimeMillis());
		final ContentValues values = convertToContentValues(favorite);
		return context.getContentResolver().insert(FavoriteFxEffectTable.getContentUri(context), values) != null;
	}

	/**
	 * 删除指定的特效信息
	 *
	 * @param fxId 特效唯一表示符
	 */
	public static boolean delete(Context context, int fxId) {
		// Deletes by effect id through a dedicated URI, not by row _id. Returns true when at least
		// one row was removed.
		int rows = context.getContentResolver().delete(FavoriteFxEffectTable.getFxIdUri(context, fxId), null, null);
		return rows > 0;
	}

	/**
	 * 获取收藏的特效信息
	 */
	public static List<FxEffectFavorite> getAllFavorites(Context context) {
		// A null projection asks for every column, which create needs. Null sort order leaves row
		// order to the provider.
		Cursor cursor = context.getContentResolver().query(FavoriteFxEffectTable.getContentUri(context), null, null, null, null);
		// Returns null when the provider gives no cursor. If any row fails to map, it returns an
		// empty list, so callers can tell "no cursor" from "error or no favorites" only by null.
		if (cursor != null) {
			List<FxEffectFavorite> list = new ArrayList<FxEffectFavorite>();
			try {
				for (; cursor.moveToNext(); ) {
					list.add(create(cursor));
				}
			} catch (Exception e) {
				// Partial results are thrown away, so a failure never returns a half-filled list.
				list.clear();
				e.printStackTrace();
			} finally {
				cursor.close();
			}
			return list;
		}
		return null;
	}

	public static boolean updateOrder(Context context, int fxId, float order) {
		ContentValues values = new ContentValues();
		values.put("fx_order", order);
		String[] selectionArgs = {String.valueOf(fxId)};
		// Matches rows by the fx_id column on the table URI, so every row with that effect id gets
		// the new order. Returns true if any row changed.
		return context.getContentResolver().update(FavoriteFxEffectTable.getContentUri(context), values, "fx_id = ?", selectionArgs) > 0;
	}

	public ContentValues toContentValues() {
		return convertToContentValues(this);
	}

	public static void bulkInsert(final Context context, final List<FxEffectFavorite> list) {
		// A null or empty list does nothing, and no count is returned.
		if (list != null && list.size() > 0) {
			int size = list.size();
			ContentValues[] valuesArray = new ContentValues[size];
			for (int i = 0; i < size; i++) {
				FxEffectFavorite favoriteModel = list.get(i);
				// Mutates the caller's objects. Each item gets its own clock reading, so times
				// within one batch may differ by a few milliseconds.
				favoriteModel.setCreationTime(System.currentTimeMillis());
				valuesArray[i] = convertToContentValues(favoriteModel);
			}

			context.getContentResolver().bulkInsert(FavoriteFxEffectTable.getContentUri(context), valuesArray);
		}
	}

	private static ContentValues convertToContentValues(final FxEffectFavorite favorite) {
		ContentValues values = new ContentValues();
		// The -1 sentinel keeps unsaved objects from writing an "_id" column.
		if (favorite.id != -1) {
			values.put("_id", favorite.getId());
		}
		values.put("fx_id", favorite.fxID);
		values.put("fx_name", favorite.fxName);
		values.put("category_name", favorite.categoryName);
		values.put("creation_time", favorite.getCreationTime());
		values.put("name", favorite.name);
		values.put("type", favorite.type);
		values.put("fx_order", favorite.getFxOrder());
		return values;
	}

	/**
	 * Each column is looked up by name, so column order in the cursor does not matter.
	 */
	private static FxEffectFavorite create(final Cursor cursor) {
		FxEffectFavorite favoriteModel = new FxEffectFavorite();
		favoriteModel.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
		favoriteModel.fxID = cursor.getInt(cursor.getColumnIndex("fx_id"));
		favoriteModel.fxName = cursor.getString(cursor.getColumnIndex("fx_name"));
		favoriteModel.id = cursor.getInt(cursor.getColumnIndex("_id"));
		favoriteModel.name = cursor.getString(cursor.getColumnIndex("name"));
		favoriteModel.type = cursor.getInt(cursor.getColumnIndex("type"));
		favoriteModel.creationTime = cursor.getLong(cursor.getColumnIndex("creation_time"));
		favoriteModel.fxOrder = cursor.getFloat(cursor.getColumnIndex("fx_order"));
		return favoriteModel;
	}

	/**
	 * 获取本地特效收藏的最小的order值
	 */
	public static float obtainLocalMinOrder(Context context) {
		// 0 is returned when there is no cursor, no row, or an exception.
		float minOrder = 0f;
		// The alias keeps the result column named fx_order so getColumnIndex finds it. For
		// example, stored orders 2.5, -1.0 and 3.0 give -1.0.
		final String FIELD_MIN_ORDER = "min(fx_order) as fx_order";
		String[] projections = {FIELD_MIN_ORDER};
		Cursor cursor = context.getContentResolver().query(FavoriteFxEffectTable.getContentUri(context), projections, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex("fx_order");
					minOrder = cursor.getFloat(columnIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return minOrder;
	}
}
