/*
 * Holds SQL helpers for altering tables and the words for two sort orders.
 */
package com.caldebex.fotor.db;

import java.util.Locale;

/**
 * 数据库 alter table成员操作定义,产生对应的sql语句
 */
public class DBStrConstants {
	public enum Order {
		DESC(" desc "), // 降序
		INC(" inc "); // 升序

		private final String mOrderString;

		private Order(String str) {
			mOrderString = str;
		}
	}

	/**
	 * 生成table增加column的sql语句
	 */
	public static String buildAddColumnSql(String tab_name) {
		// Gives only the statement prefix, e.g. "ALTER TABLE CacheTable ADD COLUMN"; the column
		// definition goes after it.
		return String.format(Locale.ENGLISH, "ALTER TABLE %1s ADD COLUMN", tab_name);
	}
}
