/*
 * Reads and writes rows of the trail effect table through the content resolver, turning cursor
 * rows into TrailEffectConfig objects via the inherited readFromCursor and addFromCursor.
 * Favorites are marked with is_favorite = 1 and ranked by fx_order. setFavorite places a new
 * favorite below the smallest order found here and in the shared local favorite order, and
 * unfavoriting resets the order to 0. Rows are matched by trail_effect_id, which the table keeps
 * unique, so each update touches at most one row.
 */
package com.caldebex.fotorsdk.editor.trail.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caldebex.fotorsdk.editor.db.entity.FxEffectFavorite;
import com.caldebex.fotorsdk.editor.trail.entity.config.TrailEffectConfig;

import java.util.List;

public class TrailEffectFavoriteDao extends CursorDao<TrailEffectConfig> {

    /**
     * Returns the lowest fx_order among favorite rows, or 0 when the query gives no cursor or no
     * first row, or throws.
     */
    public static float getMinFavoriteOrder(Context context) {
        final String[] projection = {"min(fx_order) as fx_order"};
        final String selection = "is_favorite = ?";
        final String[] selectionArgs = {String.valueOf(1)};
        Cursor cursor = context.getContentResolver().query(TrailFxEffectTable.getContentUri(context), projection, selection, selectionArgs, null);
        float fxOrder = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    fxOrder = cursor.getFloat(cursor.getColumnIndex("fx_order"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return fxOrder;
    }

    @Override
    protected void addFromCursor(List<TrailEffectConfig> list, Cursor cursor) {
        // Called by readFromCursor for each row; the config reads its own columns from the
        // cursor's current position.
        list.add(new TrailEffectConfig(cursor));
    }

    public boolean setFavorite(Context context, int trailEffectId, boolean isFavorite) {
        TrailEffectConfig trailEffectConfig = new TrailEffectConfig();
        trailEffectConfig.setFavorite(isFavorite);
        trailEffectConfig.setCreationTime(System.currentTimeMillis());
        if (isFavorite) {// 获取最小的排序值 并且本地最小的limit值再减一个value
            // Example: a favorite minimum of -2000 and a local minimum of -500 give -2000, minus
            // 1000, so -3000, lower than every order now known.
            trailEffectConfig.setFxOrder(Math.min(getMinFavoriteOrder(context), FxEffectFavorite.obtainLocalMinOrder(context)) - 1000.0F);
        } else {
            trailEffectConfig.setFxOrder(0);
        }
        ContentValues values = trailEffectConfig.obtainFavoriteContentValues();
        String[] selectionArg = {String.valueOf(trailEffectId)};
        int number = context.getContentResolver().update(TrailFxEffectTable.getContentUri(context), values, "trail_effect_id = ?", selectionArg);
        // Returns false when no row has this trail_effect_id, so the effect must already have been
        // inserted.
        return number > 0;
    }

    public boolean insertEffect(Context context, TrailEffectConfig effect) {
        if (effect == null)
            return false;
        effect.setCreationTime(System.currentTimeMillis());
        // New rows start at order 0, the same value an unfavorited effect gets.
        effect.setFxOrder(0);
        return context.getContentResolver().insert(TrailFxEffectTable.getContentUri(context), effect.obtainAllContentValues()) != null;
    }

    public boolean isFavorite(Context context, int trailEffectId) {
        Uri uri = TrailFxEffectTable.getContentUri(context);
        String selection = "trail_effect_id = ? and is_favorite = 1";
        String[] selectionArg = {String.valueOf(trailEffectId)};
        String[] columns = {"trail_effect_id"};
        Cursor cursor = context.getContentResolver().query(uri, columns, selection, selectionArg, null);// 根据效果的id查找到本地所有的效果
        // Any matching row means the effect is a favorite; only the id column is fetched because
        // just the count matters.
        boolean isFavorite = cursor.getCount() > 0;
        cursor.close();
        return isFavorite;
    }

    public List<TrailEffectConfig> getFavorites(Context context) {
        Uri uri = TrailFxEffectTable.getContentUri(context);
        String selection = "is_favorite = 1";
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        return readFromCursor(cursor);
    }

    public TrailEffectConfig getEffect(Context context, int id) {
        Uri uri = TrailFxEffectTable.getContentUri(context);
        String selection = "trail_effect_id = ?";
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        List<TrailEffectConfig> trailEffectConfigs = readFromCursor(cursor);
        // At most one row can match because trail_effect_id is unique; returns null when the
        // effect is not stored.
        if (trailEffectConfigs != null && trailEffectConfigs.size() > 0) {
            return trailEffectConfigs.get(0);
        }
        return null;
    }

    public boolean updateFxOrder(Context context, int trailEffectId, float order) {
        ContentValues values = new ContentValues();
        values.put("fx_order", order);
        String[] selectionArg = {String.valueOf(trailEffectId)};
        int number = context.getContentResolver().update(TrailFxEffectTable.getContentUri(context), values, "trail_effect_id = ?", selectionArg);
        return number > 0;
    }
}
