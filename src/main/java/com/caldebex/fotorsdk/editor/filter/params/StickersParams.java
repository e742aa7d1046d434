/*
 * Holds the stickers placed on a picture as a list of fixed records, one per sticker, under the
 * STICKERS params type. Each record keeps the sticker's entity, bounds, placement, original size,
 * colour filter colour, alpha and whether a colour filter is supported.
 */
package com.caldebex.fotorsdk.editor.filter.params;

import android.graphics.RectF;

import com.caldebex.fotorsdk.editor.feature.entity.StickersEntity;
import com.caldebex.fotorsdk.filter.params.BaseParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers placed on the picture, each with its position, scale, rotation and colour.
 */
public class StickersParams extends BaseParams {
    /**
     * Starts empty, never null unless a caller sets null.
     */
    private List<StickerParamItem> paramObjList = new ArrayList<>();

    public StickersParams() {
        super(ParamsType.STICKERS);
    }

    /**
     * Returns the list itself, so changes made through it change these params.
     */
    public List<StickerParamItem> getParamObjList() {
        return paramObjList;
    }

    public void setParamObjList(List<StickerParamItem> paramObjList) {
        // Keeps the caller's list itself, not a copy.
        this.paramObjList = paramObjList;
    }

    /**
     * Values are fixed at construction; only the bounds rectangle can change, through the object
     * getBounds returns.
     */
    public static class StickerParamItem {
        private final StickersEntity entity;
        private final RectF bounds;
        private final float x;
        private final float y;
        private final float scale;
        private final float rotation;
        private final int originWidth;
        private final int originHeight;
        private final int colorFilterColor;
        private final int stickerAlpha;
        private final boolean supportColorFilter;

        public StickerParamItem(StickersEntity entity, RectF bounds, float x, float y, float scale, float rotation,
                                int originWidth, int originHeight, int colorFilterColor, int stickerAlpha,
                                boolean supportColorFilter) {
            this.entity = entity;
            // Copied, so later changes to the caller's rectangle do not reach this item.
            this.bounds = new RectF(bounds);
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.rotation = rotation;
            this.originWidth = originWidth;
            this.originHeight = originHeight;
            this.colorFilterColor = colorFilterColor;
            this.stickerAlpha = stickerAlpha;
            this.supportColorFilter = supportColorFilter;
        }

        /**
         * Returned as stored; the entity is shared with whoever built the item.
         */
        public StickersEntity getEntity() {
            return entity;
        }

        public RectF getBounds() {
            return bounds;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getRotation() {
            return rotation;
        }

        public int getOriginWidth() {
            return originWidth;
        }

        public int getOriginHeight() {
            return originHeight;
        }

        public int getColorFilterColor() {
            return colorFilterColor;
        }

        public int getStickerAlpha() {
            return stickerAlpha;
        }

        public boolean isSupportColorFilter() {
            return supportColorFilter;
        }
    }
}
