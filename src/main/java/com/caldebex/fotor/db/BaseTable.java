package com.caldebex.fotor.db;

import java.util.ArrayList;
import java.util.Map;

/**
 * One table of DBProvider's database: a subclass names the table, gives its columns and adds
 * the statements that upgrading to a given version needs.
 */
public abstract class BaseTable {

    public abstract String getTableName();

    /**
     * Column name to its SQL type and constraints.
     */
    protected abstract Map<String, String> getTableMap();

    /**
     * The CREATE TABLE statement; it ends with the closing bracket, which subclasses may replace
     * to add table constraints.
     */
    public String getTableCreateor() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        String separator = "";
        // Columns come in the map's iteration order; a HashMap gives no fixed order.
        for (Map.Entry<String, String> column : getTableMap().entrySet()) {
            sql.append(separator).append(column.getKey()).append(" ").append(column.getValue());
            separator = ",";
        }
        // E.g. table t with id INTEGER and name TEXT gives "CREATE TABLE IF NOT EXISTS t(id
        // INTEGER,name TEXT)".
        return sql.append(")").toString();
    }

    /**
     * Statements for each version in (oldVersion, newVersion], in ascending order.
     */
    public ArrayList<String> getUpdateSqls(int oldVersion, int newVersion) {
        ArrayList<String> updateSqls = new ArrayList<>();
        // E.g. 3 to 5 asks for versions 4 and 5; newVersion at or below oldVersion gives an empty
        // list.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            internalAppendUpdateSqls(version, updateSqls);
        }
        return updateSqls;
    }

    /**
     * The default adds nothing, for a table unchanged in that version.
     */
    protected void internalAppendUpdateSqls(int version, ArrayList<String> updateSqls) {
    }
}
