/*
 * Adds the upgrade step shared by message tables: at database version 8 each subclass table gains
 * an isDeleted column, then the subclass's own statements for that version follow.
 */
package com.caldebex.fotor.msgbox.db;

import com.caldebex.fotor.db.BaseTable;
import com.caldebex.fotor.db.DBStrConstants;

import java.util.ArrayList;

public abstract class BaseMessageTable extends BaseTable {

    @Override
    protected void internalAppendUpdateSqls(int versionCode, ArrayList<String> updateSqls) {
        if (versionCode == 8) {
            updateSqls.add(DBStrConstants.buildAddColumnSql(getTableName()) + " isDeleted INTEGER NOT NULL DEFAULT 0");
        }
        ArrayList<String> versionColumns = this.getVersionColumns(versionCode);
        // A null list from a subclass adds nothing.
        if (versionColumns != null)
            updateSqls.addAll(versionColumns);
    }

    // Extra upgrade statements a subclass needs for the given database version.
    protected abstract ArrayList<String> getVersionColumns(int versionCode);

}
