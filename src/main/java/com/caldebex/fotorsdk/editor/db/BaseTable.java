/*
 * Shared helpers for SQLite table classes: building a CREATE TABLE IF NOT EXISTS statement from a
 * column-to-type map, running a batch of SQL statements, and stepping a table through schema
 * versions. Subclasses supply upgradeVersion, and upgradeRange drives it one version at a time in
 * ascending order.
 */
package com.caldebex.fotorsdk.editor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseTable implements BaseColumns {

    /**
     * Columns appear in the map's key iteration order, so a HashMap gives no fixed column order;
     * for example {a: INTEGER, b: TEXT} and table t give "CREATE TABLE IF NOT EXISTS t( a
     * INTEGER,b TEXT)".
     */
    protected static final String buildCreateTableSql(String tableName, Map<String, String> projectionMap) {
        Set<String> set = projectionMap.keySet();
        String projection[] = set.toArray(new String[]{});
        StringBuilder createTableSql = new StringBuilder();
        createTableSql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("( ");
        int last = projection.length - 1;
        for (int i = 0; i < projection.length; i++) {
            String item = projection[i];
            String key = projectionMap.get(item);
            createTableSql.append(item).append(" ").append(key);
            // Adds a comma only between columns, never after the last one.
            if (i < last) {
                createTableSql.append(",");
            }
        }
        createTableSql.append(")");
        return createTableSql.toString();
    }

    /**
     * A null or empty list does nothing; each statement runs on its own, so a failing one is
     * logged and the rest still run.
     */
    protected void executeSqlList(SQLiteDatabase db, List<String> sqlList) {
        if (sqlList != null && sqlList.size() > 0) {
            for (String sql : sqlList) {
                try {
                    db.execSQL(sql);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Example: oldVersion 3 and newVersion 6 call upgradeVersion for 4, 5 and 6; equal or
     * descending versions call nothing.
     */
    public final void upgradeRange(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                upgradeVersion(context, db, version);
            }
        }
    }

    /**
     * Applies only the changes needed to reach this exact version.
     */
    protected abstract void upgradeVersion(Context context, SQLiteDatabase db, int version);
}
