package com.caldebex.fotorsdk.editor.trail.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of a query into objects, one per row, through addFromCursor.
 */
public abstract class CursorDao<T> {

    /**
     * Called once for each row, with the cursor positioned on that row.
     */
    protected abstract void addFromCursor(List<T> list, Cursor cursor);

    /**
     * Every row of the cursor, which is closed afterwards; empty for a null cursor.
     */
    protected List<T> readFromCursor(Cursor cursor) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        // The finally closes the cursor even when addFromCursor throws.
        try {
            while (cursor.moveToNext()) {
                addFromCursor(list, cursor);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
