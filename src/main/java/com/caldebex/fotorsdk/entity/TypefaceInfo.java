/*
 * One typeface with its normal, italic, bold and bold-italic variants, shown as a leaf item under
 * the FeaturePack it belongs to.
 */
package com.caldebex.fotorsdk.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.FeaturePack;

import java.util.List;

public class TypefaceInfo extends ExpandData {

    public String title;

    public String normal;
    public String italic;
    public String bold;
    public String boldItalic;

    public String language;

    public FeaturePack typefacePack;

    /**
     * Copies every field except language, and shares the same typefacePack reference instead of
     * copying it.
     */
    public TypefaceInfo(TypefaceInfo priClass) {
        this.title = priClass.title;
        this.normal = priClass.normal;
        this.italic = priClass.italic;
        this.bold = priClass.bold;
        this.boldItalic = priClass.boldItalic;
        this.typefacePack = priClass.typefacePack;
        this.showDot = priClass.showDot;
    }

    /**
     * Builds uniqueId once from the pack ID and title, so pack 12 with title "Sans" gives
     * "12_Sans", and returns that string's hashCode widened to long. typefacePack must be non-null
     * while uniqueId is empty. Later title changes leave the cached ID as it was.
     */
    @Override
    public long getUniqueID() {
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = typefacePack.getPackID() + "_" + title;
        }
        return uniqueId.hashCode();
    }

    @Override
    public long getPackID() {
        return typefacePack.getPackID();
    }

    @Override
    public int getType() {
        return TYPE_ITEM;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        return null;
    }
}
