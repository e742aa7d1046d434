package com.caldebex.fotor.db;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Map;

/**
 * A table of the app's database: its name, its columns with their types, and the statements
 * that bring it up to each version.
 */
public abstract class BaseTable implements BaseColumns {

    public abstract String getTableName();

    /**
     * Column names to their SQL types and constraints.
     */
    protected abstract Map<String, String> getTableMap();

    /**
     * The CREATE TABLE statement of the columns.
     */
    public String getTableCreateor() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        boolean first = true;
        for (Map.Entry<String, String> column : getTableMap().entrySet()) {
            if (!first) {
                sql.append(",");
            }
            sql.append(column.getKey()).append(" ").append(column.getValue());
            first = false;
        }
        return sql.append(")").toString();
    }

    /**
     * Adds the statements that upgrade the table to the given database version.
     */
    public final void appendUpdateSqls(int versionCode, ArrayList<String> updateSqls) {
        internalAppendUpdateSqls(versionCode, updateSqls);
    }

    protected void internalAppendUpdateSqls(int versionCode, ArrayList<String> updateSqls) {
    }
}
