/*
 * Orders template categories so that the one whose package key matches a given priority key sorts
 * ahead of the rest.
 */
package com.caldebex.fotorsdk.collage.template;

import android.text.TextUtils;

import com.caldebex.fotorsdk.collage.entity.ui.TemplateCategory;

import java.util.Comparator;

public class TemplateCategoryComparator implements Comparator<TemplateCategory> {

    private String priorityKey;

    public TemplateCategoryComparator (String priorityKey) {
        this.priorityKey = priorityKey;
    }

    @Override
    public int compare(TemplateCategory category1, TemplateCategory category2) {
        if (TextUtils.equals(this.priorityKey, category1.getPackageKey())) {
            return -1;
        } else if (TextUtils.equals(this.priorityKey, category2.getPackageKey())) {
            return 1;
        } else {
            return 0;
        }
    }
}
