/*
 * Ranks Chinese, English and Japanese typefaces for one language, giving the matching language 3
 * and the other two 2 and 1. mSortType records which ordering was chosen.
 */
package com.caldebex.fotorsdk.entity;

import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.Locale;

public class TypefacePriority implements INonProguard {

    /**
     * At 99, this is above any of the three ranks this class assigns.
     */
    public static final int HIGHESTPRIORITY = 99;
    private static final int highPriority = 3;
    private static final int middlePriority = 2;
    private static final int lowestPriority = 1;

    public int zh_priority = 0;
    public int en_priority = 0;
    public int ja_priority = 0;

    private String mSortType;

    public String getSortType() {
        return mSortType;
    }

    public TypefacePriority() {
        this(null);
    }

    /**
     * A null or empty language falls back to the device default. Matching uses contains and tests
     * "zh" before "ja", so "zh_TW" counts as Chinese. Any other language, such as "fr", gets en 3,
     * zh 2, ja 1 with sort type "en".
     */
    public TypefacePriority(String language) {
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        if (language.contains("zh")) {
            zh_priority = highPriority;
            en_priority = middlePriority;
            ja_priority = lowestPriority;
            mSortType = "zh";
        } else if (language.contains("ja")) {
            ja_priority = highPriority;
            en_priority = middlePriority;
            zh_priority = lowestPriority;
            mSortType = "ja";
        } else {
            en_priority = highPriority;
            zh_priority = middlePriority;
            ja_priority = lowestPriority;
            mSortType = "en";
        }
    }
}
