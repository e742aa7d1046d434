/*
 * Moves purchase records between objects and the provider: toValues and fromCursor map fields to
 * the contract's columns, and the static methods query, insert and delete rows through the
 * ContentResolver. Reads go through one query helper that orders rows by purchase date. Writes go
 * through bulkInsert, whose replace-on-conflict table turns inserts into updates. Deletion picks
 * its key by whether the pack has a store id.
 */
package com.caldebex.fotorsdk.store.db.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldebex.fotorsdk.store.db.PurchasedPackContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A pack the user got from the store: what to download (resourceUrl) and how to show it. Rows of
 * PurchasedPackContract; a pack is one row per (tid, type).
 */
public class PurchasedPack {

    /**
     * The store id; getPackID returns the same value, and it is the key StoreManager searches by.
     */
    private long tid;
    private String legacyPackID;
    private String type;
    private String packName;
    private int resourceId;
    private String resourceUrl;
    private long purchaseDate;
    private int versionCode;
    private String sceneColor;
    private String cover;
    private int builtInEnable;
    private int builtInOrder;
    /**
     * The four icon paths are held only in memory; toValues and fromCursor skip them, so they are
     * lost on a round trip through the database.
     */
    private String highDefault;
    private String highPressed;
    private String lowDefault;
    private String lowPressed;

