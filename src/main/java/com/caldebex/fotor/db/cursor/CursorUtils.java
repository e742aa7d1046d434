/*
 * Reads a column value by name from a cursor's current row, using a given default when the cursor
 * has no such column.
 */
package com.caldebex.fotor.db.cursor;

import android.database.Cursor;

public class CursorUtils {

	/**
	 * 根据列名称获取列值,列不存在时返回默认值
	 */
	public static int getInt(Cursor cursor, String columnName, int defValue) {
		// getColumnIndex gives -1 for an unknown name; a column that exists but holds NULL does
		// not fall back to defValue, since only the index is checked.
		int index = cursor.getColumnIndex(columnName);
		if (index != -1) {
			return cursor.getInt(index);
		}
		return defValue;
	}

	/**
	 * 根据列名称获取列值,列不存在时返回默认值
	 */
	public static long getLong(Cursor cursor, String columnName, long defValue) {
		int index = cursor.getColumnIndex(columnName);
		if (index != -1) {
			return cursor.getLong(index);
		}
		return defValue;
	}

	/**
	 * 根据列名称获取列值,列不存在时返回默认值
	 */
	public static String getString(Cursor cursor, String columnName, String defValue) {
		int index = cursor.getColumnIndex(columnName);
		if (index != -1) {
			return cursor.getString(index);
		}
		return defValue;
	}

	/**
	 * 根据列名称获取列值,列不存在时返回null
	 */
	public static byte[] getBlob(Cursor cursor, String columnName) {
		int index = cursor.getColumnIndex(columnName);
		if (index != -1) {
			return cursor.getBlob(index);
		}
		return null;
	}
}
