/*
 * Holds one eagerly created, process-wide instance with empty category storage: a list of category
 * infos and two int-keyed SparseArrays, one of category infos and one of integer lists. Only the
 * list is exposed.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.util.SparseArray;

import com.caldebex.fotorsdk.editor.feature.entity.EffectCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class EffectCategoryManager {
    private static EffectCategoryManager instance = new EffectCategoryManager();
    SparseArray<List<Integer>> categoryPackIds;
    SparseArray<EffectCategoryInfo> categoriesById;
    private List<EffectCategoryInfo> categories;

    private EffectCategoryManager() {
        categoryPackIds = new SparseArray<>();
        categoriesById = new SparseArray<>();
        categories = new ArrayList<>();
    }

    public static EffectCategoryManager getInstance() {
        return instance;
    }

    /**
     * Returns the shared field itself, so any change a caller makes is seen by every other user of
     * the instance.
     */
    public List<EffectCategoryInfo> getCategories() {
        return categories;
    }
}
