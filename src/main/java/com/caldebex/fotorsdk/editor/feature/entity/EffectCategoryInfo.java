/*
 * Models an effect category tab and a single effect reference. A category's identity is its
 * numeric id alone, with two reserved negative ids marking the all-effects and liked
 * pseudo-categories that isAll and isLiked test. The nested Effect equates and orders by effectId.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * 特效分类模型。
 *
 */
public class EffectCategoryInfo implements INonProguard {

    public static final int ID_ALL = -976;
    public static final int ID_LIKE = -975;

    public int id;
    public String title;
    public boolean showDot;
    public boolean checked;

    public EffectCategoryInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EffectCategoryInfo that = (EffectCategoryInfo) obj;
        // Title, showDot and checked are ignored, so two categories with the same id are equal
        // even when their display state differs.
        return that.id == this.id;
    }

    /**
     * 全部效果项
     */
    public boolean isAll() {
        return id == ID_ALL;
    }

    /**
     * 喜欢项
     */
    public boolean isLiked() {
        return id == ID_LIKE;
    }

    public static class Effect implements Comparable<Effect>, INonProguard {
        public int effectId;
        public String category;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof Effect) {
                return ((Effect) obj).effectId == this.effectId;
            }
            // Reached only for objects that are not an Effect, where the identity check of
            // Object.equals gives false.
            return super.equals(obj);
        }

        @Override
        public int compareTo(Effect o) {
            // Boxing to Integer uses Integer.compareTo, which sorts by effectId in ascending order
            // without the overflow that subtracting ids could cause.
            Integer thisId = this.effectId;
            Integer otherId = o.effectId;
            return thisId.compareTo(otherId);
        }
    }
}