    public long getPackID() {
        return tid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    /**
     * The name an old version knew the pack by, for records without a store id.
     */
    public String getLegacyPackID() {
        return legacyPackID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSceneColor() {
        return sceneColor;
    }

    public void setSceneColor(String sceneColor) {
        this.sceneColor = sceneColor;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBuiltInEnable() {
        return builtInEnable;
    }

    public void setBuiltInEnable(int builtInEnable) {
        this.builtInEnable = builtInEnable;
    }

    public int getBuiltInOrder() {
        return builtInOrder;
    }

    public void setBuiltInOrder(int builtInOrder) {
        this.builtInOrder = builtInOrder;
    }

    public void setHighDefault(String highDefault) {
        this.highDefault = highDefault;
    }

    public void setHighPressed(String highPressed) {
        this.highPressed = highPressed;
    }

    public void setLowDefault(String lowDefault) {
        this.lowDefault = lowDefault;
    }

    public void setLowPressed(String lowPressed) {
        this.lowPressed = lowPressed;
    }

    @Override
    public String toString() {
        return "PurchasedPack[tid=" + tid + ",type=" + type + ",name=" + packName + "]";
    }

    /**
     * The id column is left out, so the database assigns it on insert.
     */
    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put(PurchasedPackContract.TID, tid);
        values.put(PurchasedPackContract.LEGACY_ID, legacyPackID);
        values.put(PurchasedPackContract.PACK_TYPE, type);
        values.put(PurchasedPackContract.PACK_NAME, packName);
        values.put(PurchasedPackContract.RESOURCE_ID, resourceId);
        values.put(PurchasedPackContract.RESOURCE_URL, resourceUrl);
        values.put(PurchasedPackContract.PURCHASE_DATE, purchaseDate);
        values.put(PurchasedPackContract.VERSION_CODE, versionCode);
        values.put(PurchasedPackContract.SCENE_COLOR, sceneColor);
        values.put(PurchasedPackContract.COVER, cover);
        values.put(PurchasedPackContract.BUILT_IN_ENABLE, builtInEnable);
        values.put(PurchasedPackContract.BUILT_IN_ORDER, builtInOrder);
        return values;
    }

    private static PurchasedPack fromCursor(Cursor c) {
        PurchasedPack pack = new PurchasedPack();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a column, so a
        // projection must include all twelve read here.
        pack.tid = c.getLong(c.getColumnIndexOrThrow(PurchasedPackContract.TID));
        pack.legacyPackID = c.getString(c.getColumnIndexOrThrow(PurchasedPackContract.LEGACY_ID));
        pack.type = c.getString(c.getColumnIndexOrThrow(PurchasedPackContract.PACK_TYPE));
        pack.packName = c.getString(c.getColumnIndexOrThrow(PurchasedPackContract.PACK_NAME));
        pack.resourceId = c.getInt(c.getColumnIndexOrThrow(PurchasedPackContract.RESOURCE_ID));
        pack.resourceUrl = c.getString(c.getColumnIndexOrThrow(PurchasedPackContract.RESOURCE_URL));
        pack.purchaseDate = c.getLong(c.getColumnIndexOrThrow(PurchasedPackContract.PURCHASE_DATE));
        pack.versionCode = c.getInt(c.getColumnIndexOrThrow(PurchasedPackContract.VERSION_CODE));
        pack.sceneColor = c.getString(c.getColumnIndexOrThrow(PurchasedPackContract.SCENE_COLOR));
        pack.cover = c.getString(c.getColumnIndexOrThrow(PurchasedPackContract.COVER));
        pack.builtInEnable = c.getInt(c.getColumnIndexOrThrow(PurchasedPackContract.BUILT_IN_ENABLE));
        pack.builtInOrder = c.getInt(c.getColumnIndexOrThrow(PurchasedPackContract.BUILT_IN_ORDER));
        return pack;
    }

    private static List<PurchasedPack> query(Context context, String selection, String[] args) {
        List<PurchasedPack> packs = new ArrayList<>();
        // A null projection returns all columns, as fromCursor needs; rows come oldest purchase
        // first.
        Cursor cursor = context.getContentResolver().query(PurchasedPackContract.getContentUri(context),
                null, selection, args, PurchasedPackContract.PURCHASE_DATE + " ASC");
        // A null cursor gives an empty list rather than an exception.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    packs.add(fromCursor(cursor));
                }
            } finally {
                // Closed even when fromCursor throws.
                cursor.close();
            }
        }
        return packs;
    }

    public static List<PurchasedPack> getAllPurchasePack(Context context) {
        // No selection: every row, in the same order.
        return query(context, null, null);
    }

    /**
     * The packs of one type (the PluginType number as text), oldest purchase first.
     */
    public static List<PurchasedPack> getPurchasePackIdByType(Context context, String type) {
        // Matches pack_type exactly as text, so the number must be written the same way it was
        // stored.
        return query(context, PurchasedPackContract.PACK_TYPE + " = ?", new String[]{type});
    }

    /**
     * Inserts or, for a pack already recorded, replaces the rows.
     */
    public static void bulkInsert(Context context, List<PurchasedPack> packs) {
        // One ContentValues per pack, in list order; an empty list sends an empty array, which
        // still notifies observers.
        ContentValues[] values = new ContentValues[packs.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = packs.get(i).toValues();
        }
        // The provider writes all rows in one transaction and notifies observers once.
        context.getContentResolver().bulkInsert(PurchasedPackContract.getContentUri(context), values);
    }

    public static void updateBatch(Context context, List<PurchasedPack> packs) {
        // Replacement on conflict makes this an update of rows already present.
        bulkInsert(context, packs);
    }

    public static void delete(Context context, PurchasedPack pack) {
        ContentResolver resolver = context.getContentResolver();
        // A pack with a positive store id is deleted by (tid, pack_type); otherwise by legacy id,
        // e.g. tid 0 with legacy id "abc" removes rows whose legacy_id is "abc".
        if (pack.tid > 0) {
            resolver.delete(PurchasedPackContract.getContentUri(context),
                    PurchasedPackContract.TID + " = ? AND " + PurchasedPackContract.PACK_TYPE + " = ?",
                    new String[]{String.valueOf(pack.tid), pack.type});
        } else {
            // String.valueOf turns a null legacy id into the text "null".
            resolver.delete(PurchasedPackContract.getContentUri(context),
                    PurchasedPackContract.LEGACY_ID + " = ?", new String[]{String.valueOf(pack.legacyPackID)});
        }
    }
}
