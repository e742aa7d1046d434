/*
 * Adds the columns shared by named tables (autoincrement _id, type, category_name, name,
 * creation_time) to the caller's column map, then builds the CREATE TABLE statement.
 */
package com.caldebex.fotorsdk.editor.db;

import java.util.Map;

public abstract class NamedTable extends BaseTable {

    protected static String buildCommonTableSql(String tableName, Map<String, String> projectionMap) {
        projectionMap.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        projectionMap.put("type", "INTEGER NOT NULL");
        projectionMap.put("category_name", "TEXT");
        projectionMap.put("name", "TEXT NOT NULL");
        projectionMap.put("creation_time", "INTEGER NOT NULL");
        return buildCreateTableSql(tableName, projectionMap);
    }
}
